/*
 * Base for the popup menus attached to course elements. It stores the activity, anchor view, group
 * and session given at construction and handles share-related clicks. Subclasses call
 * super.createPopup and then add their own items. In onItemClick, picking share in the main
 * category can switch the same open popup to a questionnaire or exam share category instead of
 * acting at once. Share actions close the menu first. When needsRefresh is set, they refetch the
 * element from the server and replace sessionData, sessionInfo and sessionType before opening the
 * share flow or dialog.
 */
package app.session.menu;

import android.app.Activity;
import android.view.View;

import app.resource.LanguageResources;
import app.share3.ShareQrCodeAction;
import app.sharedialog.ShareDialog;

import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.constants.ShareHelper;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ElementOpener;
import com.melsanor.util.CourseNavigator;

/**
 * <p>课程元素弹出菜单基类</p>
 */
public abstract class SessionPopupBase implements PopupItemMenu.OnItemClickListener {
    /**
     * Category keys compared against PopupItem.getCategory in onItemClick. They stay final with
     * literal values so they can serve as switch case labels.
     */
    protected final String categoryMain = "popupCategoryMain";
    protected final String categoryShareQuestionnaire = "popup_category_share_questionnaire";
    protected final String categoryShareExam = "popup_category_share_exam";
    /** 下载问卷/调研 */
    protected final String categoryDownloadQuestionnaire = "popupCategoryDownloadQuestionnaire";
    /** 下载考试 */
    protected final String categoryDownloadExam = "popupCategoryDownloadExam";
    /** 分享 */
    protected final String categoryShare = "popupCategoryShare";
    /** 隐藏项菜单 */
    protected final String categoryHide = "popupCategoryHide";

    protected final String categoryLightShield = "popupCategoryLightShield";

    protected Activity activity;
    protected View view;
    protected GroupData groupData;
    protected GroupInfo groupInfo;
    protected SessionData sessionData;
    /**
     * sessionInfo and sessionType are not set by the constructors. onItemClick fills them from
     * sessionData on each click, and a refetch overwrites them.
     */
    protected SessionInfo sessionInfo;
    protected int sessionType;
    protected String groupId;
    protected boolean isTop;
    protected boolean isFavorite;
    /**
     * Null until createPopup runs.
     */
    protected PopupItemMenu popupMenu;

    /** 是否可以转发 */
    protected boolean canShare;

    /** 内容是否需要重新从服务端获取 */
    protected boolean needsRefresh;

    protected ElementDataBean elementData;

    /**
     * Both constructors leave sessionData and elementData holding the same element in two forms,
     * converting whichever one was passed. A null argument leaves both null.
     */
    public SessionPopupBase(Activity activity, View anchorView, GroupData groupData, ElementDataBean elementDataBean, boolean canShare) {
        bindSession(activity, anchorView, groupData, elementDataBean == null ? null : elementDataBean.toSession(), canShare);
        elementData = elementDataBean;
    }

    public SessionPopupBase(Activity activity, View anchorView, GroupData groupData, SessionData sessionData, boolean canShare) {
        bindSession(activity, anchorView, groupData, sessionData, canShare);
        if (sessionData != null && sessionData.sessionInfo != null) {
            elementData = sessionData.sessionInfo.toElementDataBean();
        }
    }

    /**
     * <p>绑定相关信息</p>
     */
    public void bindSession(Activity activity, View anchorView, GroupData groupData, SessionData session, boolean canShare) {
        // Derived fields are filled only when their source is non-null, so rebinding with a null
        // group keeps the previous groupInfo and groupId.
        this.activity = activity;
        this.view = anchorView;
        this.groupData = groupData;
        this.sessionData = session;
        this.canShare = canShare;

        if (this.groupData != null) {
            this.groupInfo = this.groupData.groupInfo;
        }

        if (this.groupInfo != null) {
            this.groupId = this.groupInfo.groupId;
        }

        if (this.sessionData != null) {
            // isTop and isFavorite are copied once at bind time, and setTop keeps the copy and
            // sessionInfo in step afterwards.
            this.isTop = sessionData.isTop();
            this.isFavorite = sessionData.isFavorite();
        }
    }

