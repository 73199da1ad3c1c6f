package app.task.provider;

import pw.Observable;

/**
 * Supplies an observable of T.
 */
public interface TaskProvider<T> {
    Observable<T> getTask();
}
