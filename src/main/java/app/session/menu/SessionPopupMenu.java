/*
 * Builds and drives the per-session popup menu. createPopup adds every possible item, grouped into
 * string categories: main, hidden, and sub-menus for QR download and sharing. refreshMenu rebuilds
 * the menu, moves each item into "popupCategoryMain" or "popupCategoryHide" from the session type,
 * state, share mode, group flags and cooperation permissions, and shows the main category.
 * onItemClick matches the clicked item's localized title and dispatches to one action. Those
 * actions include pinning, favorites, trial, delete, clear, copy, edit, QR codes, video conversion
 * and download, and homework download. Network results are reported through SessionActionListener
 * or EventBus. Two progress indicators are used: the activity's progress bar for short requests,
 * and its progress dialog for video flows, whose visibility also keeps video polling alive.
 */
package app.session.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import app.bridge.DownloadManager;

import app.density.DensityUtil;

import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;

import app.cooperation.CooperationPermissions;

import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import app.group2.SessionCollectDialog;

import app.holder.SessionDataFlagHolder;

import app.callbacks.VoidCallback;

import app.dispatch2.RouteNavigator;

import app.dynamicconfig.FunctionSettingLoader;

import app.livetype.LiveElementTypeHelper;

import app.net.ApiClient;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.net.NetworkRxHelper;

import app.resource.LanguageResources;

import app.share3.ShareQrCodeAction;

import app.source.auth.SourceServiceFactory;

import app.text.IndexedText;

import app.trial.TrialSessionApi;
import app.trial.TrialSessionRequest;
import app.trial.TrialStatusResponse;

import app.trial2.TrialUseGate;

import check.StatusChecker;

import conversion.FlagConverter;

import deleteelement.DeleteElementResult;

import favorite.FavoriteHelper;

import session.SessionChecks;

import storage.FileRecord;

import report.ReportSubmitter;

import progress.ProgressBarHost;
import progress.ProgressView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.constants.ElementType;
import com.library.util.FileUtils;
import com.library.util.HostUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.library.util.StringUtil;
import com.library.util.ToastUtil;
import com.library.util.aes256.AESUtil;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.activity.session.tiny.edit.create.SessionCreateArticleActivity;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.business.ResourceLog;
import com.melsanor.business.common.ugc.block.UGCBlockHelper;
import com.melsanor.business.common.ugc.block.UGCBlockType;
import com.melsanor.business.common.ugc.report.ReportCategory;
import com.melsanor.business.common.ugc.report.ReportKind;
import com.melsanor.business.common.ugc.report.bean.ReportRequest;
import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfigProvider;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.dao.Imgtxt;
import com.melsanor.dao.TinyCourse;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiElementClone;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.Weike2Video;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.ElementOpener;
import com.melsanor.util.ThemeUtil;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Popup menu with the actions available for a session element.
 */
public class SessionPopupMenu extends SessionPopupBase {

    /**
     * Holds the dialog built in assignWithCheck so the clickable link inside its text can dismiss
     * it before opening permission settings.
     */
    private MaterialDialog progressDialog;

    /**
     * Read once from elementData.trialStatus at construction. It picks the trial item label and
     * the status value sent by the trial branch of onItemClick.
     */
    private boolean trialEnabled;
    /**
     * When true, refreshMenu hides the assign item regardless of the group's repetitive-mode flag.
     */
    private boolean ojtMode;
    /**
     * Defaults to true. When set false, refreshMenu hides the pin item, but only outside share
     * mode.
     */
    private boolean topEnabled = true;
    /**
     * Fixed at construction: false for the SessionData constructor, caller-supplied for the
     * ElementDataBean one. refreshMenu reads it only in share mode to reveal report and block.
     */
    private final boolean showReportBlock;

    /**
     * A session counts as favorite only when sessionInfo.isFavorite is exactly "1"; a null
     * sessionData or sessionInfo gives false. initTrialMode reads elementData as left by the base
     * constructor.
     */
    public SessionPopupMenu(Activity activity, View anchor, GroupData groupData, SessionData sessionData, boolean canShare) {
        super(activity, anchor, groupData, sessionData, canShare);
        this.isFavorite = sessionData != null && sessionData.sessionInfo != null && "1".equals(sessionData.sessionInfo.isFavorite);
        this.showReportBlock = false;
        initOjtMode();
        initPresenter();
		initTrialMode();
    }

    /**
     * The favorite flag comes from the bean's own isFavorite, compared with "1". A null bean
     * yields false.
     */
    public SessionPopupMenu(Activity activity, View anchor, GroupData groupData, ElementDataBean bean, boolean canShare, boolean showReportBlock) {
        super(activity, anchor, groupData, bean, canShare);
        this.isFavorite = bean != null && "1".equals(bean.isFavorite);
        this.showReportBlock = showReportBlock;
        initOjtMode();
        initPresenter();
		initTrialMode();
    }

    /**
     * Labels for the pin, favorite and trial items are fixed here from isTop, isFavorite and
     * trialEnabled at build time, which is why refreshMenu calls this again before every show.
     */
    @Override
    protected void createPopup() {
        super.createPopup();
        popupMenu.addFontItem(UmuIconFont.Visible, LanguageResources.getString(R.string.preview_without_num))
            .setCategory("popupCategoryMain").setId(R.id.pop_preview);
        popupMenu.addFontItem(UmuIconFont.Share, LanguageResources.getString(R.string.share))
            .setCategory("popupCategoryMain").setId(R.id.pop_share_url);
        popupMenu.addFontItem(UmuIconFont.Assign, LanguageResources.getString(R.string.assign))
            .setCategory("popupCategoryMain").setId(R.id.pop_assign);
        popupMenu.addFontItem(UmuIconFont.Edit, LanguageResources.getString(R.string.Edit))
            .setCategory("popupCategoryMain").setId(R.id.pop_edit);
        // The pin label is used by onItemClick; both the pin and unpin titles lead to toggleTop.
        popupMenu.addFontItem(isTop ? UmuIconFont.Unpin : UmuIconFont.Pin, isTop ? LanguageResources.getString(R.string.top_cancel) : LanguageResources.getString(R.string.top))
            .setCategory("popupCategoryMain").setId(R.id.pop_top);
        popupMenu.addFontItem(isFavorite ? UmuIconFont.RemoveFromFavorite : UmuIconFont.Favorite, isFavorite ? LanguageResources.getString(R.string.cancel_favorite) : LanguageResources.getString(R.string.add_favorite))
            .setCategory("popupCategoryMain").setId(com.melsanor.foundation.framework.R.id.element_favorite);
        // Shows the close label when trial is on and the open label otherwise. Both labels route
        // to the same branch in onItemClick.
        popupMenu.addFontItem(UmuIconFont.Audition, trialEnabled ?
            LanguageResources.getString(R.string.trial_close_title) : LanguageResources.getString(R.string.trial_open_title)).setCategory("popupCategoryMain").setId(R.id.pop_try_learning);
        popupMenu.addFontItem(UmuIconFont.Time, LanguageResources.getString(R.string.autoOpenClose)).setCategory("popupCategoryMain").setId(R.id.pop_auto_open_close);
        popupMenu.addFontItem(UmuIconFont.Accessibility, LanguageResources.getString(R.string.permission_set_in_menu))
            .setCategory("popupCategoryMain").setId(R.id.pop_permission_set);
        popupMenu.addFontItem(UmuIconFont.QRCode, LanguageResources.getString(R.string.qr_code_download)).setCategory("popupCategoryMain").setId(R.id.pop_download_qr_code);

        // 视频下载
		popupMenu.addFontItem(UmuIconFont.Export, LanguageResources.getString(R.string.weike_2_video_transform)).setCategory("popupCategoryMain").setId(R.id.weike_2_video_transform);
		// Only one of these three conversion items is left in the main category by refreshMenu,
		// chosen from the weike2video status.
		popupMenu.addFontItem(UmuIconFont.Export, LanguageResources.getString(R.string.weike_2_video_transforming)).setCategory("popupCategoryMain").setId(R.id.weike_2_video_transforming);
		popupMenu.addFontItem(UmuIconFont.Export, LanguageResources.getString(R.string.video_download)).setCategory("popupCategoryMain").setId(R.id.video_download);
		popupMenu.addFontItem(UmuIconFont.Export, LanguageResources.getString(R.string.homework_download)).setCategory("popupCategoryMain").setId(R.id.homework_download);

        popupMenu.addFontItem(UmuIconFont.Templates, LanguageResources.getString(R.string.collect)).setCategory("popupCategoryMain").setId(R.id.pop_model);
        popupMenu.addFontItem(UmuIconFont.Copy, LanguageResources.getString(R.string.Copy)).setCategory("popupCategoryMain").setId(R.id.pop_copy);
        popupMenu.addFontItem(UmuIconFont.Clear, LanguageResources.getString(R.string.session_clear)).setCategory("popupCategoryMain").setId(R.id.pop_clear);
		// These two share the video_download title with R.id.video_download, so onItemClick sends
		// all three to downloadVideo, which tells them apart by id.
		popupMenu.addFontItem(UmuIconFont.Export, LanguageResources.getString(R.string.video_download)).setCategory("popupCategoryMain").setId(R.id.video_download_4_video);
		popupMenu.addFontItem(UmuIconFont.Export, LanguageResources.getString(R.string.video_download)).setCategory("popupCategoryMain").setId(R.id.video_download_ai_audio_sliders_video);
        popupMenu.addFontItem(UmuIconFont.Clear, LanguageResources.getString(R.string.clear_homework)).setCategory("popupCategoryMain").setId(R.id.pop_clear_homework);
        popupMenu.addFontItem(UmuIconFont.Clear, LanguageResources.getString(R.string.clear_score)).setCategory("popupCategoryMain").setId(R.id.pop_clear_score);
        popupMenu.addFontItem(UmuIconFont.Settings, LanguageResources.getString(R.string.more_settings)).setCategory("popupCategoryMain").setId(R.id.pop_expert_set);
        popupMenu.addFontItem(UmuIconFont.Time, LanguageResources.getString(R.string.session_submit_time_setting)).setCategory("popupCategoryMain").setId(R.id.pop_submission_time_set);
        popupMenu.addFontItem(UmuIconFont.Delete, LanguageResources.getString(R.string.del)).setCategory("popupCategoryMain").setId(R.id.pop_delete);

        // The first item of each download sub-menu reuses the qr_code_download title. Clicking it
        // reaches handleQrCategory, which sees the sub-menu category and returns to the main list.
        popupMenu.addFontItem(UmuIconFont.Back, LanguageResources.getString(R.string.qr_code_download)).setCategory("popupCategoryDownloadQuestionnaire");
        popupMenu.addFontItem(UmuIconFont.QRCode, LanguageResources.getString(R.string.qr_code_download_questionnaire)).setCategory("popupCategoryDownloadQuestionnaire");
        popupMenu.addFontItem(UmuIconFont.Link, LanguageResources.getString(R.string.qr_code_download_result)).setCategory("popupCategoryDownloadQuestionnaire");
		popupMenu.addFontItem(UmuIconFont.Back, LanguageResources.getString(R.string.qr_code_download)).setCategory("popupCategoryDownloadExam");
        popupMenu.addFontItem(UmuIconFont.QRCode, LanguageResources.getString(R.string.qr_code_download_exam)).setCategory("popupCategoryDownloadExam");
        popupMenu.addFontItem(UmuIconFont.Link, LanguageResources.getString(R.string.qr_code_download_answer)).setCategory("popupCategoryDownloadExam");

        // The Back entries of the share sub-menus use the back title and have no id; onItemClick
        // resets to the main category based on the item's category.
        popupMenu.addFontItem(UmuIconFont.Back, LanguageResources.getString(R.string.back)).setCategory("popup_category_share_questionnaire");
        popupMenu.addFontItem(UmuIconFont.Share, LanguageResources.getString(R.string.share)).setCategory("popup_category_share_questionnaire").setId(R.id.pop_share_url);
        popupMenu.addFontItem(UmuIconFont.Link, LanguageResources.getString(R.string.share_session_results)).setCategory("popup_category_share_questionnaire").setId(R.id.pop_share_result);
        popupMenu.addFontItem(UmuIconFont.Image, LanguageResources.getString(R.string.share_session_img)).setCategory("popup_category_share_questionnaire").setId(R.id.pop_share_result_img);

        popupMenu.addFontItem(UmuIconFont.Back, LanguageResources.getString(R.string.back)).setCategory("popup_category_share_exam");
        popupMenu.addFontItem(UmuIconFont.Share, LanguageResources.getString(R.string.share_examination)).setCategory("popup_category_share_exam").setId(R.id.pop_share_exam);
        popupMenu.addFontItem(UmuIconFont.Link, LanguageResources.getString(R.string.share_examination_answer)).setCategory("popup_category_share_exam").setId(R.id.pop_share_exam_result);
        popupMenu.addFontItem(UmuIconFont.Image, LanguageResources.getString(R.string.share_examination_rank)).setCategory("popup_category_share_exam").setId(R.id.pop_share_exam_rank);

        // Report and block start in the hidden category; refreshMenu moves them to main only in
        // share mode when showReportBlock is true.
        popupMenu.addIconItem(com.melsanor.business.common.R.drawable.popup_report, LanguageResources.getString(com.melsanor.business.common.R.string.report))
            .setCategory("popupCategoryHide").setId(R.id.pop_content_report);
        popupMenu.addIconItem(com.melsanor.R.drawable.ic_block, LanguageResources.getString(R.string.Block))
            .setCategory("popupCategoryHide").setId(R.id.pop_content_block);
    }

