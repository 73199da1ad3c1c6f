/*
 * Formats a thread as "Thread: " followed by its name.
 */
package app.thread;

public class ThreadNameDescriber implements ThreadDescriber {
    @Override public String format(Thread thread) {
        return "Thread: " + thread.getName();
    }
}
