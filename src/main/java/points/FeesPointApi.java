package points;

import android.app.Activity;

import com.melsanor.zenvorio.bean.ZenvoRioInfo;

import io.reactivex.rxjava3.core.Observable;

/**
 * Paid points of an element: its price and balance, buying it, and the points pages.
 */
public interface FeesPointApi {

    Observable<ZenvoRioInfo> getPointInfo(String elementId, int type);

    /**
     * Asks the user to pay the element's points; onPurchased runs once paid.
     */
    void requestPurchase(ZenvoRioInfo info, Activity activity, Runnable onPurchased);

    void openPointsPage(ZenvoRioInfo info, Activity activity);

    void openPointsInfo(Activity activity);

    default void openWithInfo(ZenvoRioInfo info, Activity activity) {
        openPointsPage(info, activity);
    }

    default void open(Activity activity) {
        openPointsInfo(activity);
    }
}
