/*
 * Reacts to share-dialog actions for a live element, using the module, element, liveness and start
 * time captured by ElementShareHelper.shareLive. For ids 1, 2, 6 and 7, a live element with no
 * creator name and no group title triggers a group request and returns true; GroupLoadCallback
 * then fills the module and performs the share. Otherwise these ids just set the element title and
 * return false. Id 4 fills a QR-code action, id 10 sets the title, and any other id returns false
 * untouched.
 */
package share.element;

import android.app.Activity;
import android.text.TextUtils;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.http.api.body.ApiGroupGetWrap;
import com.melsanor.model.share.ShareLiveModule;

import app.share3.ShareAction;
import app.share3.ShareQrCodeAction;

import app.sharedialog.ShareDialog;

/**
 * 直播分享回调
 */
class ShareLiveCallback implements ShareDialog.ShareActionListener {
    final ShareLiveModule module;
    final ElementDataBean bean;
    final boolean isLive;
    final Activity activity;
    final Integer startTs;


    ShareLiveCallback(ShareLiveModule share, ElementDataBean bean, boolean isLive, Activity activity, Integer startTs) {
        this.module = share;
        this.bean = bean;
        this.isLive = isLive;
        this.activity = activity;
        this.startTs = startTs;
    }

    @Override
    public boolean onShareAction(ShareDialog dialog, int id, ShareAction action) {
        if (id == 1 || id == 2 || id == 6 || id == 7) {
            // The lookup runs only when both creator name and group title are empty; either value
            // alone skips it.
            if (isLive && TextUtils.isEmpty(module.creatorName) && TextUtils.isEmpty(module.groupTitle)) {
                // 还没有初始化group信息,请求接口
                ApiGroupGetWrap.getGroup(module.groupId, true, false, true, new GroupLoadCallback(this, action));
                // true is returned only on this path, where GroupLoadCallback calls share()
                // itself.
                return true;
            }
            action.setObjTitle(bean.title);
            return false;
        } else if (id == 4) {
            // The cast relies on action being a ShareQrCodeAction for id 4; any other type would
            // throw ClassCastException.
            ShareQrCodeAction qrAction = (ShareQrCodeAction) action;
            // Fields are mapped as written: the group id as title, the group title as icon and the
            // element title as author.
            qrAction.setTitle(module.groupId)
                    .setCardUrl(bean.share_card_view)
                    .setDescription(bean.shareQrc)
                    .setIcon(module.groupTitle).setAuthor(bean.title);
            return false;
        } else if (id == 10) {
            action.setObjTitle(bean.title);
            return false;
        } else {
            return false;
        }
    }
}
