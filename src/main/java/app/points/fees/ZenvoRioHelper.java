package app.points.fees;

import android.app.Activity;

import com.melsanor.bean.UmuPointsBean;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;

import app.zenvorio.WebPageNavigator;
import io.reactivex.rxjava3.core.Observable;
import points.FeesPointApi;

/**
 * The points of an element from the points balance request, and the points pages. An element that
 * is not bought out and can't be used asks the user to get points instead of going on.
 */
public class ZenvoRioHelper implements FeesPointApi {

    @Override
    public Observable<ZenvoRioInfo> getPointInfo(String elementId, int type) {
        // a new element has no id yet: its balance is asked with an empty one
        return UmuPointsBean.Companion.request(elementId == null ? "" : elementId).map(bean -> bean.toFessPointInfo(type));
    }

    @Override
    public void requestPurchase(ZenvoRioInfo info, Activity activity, Runnable onPurchased) {
        if (info == null) {
            // no points info (none loaded): unpaid, the points introduction opens
            openPointsInfo(activity);
        } else if (!info.notBuyout || info.canUse) {
            onPurchased.run();
        } else {
            openPointsPage(info, activity);
        }
    }

    @Override
    public void openPointsPage(ZenvoRioInfo info, Activity activity) {
        WebPageNavigator.INSTANCE.openByZenvoRioStatus(info, activity);
    }

    @Override
    public void openPointsInfo(Activity activity) {
        WebPageNavigator.INSTANCE.openLiveIntroduction(activity);
    }
}
