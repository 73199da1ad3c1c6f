/*
 * Second step of the copy flow: receives the fetched element after a clone and opens it for
 * editing. On success it replaces the menu's elementData and sessionData with the fetched copy. It
 * then runs the menu's Edit action with the original item and posts an ElementChangeHolder event.
 */
package app.session.menu;

import app.holder.ElementChangeHolder;
import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

class FetchCloneCallback extends ApiCallback {

    final CloneSessionCallback callback;
    final ApiElementGet request;

    FetchCloneCallback(CloneSessionCallback callback, ApiElementGet request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected void start() {

    }

    @Override
    public void end() {
        // Hides the bar that CloneSessionCallback.start showed, whether this fetch succeeds or
        // fails.
        callback.menu.hideProgressBar();
    }

    @Override
    public void failure(String code, String message, String errorTostType) {
    }

    @Override
    public void success(String code, String message, ApiObj dataObject) {
        ElementDataBean dataResult = request.dataResult;
        if (dataResult != null) {
            callback.menu.elementData = dataResult;
            callback.menu.sessionData = dataResult.toSession();
            // Passing the localized Edit title routes through onItemClick to editAction, which now
            // reads the new elementData and sessionData.
            callback.menu.onItemClick(callback.item, LanguageResources.getString(R.string.Edit));
            org.greenrobot.eventbus.EventBus.getDefault().post(new ElementChangeHolder(
                callback.menu.elementData.parentId, 3, callback.menu.elementData));
        }
    }
}