    /**
     * Receives outcomes of delete, clear, pin and favorite actions. When it is null, those results
     * are only toasted or dropped.
     */
    protected SessionActionListener listener;

    /**
     * Callbacks fired after a server action completes, each with the menu's current SessionData.
     */
    public interface SessionActionListener {
        void onDeleted(SessionData sessionData);


        void onCleared(SessionData sessionData);

        void onTopChanged(SessionData sessionData, boolean isTop);

        /**
         * The failId is the value returned by the delete result's getFailId.
         */
        void onDeleteFailed(SessionData sessionData, int failId);

        void onFavoriteChanged(SessionData sessionData, boolean isFavorite);
    }

    /**
     * The clear-homework and clear-score items do nothing beyond closing the menu unless the
     * listener also implements this interface.
     */
    public interface HomeworkActionListener extends SessionActionListener {
        void onClearHomework(SessionData sessionData);

        void onClearScore(SessionData sessionData);
    }


    /**
     * Sends favorite changes; created in initPresenter from the constructors.
     */
    FavoriteHelper favoriteManager;

    protected void initPresenter() {
        favoriteManager = new FavoriteHelper(activity, 2);
    }

    /**
     * Dispatches on the localized title, not the item id. Items that share a title share a branch,
     * and branches needing the id, such as downloadVideo and handleQrCategory, receive the item.
     * The base handler runs first.
     */
    @Override
    public void onItemClick(PopupItem item, String title) {
        super.onItemClick(item, title);
        if (LanguageResources.getString(R.string.top).equals(title) || LanguageResources.getString(R.string.top_cancel).equals(title)) {
            dismissPopup();
            // The current isTop is passed, and toggleTop requests the opposite state.
            toggleTop(isTop);
        } else if (LanguageResources.getString(R.string.permission_set_in_menu).equals(title)) {
            dismissPopup();
            // 权限设置
            openPermissionSet(activity);
        } else if (LanguageResources.getString(R.string.preview_without_num).equals(title)) {
            dismissPopup();
            // 预览
            ElementOpener.openUrlWithOptions(activity, sessionType, sessionInfo.sessionId, sessionInfo.shareUrl, sessionInfo.sessionTitle);
        } else if (LanguageResources.getString(R.string.autoOpenClose).equals(title)) {
            dismissPopup();
            HashMap<String, Object> params = new HashMap<>();
            params.put("elementId", sessionInfo.sessionId);
            RouteNavigator.openWithMap(activity, "umu://element/auto-open-close", params);
        } else if (LanguageResources.getString(R.string.trial_open_title).equals(title) || LanguageResources.getString(R.string.trial_close_title).equals(title)) {
            // The trial use is recorded only when switching trial on.
            if (!trialEnabled) {
                TrialUseGate.recordTrialUse();
            }
            dismissPopup();
            TrialSessionRequest request = new TrialSessionRequest();
			request.courseId = groupId;
            // A null sessionInfo sends an empty id string. trialStatus is 1 to enable and 0 to
            // disable, the inverse of the current flag.
            request.sessionIds = sessionInfo == null ? "" : sessionInfo.sessionId;
            request.trialStatus = trialEnabled ? 0 : 1;
            setTrialStatus(request);
        } else if (LanguageResources.getString(R.string.qr_code_download).equals(title)) {
            // Does not dismiss here; handleQrCategory may instead switch to a sub-menu.
            handleQrCategory(item);
        } else if (LanguageResources.getString(R.string.weike_2_video_transform).equals(title)) {
            transformVideoWithCheck();
        } else if (LanguageResources.getString(R.string.weike_2_video_transforming).equals(title)) {
            pollVideoWithCheck();
        } else if (LanguageResources.getString(R.string.video_download).equals(title)) {
			downloadVideo(item);
        } else if (LanguageResources.getString(R.string.homework_download).equals(title)) {
			downloadHomeworkWithCheck();
        } else if (LanguageResources.getString(R.string.collect).equals(title)) {
			// Restricted live types get an explanation dialog instead of being collected.
			if (LiveElementTypeHelper.isLiveElementRestricted(sessionType)) {
				dismissPopup();
				DialogHelper.showMessageDialog(activity, LanguageResources.getString(R.string.live_add_failed), LanguageResources.getString(R.string.live_policy_update), LanguageResources.getString(R.string.iknow));
				return;
			}
			addToCollect();
        } else if (LanguageResources.getString(R.string.Copy).equals(title)) {
			// Copy has the same live-type restriction and explanation dialog as collect.
			if (LiveElementTypeHelper.isLiveElementRestricted(sessionType)) {
				dismissPopup();
				DialogHelper.showMessageDialog(activity, LanguageResources.getString(R.string.live_copy_failed), LanguageResources.getString(R.string.live_policy_update), LanguageResources.getString(R.string.iknow));
				return;
			}
			copySession(item);
        } else if (LanguageResources.getString(R.string.Edit).equals(title)) {
            //编辑
			editAction();
        } else if (LanguageResources.getString(R.string.session_clear).equals(title)) {
            // clearSession runs only from the OK button; Cancel has no listener.
            dismissPopup();
			//清理
			DialogHelper.showSimpleDialog(activity, LanguageResources.getString(R.string.umu_hint_title_clear), LanguageResources.getString(R.string.umu_hint_msg_clear),
					LanguageResources.getString(com.library.base.R.string.Cancel), LanguageResources.getString(com.library.base.R.string.OK), null, (dialogInterface, i) -> {
                        clearSession(sessionData);
                    });
        } else if (LanguageResources.getString(R.string.del).equals(title)) {
            //删除
			deleteSession();
        } else if (LanguageResources.getString(com.melsanor.componentservice.R.string.refresh).equals(title)){
            // Only closes the menu and asks the app to reload via TeacherConfig.
            dismissPopup();
            TeacherConfig.postRefreshEvent();
        } else if (LanguageResources.getString(R.string.assign).equals(title)) {
            dismissPopup();
            // 布置任务
			assignWithCheck();
        } else if (LanguageResources.getString(R.string.more_settings).equals(title)) {
            // The code 204 is passed through to openSessionSettings as given.
            dismissPopup();
            // 专家设置
			ActivityNavigator.openSessionSettings(activity, groupData, sessionData, 204);
        } else if (LanguageResources.getString(R.string.back).equals(title)) {
            // 回到第一层
            String category = (String) item.getCategory();
			// Only Back items in the two share sub-menus return to the main list; a back-titled
			// item in any other category does nothing.
			switch (category) {
				case "popup_category_share_questionnaire":
				case "popup_category_share_exam":
					popupMenu.setCategory("popupCategoryMain");
					break;
				default:
					break;
			}
        } else if (LanguageResources.getString(R.string.qr_code_download_questionnaire).equals(title) ||
				LanguageResources.getString(R.string.qr_code_download_exam).equals(title)) {
            // For the questionnaire or exam QR, shareQrCode prefers the card view and falls back
            // to the older QR value.
            shareQrCode(sessionInfo.share_card_view, sessionInfo.shareQrc);
        } else if (LanguageResources.getString(R.string.qr_code_download_result).equals(title) ||
				LanguageResources.getString(R.string.qr_code_download_answer).equals(title)) {
            // The result or answer QR takes the same path, using the result card and result QR
            // fields.
            shareQrCode(sessionInfo.result_card_view, sessionInfo.resultQrc);
        } else if (LanguageResources.getString(R.string.clear_homework).equals(title)) {
            dismissPopup();
            // The popup closes even when the listener cannot handle the request.
            if (listener instanceof HomeworkActionListener) {
                ((HomeworkActionListener) listener).onClearHomework(sessionData);
            }
        } else if (LanguageResources.getString(R.string.clear_score).equals(title)) {
            dismissPopup();
            if (listener instanceof HomeworkActionListener) {
                ((HomeworkActionListener) listener).onClearScore(sessionData);
            }
        } else if (LanguageResources.getString(R.string.cancel_favorite).equals(title) || LanguageResources.getString(R.string.add_favorite).equals(title)) {
            //取消收藏／收藏
			toggleFavorite();
        } else if (LanguageResources.getString(R.string.session_submit_time_setting).equals(title)) {
            // ClickThrottle.allowOnce keyed on this menu drops repeated taps; the detail screen
            // opens before the popup is dismissed.
            if (ClickThrottle.allowOnce(this)) {
                openSessionDetail(elementData, sessionData);
                dismissPopup();
            }
        } else if (LanguageResources.getString(com.melsanor.business.common.R.string.report).equals(title)) {
            // The same throttle keeps the report flow from opening twice on a double tap.
            if (ClickThrottle.allowOnce(this)) {
                dismissPopup();
                reportSession();
            }
        } else if (LanguageResources.getString(R.string.Block).equals(title)) {
            if (ClickThrottle.allowOnce(this)) {
                dismissPopup();
                blockSession();
            }
        }
    }

