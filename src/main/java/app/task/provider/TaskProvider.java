/*
 * Contract for a source whose getTask returns an RxJava 3 Flowable of T.
 */
package app.task.provider;

import io.reactivex.rxjava3.core.Flowable;

public interface TaskProvider<T> {
    Flowable<T> getTask();
}
