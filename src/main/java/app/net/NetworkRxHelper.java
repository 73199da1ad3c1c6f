package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import listener.NetworkListener;

public class NetworkRxHelper {

    private static NetworkListener listener;

    @Nullable
    public static NetworkListener getListener() {
        return listener;
    }

    public static void setListener(@Nullable NetworkListener listener) {
        NetworkRxHelper.listener = listener;
    }

    /**
     * @see #applySchedulers(pw.e_2)
     */
    public static <T> pw.e_2<T> applyDefaultSchedulers(pw.e_2<T> observable) {
        return applySchedulers(observable);
    }

    /**
     * Subscription and unsubscription run on Schedulers.b(); results are delivered on the
     * scheduler from ow.c.d().
     */
    public static <T> pw.e_2<T> applySchedulers(pw.e_2<T> observable) {
        return observable
                .b(new pw.i_2<T, T>() {

                    @NonNull
                    @Override
                    public vy.b_2<T> a(@NonNull pw.e_2<T> upstream) {
                        return upstream
                                .W(Schedulers.b())
                                .b0(Schedulers.b())
                                .I(ow.c.d());
                    }

                });
    }
}
