/*
 * Runs tasks strictly one at a time through a lazily created singleton: enqueue appends and calls
 * runNext, which starts the head task only when none is running. A task that never calls its
 * completion callback leaves busy set and stalls the queue.
 */
package app.orientation;

import java.util.LinkedList;

import app.callbacks.ValueCallback2;
import app.callbacks.VoidCallback;

public class TaskQueue {
    private boolean busy;
    private final LinkedList<ValueCallback2<VoidCallback>> tasks = new LinkedList<>();

    public static TaskQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void runNext() {
        if (busy || tasks.isEmpty()) return;
        busy = true;
        TaskQueue queue = this;
        // Handed to the task to call when it finishes; clearing busy first lets runNext start the
        // next task.
        VoidCallback callback = () -> {
            queue.busy = false;
            queue.runNext();
        };
        ValueCallback2<VoidCallback> task = tasks.pop();
        task.callback(callback);
    }

    public void enqueue(ValueCallback2<VoidCallback> task) {
        tasks.add(task);
        runNext();
    }

    private TaskQueue() {}

    private static final class InstanceHolder {
        static final TaskQueue INSTANCE = new TaskQueue();
    }
}
