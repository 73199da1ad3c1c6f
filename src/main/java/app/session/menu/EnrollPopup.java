/*
 * Enrollment popup menu built on SessionPopupBase. createPopup adds share, permission, edit,
 * more-settings, clear-statistics and close items. refreshMenuVisibility hides some of them based
 * on the enroll state and group permissions, then shows the menu at the anchor view. Clicks are
 * matched by the item's displayed text, so each branch compares against the same localized string
 * used when the item was added. Closing and clearing both go through a confirmation dialog:
 * closing is handed to the listener, while clearing calls the server and resets the in-memory
 * enroll before telling the listener.
 */
package app.session.menu;

import android.text.TextUtils;
import android.view.View;

import app.cooperation.CooperationPermissions;
import app.dialog3.DialogHelper;
import app.media4.SupportContact;
import app.net.NetworkCallback;
import progress.ProgressBarHost;
import app.resource.LanguageResources;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.constants.ShareHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.util.ClipPermissionUtil;
import com.melsanor.util.CourseNavigator;

import java.util.ArrayList;

public class EnrollPopup extends SessionPopupBase {
    /**
     * Optional. Every notification checks it for null, so without a listener the menu still
     * dismisses and shows dialogs, but nothing reacts to a close or a clear.
     */
    private EnrollActionListener listener;

    public EnrollPopup(BaseActivity activity, View anchorView, GroupData groupData, ElementDataBean sessionData, boolean canShare) {
        super(activity, anchorView, groupData, sessionData, canShare);
    }

    public void setListener(EnrollActionListener listener) {
        this.listener = listener;
    }

    /**
     * The popup is built lazily on the first call and reused afterwards. If the group has no
     * enroll, the method returns before anything is shown.
     */
    public void refreshMenuVisibility() {
        if (popupMenu == null) {
            createPopup();
        }
        if (groupData.enroll == null) {
            return;
        }

        View clearView = popupMenu.findItem(R.id.clear);
        // The clear-statistics item is visible only while Enroll.isUsing reports the enroll as in
        // use.
        clearView.setVisibility(Enroll.isUsing(groupData.enroll) ? View.VISIBLE : View.GONE);
        // More settings needs group info with a non-empty group id. It may become visible here,
        // and the permission callbacks below can hide it again.
        popupMenu.findItem(R.id.pop_enroll_more_setting).setVisibility(
                groupData != null && groupData.groupInfo != null && !TextUtils.isEmpty(groupData.groupInfo.groupId) ?
                        View.VISIBLE : View.GONE);

        // Of the four callbacks only the last two act. The third hides more settings and edit, and
        // the fourth also hides the permission item. If one of the first two is chosen, the
        // visibility set above stands.
        CooperationPermissions.dispatchByGroupData(groupData,
                () -> {
                },
                () -> {
                },
                () -> {
                    popupMenu.findItem(R.id.pop_enroll_more_setting).setVisibility(View.GONE);
                    popupMenu.findItem(R.id.pop_edit).setVisibility(View.GONE);
                },
                () -> {
                    popupMenu.findItem(R.id.pop_permission_set).setVisibility(View.GONE);
                    popupMenu.findItem(R.id.pop_enroll_more_setting).setVisibility(View.GONE);
                    popupMenu.findItem(R.id.pop_edit).setVisibility(View.GONE);
                });

        // Showing comes last, so the menu appears with every visibility change already applied.
        this.popupMenu.showAnchored(view);
    }

