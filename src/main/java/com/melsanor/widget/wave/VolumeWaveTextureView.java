/*
 * TextureView that animates five wave renderers from a background "Update Thread". start creates
 * the thread, which calls drawFrame in a loop and sleeps away what is left of each 16 ms frame.
 * drawFrame moves the shown amplitude a step toward the value set by setAmplitude, then has the
 * DrawTaskQueue draw onto the locked canvas. Texture callbacks on the main thread set surfaceReady
 * and the size, and resize rebuilds the queue. stop, detach, or the thread ending on its own clear
 * the thread field.
 */
package com.melsanor.widget.wave;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import com.melsanor.util.ThemeUtil;

import java.util.ArrayList;
import java.util.Iterator;

import app.wave.draw.DrawTaskQueue;
import app.wave.draw.StoppableThread;
import app.wave.draw.VolumeWaveRenderer;

public class VolumeWaveTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private final int frameInterval;

    private int surfaceWidth, surfaceHeight;

    /**
     * Volatile because texture callbacks on the main thread write it while the update thread reads
     * it.
     */
    private volatile boolean surfaceReady;

    private StoppableThread thread;

    private boolean running;

    private float targetAmplitude;
    public float currentAmplitude;

    private DrawTaskQueue renderer;

    private ArrayList<VolumeWaveRenderer> waveItems;

    private final Activity activity;

    public VolumeWaveTextureView(Context context) {
        this(context, null);
    }

    public VolumeWaveTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        activity = ThemeUtil.getActivity(context);

        frameInterval = 1000 / 60;

        setOpaque(false);
        renderer = new DrawTaskQueue(new Handler(Looper.getMainLooper()));
        waveItems = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            VolumeWaveRenderer volumeWaveRenderer = new VolumeWaveRenderer(this);
            volumeWaveRenderer.setSpeed(0.1f);

            waveItems.add(volumeWaveRenderer);
        }

        setSurfaceTextureListener(this);
    }

    private void clearCanvas() {
        if (surfaceReady) {
            Canvas canvas = lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Checked again because the texture can be destroyed on the main thread between
                // lockCanvas and this post.
                if (surfaceReady) {
                    unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    private long drawFrame() {
        // Returning 0 makes the loop sleep a full frame interval before it checks again.
        if (!surfaceReady || surfaceWidth == 0 || surfaceHeight == 0) {
            return 0;
        } else if (!isShown()) {
            // View 不可见时不渲染, 只清空画布
            clearCanvas();
            return 0;
        }

        // The elapsed time lets the loop shorten its sleep. A 5 ms frame leaves an 11 ms sleep,
        // and a 20 ms frame gives -4, so the next frame starts at once.
        long start = SystemClock.uptimeMillis();
        Canvas canvas = lockCanvas();
        if (canvas != null) {

            smoothAmplitude();
            renderer.draw(canvas);

            if (surfaceReady) {
                unlockCanvasAndPost(canvas);
            }
        }
        return SystemClock.uptimeMillis() - start;
    }

    /**
     * Called on texture creation and on each size change. The queue is emptied first, so each
     * renderer is queued once, at the new size.
     */
    public void resize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;

        renderer.clear();

        Iterator<VolumeWaveRenderer> it = waveItems.iterator();
        while (it.hasNext()) {
            VolumeWaveRenderer renderer = it.next();
            renderer.setWidth(width);
            renderer.setHeight(height);
            this.renderer.enqueue(renderer);
        }
    }

    /**
     * Synchronized with stop and with the thread's exit block. A second call while running does
     * nothing, and a thread is built only when none is held.
     */
    public synchronized void start() {
        if (running) {
            return;
        }

        if (thread == null) {
            thread = new StoppableThread("Update Thread") {
                @Override
                public void run() {
                    try {
                        do {
                            if (isStopRequested() || Thread.currentThread().isInterrupted()) {
                                break;
                            }

                            long spentTime = drawFrame();
                            long sleepTime = frameInterval - spentTime;

                            // Checked again after drawing so that a stop request made during a
                            // frame skips the sleep.
                            if (isStopRequested()) {
                                break;
                            }

                            if (sleepTime > 0L) {
                                // SystemClock.sleep runs its whole duration even if interrupted
                                // and then restores the interrupt flag, which the next loop-top
                                // check sees.
                                SystemClock.sleep(sleepTime);
                            }
                        } while (true);
                    } catch (Exception e) {
                        // Any exception ends the loop after its trace is printed, and the finally
                        // block still runs.
                        e.printStackTrace();
                    } finally {
                        // The view is stopped only if this thread is still the current one, so an
                        // old thread that exits late cannot stop a newer thread started after it.
                        synchronized (VolumeWaveTextureView.this) {
                            if (VolumeWaveTextureView.this.thread == this) {
                                VolumeWaveTextureView.this.stop();
                            }
                        }
                    }

                }
            };
        }

        // Set under the lock before the thread starts, so a concurrent start returns early.
        running = true;
        thread.start();
    }

    /**
     * The thread leaves its loop at its next check. Clearing the field lets the next start build a
     * new thread.
     */
    public synchronized void stop() {
        running = false;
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
        renderer.stop();
        stop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Set before clearCanvas, which needs it. resize then supplies the size that drawFrame
        // needs before it will draw.
        surfaceReady = true;
        clearCanvas();
        resize(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        resize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself, and the update
        // thread stops drawing once it reads false here.
        surfaceReady = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setAmplitude(float to) {
        targetAmplitude = to;
    }

    /**
     * Moves at most 0.04 per frame and snaps once within 0.04. A target of 0.5 from 0.4 goes 0.44,
     * 0.48, 0.5, and going from 0 to 1 takes about 25 frames, near 400 ms.
     */
    private void smoothAmplitude() {
        if (Math.abs(targetAmplitude - currentAmplitude) <= 0.04f) {
            currentAmplitude = targetAmplitude;
        } else if (targetAmplitude > currentAmplitude) {
            currentAmplitude += 0.04f;
        } else {
            currentAmplitude -= 0.04f;
        }
    }
}
