package app.wave.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Holds up to five renderers that are drawn on each frame, over a cleared canvas.
 */
public class DrawTaskQueue {


    private BlockingQueue<VolumeWaveRenderer> renderers;


    private static RectF clearRect = new RectF();
    private static Paint clearPaint = new Paint();

    static {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setColor(Color.TRANSPARENT);
    }


    private HandlerThread handlerThread;
    private Handler handler;

    private Handler uiHandler;


    private boolean running;

    public DrawTaskQueue(Handler uiHandler) {
        this.uiHandler = uiHandler;
        // The queue has a capacity of 5. Once it is full, offer() silently drops further
        // renderers.
        renderers = new ArrayBlockingQueue<>(5);
    }




    private void clearCanvas(Canvas canvas){
        // Both the CLEAR drawColor and the CLEAR rect wipe the canvas to transparency, so stale
        // frames never show through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        clearRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRect(clearRect, clearPaint);
    }

    private void drawRenderers(Canvas canvas){
        for (VolumeWaveRenderer renderer : renderers) {
            if(renderer != null){
                renderer.draw(canvas);
            }
        }
    }

    /**
     * Renderers are added on the handler thread, and only while running. Calls made before
     * start() or after stop() are ignored.
     */
    public void enqueue(VolumeWaveRenderer volumeWaveRenderer) {
        if (running && handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        renderers.offer(volumeWaveRenderer);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }


    public void clear(){
        renderers.clear();
    }


    public void draw(Canvas canvas){
        clearCanvas(canvas);
        drawRenderers(canvas);
    }


    /**
     * start() is idempotent while running. It reuses an existing thread and handler, but stop()
     * nulls only the thread and keeps the old handler, so a new thread gets a new handler.
     */
    public void start() {
        if(running){
            return;
        }
        if(handlerThread == null){
            handlerThread = new HandlerThread("DrawTask HandlerThread");
            handlerThread.start();
            handler = null;
        }
        if(handler == null){
            handler = new Handler(handlerThread.getLooper());
        }
        running = true;
    }

    /**
     * stop() assumes start() has run, because handler and handlerThread must be non-null. The
     * join waits at most 10 ms before the thread is interrupted.
     */
    public void stop(){
        running = false;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        handler.removeCallbacksAndMessages(null);
        HandlerThread handlerThread = this.handlerThread;
        this.handlerThread = null;
        handlerThread.quit();
        try {
            handlerThread.join(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handlerThread.interrupt();
    }
}