    @Override
    public void onItemClick(PopupItem menuItem, String text) {
        // The base class turns dismiss-on-click off, so each click closes the menu here by hand.
        popupMenu.dismiss();

        // Branches are told apart by displayed text, not item id, so these strings must match
        // those passed to addIconItem in createPopup.
        if (LanguageResources.getString(R.string.share).equals(text)) {
            ShareHelper.shareEnroll(activity, groupData);
            return;
        }

        if (LanguageResources.getString(R.string.permission_set_in_menu).equals(text)) {
            CourseNavigator.goEnrollAccessibilitySettings(activity, groupData);
            return;
        }

        if (LanguageResources.getString(R.string.Edit).equals(text)) {
            CourseNavigator.openEnrollCreate(activity, groupId, groupData);
            return;
        }

        // Requires group info and an enroll. It makes sure the enroll has setup info, calls
        // copyShare on it, and opens the enroll settings screen for that enroll.
        if (LanguageResources.getString(R.string.more_settings).equals(text)) {
            if (groupData != null
                    && groupData.groupInfo != null
                    && groupData.enroll != null) {
                SessionData sessionData = new SessionData();
                sessionData.sessionInfo = new SessionInfo();
                sessionData.sessionInfo.sessionId = groupData.groupInfo.enrollId;
                // 报名
                sessionData.sessionInfo.sessionType = 9;
                // A missing setup object is created so copyShare has an object to act on.
                if (groupData.enroll.setupInfo == null) {
                    groupData.enroll.setupInfo = new SessionSetupBean();
                }
                groupData.enroll.setupInfo.copyShare();
                sessionData.sessionInfo.setup = groupData.enroll.setupInfo;
                CourseNavigator.openEnrollSet(activity, groupData.enroll);
            }
            return;
        }

        if (LanguageResources.getString(R.string.enroll_close).equals(text)) {
            // For a locked group the close is refused, and only an info dialog showing the support
            // hotline appears.
            if (groupData != null && groupData.groupInfo != null && groupData.groupInfo.isLocked()) {
                new MaterialDialog.Builder(activity)
                        .content(LanguageResources.getFormattedString(R.string.dialog_content_course_lock_change_enroll, SupportContact.getSupportHotline()))
                        .positiveText(LanguageResources.getString(R.string.all_right))
                        .show();
                return;
            }

            DialogHelper.showSimpleDialog(activity,
                    LanguageResources.getString(R.string.enroll_close_title),
                    LanguageResources.getString(R.string.enroll_close_content),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(R.string.close),
                    null,
                    (dialog, which) -> {
                        // Only the positive button gets a handler. Closing is left entirely to the
                        // listener, and this class sends no request itself.
                        if (this.listener != null) {
                            this.listener.onEnrollClosed();
                        }
                    });
            return;
        }

        if (LanguageResources.getString(R.string.enroll_statistic_clear).equals(text)) {
            // Statistics are cleared only after the user confirms with the clear button.
            DialogHelper.showSimpleDialog(activity,
                    LanguageResources.getString(R.string.enroll_statistic_clear_title),
                    LanguageResources.getString(R.string.enroll_statistic_clear_content),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(R.string.clear),
                    null,
                    (dialog, which) -> clearStatistics());
        }
    }

    @Override
    protected void createPopup() {
        // Items are added in menu order. The ones refreshMenuVisibility toggles get ids here so
        // findItem can locate them. Share and close carry no id and are never hidden by it.
        super.createPopup();
        popupMenu.addIconItem(R.drawable.icon_share, LanguageResources.getString(R.string.share));

        popupMenu.addIconItem(R.drawable.icon_invisible, LanguageResources.getString(R.string.permission_set_in_menu)).setId(R.id.pop_permission_set);
        popupMenu.addIconItem(R.drawable.icon_session_more_editor, LanguageResources.getString(R.string.Edit)).setId(R.id.pop_edit);

        popupMenu.addIconItem(R.drawable.icon_session_more_set, LanguageResources.getString(R.string.more_settings)).setId(R.id.pop_enroll_more_setting);

        popupMenu.addIconItem(R.drawable.icon_session_more_clear, LanguageResources.getString(R.string.enroll_statistic_clear)).setId(R.id.clear);

        popupMenu.addIconItem(R.drawable.icon_unactivation, LanguageResources.getString(R.string.enroll_close));
    }

    /**
     * <p>清空统计</p>
     */
    private void clearStatistics() {
        // Needs a non-empty enrollId. Without one, no request is sent and the user sees no
        // feedback.
        if (groupData != null && groupData.enroll != null && !TextUtils.isEmpty(groupData.enroll.enrollId)) {
            HttpRequestData.cleanData(activity, groupData.enroll.enrollId, new NetworkCallback<String>() {
                @Override
                public void onSuccess(boolean cache, String data) {
                    // On success the local enroll gets an empty count list and inUse "false", so
                    // the screen can show the cleared state without refetching. The listener is
                    // then notified.
                    groupData.enroll.count = new ArrayList<>();
                    groupData.enroll.inUse = "false";
                    if (listener != null) {
                        listener.onStatisticsCleared();
                    }
                }

                @Override
                public void onFailure(String statusCode, String msg) {
                    // On failure the server message is shown in a confirm dialog and local data is
                    // left untouched.
                    ClipPermissionUtil.showConfirmDialog(activity, LanguageResources.getString(R.string.clear_unable)
                            , msg, LanguageResources.getString(R.string.iknow), null);
                }

                @Override
                public void onStart() {
                    // onStart and onFinish bracket the request with a progress bar, but only when
                    // the hosting activity implements ProgressBarHost.
                    if (activity instanceof ProgressBarHost) {
                        ((ProgressBarHost) activity).showProgressBar();
                    }
                }

                @Override
                public void onFinish() {
                    if (activity instanceof ProgressBarHost) {
                        ((ProgressBarHost) activity).hideProgressBar();
                    }
                }
            });
        }
    }
}
