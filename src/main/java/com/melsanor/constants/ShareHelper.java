/*
 * Builds share titles, descriptions, links and cover images for groups, sessions, enrollments and
 * result pages, and opens a ShareDialog filled with them. A session share first needs a link: the
 * session's own shareUrl is used if present, otherwise one is fetched over the network, with
 * optional retries. Once the link is known, shareSessionByType picks, by session type, a plain
 * dialog, an image-resource lookup followed by a dialog, or the live-share helper. Text lookups
 * try custom setup text first, then the object's own title or description, and finally a localized
 * string with the app-name placeholder replaced. Every method is static and no state is shared
 * between calls.
 */
package com.melsanor.constants;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.library.util.HostUtil;
import com.library.util.LanguageUtil;
import com.library.util.ToastUtil;
import com.library.util.aes256.AESUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.course.common.share.GroupShareDialog;
import com.melsanor.dao.Teacher;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.resource.ApiResourceListGet;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.share.ShareLiveModule;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import share.element.ElementShareHelper;
import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;
import app.net.NetworkCallback;
import app.product.PlaceholderUtil;
import app.density.ScreenUtil;
import app.share3.ShareAction;
import app.share3.ShareQrCodeAction;
import app.share3.ShareSubjectAction;
import app.sharedialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helper: each method reads only its arguments and static utilities, so the methods can
 * be called from any screen in any order.
 */
public class ShareHelper {

    /**
     * Marker type taken by shareSessionWithRetry; it declares no methods.
     */
    public interface ShareListener {
    }

    /**
     * 分享Group实体数据中的分享表单
     */
    public static void shareGroup(final Activity activity, final GroupData groupData, boolean containMP) {
        // A group without an id cannot be shared: the id becomes the dialog's object id, the QR
        // and subject action id, and the input to the fallback link.
        if (groupData == null ||
                groupData.groupInfo == null ||
                TextUtils.isEmpty(groupData.groupInfo.groupId))
            return;

        final GroupInfo groupInfo = groupData.groupInfo;

        // Group shares use share type 102 with card mode on. The full image is resized to the
        // screen width and the thumbnail to a width of 100 through appendWidth. The access-code
        // flag is set only when accessCode is non-empty.
        new ShareDialog.Builder(activity)
                .setCardEnabled(true)
                .setShareType(102)
                .setObjectId(groupInfo.groupId)
                .setTitle(getGroupShareTitle(activity, groupInfo))
                .setDescription(getGroupShareDesc(activity, groupInfo))
                .setUrl(getGroupShareUrl(groupInfo))
                .setImageUrl(ImageUrlHelper.appendWidth(groupInfo.headImg, ScreenUtil.getScreenWidth(activity)))
                .setThumbUrl(ImageUrlHelper.appendWidth(groupInfo.headImg, 100))
                .setHasAccessCode(!TextUtils.isEmpty(groupInfo.accessCode))
                .setGroupShareDialog(new GroupShareDialog(activity, groupData, containMP))
                .setShareActionListener((dialog, which, info) -> {
                    // The value of which tells the dialog's action. For 4 (the QR code) and 9 the
                    // info object is cast to the action type that the dialog passes for that
                    // value, and group fields are copied into it. Every other action passes
                    // through unchanged.
                    switch (which) {
                        // 二维码
                        case 4:
                            ((ShareQrCodeAction) info)
                                    .setGroupId(groupInfo.groupId)
                                    .setShareCardView(groupInfo.share_card_view)
                                    .setQrCode(groupInfo.shareQrc)
                                    .setGroupTitle(groupInfo.groupTitle);
                            break;

                        case 9:
                            ((ShareSubjectAction) info).setGroupId(groupInfo.groupId).setAccessCode(groupInfo.accessCode);
                            break;
                    }
                    // Every action in this listener returns false after its fields are filled.
                    return false;
                })
                .show();
    }

    /**
     * A null group gives an empty link. A server-provided shareUrl wins; only when it is empty is
     * a link built from the group id.
     */
    public static String getGroupShareUrl(GroupInfo groupInfo) {
        if (groupInfo == null)
            return "";

        String shareUrl = groupInfo.shareUrl;
        if (!TextUtils.isEmpty(shareUrl))
            return shareUrl;

        return buildGroupShareUrl(groupInfo.groupId);
    }

    /**
     * 根据groupId构建分享链接
     */
    public static String buildGroupShareUrl(String groupId) {
        // An empty id yields "" instead of a link with empty query values.
        if (TextUtils.isEmpty(groupId))
            return "";

        // The sKey is the MD5 of the id joined with a fixed suffix, encoded by getBytes() in the
        // platform default charset. For groupId "g1" the input is "g1_secureKey", and the result
        // is HOST_M + "model/groupShare?groupId=g1&sKey=" followed by that hash.
        String sKey = AESUtil.getMD5((groupId + "_secureKey").getBytes());
        return getGroupShareBaseUrl() +
                "groupId=" + groupId + "&sKey=" + sKey;
    }

