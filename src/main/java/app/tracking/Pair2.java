/*
 * Holder with two final fields, a GestureAnalyzer and one other non-null value, used to build a
 * TrackingPresenter.
 */
package app.tracking;

import androidx.annotation.NonNull;

import gesture.sampling.GestureAnalyzer;

public class Pair2<T> {
    public final GestureAnalyzer first;
    public final T second;

    public Pair2(@NonNull GestureAnalyzer first, @NonNull T second) {
        this.first = first;
        this.second = second;
    }
}
