/*
 * Keeps the floating praise icons on screen and redraws them each frame. add checks the started
 * flag and the count up front, so a caller is refused at once, and posts the real insertion to the
 * handler. draw moves every item to one shared timestamp and drops the finished ones. stop clears
 * the flag and then flushes both queued inserts and the list.
 */
package praiserender;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import praise.PraiseItem;
import praise.PraiseRenderer;

/**
 * Items are added through the given handler's thread and drawn from the update thread; the list
 * is shared under its own lock. At most MAX_ITEMS are on screen.
 */
public class HandlerPraiseRenderer implements PraiseRenderer {

    private static final int MAX_ITEMS = 60;

    private final Handler handler;
    private final List<PraiseItem> items = new ArrayList<>();
    private volatile boolean started;

    public HandlerPraiseRenderer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean add(PraiseItem item) {
        if (!started) {
            return false;
        }
        synchronized (items) {
            if (items.size() >= MAX_ITEMS) {
                return false;
            }
        }
        handler.post(() -> {
            synchronized (items) {
                // Checked again because stop or other queued adds may run between the post and
                // this runnable; an item dropped here was still reported as accepted.
                if (started && items.size() < MAX_ITEMS) {
                    items.add(item);
                }
            }
        });
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        long now = SystemClock.uptimeMillis();
        synchronized (items) {
            Iterator<PraiseItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().draw(canvas, now)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void clear() {
        // Removes every pending callback on this handler, so queued adds cannot land after the
        // list is emptied.
        handler.removeCallbacksAndMessages(null);
        synchronized (items) {
            items.clear();
        }
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
        clear();
    }
}