    /**
     * Precedence: custom wxShareDesc from the group setup, then the group's desc, then the
     * localized default with the app name filled in. A null groupInfo falls straight through to
     * the default.
     */
    public static String getGroupShareDesc(Activity act, GroupInfo groupInfo) {
        if (groupInfo != null && groupInfo.setup != null && !TextUtils.isEmpty(groupInfo.setup.wxShareDesc)) {
            return groupInfo.setup.wxShareDesc;
        }
        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.desc)) {
            return groupInfo.desc;
        }
        return PlaceholderUtil.replaceAppName(act, LanguageResources.getString(R.string.share_group_desc));
    }

    /**
     * Same precedence as the description: custom wxShareTitle, then groupTitle, then the localized
     * default title with the app name replaced.
     */
    public static String getGroupShareTitle(Activity act, GroupInfo groupInfo) {
        if (groupInfo != null && groupInfo.setup != null && !TextUtils.isEmpty(groupInfo.setup.wxShareTitle)) {
            return groupInfo.setup.wxShareTitle;
        }
        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.groupTitle)) {
            return groupInfo.groupTitle;
        }
        return PlaceholderUtil.replaceAppName(act, LanguageResources.getString(R.string.share_tiny_group_title));
    }

    /**
     * 获取分享所需要的title
     */
    public static String getSessionShareTitle(Activity activity, GroupInfo groupInfo, SessionData sessionData) {
        // A custom wxShareTitle is returned verbatim, without placeholder replacement.
        if (sessionData != null
                && sessionData.sessionInfo != null
                && sessionData.sessionInfo.setup != null
                && !TextUtils.isEmpty(sessionData.sessionInfo.setup.wxShareTitle)) {
            return sessionData.sessionInfo.setup.wxShareTitle;
        }

        // groupName falls back to "", but sessionName may stay null; the branches below treat both
        // as empty through TextUtils.isEmpty.
        String groupName = groupInfo != null && !TextUtils.isEmpty(groupInfo.groupTitle) ? groupInfo.groupTitle : "";
        String sessionName = sessionData != null && sessionData.sessionInfo != null ?
                sessionData.sessionInfo.sessionTitle : null;
        String shareTitle;

        // Without a session name, the single-name format gets the group name, which may be "".
        // Without a group name it gets the session name. With both, Chinese and TW formats take
        // session then group, and other languages pass only the session name: "Lesson 1" in group
        // "Math" in English formats share_title with just "Lesson 1".
        if (TextUtils.isEmpty(sessionName)) {
            shareTitle = LanguageResources.format(R.string.share_title_single, groupName);
        } else if (TextUtils.isEmpty(groupName)) {
            shareTitle = LanguageResources.format(R.string.share_title_single, sessionName);
        } else {
            LanguageUtil.Language language = LanguageUtil.getLanguage();
            if (language == LanguageUtil.Language.Chinese
                    || language == LanguageUtil.Language.TW) {
                shareTitle = LanguageResources.format(R.string.share_title, sessionName, groupName);
            } else {
                shareTitle = LanguageResources.format(R.string.share_title, sessionName);
            }
        }
        // The app-name placeholder is replaced in every computed title; custom titles returned
        // above skip this step.
        return PlaceholderUtil.replaceAppName(activity, shareTitle);
    }

    /**
     * Precedence: custom wxShareDesc, then the session desc, then a type-specific default, then
     * the first question's description, and last the generic default.
     */
    public static String getSessionShareDesc(Activity act, SessionData sessionData) {
        if (sessionData != null
                && sessionData.sessionInfo != null
                && sessionData.sessionInfo.setup != null
                && !TextUtils.isEmpty(sessionData.sessionInfo.setup.wxShareDesc)) {
            return sessionData.sessionInfo.setup.wxShareDesc;
        }

        if (sessionData != null
                && sessionData.sessionInfo != null
                && !TextUtils.isEmpty(sessionData.sessionInfo.desc)) {
            return sessionData.sessionInfo.desc;
        }

        // 按session类型返回默认描述
        if (sessionData != null && sessionData.sessionInfo != null) {
            // Types 13, 14 and 15 each return their own localized default. Any other type falls
            // through to the question-based lookup.
            switch (sessionData.sessionInfo.sessionType) {
                case 13:
                    return PlaceholderUtil.replaceAppName(act, LanguageResources.getString(R.string.share_article_content));
                case 14:
                    return PlaceholderUtil.replaceAppName(act, LanguageResources.getString(R.string.share_document_content));
                case 15:
                    return PlaceholderUtil.replaceAppName(act, LanguageResources.getString(R.string.share_imgtxt_content));
                default:
                    break;
            }
        }

        if (sessionData != null
                && sessionData.questionArr != null
                && !sessionData.questionArr.isEmpty()) {
            // Only the first question is checked; a later question's description is never used.
            QuestionData questionData = sessionData.questionArr.get(0);
            if (questionData != null
                    && questionData.questionInfo != null
                    && questionData.questionInfo.extend != null
                    && !TextUtils.isEmpty(questionData.questionInfo.extend.description)) {
                return questionData.questionInfo.extend.description;
            }
        }
        // Generic fallback reached when nothing above produced text, including a null sessionData.
        String shareDesc = LanguageResources.getString(R.string.share_content_tiny);
        return PlaceholderUtil.replaceAppName(act, shareDesc);
    }

    /**
     * Returns the enrollment's custom wxShareDesc if set. Otherwise it formats
     * share_enroll_content with the teacher name and the group title, each "" when missing.
     */
    public static String getEnrollShareDesc(Activity act, GroupData groupData) {
        String groupName = "";
        if (groupData != null
                && groupData.enroll != null
                && groupData.enroll.setupInfo != null
                && groupData.enroll.setupInfo.share != null
                && !TextUtils.isEmpty(groupData.enroll.setupInfo.share.wxShareDesc)) {
            return groupData.enroll.setupInfo.share.wxShareDesc;
        }

        if (groupData != null
                && groupData.groupInfo != null
                && !TextUtils.isEmpty(groupData.groupInfo.groupTitle)) {
            groupName = groupData.groupInfo.groupTitle;
        }

        // Teacher.newInstance() may return null, in which case an empty teacher name goes into the
        // format.
        Teacher teacher = Teacher.newInstance();
        String teacherName = teacher != null ? teacher.teacherName : "";
        return LanguageResources.format(R.string.share_enroll_content, teacherName, groupName);
    }

    /**
     * Custom enrollment wxShareTitle first; otherwise share_enroll_title formatted with the group
     * title or "". Neither enrollment text replaces the app-name placeholder.
     */
    public static String getEnrollShareTitle(Activity act, GroupData groupData) {
        String groupName = "";
        if (groupData != null
                && groupData.enroll != null
                && groupData.enroll.setupInfo != null
                && groupData.enroll.setupInfo.share != null
                && !TextUtils.isEmpty(groupData.enroll.setupInfo.share.wxShareTitle)) {
            return groupData.enroll.setupInfo.share.wxShareTitle;
        }

        if (groupData != null
                && groupData.groupInfo != null
                && !TextUtils.isEmpty(groupData.groupInfo.groupTitle)) {
            groupName = groupData.groupInfo.groupTitle;
        }

        return LanguageResources.format(R.string.share_enroll_title, groupName);
    }


    /**
     * The element is wrapped in a GroupData whose only filled field is groupId = parentId, so
     * group titles are null in the dialog. The session comes from toSession(), and the result goes
     * through shareSession.
     */
    public static void shareElement(final Activity activity, final ElementDataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        final GroupData groupData = new GroupData();
        final GroupInfo groupInfo = new GroupInfo();
        groupInfo.groupId = dataBean.parentId;
        groupData.groupInfo = groupInfo;
        final SessionData sessionData = dataBean.toSession();
        ShareHelper.shareSession(activity, groupData, sessionData);
    }


    /**
     * An empty id returns without a request. Otherwise the element is fetched, and the share
     * starts only after the fetch succeeds.
     */
    public static void shareElementById(final Activity activity, String elementId) {
        if (TextUtils.isEmpty(elementId)) {
            return;
        }

        final ApiElementGet request = new ApiElementGet();
        request.element.elementId = elementId;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {

            @Override
            protected void start() {
                // The progress bar is shown and hidden only when the activity is a BaseActivity;
                // other activities get no progress indication.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void end() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // Reads the element from request.dataResult and wraps it the same way shareElement
                // does, so both entry points end in the same session-share path.
                ElementDataBean elementDataBean = request.dataResult;
                GroupData groupData = new GroupData();
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.groupId = elementDataBean.parentId;
                groupData.groupInfo = groupInfo;
                SessionData sessionData = elementDataBean.toSession();
                ShareHelper.shareSession(activity, groupData, sessionData);
            }

            public void failure(String code, String message, String result) {

            }
        });
    }

    /**
     * Passes a retryCount of 1, which means one attempt: a failed link fetch goes straight to the
     * toast.
     */
    public static void shareSession(Activity activity,
                                    GroupData groupData,
                                    SessionData sessionData) {
        shareSessionWithRetry(activity, groupData, sessionData, 1, null);
    }

    /**
     * 按照实体数据构建session分享表单对象
     */
    public static void shareSessionWithRetry(final Activity activity,
                                             final GroupData groupData,
                                             final SessionData sessionData,
                                             final int retryCount,
                                             final ShareListener listener) {
        // Both objects are required. The lines below also read sessionData.sessionInfo without a
        // check, so callers must supply it.
        if (groupData == null || sessionData == null)
            return;
        final GroupInfo groupInfo = groupData.groupInfo;
        final com.melsanor.model.SessionInfo sessionInfo = sessionData.sessionInfo;
        final int sessionType = sessionInfo.sessionType;
        String shareUrl = sessionInfo.shareUrl;
        // A stored shareUrl opens the share at once, with no network call. An empty one triggers
        // getSessionShareUrl with the session id.
        if (!TextUtils.isEmpty(shareUrl)) {
            shareSessionByType(activity, sessionData, groupInfo, sessionInfo, sessionType, shareUrl);
        } else {
            HttpRequestData.getSessionShareUrl(activity, sessionInfo.sessionId, new NetworkCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(boolean success, String shareUrl) {
                    // The fetched link is passed on as given; the success flag is not checked.
                    shareSessionByType(activity, sessionData, groupInfo, sessionInfo, sessionType, shareUrl);
                }

                @Override
                public void onFailure(String code, String desc) {
                    // Each retry re-enters shareSessionWithRetry with one fewer attempt and a null
                    // listener. With retryCount 3 the link is requested up to three times, and
                    // only the third failure shows desc as a toast.
                    if (retryCount > 1) {
                        shareSessionWithRetry(activity, groupData, sessionData, retryCount - 1, null);
                    } else {
                        ToastUtil.showText(desc);
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Receives a link that is already resolved and picks the share presentation from the session
     * type. Each branch captures groupInfo and sessionInfo in its action listener.
     */
    private static void shareSessionByType(Activity activity,
                                           SessionData sessionData,
                                           GroupInfo groupInfo,
                                           final com.melsanor.model.SessionInfo sessionInfo,
                                           final int sessionType,
                                           String shareUrl) {
        // Types 7 and 12 to 15 go straight to the cover-image dialog. Type 11 first looks up image
        // resources. Types 16 and 17 build their own dialogs with video enabled or conditional.
        // Type 18 hands off to the live share. Any other type gets a dialog with no image.
        switch (sessionType) {
            case 7:
            case 12:
            case 13:
            case 14:
            case 15:
                showSessionShareDialog(activity, sessionData, groupInfo, shareUrl, null);
                break;
            case 11:
                shareSessionResources(activity, sessionData, groupInfo, shareUrl);
                break;
            case 16:
                // Type 16 uses the first section's first picture as both the full image and the
                // thumbnail, so both are null when that section has no media.
                new ShareDialog.Builder(activity)
                        .setCardEnabled(true)
                        .setShareType(104)
                        .setObjectId(sessionInfo.sessionId)
                        .setTitle(getSessionShareTitle(activity, groupInfo, sessionData))
                        .setDescription(getSessionShareContent(activity, sessionData))
                        .setUrl(shareUrl)
                        .setImageUrl(getQuestionPicUrl(sessionData))
                        .setThumbUrl(getQuestionPicUrl(sessionData))
                        .setSessionType(sessionType)
                        .setTypeName(sessionInfo.getTypeName())
                        .setVideoEnabled(true)
                        .setSessionId(sessionInfo.sessionId)
                        .setSessionTitle(sessionInfo.sessionTitle)
                        .setShareActionListener(new ShareDialog.ShareActionListener() {
                            @Override
                            public boolean onShareAction(ShareDialog dialog, int which, ShareAction info) {
                                // For the QR action (4), group and session identity, the card view
                                // and the QR code are copied in. For 10, only the session title is
                                // set as the object title.
                                if (which == 4) {
                                    ((ShareQrCodeAction) info).setGroupId(groupInfo.groupId).
                                            setShareCardView(sessionInfo.share_card_view).
                                            setQrCode(sessionInfo.shareQrc).
                                            setGroupTitle(groupInfo.groupTitle).
                                            setSessionTitle(sessionInfo.sessionTitle);
                                } else if (which == 10) {
                                    info.setObjTitle(sessionInfo.sessionTitle);
                                }

                                return false;
                            }
                        })
                        .show();
                break;
            case 17: {
                // Video sharing is turned off only when a video resource reports a meeting state
                // of exactly 2. Missing extend or resource data leaves it enabled.
                boolean isLivePlaying = false;
                if (sessionData != null && sessionData.sessionInfo != null &&
                        sessionData.sessionInfo.extend != null && sessionData.sessionInfo.extend.videoResourceInfoE != null) {
                    if (2 == sessionData.sessionInfo.extend.videoResourceInfoE.getMeetingState()) {
                        isLivePlaying = true;
                    }
                }

                // Same as the type 16 dialog but without images; the flag above decides
                // setVideoEnabled.
                new ShareDialog.Builder(activity)
                        .setCardEnabled(true)
                        .setShareType(104)
                        .setObjectId(sessionInfo.sessionId)
                        .setTitle(getSessionShareTitle(activity, groupInfo, sessionData))
                        .setDescription(getSessionShareContent(activity, sessionData))
                        .setUrl(shareUrl)
                        .setSessionType(sessionType)
                        .setTypeName(sessionInfo.getTypeName())
                        .setVideoEnabled(!isLivePlaying)
                        .setSessionId(sessionInfo.sessionId)
                        .setSessionTitle(sessionInfo.sessionTitle)
                        .setShareActionListener(new ShareDialog.ShareActionListener() {
                            @Override
                            public boolean onShareAction(ShareDialog dialog, int which, ShareAction info) {
                                if (which == 4) {
                                    ((ShareQrCodeAction) info).setGroupId(groupInfo.groupId).
                                            setShareCardView(sessionInfo.share_card_view).
                                            setQrCode(sessionInfo.shareQrc).
                                            setGroupTitle(groupInfo.groupTitle).
                                            setSessionTitle(sessionInfo.sessionTitle);
                                } else if (which == 10) {
                                    info.setObjTitle(sessionInfo.sessionTitle);
                                }

                                return false;
                            }
                        })
                        .show();
            }
            break;

            case 18: {
                if (sessionData != null && sessionData.sessionInfo != null) {
                    // The live module gets the group title when a group exists, plus a fresh
                    // ResourceInfoBean that carries only live_status copied from the session. Both
                    // are skipped when their source is null.
                    ShareLiveModule shareLiveModule = new ShareLiveModule();
                    if (groupInfo != null) {
                        shareLiveModule.groupTitle = groupInfo.groupTitle;
                    }

                    if (sessionData.sessionInfo.extend != null && sessionData.sessionInfo.extend.resourceInfoBean != null) {
                        ResourceInfoBean resourceInfoBean = new ResourceInfoBean();
                        resourceInfoBean.live_status = sessionData.sessionInfo.extend.resourceInfoBean.live_status;
                        shareLiveModule.resourceInfoBean = resourceInfoBean;
                    }

                    // The element data comes from the session info, and
                    // ElementShareHelper.shareLive then takes over the whole share for this type.
                    ElementDataBean elementDataBean = sessionData.sessionInfo.toElementDataBean();
                    shareLiveModule.elementDataBean = elementDataBean;

                    ElementShareHelper.shareLive(activity, shareLiveModule);
                }
                break;
            }
            default:
                // The fallback dialog sets no image or thumbnail and no video flag, and takes the
                // type name from sessionData rather than sessionInfo.
                new ShareDialog.Builder(activity)
                        .setCardEnabled(true)
                        .setShareType(104)
                        .setObjectId(sessionInfo.sessionId)
                        .setTitle(getSessionShareTitle(activity, groupInfo, sessionData))
                        .setDescription(getSessionShareContent(activity, sessionData))
                        .setUrl(shareUrl)
                        .setSessionType(sessionType)
                        .setTypeName(sessionData.getTypeName())
                        .setShareActionListener(new ShareDialog.ShareActionListener() {
                            @Override
                            public boolean onShareAction(ShareDialog dialog, int which, ShareAction info) {
                                if (which == 4) {
                                    ((ShareQrCodeAction) info).setGroupId(groupInfo.groupId).
                                            setShareCardView(sessionInfo.share_card_view).
                                            setQrCode(sessionInfo.shareQrc).
                                            setGroupTitle(groupInfo.groupTitle).
                                            setSessionTitle(sessionInfo.sessionTitle);
                                } else if (which == 10) {
                                    info.setObjTitle(sessionInfo.sessionTitle);
                                }

                                return false;
                            }
                        })
                        .show();
        }
    }

    /**
     * groupInfo must be non-null because its title and id are read directly. The title comes from
     * getSessionTitleForShare and the description from getSessionShareDesc. The cover is computed
     * twice, at screen width for the image and at width 100 for the thumbnail.
     */
    private static void showSessionShareDialog(Activity activity,
                                               SessionData sessionData,
                                               GroupInfo groupInfo,
                                               String shareUrl,
                                               List<ResourceBaseBean> resourceBeanList) {
        com.melsanor.model.SessionInfo sessionInfo = sessionData.sessionInfo;
        final int sessionType = sessionInfo.sessionType;
        new ShareDialog.Builder(activity)
                .setCardEnabled(true)
                .setShareType(104)
                .setObjectId(sessionInfo.sessionId)
                .setTitle(getSessionTitleForShare(groupInfo.groupTitle, sessionData))
                .setDescription(getSessionShareDesc(activity, sessionData))
                .setUrl(shareUrl)
                .setImageUrl(getSessionCoverUrl(activity, sessionData, true, resourceBeanList))
                .setThumbUrl(getSessionCoverUrl(activity, sessionData, false, resourceBeanList))
                .setSessionType(sessionType)
                .setTypeName(sessionData.getTypeName())
                .setShareActionListener(new ShareDialog.ShareActionListener() {
                    @Override
                    public boolean onShareAction(ShareDialog dialog, int which, ShareAction info) {
                        if (which == 4) {
                            ((ShareQrCodeAction) info).setGroupId(groupInfo.groupId).
                                    setShareCardView(sessionInfo.share_card_view).
                                    setQrCode(sessionInfo.shareQrc).
                                    setGroupTitle(groupInfo.groupTitle).
                                    setSessionTitle(sessionInfo.sessionTitle);
                        } else if (which == 10) {
                            info.setObjTitle(sessionInfo.sessionTitle);
                        }

                        return false;
                    }
                })
                .show();
    }

    /**
     * Gathers the ids of resources whose type is 6, marked as image resources, so their thumbnails
     * can serve as the cover.
     */
    private static void shareSessionResources(Activity activity,
                                              SessionData sessionData,
                                              GroupInfo groupInfo,
                                              String shareUrl) {
        List<String> resourceIds = new ArrayList<>();
        com.melsanor.model.SessionInfo sessionInfo = sessionData.sessionInfo;

        List<ResourceBaseBean> resourceBeanList = sessionInfo.resource_arr;
        if (resourceBeanList != null) {
            for (ResourceBaseBean resourceBean : resourceBeanList) {
                // 图片资源
                if (resourceBean.resource_type == 6) {
                    resourceIds.add(resourceBean.resource_id);
                }
            }
        }

        BaseActivity baseActivity = null;
        // With no image ids, the dialog opens at once and no request or progress bar is used.
        if (resourceIds.isEmpty()) {
            showSessionShareDialog(activity, sessionData, groupInfo, shareUrl, null);
            return;
        }

        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }

        final BaseActivity finalBaseActivity = baseActivity;
        // The request fetches those image resources scoped to this session as parent, with parent
        // type "4" and resource type 6.
        final ApiResourceListGet request = new ApiResourceListGet();
        request.resourceIds = resourceIds;
        request.parentId = sessionInfo.sessionId;
        request.parentType = "4";
        request.resourceType = 6;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                if (finalBaseActivity != null) {
                    finalBaseActivity.showProgressBar();
                }
            }

            @Override
            public void end() {
                if (finalBaseActivity != null) {
                    finalBaseActivity.hideProgressBar();
                }
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // On success the fetched items become the cover candidates. On failure the dialog
                // still opens without them, so a failed lookup never blocks the share.
                showSessionShareDialog(activity, sessionData, groupInfo, shareUrl, request.resourceItems);
            }

            @Override
            public void failure(String code, String message, String result) {
                showSessionShareDialog(activity, sessionData, groupInfo, shareUrl, null);
            }
        });
    }

    /**
     * Reads sectionArr, not questionArr. When the first section's question reports media, the
     * first pic_url is returned as is, without a width; otherwise the result is null.
     */
    private static String getQuestionPicUrl(SessionData sessionData) {
        if (sessionData != null && sessionData.sectionArr != null && sessionData.sectionArr.size() > 0) {
            QuestionData questionData = sessionData.sectionArr.get(0);
            if (questionData.questionInfo != null && questionData.questionInfo.isHasMedia()) {
                return questionData.questionInfo.extend.pic_url.get(0);
            }
        }
        return null;
    }

    /**
     * Custom wxShareDesc is returned first and verbatim. Otherwise desc becomes the session title
     * or "", which feeds the two formats below.
     */
    public static String getSessionShareContent(Activity act, SessionData sessionData) {
        String desc = "";
        if (sessionData != null && sessionData.sessionInfo != null) {
            if (sessionData.sessionInfo.setup != null && !TextUtils.isEmpty(sessionData.sessionInfo.setup.wxShareDesc)) {
                return sessionData.sessionInfo.setup.wxShareDesc;
            }

            if (!TextUtils.isEmpty(sessionData.sessionInfo.sessionTitle)) {
                desc = sessionData.sessionInfo.sessionTitle;
            }
        }

        // Homework sessions with a title use share_homework_content with the teacher name from
        // TeacherConfig. Any other case, or homework without a title, falls through to the generic
        // share_content.
        if (sessionData != null && sessionData.sessionInfo != null && sessionData.sessionInfo.sessionType == SessionType.HOMEWORK.value) {
            if (!TextUtils.isEmpty(desc)) {
                String teacherName = TeacherConfig.getTeacherName();
                return PlaceholderUtil.replaceAppName(act,
                        LanguageResources.format(R.string.share_homework_content, teacherName, sessionData.sessionInfo.sessionTitle));
            }
        }

        // The generic text takes the Teacher instance's name, or "" when there is no instance,
        // plus desc. For title "Week 2" this formats share_content with that name and "Week 2",
        // then replaces the app name.
        Teacher teacher = Teacher.newInstance();
        String shareContent = LanguageResources.format(R.string.share_content,
                teacher != null ? teacher.teacherName : "", desc);
        return PlaceholderUtil.replaceAppName(act, shareContent);
    }

    /**
     * Formats share_title_exam with dTitle alone, then replaces the app-name placeholder.
     */
    private static String getExamShareTitle(Activity act, String tTitle, String dTitle) {
        String title = LanguageResources.format(R.string.share_title_exam, dTitle);
        return PlaceholderUtil.replaceAppName(act, title);
    }

    /**
     * A custom result title wins. Otherwise the exam title is built from the session title, so the
     * fallback branch needs non-null sessionData and sessionInfo.
     */
    public static String getExamResultShareTitle(Activity act, String tTitle, SessionData sessionData) {
        if (sessionData != null && sessionData.sessionInfo != null && sessionData.sessionInfo.setup != null && !TextUtils.isEmpty(sessionData.sessionInfo.setup.wxShareResultTitle)) {
            return sessionData.sessionInfo.setup.wxShareResultTitle;
        } else {
            return getExamShareTitle(act, tTitle, sessionData.sessionInfo.sessionTitle);
        }
    }

    /**
     * A custom result description wins; otherwise share_content_exam_result is formatted with
     * tTitle and no placeholder replacement.
     */
    public static String getExamResultShareDesc(Activity act, String tTitle, SessionData sessionData) {
        if (sessionData != null && sessionData.sessionInfo != null && sessionData.sessionInfo.setup != null && !TextUtils.isEmpty(sessionData.sessionInfo.setup.wxShareResultDesc)) {
            return sessionData.sessionInfo.setup.wxShareResultDesc;
        } else {
            return LanguageResources.format(R.string.share_content_exam_result, tTitle);
        }
    }

    /**
     * Returns the first non-empty entry of thumb_info with the width appended, or null when there
     * is no video info or no usable entry.
     */
    private static String getVideoThumbUrl(@NonNull ExtendBean extend, int size) {
        if (extend.videoResourceInfoE != null && extend.videoResourceInfoE.thumb_info != null) {
            List<String> thumbInfo = extend.videoResourceInfoE.thumb_info;
            for (String thumb : thumbInfo) {
                if (!TextUtils.isEmpty(thumb)) {
                    return ImageUrlHelper.appendWidth(thumb, size);
                }
            }
        }
        return null;
    }

    /**
     * Scans in list order and returns the first image resource (type 6 and a ResourceImageBean)
     * with a non-empty thumb_url, resized. Otherwise it returns null.
     */
    private static String findThumbUrl(List<ResourceBaseBean> resourceBeanList, int size) {
        for (ResourceBaseBean resourceBean : resourceBeanList) {
            if (resourceBean.resource_type == 6 && resourceBean instanceof ResourceImageBean) {
                ResourceImageBean imageBean = (ResourceImageBean) resourceBean;
                if (!TextUtils.isEmpty(imageBean.thumb_url)) {
                    return ImageUrlHelper.appendWidth(imageBean.thumb_url, size);
                }
            }
        }
        return null;
    }

    /**
     * 获取session封面数据
     */
    private static String getSessionCoverUrl(Activity activity,
                                             SessionData sessionData,
                                             boolean isWX,
                                             List<ResourceBaseBean> resourceBeanList) {
        // Cover lookup runs in three stages: fetched image resources, then the first question by
        // session type, and last the session's own extend data.
        if (sessionData == null)
            return null;
        com.melsanor.model.SessionInfo sessionInfo = sessionData.sessionInfo;
        List<com.melsanor.model.QuestionData> questionDataArr = sessionData.questionArr;
        final int sessionType = sessionInfo.sessionType;
        // For article, document and image-text sessions the first entry is taken from sectionArr
        // instead of questionArr.
        if (sessionType == SessionType.ARTICLE.value ||
                sessionType == SessionType.DOCUMENT.value ||
                sessionType == SessionType.IMGTXT.value) {
            questionDataArr = sessionData.sectionArr;
        }

        // The width is the screen width (for example 1080) for the full image when isWX is true,
        // and 100 for the thumbnail.
        final int size = isWX ? ScreenUtil.getScreenWidth(activity) : 100;
        String url = null;

        // Fetched resources take priority; they are present only after shareSessionResources
        // succeeds.
        if (resourceBeanList != null) {
            url = findThumbUrl(resourceBeanList, size);
        }

        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        // Only the first entry is checked, and only when its question carries extend data.
        if (questionDataArr != null && !questionDataArr.isEmpty()) {
            com.melsanor.model.QuestionData questionData = questionDataArr.get(0);
            if (questionData != null &&
                    questionData.questionInfo != null &&
                    questionData.questionInfo.extend != null) {
                ExtendBean extend = questionData.questionInfo.extend;
                switch (sessionInfo.sessionType) {
                    case 11:
                    case 12: {
                        url = getVideoThumbUrl(extend, size);
                        break;
                    }
                    case 13:
                    case 14:
                    case 15: {
                        // Types 13 to 15 use cover_img_url as stored, with no width appended.
                        url = extend.cover_img_url;
                        break;
                    }
                    case 18: {
                        url = getVideoThumbUrl(extend, size);
                        break;
                    }
                    case 7: {
                        // Type 7 stops at the first non-null image. Its thumbnail is used with the
                        // width appended; otherwise its raw imageUrl is used unresized, even if
                        // that is empty.
                        ArrayList<TinyCourseImageUrl> imgUrlArr = extend.imgArr;
                        if (imgUrlArr != null && !imgUrlArr.isEmpty()) {
                            for (TinyCourseImageUrl imageUrl : imgUrlArr) {
                                if (imageUrl != null) {
                                    if (!TextUtils.isEmpty(imageUrl.thumbnail)) {
                                        url = ImageUrlHelper.appendWidth(imageUrl.thumbnail, size);
                                    } else {
                                        url = imageUrl.imageUrl;
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }

        // Last stage, reached only if the earlier stages left url empty. Each matching case
        // returns directly, and types without a case keep the empty or null url.
        if (TextUtils.isEmpty(url)) {
            ExtendBean extend = sessionInfo.extend;
            if (extend != null) {
                switch (sessionInfo.sessionType) {
                    case 18: {
                        ResourceInfoBean resourceInfoBean = extend.resourceInfoBean;
                        if (resourceInfoBean != null) {
                            // The live cover URL is returned as stored, without any width
                            // adjustment.
                            return resourceInfoBean.coverUrl;
                        }
                        break;
                    }

                    case 11:
                    case 12: {
                        return getVideoThumbUrl(extend, size);
                    }
                    case 7:
                    case 15: {
                        ResourceImageBean imageCoverBean = extend.resourceImageCoverBean;
                        if (imageCoverBean != null) {
                            // Types 7 and 15 resize the session's image cover through
                            // getUrlWithWidth with the chosen width.
                            return imageCoverBean.getUrlWithWidth(activity, size);
                        }
                        break;
                    }
                }
            }
        }

        return url;
    }

    // ===================================================================================================

    /**
     * 按照实体数据构建报名分享表单对象
     */
    public static void shareEnroll(final Activity activity,
                                   final GroupData groupData) {
        // Needs group info and enrollment data; without either, nothing is shown.
        if (groupData == null || groupData.groupInfo == null || groupData.enroll == null)
            return;

        // Enrollment shares use share type 0 and session type 9 with card mode off. The link is
        // the enrollment's own shareUrl, with no fallback.
        new ShareDialog.Builder(activity)
                .setShareType(0)
                .setTitle(getEnrollShareTitle(activity, groupData))
                .setDescription(getEnrollShareDesc(activity, groupData))
                .setUrl(groupData.enroll.shareUrl)
                .setSessionType(9)
                .setShareActionListener(new ShareDialog.ShareActionListener() {
                    @Override
                    public boolean onShareAction(ShareDialog dialog, int which, ShareAction info) {
                        // Only the QR action is filled, with the enrollment's QR code and a null
                        // session title; all other actions pass through unchanged.
                        if (which == 4) {
                            ((ShareQrCodeAction) info).setGroupId(groupData.groupInfo.groupId).
                                    setQrCode(groupData.enroll.shareQrc).
                                    setGroupTitle(groupData.groupInfo.groupTitle).
                                    setSessionTitle(null);
                        }

                        return false;
                    }
                })
                .show();
    }

    // ===================================================================================================

    public static String getResultShareUrl(String sessionId, String questionId) {
        // The sKey depends on the session id alone; questionId is appended to the query but not
        // hashed. For "s1" and "q1" the query is sessionId=s1&questionId=q1&sKey= followed by the
        // MD5 of "s1_secureKey".
        String sKey = AESUtil.getMD5((sessionId + "_secureKey").getBytes());
        return getResultShareBaseUrl() +
                "sessionId=" + sessionId + "&questionId=" + questionId + "&sKey=" + sKey;
    }

    /**
     * Returns the custom result description if set; otherwise share_content_result_questionnaire
     * is formatted with the group title or "", and the app-name placeholder is not replaced.
     */
    public static String getResultShareDesc(Activity activity, GroupData groupData, com.melsanor.model.SessionInfo sessionInfo) {
        String groupTitle = "";
        if (groupData != null && groupData.groupInfo != null && !TextUtils.isEmpty(groupData.groupInfo.groupTitle)) {
            groupTitle = groupData.groupInfo.groupTitle;
        }

        if (sessionInfo != null && sessionInfo.setup != null && !TextUtils.isEmpty(sessionInfo.setup.wxShareResultDesc)) {
            return sessionInfo.setup.wxShareResultDesc;
        }

        return LanguageResources.format(R.string.share_content_result_questionnaire, groupTitle);
    }

    /**
     * Custom result title first; otherwise the session title (or "") and the group title (or "")
     * are formatted, and the app name is replaced.
     */
    public static String getResultShareTitle(Activity activity, GroupData groupData, com.melsanor.model.SessionInfo sessionInfo) {
        String groupTitle = "";
        if (groupData != null && groupData.groupInfo != null && !TextUtils.isEmpty(groupData.groupInfo.groupTitle)) {
            groupTitle = groupData.groupInfo.groupTitle;
        }

        if (sessionInfo != null && sessionInfo.setup != null && !TextUtils.isEmpty(sessionInfo.setup.wxShareResultTitle)) {
            return sessionInfo.setup.wxShareResultTitle;
        }

        String title = LanguageResources.format(R.string.share_title_result_questionnaire,
                sessionInfo != null ? sessionInfo.sessionTitle : "", groupTitle);
        return PlaceholderUtil.replaceAppName(activity, title);
    }

    // ===================================================================================================

    public static String buildSessionShareUrl(String sessionId) {
        // Uses the result base URL and the same sKey as getResultShareUrl, but without a
        // questionId parameter.
        String sKey = AESUtil.getMD5((sessionId + "_secureKey").getBytes());
        return getResultShareBaseUrl() +
                "sessionId=" + sessionId + "&sKey=" + sKey;
    }

    /**
     * Both base URLs end in "?", so callers append query parameters directly.
     */
    public static String getGroupShareBaseUrl() {
        return HostUtil.HOST_M + "model/groupShare?";
    }

    public static String getResultShareBaseUrl() {
        return HostUtil.HOST_M + "model/resultShare?";
    }


    /**
     * 获取分享所需要的title
     */
    public static String getSessionTitleForShare(String courseTitle, SessionData sessionData) {
        // sessionData must be non-null. A custom wxShareTitle wins, then the session title, and
        // otherwise "". No group or localized fallback is applied here.
        com.melsanor.model.SessionInfo sessionInfo = sessionData.sessionInfo;

        if (sessionInfo != null && sessionInfo.setup != null && !TextUtils.isEmpty(sessionInfo.setup.wxShareTitle)) {
            return sessionInfo.setup.wxShareTitle;
        }

        if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.sessionTitle)) {
            return sessionInfo.sessionTitle;
        }

        return "";
    }
}
