/*
 * Builds the title, description and cover values used when sharing an element, and opens the share
 * dialog for live elements. shareLive reads the element from ShareLiveModule and fills in a
 * missing group id and live status. It then computes text with getShareTitle and getLiveDesc and
 * image URLs with getCoverUrl, and attaches a ShareLiveCallback. That callback, and
 * GroupLoadCallback after loading group data, call getShareTitle and getLiveDesc again.
 * Descriptions fall back from live text to setup.shareDesc, then bean.desc, then a placeholder
 * string.
 */
package share.element;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.model.share.ShareLiveModule;

import app.density.ScreenUtil;
import app.dialog3.ClickThrottle;
import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;
import app.product.PlaceholderUtil;
import app.resource.LanguageResources;

import app.sharedialog.ShareDialog;

/**
 * element 分享帮助类.
 */
public class ElementShareHelper {

    /**
     * 获取直播 desc.
     *
     * @param context  context
     * @param bean     elementDataBean
     * @param isLive   是否直播
     * @param userName 用户名
     * @param startTs  开播时间
     * @return desc
     */
    public static String getLiveDesc(Context context, ElementDataBean bean, boolean isLive, String userName, Integer startTs) {
        String desc = null;
        // Live text is built only when the element is live, a user name is present and a start
        // time exists. Any other case goes straight to the ordinary share description.
        if (isLive && !TextUtils.isEmpty(userName) && startTs != null) {
            // A start time of zero is treated as now, in seconds. For example, a current time of
            // 5,000,500 ms gives startTs 5000.
            if (startTs == 0) {
                startTs = (int) (System.currentTimeMillis() / 1000L);
            }
            // startTs * 1000L is computed as a long. This turns seconds back into milliseconds
            // without int overflow: 5000 becomes 5,000,000.
            desc = LanguageResources.getFormattedString(R.string.share_live_desc, userName, DateTimeUtil.formatLocalizedDateTime(startTs * 1000L));
        }
        // An empty formatted result also falls back to getShareDesc.
        return TextUtils.isEmpty(desc) ? getShareDesc(context, bean) : desc;
    }


    /**
     * 获取分享描述.
     *
     * @param context context
     * @param bean    elementDataBean
     * @return desc
     */
    public static String getShareDesc(Context context, ElementDataBean bean) {
        // A null bean skips straight to the placeholder text.
        if (bean != null) {
            // A configured share description takes priority over the element's own desc.
            if (bean.setup != null && !TextUtils.isEmpty(bean.setup.shareDesc)) {
                return bean.setup.shareDesc;
            } else if (!TextUtils.isEmpty(bean.desc)) {
                return bean.desc;
            }
        }

        // 暂无描述
        return PlaceholderUtil.replaceAppName(context, LanguageResources.getString(R.string.share_content_tiny));
    }

    /**
     * 获取分享元素封面图片.
     *
     * @param activity   activity
     * @param resInfo    资源信息
     * @param isLandScap 是否按屏幕宽度取图
     * @return coverUrl
     */
    public static String getCoverUrl(Activity activity, ResourceInfoBean resInfo, boolean isLandScap) {
        // Returns "" rather than null when there is no resource info or cover URL.
        if (resInfo != null && !TextUtils.isEmpty(resInfo.coverUrl)) {
            // Landscape requests pass the full screen width to appendWidth, for example 1080.
            // Other requests pass a fixed 100, used here for the thumbnail.
            int screenWidth = isLandScap ? ScreenUtil.getScreenWidth(activity) : 100;
            return ImageUrlHelper.appendWidth(resInfo.coverUrl, screenWidth);
        }

        return "";
    }


    /**
     * 分享直播.
     *
     * @param activity activity
     * @param share    ShareLiveModule
     */
    public static final void shareLive(Activity activity, ShareLiveModule share) {
        // The throttle check runs before the null check. The method returns without opening
        // anything if either one fails.
        if (!ClickThrottle.allowOnceWithin(null, 1000) || share == null) {
            return;
        }

        final ElementDataBean bean = share.elementDataBean;
        if (bean == null) {
            return;
        }

        final int type = bean.type;
        final String id = bean.elementId;

        if (TextUtils.isEmpty(share.groupId)) {
            // Without a group id, the parent id is used. ShareLiveCallback later uses this id to
            // load group data.
            share.groupId = bean.parentId;
        }

        if (share.resourceInfoBean != null) {
            // An empty live status is normalized to "READY", so a missing status counts as ready
            // below.
            if (TextUtils.isEmpty(share.resourceInfoBean.live_status)) {
                share.resourceInfoBean.live_status = "READY";
            }
        }

        // Only type 18 opens a dialog; every other type returns without showing anything.
        if (18 == type) {
            boolean isLive = false;
            Integer startTs = null;
            // isLive becomes true only for a READY status with extend data present. startTs can
            // still be null there, and getLiveDesc then falls back to the plain description.
            if (share.resourceInfoBean != null && "READY".equals(share.resourceInfoBean.live_status)) {
                ElementExtendBean extend = bean.extend;
                if (extend != null) {
                    startTs = extend.estimated_start_ts;
                    isLive = true;
                }
            }
            String shareDesc = getLiveDesc(activity, bean, isLive, share.creatorName, startTs);

            Boolean isPause;
            // The group title is passed as getShareTitle's third argument.
            String shareTitle = getShareTitle(activity, bean, share.groupTitle);
            // A "PAUSED" status disables sharing through setShareEnabled(!isPause).
            isPause = share.resourceInfoBean != null && "PAUSED".equals(share.resourceInfoBean.live_status);

            final ShareDialog.Builder dialog = new ShareDialog.Builder(activity)
                    .setLiveShare(true)
                    .setShareFrom(104)
                    .setObjId(id)
                    .setTitle(shareTitle)
                    .setDesc(shareDesc)
                    .setShareUrl(bean.shareUrl)
                    .setObjType(type)
                    .setTypeName(bean.getTypeName())
                    .setShareEnabled(!isPause)
                    .setElementId(id)
                    .setElementTitle(bean.title)
                    // 大图
                    .setCoverUrl(getCoverUrl(activity, share.resourceInfoBean, true))
                    // 缩略图
                    .setThumbUrl(getCoverUrl(activity, share.resourceInfoBean, false))
                    .setShareActionListener(new ShareLiveCallback(share, bean, isLive, activity, startTs));

            dialog.show();
        }
    }


    /**
     * 获取分享标题.
     *
     * @param context context
     * @param bean    ElementDataBean
     * @return title
     */
    public static String getShareTitle(Context context, ElementDataBean bean, String userName) {
        // If setup.shareTitle is set, it wins. Otherwise a formatted title needs both the element
        // title and the third argument to be non-empty; shareLive and GroupLoadCallback pass the
        // group title there.
        if (bean != null) {
            if (bean.setup != null && !TextUtils.isEmpty(bean.setup.shareTitle)) {
                return bean.setup.shareTitle;
            } else if (!TextUtils.isEmpty(bean.title) && !TextUtils.isEmpty(userName)) {
                return LanguageResources.getFormattedString(R.string.share_live_title, bean.title, userName);
            }
        }

        // Returns "" rather than null when no title can be built.
        return "";
    }
}
