/*
 * Handles the reply to a session clone request made from the session menu. The menu's progress bar
 * is shown when the request starts. On success it builds a get request for the element id held on
 * the clone request and passes it to FetchCloneCallback, so the bar stays up until that second
 * request ends.
 */
package app.session.menu;

import com.melsanor.bean.ElementBean;
import com.melsanor.http.api.body.ApiElementClone;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.popup.PopupItem;

class CloneSessionCallback extends ApiCallback {

    final SessionPopupMenu menu;
    final ApiElementClone request;
    final PopupItem item;

    CloneSessionCallback(SessionPopupMenu menu, ApiElementClone request, PopupItem item) {
        this.menu = menu;
        this.request = request;
        this.item = item;
    }

    @Override
    protected void start() {
        menu.showProgressBar();
    }

    @Override
    public void end() {
    }

    @Override
    public void failure(String code, String message, String errorTostType) {
        // Only failure hides the bar here; on success the bar is left for FetchCloneCallback.end
        // to hide.
        menu.hideProgressBar();
    }

    @Override
    public void success(String code, String message, ApiObj dataObject) {
        ElementBean elementBean = new ElementBean();
        elementBean.elementId = request.elementId;
        ApiElementGet apiElementGet = new ApiElementGet();
        apiElementGet.element = elementBean;
        // The item that opened the menu travels with this callback, so the follow-up can reopen
        // the editor through the same menu.
        ApiAgent.request(apiElementGet.buildApiObj(), new FetchCloneCallback(this, apiElementGet));
    }

}
