/*
 * Requests points data for a language and reports its life cycle to a PointsCallback. start is
 * called before the request; a non-null result goes to onLoaded and a null one to empty, an error
 * calls failure, and the third consumer's run calls end.
 */
package app.points;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.bean.UmuPointsBean;

import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;

public class PointsLoader {

    private String tag = "ZenvoRioManager";

    public void load(String lang, PointsCallback callback) {
        // TextUtils.isEmpty is true for null too, so a null language is sent as "".
        if (TextUtils.isEmpty(lang)) {
            lang = "";
        }
        callback.start();
        UmuPointsBean.Companion.request(lang)
                .subscribe(new NoOpConsumer<UmuPointsBean>() {
                    @Override
                    public void accept(UmuPointsBean umuPointsBean) throws Exception {
                        if (umuPointsBean != null) {
                            callback.onLoaded(umuPointsBean);
                        } else {
                            callback.empty();
                        }
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        callback.failure();
                        // The base class still decides how the error is handled after failure has
                        // been reported.
                        return super.onInterceptHandleException(errorInfo);
                    }
                }, new AbstractErrorConsumer() {
                    @Override
                    public void run() throws Exception {
                        callback.end();
                    }
                });
    }

    /**
     * Returns this so the call can be chained, e.g. new PointsLoader().setTag("x").load(lang, cb).
     */
    public PointsLoader setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public interface PointsCallback {

        void start();

        void empty();

        void end();

        void failure();

        void onLoaded(UmuPointsBean model);

    }
}
