/*
 * Puts RxJava streams on the standard threading: subscription and disposal on the io scheduler,
 * and delivery on the Android main thread. Flowables go through applySchedulers, which applies the
 * operators with a FlowableTransformer; Observables get the same operators chained directly.
 * request, wrap and applyDefaultSchedulers are aliases whose overloads pick the matching path. A
 * static NetworkListener slot is kept alongside for callers to set and read.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import listener.NetworkListener;

public class NetworkRxHelper {

    /**
     * One static slot shared by all callers. Setting a listener replaces the previous one, and
     * null clears it.
     */
    private static NetworkListener listener;

    @Nullable
    public static NetworkListener getListener() {
        return listener;
    }

    public static void setListener(@Nullable NetworkListener listener) {
        NetworkRxHelper.listener = listener;
    }

    /**
     * @see #applySchedulers(io.reactivex.rxjava3.core.Flowable)
     */
    public static <T> io.reactivex.rxjava3.core.Flowable<T> applyDefaultSchedulers(io.reactivex.rxjava3.core.Flowable<T> observable) {
        return applySchedulers(observable);
    }

    /** The same schedulers for an Observable (e.g. CourseApi.getActivityList). */
    public static <T> io.reactivex.rxjava3.core.Observable<T> applyDefaultSchedulers(io.reactivex.rxjava3.core.Observable<T> observable) {
        // subscribeOn runs upstream work on io, and unsubscribeOn moves disposal there too, so a
        // cancel from the main thread does not tear down there. observeOn hands the results to the
        // main thread.
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** A service call with the default schedulers (the repositories' name for it). */
    public static <T> io.reactivex.rxjava3.core.Flowable<T> request(io.reactivex.rxjava3.core.Flowable<T> call) {
        return applySchedulers(call);
    }

    public static <T> io.reactivex.rxjava3.core.Observable<T> request(io.reactivex.rxjava3.core.Observable<T> call) {
        return applyDefaultSchedulers(call);
    }

    /**
     * The overload is chosen by the static type, so a variable typed as Observable takes the
     * direct chain and a Flowable takes the transformer. The resulting threading is the same.
     */
    public static <T> io.reactivex.rxjava3.core.Flowable<T> wrap(io.reactivex.rxjava3.core.Flowable<T> call) {
        return applySchedulers(call);
    }

    public static <T> io.reactivex.rxjava3.core.Observable<T> wrap(io.reactivex.rxjava3.core.Observable<T> call) {
        return applyDefaultSchedulers(call);
    }

    /**
     * Subscription and unsubscription run on Schedulers.io(); results are delivered on the
     * scheduler from io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread().
     */
    public static <T> io.reactivex.rxjava3.core.Flowable<T> applySchedulers(io.reactivex.rxjava3.core.Flowable<T> observable) {
        return observable
                .compose(new io.reactivex.rxjava3.core.FlowableTransformer<T, T>() {

                    @NonNull
                    @Override
                    public org.reactivestreams.Publisher<T> apply(@NonNull io.reactivex.rxjava3.core.Flowable<T> upstream) {
                        // compose applies the transformer at assembly, so these operators sit
                        // exactly where a direct chain would put them.
                        return upstream
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
                    }

                });
    }
}
