/*
 * Hands the LiveMsgObj batches produced by MessageBatcher to a BatchListener on the thread that
 * created this consumer. onBatch first lets the batcher reset its window and then posts the batch
 * to that thread.
 */
package app.live.msg;

import android.os.Handler;

import com.melsanor.activity.live.live.module.LiveMsgObj;

import java.util.List;

public class LiveMsgBatchConsumer extends MessageBatcher<LiveMsgObj> {
    public interface BatchListener {
        void onMessages(List<LiveMsgObj> msgs);
    }
    private Handler handler2;
    private final BatchListener listener;
    public LiveMsgBatchConsumer(BatchListener listener) {
        this.listener = listener;
        // A Handler created without arguments binds to the constructing thread's Looper, so the
        // consumer must be created on a thread that has one.
        this.handler2 = new Handler();
    }

    @Override
    protected void onBatch(List<LiveMsgObj> msgs) {
        // The window is reset before the listener sees the batch.
        super.onBatch(msgs);
        handler2.post(new Runnable() {
            @Override
            public void run() {
                listener.onMessages(msgs);
            }
        });
    }
}