    private void initTrialMode() {
        // A null elementData leaves trial off. Otherwise the flag is true only when
        // FlagConverter.isOne accepts trialStatus.
        trialEnabled = elementData != null && FlagConverter.isOne(elementData.trialStatus);
    }

	/**
	 * Shows the progress bar and sends the request map through the new API host. Both the success
	 * and failure paths hide the bar again. On success the new status is copied into
	 * elementData.trialStatus; trialEnabled itself is left as it was.
	 */
	private void setTrialStatus(@NonNull TrialSessionRequest request) {
		showProgressBar();
		TrialSessionApi service = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(TrialSessionApi.class);
		NetworkRxHelper.applySchedulers(service.setTrial(request.toMap()))
			   .subscribe(new NoOpConsumer<TrialStatusResponse>() {
				   @Override
				   public void accept(TrialStatusResponse response) throws Exception {
					   hideProgressBar();
					   UMULog.d("setTrial", response.toString());
					   if (elementData != null) {
						   elementData.trialStatus = request.trialStatus;
					   }
					   UMULog.d("TrialStatus", elementData == null ? "null" : "" + elementData.hashCode());
					   // An IndexedText event carries the new status and the session id string to
					   // other screens.
					   org.greenrobot.eventbus.EventBus.getDefault().post(new IndexedText(request.trialStatus, request.sessionIds));
				   }
			   }, new FailureConsumer() {
				   @Override
				   public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
					   hideProgressBar();
					   UMULog.e("setTrial", errorInfo.toString());
					   ToastUtil.showText(errorInfo.getErrorMessage());
					   // Returning the base result lets FailureConsumer apply its own handling
					   // after the toast.
					   return super.onInterceptHandleException(errorInfo);
				   }
			   });
	}


	/**
	 * LIVE_NEW reads resourceInfoBean.live_status, LIVE reads
	 * videoResourceInfoE.live_session_status, and every other case uses "DEFAULT". The result is
	 * true only for "PAUSED" or "FAILED". Example: a LIVE element whose live_session_status is
	 * null becomes "READY" and returns false.
	 */
	private boolean isLiveStatusPaused() {
		String status;
		if (elementData != null) {
            ElementExtendBean extend = elementData.extend;
            if (extend != null) {
                if (SessionType.LIVE_NEW.value == sessionType) {
                    status = elementData != null && extend.resourceInfoBean != null ? extend.resourceInfoBean.live_status : "DEFAULT";
                } else if (SessionType.LIVE.value == sessionType) {
                    status = elementData != null && extend.videoResourceInfoE != null ? extend.videoResourceInfoE.live_session_status : "DEFAULT";
                } else {
                    status = "DEFAULT";
                }
            } else {
                status = "DEFAULT";
            }
        } else {
            status = "DEFAULT";
        }
		// A present bean with a null status field is treated as "READY", which is not paused.
		if (status == null) {
			status = "READY";
		}
		return "PAUSED".equals(status) || "FAILED".equals(status);
	}


	/**
	 * Uses the activity's progress dialog, not the progress bar. The video flows depend on this
	 * dialog, because pollVideoStatus continues only while it is showing.
	 */
	private void showProgress() {
		if (activity instanceof ProgressView) {
			((ProgressView) activity).showProgressDialog();
		}
	}

	private void hideProgressDialog() {
		if (activity instanceof ProgressView) {
			((ProgressView) activity).hideProgressDialog();
		}
	}

	/**
	 * Asks the server to convert the element to video. onStart shows the dialog with the
	 * converting text. On success, or on failure code 10807 or 10808, the poll loop starts. Any
	 * other failure hides the dialog and shows the server message, or a generic failure text if it
	 * is empty.
	 */
	private void transformToVideo() {
		if (elementData == null) {
			return;
		}
		HttpRequestData.weike2Video(elementData.elementId, new JsonResponseCallback() {
			@Override
			public void onStart() {
				MaterialDialog progress = getProgressDialog();
				if (progress != null) {
					progress.setContent(LanguageResources.getString(R.string.weike_2_video_transforming));
				}
				showProgress();
			}

			@Override
			public void onEnd() {
			}

			// Overridden empty, so the base onToast does not run for this request; failures are
			// reported only in sendFailure.
			@Override
			protected void onToast(int code, String msg) {
			}

			@Override
			public void sendFailure(boolean success, String code, String msg, String type) {
				int intCode = NumberUtil.parseInt(code);
				// These two codes skip the error toast and go straight to polling, as on success.
				if (intCode == 10807 || intCode == 10808) {
					pollVideoStatus();
					return;
				}
				hideProgressDialog();
				ToastUtil.showText(TextUtils.isEmpty(msg) ? LanguageResources.getString(R.string.transform_failure) : msg);
			}

			@Override
			public void sendSuccess(boolean success, String code, String body) {
				if (elementData != null) {
					Weike2Video weike2Video = elementData.weike2video;
					if (weike2Video == null) {
						weike2Video = new Weike2Video();
						elementData.weike2video = weike2Video;
					}
					// Marking the local status "transcoding" makes the next refreshMenu show the
					// converting item instead of the convert item.
					weike2Video.weike2video_status = "transcoding";
				}
				pollVideoStatus();
			}
		});
	}


	private void blockSession() {
		// The report and block flows both use sessionData.sessionInfo.sessionId directly, so they
		// expect a session with info.
		new UGCBlockHelper().blockContent(activity, UGCBlockType.SESSION, sessionData.sessionInfo.sessionId);
	}

	/**
	 * 轮训视频状态
	 */
	final void pollVideoStatus() {
		// The poll loop runs only while the activity's progress dialog is showing. Dismissing the
		// dialog ends the QueryStatusCallback retry cycle, and an activity that is not a
		// ProgressView never polls.
		if (!showProgressDialogShowing() || elementData == null) {
			return;
		}
		HttpRequestData.weike2VideoStatus(elementData.elementId, new QueryStatusCallback(this));
	}

	private boolean showProgressDialogShowing() {
		// Returns false for any activity that is not a ProgressView.
		return activity instanceof ProgressView && ((ProgressView) activity).isProgressDialogShowing();
	}

	private void downloadHomeworkList() {
		// With no sessionInfo, no request is sent and no progress bar is shown.
		if (sessionInfo == null) {
			return;
		}
		// The progress bar brackets the request through onStart and onEnd. A failure shows
		// nothing.
		HttpRequestData.downloadHomeworkList(sessionInfo.sessionId, new JsonResponseCallback() {
			@Override
			public void onStart() {
				showProgressBar();
			}

			@Override
			public void onEnd() {
				hideProgressBar();
			}

			@Override
			public void sendFailure(boolean success, String code, String msg, String type) {

			}

			@Override
			public void sendSuccess(boolean success, String code, String body) {
				try {
					JSONObject json = new JSONObject(body);
					// Without a session title no toast is shown, since every message embeds it.
					if (sessionInfo == null || TextUtils.isEmpty(sessionInfo.sessionTitle)) {
						return;
					}
					// download_status 1, 2 and 3 each pick a different message; any other value
					// shows nothing.
					int status = NumberUtil.parseInt(json.opt("download_status"));
					if (status == 1) {
						ToastUtil.showText(LanguageResources.getFormattedString(R.string.toast_download_homework_list, sessionInfo.sessionTitle));
					} else if (status == 2) {
						ToastUtil.showText(LanguageResources.getFormattedString(R.string.message_content_download_homework_multi_no, sessionInfo.sessionTitle, SessionDisplayHelper.getWebsiteUrl()));
					} else if (status == 3) {
						ToastUtil.showText(LanguageResources.getFormattedString(R.string.message_content_download_homework_multi_has, sessionInfo.sessionTitle, SessionDisplayHelper.getWebsiteUrl()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 下载到手机
	 */
	final void saveVideo(String fileName, @Res.ResourceType int resource_type, String resource_id, String url) {
		// An empty URL returns at once and leaves any open progress dialog as it is.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// VOICE_VIDEO is logged through logAction2 as well as logAction1; other types only through
		// logAction1.
		if (resource_type == Res.ResourceType.VOICE_VIDEO) {
			ResourceLog.logAction2(ResourceLog.ResourceLogType.PopupMenuDownload, resource_type, resource_id, url);
		}
		ResourceLog.logAction1(ResourceLog.ResourceLogType.PopupMenuDownload, resource_type, resource_id, url);
		// A file already at the derived path counts as saved: the dialog is hidden, "saved" is
		// toasted, and no download starts.
		String filePath = buildVideoPath(fileName, url);
		if (new File(filePath).exists()) { // 视频缓存
			hideProgressDialog();
			ToastUtil.showText(LanguageResources.getString(R.string.video_save));
			return;
		}
		// Shows the progress dialog and resets its text to 0% before the download starts.
		showProgress();
		MaterialDialog dialog = getProgressDialog();
		if (dialog != null) {
			dialog.setContent(LanguageResources.getFormattedString(R.string.saving, 0));
		}
		SourceServiceFactory.create().downloadFile(url, filePath, new DownloadManager.DownloadCallback<FileRecord>() {

			/**
			 * 下载文件进度变更回调
			 *
			 * @param key  唯一标识
			 * @param curr 当前进度
			 * @param max  最大值
			 */
			@Override
			public void fileUpdate(String key, long curr, long max) {
				// curr >= max is taken as completion, which also covers a report of 0 of 0. The
				// saved file is opened from a path rebuilt from fileName and the callback's key.
				// Otherwise the percentage is curr / max × 100 truncated, e.g. 512 of 2048 gives
				// 25.
				if (curr >= max) {
					hideProgressDialog();
					ToastUtil.showText(LanguageResources.getString(R.string.video_save));
					ThemeUtil.openFile(activity, buildVideoPath(fileName, key));
				} else {
					MaterialDialog progressDialog = getProgressDialog();
					if (progressDialog != null) {
						int progress = (int) (curr * 1.0f / max * 100);
						progressDialog.setContent(LanguageResources.getFormattedString(R.string.saving, progress));
					}
				}
			}


			// The success and failure callbacks are empty; the finished download is handled in
			// fileUpdate.
			@Override
			public void onDownFail(FileRecord fileRecord) {
			}

			/**
			 * 下载文件成功回调
			 */
			@Override
			public void onDownloadSuccess(FileRecord record) {

			}

			@Override
			public DownloadManager.DownloadVisitor injectVisitor() {
				return null;
			}
		});
	}

	private MaterialDialog getProgressDialog() {
		// Returns null when the activity is not a ProgressView, so callers check before setting
		// text.
		if (activity instanceof ProgressView) {
			return ((ProgressView) activity).getProgressDialog();
		}
		return null;
	}

	@NonNull
	private String buildVideoPath(String title, String url) {
		// Naming the file by the MD5 of the URL gives the same path for the same URL, which is
		// what the cache check in saveVideo relies on.
		String md5 = AESUtil.getMD5(url.getBytes());
		String fileName;
		// Example: title "Intro" gives "Intro_" plus the hash; an empty title gives "VID_" plus
		// the hash. Both are stored as .mp4 in the video store directory.
		if (!TextUtils.isEmpty(title)) {
			fileName = FileUtils.toSafeFileName(title) + "_" + md5;
		} else {
			fileName = "VID_" + md5;
		}
		return AppFileUtil.getVideoStoreDir(activity) + File.separator + fileName + ".mp4";
	}

	// Hides or disables items depending on the group's cooperation mode
	private void configureHiddenItems() {
		// Moving an item to the hidden category removes it from the main list; ids not found in
		// the popup are skipped.
		Consumer<List<Integer>> hiddenConsumer = list -> {
			for (int id : list) {
				PopupItem item = popupMenu.findItem(id);
				if (item != null) {
					item.setCategory("popupCategoryHide");
				}
			}
		};
		// Disabled items stay in the main list but get the disabled style.
		Consumer<List<Integer>> disabledConsumer = list -> {
			for (int id : list) {
				PopupItem item = popupMenu.findItem(id);
				if (item != null) {
					item.applyDisabledStyle();
				}
			}
		};
		// Four actions are handed to CooperationPermissions. The first changes nothing. The second
		// disables delete unless SessionChecks sees the teacher as owner. The third hides editing,
		// clearing, copying, deleting and download items. The fourth also hides assign, pin,
		// trial, scheduling, permission, collect and submission-time items.
		CooperationPermissions.dispatchByGroupData(groupData,
				() -> {

				},
				() -> {
					if (!SessionChecks.isTeacherOwner(sessionData)) {
						disabledConsumer.accept(Arrays.asList(
								R.id.pop_delete
						));
					}
				},
				() -> {
					hiddenConsumer.accept(Arrays.asList(
							R.id.pop_edit, R.id.weike_2_video_transform, R.id.weike_2_video_transforming, R.id.video_download,
							R.id.homework_download, R.id.pop_clear, R.id.video_download_4_video, R.id.video_download_ai_audio_sliders_video,
							R.id.pop_clear_homework, R.id.pop_copy, R.id.pop_clear_score, R.id.pop_delete, R.id.pop_expert_set
					));
				},
				() -> {
					hiddenConsumer.accept(Arrays.asList(
							R.id.pop_edit, R.id.pop_assign, R.id.pop_top, R.id.pop_try_learning, R.id.pop_auto_open_close,
							R.id.pop_permission_set, R.id.pop_model, R.id.pop_copy, R.id.pop_submission_time_set, R.id.pop_delete,
							R.id.weike_2_video_transform, R.id.weike_2_video_transforming, R.id.video_download,
							R.id.homework_download, R.id.pop_clear, R.id.video_download_4_video, R.id.video_download_ai_audio_sliders_video,
							R.id.pop_clear_homework, R.id.pop_clear_score, R.id.pop_expert_set
					));
				});
	}

	private void reportSession() {
        // The request records the session id as content and the share URL as target id, and puts
        // the home URL in targetTitle.
        ReportRequest request = new ReportRequest();
        request.kind = ReportKind.CONTENT;
        request.category = ReportCategory.SESSION;
        request.content = sessionData.sessionInfo.sessionId;
        request.targetId = sessionData.sessionInfo.shareUrl;
		request.targetTitle = TeacherConfig.getHomeUrl();
		new ReportSubmitter().submit(activity, request);
	}

	private void deleteSession() {
		dismissPopup();
		View view = LayoutInflater.from(activity)
				.inflate(R.layout.dialog_content_with_element_icon_title, null);
		// The element type icon is drawn 18 dp square at the start of the dialog title.
		int imgSize = DensityUtil.dpToPx(activity, 18.0F);
		Drawable drawable = ElementType.getDrawable(activity, sessionData.sessionInfo.sessionType, imgSize);
		// Bounds are set explicitly so the drawable has a size when embedded in the title text.
		drawable.setBounds(0, 0, imgSize, imgSize);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(StringUtil.getStartDrawableCharSequence(sessionData.sessionInfo.sessionTitle, drawable, 2));

		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvContent.setText(LanguageResources.getString(R.string.dialog_content_delete_session));

		DialogHelper.showButtonDialogWithView(activity,
				LanguageResources.getString(R.string.umu_hint_title_delete_session), null,
				LanguageResources.getString(com.library.base.R.string.Cancel),
				LanguageResources.getString(R.string.del),
				null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A session with no id exists only in the local cache, so it is deleted
						// from ElementCacheHelper and reported as deleted without a server call.
						if (sessionData == null || sessionData.sessionInfo == null || TextUtils.isEmpty(sessionData.sessionInfo.sessionId)) {
							ElementCacheHelper.delete(elementData);
							if (listener != null) {
								listener.onDeleted(sessionData);
							}
						} else {
							deleteSessionRemote(sessionData);
						}
					}
				}, view);
	}

	/**
	 * Shows the progress bar and deletes on the server. The result goes to onDeleted or
	 * onDeleteFailed if a listener is set. Errors go to the default FailureConsumer, and the
	 * completion action hides the bar.
	 */
	private void deleteSessionRemote(SessionData sessionData) {
        showProgressBar();
        DeleteElementResult.Companion.deleteSession(groupId, sessionData.sessionInfo.sessionId)
            .subscribe(result -> {
                if (listener != null) {
                    if (result.isSuccess()) {
                        listener.onDeleted(sessionData);
                    } else {
                        listener.onDeleteFailed(sessionData, result.getFailId());
                    }
                }
            }, new FailureConsumer(), new AbstractErrorConsumer() {
                @Override
                public void run() {
                    hideProgressBar();
                }
            });
	}

	/**
	 * Package-visible so the clone callbacks can show the bar; it does nothing unless the activity
	 * is a ProgressBarHost.
	 */
	final void showProgressBar() {
		if (activity instanceof ProgressBarHost) {
			((ProgressBarHost) activity).showProgressBar();
		}
	}

	/**
	 * Also used by the clone and fetch callbacks; it does nothing for activities that are not a
	 * ProgressBarHost.
	 */
	final void hideProgressBar() {
		if (activity instanceof ProgressBarHost) {
			((ProgressBarHost) activity).hideProgressBar();
		}
	}

	private void editAction() {
        // The popup closes before routing, so an edit opened from FetchCloneCallback also closes
        // any open menu.
        dismissPopup();

        AnalyticsUtil.logEvent("Android_Edit_Session");

        int type = sessionType;
        // This branch calls elementData.isDraft directly, so it needs elementData set. Published
        // slides open the tiny-course editor, and drafts go through editSession.
        if (SessionType.AI_AUDIO_SLIDES.value == type) {
            if (!elementData.isDraft()) {
                ActivityNavigator.openTinySessionEdit(activity, groupData, sessionData);
            } else {
                // 草稿箱
                editSession(sessionData);
            }
        } else if (SessionType.VIDEO.value == type) {
            ActivityNavigator.openElementEdit(activity, groupData, elementData);
        } else if (SessionType.AI_MICRO_COURSE.value == type) {
            ActivityNavigator.openGalmeRoEdit(activity, groupData, elementData == null ? null : elementData.toSession());
        } else if (SessionType.LIVE.value == type || SessionType.LIVE_NEW.value == type) {
            // A paused or failed live session opens the live editor by id. Any other state reopens
            // live creation prefilled from the session.
            if (isLiveStatusPaused()) {
                ActivityNavigator.startLiveEdit(activity, sessionData.sessionInfo.sessionId, false);
            } else {
                ActivityNavigator.startLiveCreateFromSession(activity, groupData, sessionData, null);
            }
        } else if (SessionType.IMGTXT.value == type) {
            //编辑图文
            Imgtxt imgtxt = null;
            // The cached image-text record is looked up by the element's database id. Null is
            // passed when there is no elementData or no cached record.
            if (elementData != null) {
                imgtxt = ElementCacheHelper.getImgtxtElementById(elementData.dbId);
            }
            ActivityNavigator.openImgtxtEdit(activity, groupData.groupInfo.groupId, sessionData.sessionInfo.sessionId, imgtxt);
        } else if (SessionType.HOMEWORK.value == type) {
            ActivityNavigator.openHomework(activity, groupData, sessionData.sessionInfo.sessionId, null, 0, null);
        } else if (SessionType.MEETING.value == type) {
            ActivityNavigator.openMeetingSession(activity, groupData, sessionData);
        } else if (SessionType.PHASE_EVALUATION.value == type) {
            String groupId = groupData != null && groupData.groupInfo != null ? groupData.groupInfo.groupId : null;
            String elementId = sessionData != null && sessionData.sessionInfo != null ? sessionData.sessionInfo.sessionId : null;
            ActivityNavigator.openPhaseEvaluationEditWithElement(activity, groupId, elementId);
        } else if (SessionType.ARTICLE.value == type) {
            String groupId = groupData != null && groupData.groupInfo != null ? groupData.groupInfo.groupId : null;
            String elementId = sessionData != null && sessionData.sessionInfo != null ? sessionData.sessionInfo.sessionId : null;
            // Without a session id the article editor is not opened.
            if (TextUtils.isEmpty(elementId)) {
                return;
            }
            // isSearch is true only when every link of the chain is present and
            // aiSessionSummarySwitch is exactly 1.
            boolean isSearch = sessionData != null
                &&
                sessionData.sessionInfo != null
                &&
                sessionData.sessionInfo.setup != null
                &&
                sessionData.sessionInfo.setup.aiSessionSummarySwitch != null
                &&
                sessionData.sessionInfo.setup.aiSessionSummarySwitch == 1;

            new SessionCreateArticleActivity.ArticleEditIntent(activity, groupId, null, elementId, isSearch)
                .setTitle(LanguageResources.getString(R.string.article)).start();
        } else {
            // Types without a dedicated editor open through the generic type-based router.
            ActivityNavigator.openSessionByType(activity, groupData, sessionData);
        }
	}


	/**
	 * Closes the popup and starts the clone request. The item is passed along so
	 * FetchCloneCallback can reopen the editor through onItemClick.
	 */
	private void copySession(PopupItem item) {
		dismissPopup();
		ApiElementClone request = new ApiElementClone();
		request.sessionId = sessionInfo.sessionId;
		ApiAgent.request(request.buildApiObj(), new CloneSessionCallback(this, request, item));
	}

	private void addToCollect() {
		dismissPopup();
		// Outer groups get an explanation dialog instead of the collect dialog.
		if (groupInfo != null && groupInfo.isOuter()) {
			DialogHelper.showTwoButtonDialog(activity, null, LanguageResources.getString(R.string.dialog_content_outer_course_add_session_template), null, LanguageResources.getString(com.library.base.R.string.OK));
			return;
		}
		new SessionCollectDialog(activity, sessionData.sessionInfo.sessionId).show();
	}

	private void downloadVideo(PopupItem item) {
		dismissPopup();
		if (groupInfo != null && groupInfo.isOuter()) {
			DialogHelper.showTwoButtonDialog(activity, null, LanguageResources.getString(R.string.dialog_content_outer_course_download_session_video), null, LanguageResources.getString(com.library.base.R.string.OK));
			return;
		}
		// The download runs only after runWhenPermitted allows it. The branch is then chosen by
		// the item id, because all three items share one title.
		ThemeUtil.runWhenPermitted(activity, false, new VoidCallback() {
			@Override
			public void callback() {
				if (item.getId() == R.id.video_download) {
					// A known conversion URL downloads directly; otherwise the status poll runs,
					// and it continues only while the progress dialog is showing.
					if (elementData != null && elementData.weike2video != null && !TextUtils.isEmpty(elementData.weike2video.weike2video_url)) {
						Weike2Video weike2Video = elementData.weike2video;
						saveVideo(weike2Video.file_name, weike2Video.resource_type, weike2Video.resource_id, weike2Video.weike2video_url);
					} else {
						pollVideoStatus();
					}
				} else if (item.getId() == R.id.video_download_4_video) {
					// Plain video elements download their transcoded URL.
					if (elementData != null && elementData.extend != null &&
							elementData.extend.videoResourceInfoE != null) {
						ResourceVideoBean resourceVideoBean = elementData.extend.videoResourceInfoE;
						saveVideo(resourceVideoBean.file_name, resourceVideoBean.resource_type, resourceVideoBean.resource_id, resourceVideoBean.transcoding_url);
					}
				} else if (item.getId() == R.id.video_download_ai_audio_sliders_video) {
					if (elementData != null && elementData.extend != null &&
							elementData.extend.resourceAIAudioInfo != null &&
							elementData.extend.resourceAIAudioInfo.data != null) {
						// AI micro-course elements use the title and videoUrl from the AI audio
						// info's data.
						ResourceAIAudioInfo resourceAIAudioInfo = elementData.extend.resourceAIAudioInfo;

						saveVideo(resourceAIAudioInfo.data.title, resourceAIAudioInfo.resource_type, resourceAIAudioInfo.resource_id, resourceAIAudioInfo.data.videoUrl);
					}
				}
			}
		});
	}

	/**
	 * Outer groups are blocked with a dialog before the homework list request is sent.
	 */
	private void downloadHomeworkWithCheck() {
		dismissPopup();
		if (groupInfo != null && groupInfo.isOuter()) {
			DialogHelper.showTwoButtonDialog(activity, null, LanguageResources.getString(R.string.dialog_content_outer_course_download_session), null, LanguageResources.getString(com.library.base.R.string.OK));
			return;
		}
		downloadHomeworkList();
	}

	/**
	 * Same outer-group gate as the download actions, then conversion only after runWhenPermitted
	 * allows it.
	 */
	private void transformVideoWithCheck() {
		dismissPopup();
		if (groupInfo != null && groupInfo.isOuter()) {
			DialogHelper.showTwoButtonDialog(activity, null, LanguageResources.getString(R.string.dialog_content_outer_course_download_session_video), null, LanguageResources.getString(com.library.base.R.string.OK));
			return;
		}
		ThemeUtil.runWhenPermitted(activity, false, new VoidCallback() {
			@Override
			public void callback() {
				transformToVideo();
			}
		});
	}

	/**
	 * Resumes polling for an ongoing conversion after the same gate and permission check.
	 */
	private void pollVideoWithCheck() {
		dismissPopup();
		if (groupInfo != null && groupInfo.isOuter()) {
			DialogHelper.showTwoButtonDialog(activity, null, LanguageResources.getString(R.string.dialog_content_outer_course_download_session_video), null, LanguageResources.getString(com.library.base.R.string.OK));
			return;
		}
		ThemeUtil.runWhenPermitted(activity, false, new VoidCallback() {
			@Override
			public void callback() {
				pollVideoStatus();
			}
		});
	}


    private void initOjtMode() {
        // True only when groupData and groupInfo exist and isOpenOjt returns true.
        ojtMode = groupData != null
            &&
            groupData.groupInfo != null
            &&
            groupData.groupInfo.isOpenOjt();
    }


    private void assignWithCheck() {
        // A private session first shows a confirmation: OK still opens assignment, Cancel does
        // nothing, and the dialog cannot be dismissed by back or an outside touch.
        if (sessionInfo.isPrivate()) {
            View view = DialogHelper.createContentView(activity, buildAssignClosedContent(activity));
            progressDialog = new MaterialDialog.Builder(activity)
                .backgroundColor(Color.WHITE)
                .title(LanguageResources.getString(R.string.assign_element_closed_alert_title))
                .customView(view, false)
                .positiveText(LanguageResources.getString(com.library.base.R.string.OK))
                .negativeText(LanguageResources.getString(com.library.base.R.string.Cancel))
                .onPositive((dialog, which) -> openAssign())
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
        } else {
            openAssign();
        }
    }

	/**
	 * Puts a clickable span into the localized alert text. The link dismisses progressDialog and
	 * opens permission settings, so it must not be tapped before the dialog is assigned. Returns
	 * null if replaceSpan throws.
	 */
	private SpannableString buildAssignClosedContent(Activity activity) {
		List<CharacterStyle> spans = new ArrayList<>();
		spans.add(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				progressDialog.dismiss();
				openPermissionSet(activity);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// The link text takes the SubColor and no underline.
				ds.setColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.SubColor));
				ds.setUnderlineText(false);
			}
		});
		try {
			return StringUtil.replaceSpan(LanguageResources.getString(R.string.assign_element_closed_alert_content), spans);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    private void editSession(SessionData sessionData) {
        // A missing session or session info returns without opening anything.
        if (null == sessionData || null == sessionData.sessionInfo) {
            return;
		}
		int sessionType = sessionData.sessionInfo.sessionType;

		// Non-draft elements open through the type router; only drafts continue to the tiny audio
		// editor.
		if (!elementData.isDraft()) {
			ActivityNavigator.openElementByType(activity, groupData, String.valueOf(sessionData.sessionInfo.sessionId), sessionType, canShare);
			return;
		}

		// Tiny课程 实体构造
		AudioCreateIntentBundle bundle = new AudioCreateIntentBundle();
		if (groupData != null && groupData.groupInfo != null) {
			// Group id and parent id are both set to the group id; both stay null without group
			// data.
			bundle.groupId = bundle.parentId = groupData.groupInfo.groupId;
		}
		if (sessionData.sessionInfo != null) {
			bundle.elementId = sessionData.sessionInfo.sessionId;
		}
		// state is set to 1 before the editor opens; its meaning is defined by
		// AudioCreateIntentBundle.
		bundle.state = 1;

		// 查找TinyCourse数据
		TinyCourse tinyCourse = ElementCacheHelper.getTinyCourseByElementId(bundle.elementId);
		if (null == tinyCourse) {
			// With no cached course, a new one is built with the element title, or the localized
			// segment name when the title is empty.
			tinyCourse = new TinyCourse();
			tinyCourse.parentId = bundle.parentId;
			tinyCourse.elementId = bundle.elementId;
			tinyCourse.title = TextUtils.isEmpty(elementData.title) ? LanguageResources.getString(R.string.tiny_segment) : elementData.title;
		} else {
			// A cached course has its mp3Segments cleared before it is handed to the editor.
			tinyCourse.mp3Segments = null;
		}
		bundle.tinyCourse = tinyCourse;
		ActivityNavigator.openTinyAudioEdit(activity, bundle);
	}

	/**
	 * Prefers the newer card view. When it is empty, the preview screen is shown with the older QR
	 * value and the group and session titles; a null groupInfo gives an empty group title.
	 */
	private void shareQrCode(String newQrCode, String oldQrCode) {
		dismissPopup();
		if (sessionInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(newQrCode)) {
            String groupTitle = groupInfo == null ? "" : groupInfo.groupTitle;
			String sessionTitle = sessionInfo.sessionTitle;
			ActivityNavigator.showQrCodePreview(activity, groupId, oldQrCode, groupTitle, sessionTitle);
			return;
		}
		ShareQrCodeAction.openQrCode(activity, newQrCode);
	}

	/**
	 * 打开布置
	 */
	private void openAssign() {
		// Prefers elementData for id and type and falls back to sessionInfo. A type of 16 is
		// passed as isShoppingGuide true.
		String sessionId = elementData != null ? elementData.elementId : sessionData.sessionInfo.sessionId;
        int type = elementData != null ? elementData.type : sessionData.sessionInfo.sessionType;
        boolean isShoppingGuide = type == 16;
        ActivityNavigator.openSessionAssign(activity, sessionId, groupId, null, null, isShoppingGuide);
	}

	private void openPermissionSet(Activity activity) {
        // When the base flag needsRefresh is set, the element is fetched again and, if found,
        // replaces sessionData before the detail screen opens. A null result opens the screen with
        // the old data.
        if (needsRefresh) {
            ElementOpener.fetchElement(true, sessionData.sessionInfo.sessionId, dataBean -> {
                if (dataBean != null) {
                    sessionData = dataBean.toSession();
                }
                ActivityNavigator.openSessionDetail(activity, groupData, sessionData);
            });
			return;
		}
		ActivityNavigator.openSessionDetail(activity, groupData, sessionData);
	}


	private void openSessionDetail(ElementDataBean elementData, SessionData sessionData) {
		// Prefers elementData's id and type. With neither elementData nor sessionInfo, nothing
		// opens.
		if (elementData != null) {
			ActivityNavigator.openElementByIdAndType(activity, elementData.elementId, elementData.type);
		} else if (sessionData != null && sessionData.sessionInfo != null) {
			SessionInfo sessionInfo = sessionData.sessionInfo;
			ActivityNavigator.openElementByIdAndType(activity, sessionInfo.sessionId, sessionInfo.sessionType);
		}
	}

	/**
	 * On success it toasts, marks the session not in use and tells the listener. Because the
	 * session is no longer in use, refreshMenu next hides clear and the homework clear items.
	 * Failures show nothing.
	 */
	private void clearSession(SessionData data) {
		HttpRequestData.httpCleanSessionData(activity, data.sessionInfo.sessionId, new NetworkCallback<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(boolean success, String body) {
				ToastUtil.showText(LanguageResources.getString(R.string.umu_hint_toast_cleared));
				data.sessionInfo.setSessionInUse(false);

				if (listener != null) {
					listener.onCleared(data);
				}
			}

			@Override
			public void onFailure(String code, String message) {

			}
		});
	}

	private void handleQrCategory(PopupItem item) {
        // The category tells whether the click came from a download sub-menu or the main list.
        String category = (String) item.getCategory();
        switch (category) {
            case "popupCategoryDownloadQuestionnaire":
            case "popupCategoryDownloadExam":
                // The sub-menu's header item, with the same title, returns to the main list.
                popupMenu.setCategory("popupCategoryMain");
                break;
            case "popupCategoryMain":
                // An in-use questionnaire opens the questionnaire sub-menu, and an exam opens the
                // exam sub-menu regardless of use.
                if (sessionData.sessionInfo.isSessionInUse() && sessionType == SessionType.QUESTIONNAIRE.value) {
                    // 投票问卷
                    popupMenu.setCategory("popupCategoryDownloadQuestionnaire");
				} else if (sessionType == SessionType.EXAM.value) {
					//考试
					popupMenu.setCategory("popupCategoryDownloadExam");
				} else {
					// Other types close the menu and show one QR directly. When both the card view
					// and groupInfo are missing, nothing is shown.
					dismissPopup();
					String shareCardView = sessionInfo.share_card_view;
					if (TextUtils.isEmpty(shareCardView)) {
						if (groupInfo != null) {
							ActivityNavigator.showQrCodePreview(activity, groupId, sessionInfo.shareQrc, groupInfo.groupTitle, sessionInfo.sessionTitle);
						}
					} else {
						ShareQrCodeAction.openQrCode(activity, sessionInfo.share_card_view);
					}
				}
				break;
            default:
                break;
        }
    }

	/**
	 * Takes effect on the next refreshMenu; an open menu is not changed.
	 */
	public void setTopEnabled(boolean topEnabled) {
		this.topEnabled = topEnabled;
	}


	private void toggleTop(boolean isTop) {
        // checkTop is the requested state: 1 pins and 0 unpins. Example: isTop true sends 0, then
        // calls setTop(false), notifies onTopChanged with false and toasts the cancel message.
        int checkTop = isTop ? 0 : 1;
        HttpRequestData.setSessionTop(sessionInfo.sessionId, checkTop, new JsonResponseCallback() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onEnd() {
                hideProgressBar();
            }

            // Empty; onEnd still hides the bar, and the pin state is left as it was.
            @Override
            public void sendFailure(boolean success, String code, String msg, String type) {
            }

            @Override
            public void sendSuccess(boolean success, String code, String body) {
                setTop(checkTop == 1);
                if (listener != null) {
                    listener.onTopChanged(sessionData, checkTop == 1);
                }
                //成功后更新UI
                String title = checkTop == 1 ? LanguageResources.getString(R.string.dialog_title_top_success) : LanguageResources.getString(R.string.dialog_title_top_cancel_success);
                ToastUtil.showText(title);
            }
        });
    }

    private void toggleFavorite() {
        dismissPopup();
        showProgressBar();
        // The requested state is the inverse of the stored flag: "1" requests removal, and
        // anything else, including null, requests adding.
        boolean checkFavorite = !"1".equals(sessionData.sessionInfo.isFavorite);
        favoriteManager.setFavorite(sessionData.sessionInfo.sessionId, checkFavorite, isFavorite -> {
            // The confirmed state is written as "1" or "0" to both sessionInfo and elementData, so
            // later toggles and labels read the new value.
            String favorite = isFavorite ? "1" : "0";
            sessionData.sessionInfo.isFavorite = favorite;
            if (elementData != null) {
                elementData.isFavorite = favorite;
            }
            if (listener != null) {
                listener.onFavoriteChanged(sessionData, isFavorite);
                // The SessionDataFlagHolder event is posted only when a listener is set.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SessionDataFlagHolder(sessionData, isFavorite));
            }
            // The bar is hidden only inside this callback, so it stays up until FavoriteHelper
            // responds.
            hideProgressBar();
        });
    }


	/**
	 * Only the next createPopup uses the new value for the item's icon and label.
	 */
	public void setFavorite(boolean favorite) {
		this.isFavorite = favorite;
	}

	public void setCanGoBack(boolean canGoBack) {
		this.isFavorite = canGoBack;
	}

	public void setListener(SessionActionListener listener) {
		// Replacing the listener also decides whether the homework-clear items can act, through
		// the HomeworkActionListener check.
		this.listener = listener;
	}

	public void refreshMenu() {
		// Without session info the menu is neither rebuilt nor shown.
		if (sessionData == null || sessionData.sessionInfo == null) {
			return;
		}
		//重新生成PopupMenu
		createPopup();

		// Later steps overwrite earlier ones: type rules, share mode, phase evaluation, assign
		// rules, watermark, then cooperation last.
		SessionInfo sessionInfo = sessionData.sessionInfo;
		int sessionType = sessionInfo.sessionType;

		// categories
		PopupItem preview = popupMenu.findItem(R.id.pop_preview);
		PopupItem shareUrl = popupMenu.findItem(R.id.pop_share_url);
		PopupItem assign = popupMenu.findItem(R.id.pop_assign);
		PopupItem edit = popupMenu.findItem(R.id.pop_edit);
		PopupItem top = popupMenu.findItem(R.id.pop_top);
		PopupItem tryLearning = popupMenu.findItem(R.id.pop_try_learning);
        PopupItem autoOpenClose = popupMenu.findItem(R.id.pop_auto_open_close);
		PopupItem permission = popupMenu.findItem(R.id.pop_permission_set);
		PopupItem downloadQrCode = popupMenu.findItem(R.id.pop_download_qr_code);

		PopupItem model = popupMenu.findItem(R.id.pop_model);
		PopupItem copy = popupMenu.findItem(R.id.pop_copy);
		PopupItem clear = popupMenu.findItem(R.id.pop_clear);
		PopupItem clearHomework = popupMenu.findItem(R.id.pop_clear_homework);
		PopupItem clearScore = popupMenu.findItem(R.id.pop_clear_score);

		PopupItem expertSet = popupMenu.findItem(R.id.pop_expert_set);
		PopupItem submissionTimeSet = popupMenu.findItem(R.id.pop_submission_time_set);
		PopupItem delete = popupMenu.findItem(R.id.pop_delete);
		// share category
		PopupItem popGroupSubmissionResults = popupMenu.findItem(R.id.pop_share_exam_result);
		PopupItem popGroupSubmissionExamRank = popupMenu.findItem(R.id.pop_share_exam_rank);

		// Submission-time setting is shown only for homework, questionnaire and exam.
		submissionTimeSet.setCategory(sessionType == SessionType.HOMEWORK.value || sessionType == SessionType.QUESTIONNAIRE.value || sessionType == SessionType.EXAM.value ?
				"popupCategoryMain" : "popupCategoryHide");
		// Trial is shown only when the group has an enroll whose status passes isOneText and whose
		// sourceMark fails isCodeFour, and the type is neither phase evaluation nor prompt.
		tryLearning.setCategory((groupData != null  && groupData.enroll != null
				&& FlagConverter.isOneText(groupData.enroll.status)
				&& !StatusChecker.isCodeFour(groupData.enroll.sourceMark)
				&& (sessionType != SessionType.PHASE_EVALUATION.value) && (sessionType != SessionType.PROMPT.value)) ?
				"popupCategoryMain" : "popupCategoryHide");

		// Both homework clear items need a homework session that is in use.
		clearScore.setCategory(sessionType == SessionType.HOMEWORK.value && sessionData.sessionInfo.isSessionInUse() ? "popupCategoryMain" : "popupCategoryHide");
		clearHomework.setCategory(sessionType == SessionType.HOMEWORK.value && sessionData.sessionInfo.isSessionInUse() ? "popupCategoryMain" : "popupCategoryHide");
		// Every type except raffle and prompt can be edited.
		edit.setCategory(sessionType != SessionType.RAFFLE.value && sessionType != SessionType.PROMPT.value ? "popupCategoryMain" : "popupCategoryHide");

		// Clear is shown only for the seven listed interactive types, and only while the session
		// is in use.
		clear.setCategory(
			sessionType == SessionType.QUESTIONNAIRE.value || sessionType == SessionType.QUESTION.value || sessionType == SessionType.TALK.value || sessionType == SessionType.PHOTO.value ||
			sessionType == SessionType.SIGN_IN.value || sessionType == SessionType.EXAM.value || sessionType == SessionType.GAME.value
		? sessionData.sessionInfo.isSessionInUse() ? "popupCategoryMain" : "popupCategoryHide" : "popupCategoryHide");

		//视频下载
        PopupItem videoDownloadQr = popupMenu.findItem(R.id.weike_2_video_transform);
        PopupItem videoDownloading = popupMenu.findItem(R.id.weike_2_video_transforming);
        PopupItem videoDownload = popupMenu.findItem(R.id.video_download);
		// Conversion items apply only to non-draft AI audio slides; isDraft is reached only for
		// that type.
		if (sessionType != SessionType.AI_AUDIO_SLIDES.value || elementData.isDraft()) {
            videoDownloadQr.setCategory("popupCategoryHide");
            videoDownloading.setCategory("popupCategoryHide");
            videoDownload.setCategory("popupCategoryHide");
        } else {
            Weike2Video weike2Video = elementData == null ? null : elementData.weike2video;
            // Missing conversion data counts as "status_weike". An "in_use" status with an empty
            // URL is also downgraded. Example: status "in_use" with an empty URL shows the convert
            // item, not download.
            String status = weike2Video != null ? weike2Video.weike2video_status : "status_weike";
            if ("in_use".equals(status) && TextUtils.isEmpty(weike2Video.weike2video_url)) {
                status = "status_weike";
            }
            // Only "transcoding" and "in_use" have their own layouts; every other status shows the
            // convert item.
            switch (status) {
                case "transcoding":
                    videoDownloadQr.setCategory("popupCategoryHide");
                    videoDownloading.setCategory("popupCategoryMain");
                    videoDownload.setCategory("popupCategoryHide");
                    break;
                case "in_use":
                    videoDownloadQr.setCategory("popupCategoryHide");
                    videoDownloading.setCategory("popupCategoryHide");
                    videoDownload.setCategory("popupCategoryMain");
                    break;
                case "transcoding_fail":
                case "need_transcoding":
                case "status_weike":
                case "wait_transcoding":
                default:
                    videoDownloadQr.setCategory("popupCategoryMain");
                    videoDownloading.setCategory("popupCategoryHide");
                    videoDownload.setCategory("popupCategoryHide");
                    break;
            }
        }

        PopupItem videoDownload4Video = popupMenu.findItem(R.id.video_download_4_video);
        if (sessionType != SessionType.VIDEO.value) {
            videoDownload4Video.setCategory("popupCategoryHide");
		} else {
			ElementExtendBean extend = elementData != null ? elementData.extend : null;
			ResourceVideoBean resourceVideoBean = extend != null ? extend.videoResourceInfoE : null;
			// Video download is offered only when the transcoded URL exists and the resource is
			// not still transcoding.
			boolean transcodingUrlExist = extend != null && resourceVideoBean != null && !resourceVideoBean.isTransCoding() &&
					!TextUtils.isEmpty(resourceVideoBean.transcoding_url);
			videoDownload4Video.setCategory(transcodingUrlExist ? "popupCategoryMain" : "popupCategoryHide");
		}

		//音频幻灯片
		PopupItem videoDownloadAudioLSlides = popupMenu.findItem(R.id.video_download_ai_audio_sliders_video);
		if (sessionType != SessionType.AI_MICRO_COURSE.value) {
			videoDownloadAudioLSlides.setCategory("popupCategoryHide");
		} else {
			ElementExtendBean extend = elementData != null ? elementData.extend : null;
			ResourceAIAudioInfo resourceAIAudioInfo = extend != null ? extend.resourceAIAudioInfo : null;
			// For AI micro-courses, availability depends only on isTransComplete of the AI audio
			// info.
			boolean transcodingUrlExist = extend != null && resourceAIAudioInfo != null && resourceAIAudioInfo.isTransComplete();
			if (extend != null) {
				UMULog.d("transcodingUrlExist: " + transcodingUrlExist);
			}

			videoDownloadAudioLSlides.setCategory(transcodingUrlExist ? "popupCategoryMain" : "popupCategoryHide");
		}


		PopupItem homeworkDownload = popupMenu.findItem(R.id.homework_download);
        boolean downloadHomeworkVisible = false;
		// Needs an in-use homework session with setup. homework_type 1 always allows download.
		// Types 2 and 5 follow the enterprise teacher-download setting, and other values hide it.
		if (sessionType == SessionType.HOMEWORK.value && sessionInfo.isSessionInUse()) {
			if (sessionInfo.setup != null) {
				int homeworkType = NumberUtil.parseInt(sessionInfo.setup.homework_type);
				switch (homeworkType) {
					case 1:
						downloadHomeworkVisible = true;
						break;
					case 2:
					case 5:
						downloadHomeworkVisible = FunctionSettingLoader.loadFunctionSetting(TeacherConfig.getEnterpriseId()).isTeacherDownWorkPermission();
						break;
					default:
						break;
				}
			}
		}
		homeworkDownload.setCategory(downloadHomeworkVisible ? "popupCategoryMain" : "popupCategoryHide");
		// These three are reset to main before the type switch, which may hide them again.
		expertSet.setCategory("popupCategoryMain");
		permission.setCategory("popupCategoryMain");
		model.setCategory("popupCategoryMain");

		// 类型操作
		switch (sessionType) {
			// Raw type numbers choose per-type rules. Types 7, 11 and 15 show their core items
			// only when not a draft or when the session has an id.
			case 5:
                assign.setCategory("popupCategoryHide");
                break;
            case 7:
                if (!elementData.isDraft()) {
                    assign.setCategory("popupCategoryMain");
                    top.setCategory("popupCategoryMain");
                    preview.setCategory("popupCategoryMain");
                    model.setCategory("popupCategoryMain");
                    shareUrl.setCategory("popupCategoryMain");
                    expertSet.setCategory("popupCategoryMain");
                    permission.setCategory("popupCategoryMain");
                    downloadQrCode.setCategory("popupCategoryMain");
                    copy.setCategory("popupCategoryMain");
                } else {
                    assign.setCategory("popupCategoryHide");
                    top.setCategory("popupCategoryHide");
                    preview.setCategory("popupCategoryHide");
                    model.setCategory("popupCategoryHide");
                    shareUrl.setCategory("popupCategoryHide");
                    expertSet.setCategory("popupCategoryHide");
                    permission.setCategory("popupCategoryHide");
                    downloadQrCode.setCategory("popupCategoryHide");
                    copy.setCategory("popupCategoryHide");
                }
                break;
            case 8:
            case 13:
            case 14:
            case 17:
            case 19:
                // These types cannot be collected.
                model.setCategory("popupCategoryHide");
                break;
            case 10:
                // The exam rank entry stays in the exam share sub-menu only when
                // is_show_exam_ranking is "1".
                popGroupSubmissionExamRank.setCategory("1".equals(sessionInfo.is_show_exam_ranking) ?
                    "popup_category_share_exam" : "popupCategoryHide");
                break;
            case 11:
                // Type 11 also hides collect, then runs the same id check as type 15 below.
                model.setCategory("popupCategoryHide");
                // falls through to the element id check shared with type 15
            case 15:
                if (!TextUtils.isEmpty(sessionData.sessionInfo.sessionId)) {
                    assign.setCategory("popupCategoryMain");
                    top.setCategory("popupCategoryMain");
                    preview.setCategory("popupCategoryMain");
                    shareUrl.setCategory("popupCategoryMain");
                    downloadQrCode.setCategory("popupCategoryMain");
                    expertSet.setCategory("popupCategoryMain");
                    permission.setCategory("popupCategoryMain");
				} else {
					assign.setCategory("popupCategoryHide");
					top.setCategory("popupCategoryHide");
					preview.setCategory("popupCategoryHide");
                    shareUrl.setCategory("popupCategoryHide");
                    downloadQrCode.setCategory("popupCategoryHide");
                    expertSet.setCategory("popupCategoryHide");
                    permission.setCategory("popupCategoryHide");
                }
                break;
            case 12:
                model.setCategory("popupCategoryHide");
				// Live type 12 shows QR, settings, permission and share only while
				// isLiveStatusPaused is true.
				if (isLiveStatusPaused()) {
					downloadQrCode.setCategory("popupCategoryMain");
					expertSet.setCategory("popupCategoryMain");
					permission.setCategory("popupCategoryMain");
					shareUrl.setCategory("popupCategoryMain");
				} else {
					downloadQrCode.setCategory("popupCategoryHide");
					expertSet.setCategory("popupCategoryHide");
					permission.setCategory("popupCategoryHide");
					shareUrl.setCategory("popupCategoryHide");
				}
                break;
            case 18:
                model.setCategory("popupCategoryMain");
                break;
            case 22:
                // Type 22 hides assign, scheduling, permission, QR, collect, copy and more
                // settings.
                assign.setCategory("popupCategoryHide");
                autoOpenClose.setCategory("popupCategoryHide");
                permission.setCategory("popupCategoryHide");
                downloadQrCode.setCategory("popupCategoryHide");
                model.setCategory("popupCategoryHide");
                copy.setCategory("popupCategoryHide");
                expertSet.setCategory("popupCategoryHide");
                break;
            default:
                break;
        }

        // 分享status下
        if (canShare) {
            // Share mode hides almost every item, leaving share in the main list. Report and block
            // appear only when showReportBlock is true. This block runs after the type switch, so
            // it overrides it.
            assign.setCategory("popupCategoryHide");
            preview.setCategory("popupCategoryHide");
            top.setCategory("popupCategoryHide");
            shareUrl.setCategory("popupCategoryMain");
            downloadQrCode.setCategory("popupCategoryHide");
            expertSet.setCategory("popupCategoryHide");
            permission.setCategory("popupCategoryHide");
            model.setCategory("popupCategoryHide");
            copy.setCategory("popupCategoryHide");
            clear.setCategory("popupCategoryHide");
            edit.setCategory("popupCategoryHide");
            delete.setCategory("popupCategoryHide");
            popGroupSubmissionResults.setCategory("popupCategoryHide");
            popGroupSubmissionExamRank.setCategory("popupCategoryHide");
            videoDownload.setCategory("popupCategoryHide");
            videoDownloading.setCategory("popupCategoryHide");
            videoDownloadQr.setCategory("popupCategoryHide");
            videoDownload4Video.setCategory("popupCategoryHide");
            videoDownload.setCategory("popupCategoryHide");
            clearScore.setCategory("popupCategoryHide");
            clearHomework.setCategory("popupCategoryHide");
            homeworkDownload.setCategory("popupCategoryHide");
            submissionTimeSet.setCategory("popupCategoryHide");
            tryLearning.setCategory("popupCategoryHide");
            autoOpenClose.setCategory("popupCategoryHide");
            if (showReportBlock) {
                PopupItem popReport = popupMenu.findItem(R.id.pop_content_report);
                popReport.setCategory("popupCategoryMain");
                PopupItem popBlock = popupMenu.findItem(R.id.pop_content_block);
                popBlock.setCategory("popupCategoryMain");
            }
        } else {
            // Outside share mode, the pin item may still be hidden by setTopEnabled(false).
            if (!topEnabled) {
                top.setCategory("popupCategoryHide");
            }
        }
        if (sessionType == SessionType.PHASE_EVALUATION.value) {
            // Phase evaluations never show the share item, even in share mode.
            shareUrl.setCategory("popupCategoryHide");
        }
        // Assign is hidden in OJT groups, and also in other groups whose isRepetitiveMode flag is
        // one.
        if (!ojtMode) {
            if (groupInfo != null
                &&
                FlagConverter.isOne(groupInfo.isRepetitiveMode)) {
                assign.setCategory("popupCategoryHide");
            }
        } else {
            assign.setCategory("popupCategoryHide");
        }
        // When a watermark is configured, every video download and conversion item is hidden
        // regardless of the state above.
        if (WaterMarkConfigProvider.getInstance().hasWatermark()) {
            videoDownloadQr.setCategory("popupCategoryHide");
            videoDownloading.setCategory("popupCategoryHide");
            videoDownload.setCategory("popupCategoryHide");
            videoDownload4Video.setCategory("popupCategoryHide");
            videoDownloadAudioLSlides.setCategory("popupCategoryHide");
        }
        // Cooperation rules run last, so they override every category set above.
        configureHiddenItems();
		// The main category is chosen after all moves, and the menu is shown at the base view.
		popupMenu.setCategory("popupCategoryMain");
		popupMenu.showAnchored(view);
	}
}