    /**
     * <p>创建菜单</p>
     */
    protected void createPopup() {
        // Dismiss-on-click is off so each handler decides when to close the menu. This lets a
        // click switch category while the popup stays open.
        popupMenu = new PopupItemMenu(this.activity, true);
        popupMenu.setDismissOnClick(false);
        popupMenu.setItemClickListener(this);
    }

    @Override
    public void onItemClick(PopupItem menuItem, String text) {
        // Session info is re-read on every click, so it reflects any refetch done by an earlier
        // share action.
        sessionInfo = sessionData.sessionInfo;
        sessionType = sessionInfo.sessionType;

        // Items are matched by their localized text. Share needs a second switch because several
        // categories contain a share item.
        if (LanguageResources.getString(R.string.share).equals(text)) {
            // A share item whose category matches none of these falls to default and does nothing.
            switch ((String) menuItem.getCategory()) {
                case categoryShareQuestionnaire:
                case categoryShare:
                    shareSession();
                    return;
                case categoryMain: {
                    // 级联打开：使用中的问卷(1)、考试(10)
                    if (sessionInfo.sessionType == SessionType.QUESTIONNAIRE.value && sessionInfo.isSessionInUse()) {
                        popupMenu.setCategory(categoryShareQuestionnaire);
                        return;
                    } else if (sessionInfo.sessionType == SessionType.EXAM.value) {
                        if (canShare) {
                            shareSession();
                            return;
                        }
                        popupMenu.setCategory(categoryShareExam);
                        return;
                    }
                    shareSession();
                    return;
                }
                default:
                    break;
            }
        } else if (LanguageResources.getString(R.string.share_session_results).equals(text)) {
            shareResults();
        } else if (LanguageResources.getString(R.string.share_session_img).equals(text)) {
            dismissPopup();
            // The menu is closed first, and the preview opens only when session info exists.
            if (sessionData != null && sessionData.sessionInfo != null) {
                CourseNavigator.openQuestionnaireResultPreview(activity, sessionData.sessionInfo.sessionId);
            }
        } else if (LanguageResources.getString(R.string.share_examination).equals(text)) {
            shareSession();
        } else if (LanguageResources.getString(R.string.share_examination_answer).equals(text)) {
            shareResultCard();
        } else if (LanguageResources.getString(R.string.share_examination_rank).equals(text)) {
            dismissPopup();
            // The ranking uses the sessionInfo taken at the top of this click.
            CourseNavigator.openExamRank(activity, sessionInfo.sessionId);
        }
    }

    /**
     * <p>关闭菜单</p>
     */
    protected void dismissPopup() {
        // Assumes createPopup has already run.
        popupMenu.dismiss();
    }

    /**
     * <p>分享内容</p>
     */
    private void shareSession() {
        dismissPopup();
        // With needsRefresh the share waits for ElementOpener.fetchElement. If the fetch returns
        // null, the old sessionData is shared anyway.
        if (needsRefresh){
            ElementOpener.fetchElement(true, sessionData.sessionInfo.sessionId, elementDataBean -> {
                if (elementDataBean != null) {
                    sessionData = elementDataBean.toSession();
                    sessionInfo = sessionData.sessionInfo;
                    sessionType = sessionInfo.sessionType;
                }
                ShareHelper.shareSession(activity, groupData, sessionData);
            });
        } else {
            ShareHelper.shareSession(activity, groupData, sessionData);
        }
    }

    /**
     * <p>分享答题卡</p>
     */
    private void shareResultCard() {
        dismissPopup();
        // Follows the same refresh-then-share pattern, ending in the answer-card dialog.
        if (needsRefresh){
            ElementOpener.fetchElement(true, sessionData.sessionInfo.sessionId, elementDataBean -> {
                if (elementDataBean != null) {
                    sessionData = elementDataBean.toSession();
                    sessionInfo = sessionData.sessionInfo;
                    sessionType = sessionInfo.sessionType;
                }
                showResultCardDialog();
            });
        } else {
            showResultCardDialog();
        }
    }

