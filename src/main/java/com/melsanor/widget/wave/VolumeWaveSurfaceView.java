/*
 * SurfaceView that draws on a transparent surface and keeps five wave renderers, each at speed
 * 0.1, queued in a DrawTaskQueue tied to the main looper. Window attach starts the queue, and
 * detach stops it and then the view. Surface callbacks set surfaceReady and, on a size change,
 * pass the new size to every renderer and rebuild the queue. clearCanvas wipes the surface when it
 * is created.
 */
package com.melsanor.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;

import app.wave.draw.DrawTaskQueue;
import app.wave.draw.StoppableThread;
import app.wave.draw.VolumeWaveRenderer;

public class VolumeWaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final int frameInterval;

    private int surfaceWidth, surfaceHeight;

    private volatile boolean surfaceReady;

    private StoppableThread thread;

    private boolean running;

    private DrawTaskQueue renderer;

    private ArrayList<VolumeWaveRenderer> waveItems;

    public VolumeWaveSurfaceView(Context context) {
        this(context, null);
    }

    public VolumeWaveSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Integer division gives 16 ms, roughly 60 frames per second.
        frameInterval = 1000 / 60;

        // Drawing goes through the holder's canvas rather than onDraw. The surface is stacked
        // above other media surfaces, and its transparent format lets views behind it show through
        // unpainted pixels.
        setZOrderMediaOverlay(true);
        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        setWillNotDraw(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);

        renderer = new DrawTaskQueue(new Handler(Looper.getMainLooper()));
        waveItems = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            VolumeWaveRenderer volumeWaveRenderer = new VolumeWaveRenderer(null);
            volumeWaveRenderer.setSpeed(0.1f);

            waveItems.add(volumeWaveRenderer);
        }
    }

    public void setAmplitude(float to) {

    }

    private void clearCanvas() {
        // Locks the canvas only while the surface exists. lockCanvas can still return null, and
        // then nothing is posted.
        if (surfaceReady) {
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                // CLEAR mode resets every pixel to fully transparent instead of blending colour on
                // top.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Synchronized so that stopping and swapping the thread field happen under one lock. The queue
     * is emptied before the thread is asked to stop and interrupted.
     */
    public synchronized void stop() {
        running = false;
        renderer.clear();
        if (thread != null) {
            thread.requestStop();
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        renderer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The queue is stopped before the view's own stop, which also clears it.
        renderer.stop();
        stop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        clearCanvas();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;

        // The queue is cleared before re-enqueueing, so repeated size changes leave each renderer
        // queued once.
        renderer.clear();

        Iterator<VolumeWaveRenderer> it = waveItems.iterator();
        while (it.hasNext()) {
            VolumeWaveRenderer renderer = it.next();
            renderer.setWidth(width);
            renderer.setHeight(height);
            this.renderer.enqueue(renderer);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Keeps clearCanvas from locking a surface that no longer exists.
        surfaceReady = false;
    }
}
