/*
 * Runs render commands for a RenderTarget on the thread of the given Looper. The target is held
 * through a WeakReference, so messages that arrive after it has been collected are dropped. Before
 * each message it drains its queue of pending Runnables. Message code 1 sets a surface from a
 * SurfaceHolder, Surface or SurfaceTexture. Code 2 resizes to arg1 by arg2, code 3 releases and
 * code 4 draws a frame.
 */
package app.texture.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RenderHandler extends Handler {

    private final WeakReference<RenderTarget> ownerRef;
    private ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public RenderHandler(Looper looper, RenderTarget owner) {
        super(looper);
        ownerRef = new WeakReference<>(owner);
    }

    public void runPendingTasks() {
        synchronized (this) {
            // Tasks are taken from the front, so they run in the order queued; null entries are
            // skipped. All of this happens while holding the handler's monitor.
            while (!pendingTasks.isEmpty()) {
                Runnable r = pendingTasks.remove(0);
                if (r != null) {
                    r.run();
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        RenderTarget target = ownerRef.get();
        if (target == null) {
            return;
        }
        runPendingTasks();
        switch (msg.what) {
            case 1:
                // An obj of any other type is ignored, and the target's surface stays as it was.
                if (msg.obj instanceof SurfaceHolder) {
                    target.setSurface(((SurfaceHolder) msg.obj).getSurface());
                } else if (msg.obj instanceof Surface) {
                    target.setSurface((Surface) msg.obj);
                } else if (msg.obj instanceof SurfaceTexture) {
                    target.setSurfaceTexture((SurfaceTexture) msg.obj);
                }
                break;
            case 2:
                target.onSizeChanged(msg.arg1, msg.arg2);
                break;
            case 3:
                target.release();
                break;
            case 4:
                target.onDrawFrame();
                break;
        }
    }


}
