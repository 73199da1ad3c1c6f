/*
 * Runs a callback once every task index has been marked done, unless cancel comes first.
 * markTaskDone and cancel share one lock, so the callback runs on the thread that marks the last
 * task while that lock is held.
 */
package app.density;

public class TaskCounter {
	private final boolean[] taskFlags;
	private final Callback callback;
	private boolean finished;
	private final Object lock;
	
	public interface Callback {
		void callback();
	}

	public TaskCounter(int taskCount, Callback callback) {
		taskFlags = new boolean[taskCount];
		this.callback = callback;
		lock = new Object();
	}

	private void notifyIfAllDone() {
		if (finished) {
			return;
		}
		for (boolean flag : taskFlags) {
			if (!flag) {
				return;
			}
		}
		callback.callback();
		// Setting finished stops repeat or late marks from firing the callback again. The nested
		// lock is reentrant.
		cancel();
	}


	/**
	 * 标记任务已经完成
	 */
	public void markTaskDone(int taskIndex) {
		synchronized (lock) {
			if (taskIndex >= taskFlags.length) {
				throw new RuntimeException("taskIndex is " + taskIndex
						+ ", taskCount is " + taskFlags.length);
			}
			taskFlags[taskIndex] = true;
			notifyIfAllDone();
		}
	}

	/**
	 * 取消等待
	 */
	public void cancel() {
		synchronized (lock) {
			finished = true;
		}
	}
}