    private void showResultCardDialog() {
        // Builds the answer-card share dialog with scene 108. Title, description and URL come from
        // the group title and the current session, so groupData and its groupInfo must be set.
        new ShareDialog.Builder(activity)
                .setEnabled(true)
                .setScene(108)
                .setObjId(sessionInfo.sessionId)
                .setTitle(ShareHelper.getExamResultShareTitle(activity, groupData.groupInfo.groupTitle, sessionData))
                .setDescription(ShareHelper.getExamResultShareDesc(activity, groupData.groupInfo.groupTitle, sessionData))
                .setUrl(ShareHelper.buildSessionShareUrl(sessionInfo.sessionId))
                .setObjType(sessionInfo.sessionType)
                .setTypeName(sessionInfo.getTypeName())
                .setInsertListener((rootView, insertSceneId, shareAction) -> {
                    // The insert listener changes only scene ids 4 and 10, and always returns
                    // false. For 4, the QR action gets groupId, result card view, result QR text,
                    // group title and session title. For 10, the action gets the session title.
                    switch (insertSceneId) {
                        // 二维码
                        case 4:
                            ((ShareQrCodeAction) shareAction).setTitle(groupId)
                                    .setCardUrl(sessionInfo.result_card_view)
                                    .setDescription(sessionInfo.resultQrc)
                                    .setIcon(groupData.groupInfo.groupTitle)
                                    .setAuthor(sessionInfo.sessionTitle);
                            break;
                        case 10:
                            shareAction.setObjTitle(sessionInfo.sessionTitle);
                            break;
                    }
                    return false;
                }).show();
    }

    /**
     * <p>分享结果</p>
     */
    private void shareResults() {
        dismissPopup();
        // Follows the same refresh-then-share pattern, ending in the results dialog.
        if (needsRefresh){
            ElementOpener.fetchElement(true, sessionData.sessionInfo.sessionId, elementDataBean -> {
                if (elementDataBean != null) {
                    sessionData = elementDataBean.toSession();
                    sessionInfo = sessionData.sessionInfo;
                    sessionType = sessionInfo.sessionType;
                }
                showExamShareDialog();
            });
        } else {
            showExamShareDialog();
        }
    }

    private void showExamShareDialog() {
        // Differs from showResultCardDialog only in scene 111 and in building title and
        // description from groupData and sessionInfo through the result-share helpers.
        new ShareDialog.Builder(activity)
                .setEnabled(true)
                .setScene(111)
                .setObjId(sessionInfo.sessionId)
                .setTitle(ShareHelper.getResultShareTitle(activity, groupData, sessionInfo))
                .setDescription(ShareHelper.getResultShareDesc(activity, groupData, sessionInfo))
                .setUrl(ShareHelper.buildSessionShareUrl(sessionInfo.sessionId))
                .setObjType(sessionInfo.sessionType)
                .setTypeName(sessionInfo.getTypeName())
                .setInsertListener((rootView, insertSceneId, shareAction) -> {
                    switch (insertSceneId) {
                        // 二维码
                        case 4:
                            ((ShareQrCodeAction) shareAction).setTitle(groupId)
                                    .setCardUrl(sessionInfo.result_card_view)
                                    .setDescription(sessionInfo.resultQrc)
                                    .setIcon(groupData.groupInfo.groupTitle)
                                    .setAuthor(sessionInfo.sessionTitle);
                            break;
                        case 10:
                            shareAction.setObjTitle(sessionInfo.sessionTitle);
                            break;
                    }
                    return false;
                }).show();
    }

    protected void setTop(boolean isTop) {
        // Keeps sessionInfo.is_top in step with the flag as "1" or "0". Before the first click
        // sessionInfo is null, so only the field changes.
        this.isTop = isTop;
        if (sessionInfo != null){
            sessionInfo.is_top = isTop ? "1" : "0";
        }
    }

    /**
     * 内容是否从服务端重新获取，可能会做基于内容分享，在此可以重设回避复用数据的问题
     * @param needsRefresh true 重新获取
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        // Must be set before a share item is clicked, because it is read when the share starts,
        // not at construction.
        this.needsRefresh = needsRefresh;
    }
}
