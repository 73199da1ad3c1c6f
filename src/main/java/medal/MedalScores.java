package medal;

import com.melsanor.business.common.ugc.report.ReportCategory;
import com.melsanor.business.common.ugc.report.bean.ReportCheckApi;

import app.callbacks.ValueCallback2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Asks the server whether the user may mark (report) an object of the category; the answer
 * arrives on the main thread, null when the check failed.
 */
public class MedalScores {

    public static void checkMarkPermission(ReportCategory category, String targetId, ValueCallback2<Boolean> callback) {
        ReportCheckApi.canReport(category.getEnableCheckType(), targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::callback, error -> callback.callback(null));
    }
}
