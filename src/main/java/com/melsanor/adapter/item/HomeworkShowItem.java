/*
 * Binds one submitted homework to a list card and handles the card's actions. initViews and onInit
 * find the views and attach click handlers, while the setters store per-list options (element
 * data, setup, group, flags) that onBindData and the popup read. onBindData fills the cover or
 * avatar, scores, AI results, tags and transcoding hints. It may also start async resource,
 * signing and group requests whose results come back to this item. The more button opens a popup
 * built once; its choices send requests that report through EventBus, or open the export dialog
 * shared with ExportSessionCallback and ExportSessionLinkSpan.
 */
package com.melsanor.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.homework.check.HomeworkTypeChecker;
import app.cooperation.CooperationPermissions;
import app.media4.DateTimeUtil;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.dynamicconfig.FunctionSettingLoader;
import org.greenrobot.eventbus.EventBus;
import app.holder.BoolStringHolder;
import app.holder.BoolStringPairHolder;
import app.holder.HomeworkDeleteEvent;
import app.homework3.HomeworkDownloadHelper;
import homework.HomeworkScoreHelper;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;
import app.service.ServiceHelper;
import app.source.auth.SourceService;
import app.source.auth.SourceServiceFactory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.library.base.BaseActivity;
import com.library.util.ColorTextUtils;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.HttpUtil;
import com.melsanor.http.api.body.homework.ApiHomeworkDelete;
import com.melsanor.http.api.body.homework.ApiHomeworkList;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.model.GroupData;
import com.melsanor.model.assign.AssignAccount;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.VerticalCenterTextView;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.GroupCache;
import com.melsanor.widget.flowlayout.FlowLayout;
import com.melsanor.widget.flowlayout.TagAdapter;
import com.melsanor.widget.flowlayout.TagFlowLayout;

import java.util.List;

import conversion.FlagConverter;

/**
 * 作业展示卡片
 */
public class HomeworkShowItem extends Item<HomeworkItemBean> implements View.OnClickListener, PopupItemMenu.OnItemClickListener {
    /**
     * Package-visible so CoverLoadCallback can load the cover into it once the URL is signed.
     */
    ImageView videoCover;
    private TextView recordCountView;
    private TextView videoDurationView;
    private TextView titleView;
    private View videoContainer;
    private View titleContainer;
    private TextView timeView;
    private TextView commentButton;
    private TextView commentWatchButton;
    private FlexboxLayout bottomLayout;

    private AvatarLayout avatarLayout;
    private ImageView moreButton;

    private NameLayout nameLayout;
    private TagFlowLayout tagLayout;

    private TextView commentStateView;
    private TextView stateView;
    private TextView teacherScoreView;
    private TextView studentScoreView;
    private TextView mineScoreView;
    private TextView aiReportButton;
    private TextView imgtxtCommentCountView;
    private TextView aiTotalScoreView;
    private TextView aiExpressiveScoreView;
    private TextView aiKeywordScoreView;
    private ImageView excellentIcon;
    private TextView rallaRenScoreView;
    private View dividerView;
    private PopupItemMenu popupMenu;
    protected int position;
    /**
     * groupId, groupData and dialog are package-visible because ExportSessionCallback and
     * ExportSessionLinkSpan read and write them. groupData starts null and is filled by the group
     * fetches in exportSession or in the link span.
     */
    String groupId;
    GroupData groupData;
    private String shareLink;
    private ElementSetupBean elementSetup;
    private ElementDataBean elementData;
    /**
     * Set by the setters below. actionMenuShown, dividerVisible and videoRetryShown also change
     * views at once; the other flags take effect at the next bind, popup opening or click.
     */
    private boolean videoRetryShown;
    private boolean aiReportEnabled;
    private boolean actionMenuShown = false;
    private boolean dividerVisible = true;
    private boolean exportSessionEnabled;
    /**
     * Optional. When it is null, no search tags are added to the watch link or passed to the
     * comment editor.
     */
    protected AccountProvider accountProvider;
    MaterialDialog dialog;
    private boolean imgtxtCommentShown;

    /**
     * Supplies the assigned accounts that are turned into the search-tag string for the watch URL
     * and the comment editor.
     */
    public interface AccountProvider {
        List<AssignAccount> getAssignAccounts();
    }

    @Override
    protected void initViews() {
        avatarLayout = (AvatarLayout) findViewById(R.id.avatar_layout);
        videoContainer = findViewById(R.id.rl_video);
        videoCover = findViewById(R.id.iv_video);
        videoDurationView = findViewById(R.id.tv_video_duration);
        commentStateView = findViewById(R.id.tv_comment_state);
        nameLayout = findViewById(R.id.tv_name);
        timeView = findViewById(R.id.tv_time);
        titleView = findViewById(R.id.tv_homework_title);
        titleContainer = findViewById(R.id.ll_title);
        moreButton = findViewById(R.id.iv_more);
        dividerView = findViewById(R.id.v_line);
        commentButton = findViewById(R.id.bt_comment);
        commentWatchButton = findViewById(R.id.bt_comment_watch);
        tagLayout = findViewById(R.id.tagFlowLayout);
        teacherScoreView = findViewById(R.id.tv_score_teacher);
        studentScoreView = findViewById(R.id.tv_score_student);
        mineScoreView = findViewById(R.id.tv_score_mine);
        excellentIcon = findViewById(R.id.iv_excellent);
        recordCountView = findViewById(R.id.tv_record_count);
        aiReportButton = findViewById(R.id.tv_ai_report);
        bottomLayout = findViewById(R.id.ll_homework_bottom);
        stateView = findViewById(R.id.tv_state);
        imgtxtCommentCountView = findViewById(R.id.tv_imgtxt_comment_count);
        aiTotalScoreView = findViewById(R.id.tv_ai_total_score);
        aiExpressiveScoreView = findViewById(R.id.tv_ai_expressive_score);
        aiKeywordScoreView = findViewById(R.id.tv_ai_keyword_score);
        rallaRenScoreView = findViewById(R.id.tv_ai_gesture_score);

        aiReportButton.setText(LanguageResources.getString(R.string.homework_watch_ai_report));
        // elementData may not be set yet when the views are created. setElementData sets the same
        // label when it arrives later, so either call order gives the right text.
        if (elementData != null) {
            commentWatchButton.setText(LanguageResources.getString(HomeworkTypeChecker
                    .isHomeworkTypeTwo(elementData) ? R.string.use_practice_view_practice : R.string.watch_homework));
        }
    }

    /**
     * False when no setup is known; the score helpers receive this value as isCommentType.
     */
    private boolean isCommentType() {
        return null != elementSetup && elementSetup.isCommentType();
    }

    @Override
    protected void onBindData(int position, final HomeworkItemBean bean) {
        // A null bean returns early and leaves the views as the previous bind filled them.
        if (null == bean) {
            return;
        }

        // Reapplies flags whose setters may have run before the views existed; those setters skip
        // views that are still null.
        setShowActionMenu(actionMenuShown);
        setDividerVisible(dividerVisible);

        // Image-text and document homework show the author's avatar instead of the video cover
        // block.
        if (data.isImgtxt() || data.isDocument()) {
            avatarLayout.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            avatarLayout.setAvatarAndLevel(bean.getAvatar(), bean.getLevel(), bean.isShowAchievement());
        } else {
            avatarLayout.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);

            // Without element data there is nothing to sign against, so the raw cover URL is
            // loaded directly. Otherwise signUrl runs first, and CoverLoadCallback loads the plain
            // URL when the request starts and the signed path when it returns.
            if (elementData == null) {
                SourceServiceFactory.create().loadDefaultImage(activity, bean.getCoverUrl(), videoCover);
            } else {
                // 先获取签名地址，再加载封面
                SourceService sourceService = SourceServiceFactory.create();

                sourceService.signUrl(bean.getCoverUrl(), elementData.elementId, "4", String.valueOf(elementData.type), "",
                        0, "Pic", new CoverLoadCallback(this, bean));
            }
        }

        videoDurationView.setText(bean.getDuration());

        titleView.setText(bean.homework_title);
        String name = bean.getName();
        if (TextUtils.isEmpty(name)) {
            nameLayout.setVisibility(View.GONE);
        } else {
            nameLayout.setVisibility(View.VISIBLE);
            nameLayout.setNameWithLevel(name, bean.getMedalRId(), bean.isShowAchievement());
        }
        // submit_ts is multiplied by 1000 before formatting, so it is treated as seconds; for
        // example "90" becomes 90000 ms.
        timeView.setText(DateTimeUtil.formatShortDateTime(NumberUtil.parseLong(bean.submit_ts) * 1000));
        //视频作业显示录制次数
        if (data.isVideo() && videoRetryShown) {
            int count = NumberUtil.parseInt(data.retry_count);
            if (count <= 0) {
                recordCountView.setVisibility(View.GONE);
            } else {
                recordCountView.setVisibility(View.VISIBLE);
                recordCountView.setText(LanguageResources.getPluralFormatted(R.plurals.record_times, count, count));
            }
        } else {
            recordCountView.setVisibility(View.GONE);
        }
        updateBottomLayout();

        // Inside refreshAiScoreViews the total score must run last, because a visible total hides
        // the expressive and keyword lines it outranks.
        refreshAiScoreViews();

        updateGestureScore(data);

        // The excellent badge shows only when is_shield is not "1" and is_excellent is "1". The
        // shield label below shows whenever is_shield is "1".
        excellentIcon.setVisibility(!"1".equals(bean.is_shield) && "1".equals(bean.is_excellent) ? View.VISIBLE : View.GONE);

        commentStateView.setVisibility("1".equals(bean.is_shield) ? View.VISIBLE : View.GONE);

        boolean isCommentType = isCommentType();
        teacherScoreView.setText(HomeworkScoreHelper.getTeacherScore(activity, bean, isCommentType));
        studentScoreView.setText(HomeworkScoreHelper.getStudentScore(activity, bean, isCommentType));
        mineScoreView.setText(HomeworkScoreHelper.getMineScore(activity, bean, isCommentType));

        updateTags();
        // The hint and its tag are cleared on every bind, so a recycled card neither keeps another
        // homework's hint nor accepts that homework's pending response.
        stateView.setVisibility(View.GONE);
        stateView.setTag(null);
        int type = NumberUtil.parseInt(data.homework_type);
        // 只有文档和视频作业转码。
        if (type == 14 || type == 11) {
            boolean isDocument = type == 14;
            // 视频或者文档基础转码 资源转码状态更新
            switch (data.state) {
                case 0:
                    // With no resources, state stays 0 and nothing is requested on this bind.
                    if (data.resource_arr != null && !data.resource_arr.isEmpty()) {
                        data.state = -1;

                        int requestType = isDocument ? 2 : 1;
                        String resourceId = null;
                        // Takes the first resource whose type is 2 for documents, or 1 for video.
                        for (ResourceBaseBean item : data.resource_arr) {
                            if (item.resource_type == requestType) {
                                resourceId = item.resource_id;
                                break;
                            }
                        }
                        // The tag records which resource this view is waiting for. The response
                        // updates the hint only if the tag still holds the same id, which covers
                        // the view having been rebound in the meantime.
                        stateView.setTag(resourceId);
                        // No matching resource means nothing to wait for, so state moves straight
                        // to 2.
                        if (TextUtils.isEmpty(resourceId)) {
                            data.state = 2;
                        } else {
                            ApiResourceGet request = new ApiResourceGet();
                            request.resource_id = resourceId;
                            request.resource_type = String.valueOf(requestType);

                            final boolean finalIsDocument = isDocument;
                            ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                                @Override
                                protected void start() {
                                }

                                @Override
                                public void success(String code, String msg, ApiObj obj) {
                                    // A missing resource info or the status "in_use" ends in state
                                    // 2. Any other status sets state 1 and shows the matching
                                    // waiting hint.
                                    if (null == request.resourceInfo || "in_use".equals(request.resourceInfo.status)) {
                                        bean.state = 2;

                                    } else {
                                        bean.state = 1;
                                        if (request.resource_id.equals(stateView.getTag())) {
                                            stateView.setVisibility(View.VISIBLE);
                                            stateView.setText(finalIsDocument
                                                    ? LanguageResources.getString(R.string.hint_document_upload_waiting)
                                                    : LanguageResources.getString(R.string.video_transform_wait));
                                        }
                                    }
                                }

                                @Override
                                public void failure(String code, String msg, String identifier) {
                                    // Failure resets state to 0, so the next bind sends the
                                    // request again.
                                    bean.state = 0;
                                }

                                @Override
                                protected void onToast(int code, String msg) {
                                }

                                @Override
                                public void end() {

                                }
                            });
                        }
                    }

                    break;
                case 1:
                    // State 1, set by an earlier response, shows the hint without a new request.
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText(isDocument ? LanguageResources.getString(R.string.hint_document_upload_waiting) : LanguageResources.getString(R.string.video_transform_wait));
                    break;
                case 2:
                    break;

            }
        }

        // For type 15 the comment count line names the commenting teacher, ellipsized.
        // feedback_num 1 uses the single form; for example 3 uses the multi form with the name and
        // 3. Zero or less hides the line.
        if (type == 15) {
            int feedbackNum = NumberUtil.parseInt(data.feedback_num);
            if (feedbackNum <= 0) {
                imgtxtCommentCountView.setVisibility(View.GONE);
            } else {
                imgtxtCommentCountView.setVisibility(View.VISIBLE);
                String nameSpan = ActivityUtil.ellipsize(data.getCommentTeacherName());
                String formatResult;
                if (feedbackNum == 1) {
                    formatResult = LanguageResources.getFormattedString(R.string.homework_item_comment_count_single, nameSpan);
                } else {
                    formatResult = LanguageResources.getFormattedString(R.string.homework_item_comment_count_multi, nameSpan, feedbackNum);
                }
                imgtxtCommentCountView.setText(formatResult);
            }
        } else {
            imgtxtCommentCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Passed to the AI report dialog when the report button is clicked.
     */
    public void setAiReportEnabled(boolean aiReportEnabled) {
        this.aiReportEnabled = aiReportEnabled;
    }

    public void setAccountProvider(AccountProvider provider) {
        this.accountProvider = provider;
    }

    /**
     * A null elementData, or one without setup, keeps the previous elementSetup. The watch button
     * label is refreshed only once the views exist.
     */
    public void setElementData(ElementDataBean elementData) {
        this.elementData = elementData;
        if (elementData != null && elementData.setup != null) {
            this.elementSetup = elementData.setup;
        }
        if (commentWatchButton != null) {
            commentWatchButton.setText(LanguageResources.getString(HomeworkTypeChecker
                    .isHomeworkTypeTwo(elementData) ? R.string.use_practice_view_practice : R.string.watch_homework));
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * An empty link hides the Share item when the popup opens.
     */
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setPosition(int index) {
        position = index;
    }

    /**
     * Replaces elementSetup directly, so whichever of this and setElementData runs last decides
     * the setup.
     */
    public void setElementSetup(ElementSetupBean elementSetup) {
        this.elementSetup = elementSetup;
    }

    /**
     * Read when the popup opens, to decide whether to offer the export item.
     */
    public void setExportSessionEnabled(boolean exportSessionEnabled) {
        this.exportSessionEnabled = exportSessionEnabled;
    }

    /**
     * 设置更多菜单是否展示
     *
     * @param isShow 是否展示
     */
    public void setShowActionMenu(boolean isShow) {
        // Stored so that onBindData can reapply it; views are changed only if they have already
        // been found.
        actionMenuShown = isShow;
        if (moreButton != null) {
            moreButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        // The title's end margin grows from 16dp to 36dp while the more button is shown.
        if (titleContainer != null) {
            ViewGroup.LayoutParams layoutParams = titleContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(isShow
                        ? DensityUtil.dpToPx(activity, 36) : DensityUtil.dpToPx(activity, 16));

            }
        }
    }

    public void setVideoRetryShown(boolean isShow) {
        videoRetryShown = isShow;
        // Shows the count view at once only for video homework; its text is filled in by
        // onBindData.
        recordCountView.setVisibility(data != null && data.isVideo() && isShow ? View.VISIBLE : View.GONE);
    }

    public void setDividerVisible(boolean isVisible) {
        dividerVisible = isVisible;
        if (dividerView != null) {
            // INVISIBLE keeps the divider's space in the layout, unlike GONE.
            dividerView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Gates both the bottom comment button and the popup's Edit item for image-text homework.
     */
    public void setImgtxtCommentShown(boolean isShow) {
        imgtxtCommentShown = isShow;
    }

    public HomeworkShowItem(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the card layout and sets the shield label text once; onBindData only toggles its
     * visibility.
     */
    public HomeworkShowItem(ViewGroup parent) {
        super(R.layout.adapter_homework_show, parent);
        TextView commentStateView = itemView.findViewById(R.id.tv_comment_state);
        commentStateView.setText(LanguageResources.getString(R.string.return_already));
    }

    /**
     * 更多菜单处理
     *
     * @param item  菜单项
     * @param title 菜单标题
     */
    @Override
    public void onItemClick(PopupItem item, String title) {
        // Items are matched by their localized titles, so each branch must use the same string
        // resource as the item added in showMorePopup. A title that matches no branch is ignored.
        if (LanguageResources.getString(R.string.excellent_homework_make).equals(title)) {
            //设为精选
            switchExcellent(true);

        } else if (LanguageResources.getString(R.string.excellent_homework_cancel).equals(title)) {
            //取消精选
            switchExcellent(false);

        } else if (LanguageResources.getString(R.string.export_session).equals(title)) {
            exportSession();
        } else if (LanguageResources.getString(R.string.comment_edit).equals(title)) {
            //编辑评价
            openCommentEditor();

        } else if (LanguageResources.getString(R.string.share).equals(title)) {
            //分享
            HomeworkDownloadHelper.shareHomework(activity, shareLink, data);

        } else if (LanguageResources.getString(R.string.return_ok).equals(title)) {
            //屏蔽作业
            switchShield(true);

        } else if (LanguageResources.getString(R.string.return_cancel).equals(title)) {
            //取消屏蔽作业
            switchShield(false);

        } else if (LanguageResources.getString(R.string.download).equals(title)) {
            // 下载
            HomeworkDownloadHelper.downloadWithPermission(activity, data);

        } else if (LanguageResources.getString(R.string.del).equals(title)) {
            //删除作业
            HomeworkShowItem item1 = this;
            // Deletion runs only through the listener passed to this confirmation dialog.
            // deleteHomework also refuses homework whose is_self is not "1".
            DialogHelper.showSimpleDialog(activity, LanguageResources.getString(R.string.sure_delete),
                    LanguageResources.getString(R.string.dialog_content_sure_delete_mine_exercise),
                    LanguageResources.getString(com.library.base.R.string.Cancel), LanguageResources.getString(R.string.del),
                    null, (dialog, which) -> {
                        item1.deleteHomework();
                    });
        }
    }

    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click that is not on the more, comment, watch or AI report button, including a click
        // on the card itself, opens the share URL through share().
        if (id == R.id.iv_more) {
            //更多菜单
            showMorePopup(v);
        } else if (id == R.id.bt_comment) {
            //评分跳转
            openCommentEditor();

        } else if (id == R.id.bt_comment_watch) {

            //观看作业
            String shareUrl = data.share_url;
            // search_info is appended only when both the share URL and the tag string are
            // non-empty; otherwise the plain share_url opens.
            String searchTagsStr = null;
            if (accountProvider != null){
                searchTagsStr = ApiHomeworkList.toSearchTagsStr(accountProvider.getAssignAccounts());
            }
            if (!TextUtils.isEmpty(data.share_url) && !TextUtils.isEmpty(searchTagsStr)) {
                shareUrl = HttpUtil.addParameter(shareUrl,"search_info", searchTagsStr);
            }
            UMULog.d("HomeworkShowItem", "shareUrl: " + shareUrl);
            ActivityNavigator.openWebPageWithTitle(activity, shareUrl, data.homework_title);

        } else if (id == R.id.tv_ai_report) {
            // The report dialog opens only when ClickThrottle.allowClick permits it.
            if (ClickThrottle.allowClick()) {
                HomeworkDownloadHelper.showHomeworkDialog(activity, aiReportEnabled, data, elementSetup);
            }
        } else {
            share();
        }

    }

    @Override
    protected void onInit(Context context) {
        int iconResId;
        // The card itself is a click target too, and onClick routes it to share().
        moreButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        commentWatchButton.setOnClickListener(this);
        aiReportButton.setOnClickListener(this);
        // The badge image is chosen by the app language, with a generic image for any language not
        // listed.
        switch (LanguageUtil.getLanguage()) {
            case TW:
                iconResId = R.drawable.ic_excellent_homework_tw;
                break;
            case JP:
                iconResId = R.drawable.ic_excellent_homework_ja;
                break;
            case Chinese:
                iconResId = R.drawable.ic_excellent_homework_cn;
                break;
            default:
                iconResId = R.drawable.ic_excellent_homework_com;
                break;
        }
        excellentIcon.setImageResource(iconResId);
    }

    /**
     * Type 15 opens openImgtxtComment and needs elementData for the element id, returning silently
     * without it. Every other type opens the playable comment screen, with an empty parent id when
     * elementData is missing.
     */
    public void openCommentEditor() {
        if (data == null) return;
        int type = NumberUtil.parseInt(data.homework_type);
        if (type == 15) {
            // 图文作业评价
            if (elementData == null) {
                return;
            }
            ActivityNavigator.openImgtxtComment(activity, elementData.elementId, data.homework_id, data.getResourceImgTextId());
        } else {
            ActivityNavigator.startHomeworkPlayableComment(activity, true, elementData != null ? elementData.parentId : "",
                    data.homework_id, data, accountProvider != null ? ApiHomeworkList.toSearchTagsStr(accountProvider.getAssignAccounts()) : null, 0);
        }
    }

    private void share() {
        if (null == data) {
            return;
        }
        ActivityNavigator.openWebPageWithTitle(activity, data.share_url, data.homework_title);
    }

    private void showMorePopup(View anchor) {
        // The menu is built once and reused. Every item is added up front, and only visibility is
        // recomputed each time the popup opens.
        if (popupMenu == null) {
            popupMenu = new PopupItemMenu(activity);
            popupMenu.addIconItem(R.drawable.ic_homework_excellent_make, LanguageResources.getString(R.string.excellent_homework_make)).setId(R.id.pop_excellent_homework_make);
            popupMenu.addIconItem(R.drawable.ic_homework_excellent_cancel, LanguageResources.getString(R.string.excellent_homework_cancel)).setId(R.id.pop_excellent_homework_cancel);
            popupMenu.addIconItem(R.drawable.ic_pop_homework_to_session, LanguageResources.getString(R.string.export_session)).setId(R.id.pop_export_session);
            popupMenu.addIconItem(R.drawable.ic_photo_edit, LanguageResources.getString(R.string.comment_edit)).setId(R.id.edit);
            popupMenu.addIconItem(R.drawable.icon_share, LanguageResources.getString(R.string.share)).setId(com.melsanor.foundation.framework.R.id.share);
            popupMenu.addIconItem(R.drawable.icon_see_comments_close, LanguageResources.getString(R.string.return_ok)).setId(R.id.pop_shield);
            popupMenu.addIconItem(R.drawable.icon_see_comments_open, LanguageResources.getString(R.string.return_cancel)).setId(R.id.pop_unshield);
            popupMenu.addIconItem(R.drawable.ic_toolbar_download, LanguageResources.getString(R.string.download)).setId(R.id.pop_download);
            popupMenu.addIconItem(R.drawable.icon_remove, LanguageResources.getString(R.string.del)).setId(com.melsanor.foundation.framework.R.id.del);
            popupMenu.setItemClickListener(this);
        }

        // Edit appears only when the bottom comment button does not. It needs canComment with
        // showComment false, and for image-text homework also imgtxtCommentShown; for example,
        // showComment true hides Edit.
        boolean commentShown = data.showComment();
        if (data.isImgtxt()) {
            commentShown = !commentShown && imgtxtCommentShown;
        } else {
            commentShown = !commentShown;
        }

        popupMenu.findItem(R.id.edit).setVisibility(data.canComment() && commentShown ? View.VISIBLE : View.GONE);
        popupMenu.findItem(com.melsanor.foundation.framework.R.id.share).setVisibility(TextUtils.isEmpty(shareLink) ? View.GONE : View.VISIBLE);

        PopupItem exSelectMake = popupMenu.findItem(R.id.pop_excellent_homework_make);
        View exSelectCancel = popupMenu.findItem(R.id.pop_excellent_homework_cancel);
        // Shielded homework offers neither excellent action. Otherwise only the action that flips
        // the current is_excellent value is shown.
        if ("1".equals(data.is_shield)) {
            exSelectMake.setVisibility(View.GONE);
            exSelectCancel.setVisibility(View.GONE);

        } else if ("1".equals(data.is_excellent)) {
            exSelectMake.setVisibility(View.GONE);
            exSelectCancel.setVisibility(View.VISIBLE);

        } else {
            exSelectMake.setVisibility(View.VISIBLE);
            exSelectCancel.setVisibility(View.GONE);
        }

        PopupItem exportItem = popupMenu.findItem(R.id.pop_export_session);
        // Export is offered only when enabled for the list and when export_session is not already
        // "1".
        exportItem.setVisibility(exportSessionEnabled && !"1".equals(data.export_session) ? View.VISIBLE : View.GONE);

        PopupItem shieldItem = popupMenu.findItem(R.id.pop_shield);
        PopupItem unshieldItem = popupMenu.findItem(R.id.pop_unshield);
        View downloadItem = popupMenu.findItem(R.id.pop_download);
        // Download is offered only for unshielded homework of type 7 or 11, and only when the
        // enterprise function setting grants the teacher download permission.
        if ("1".equals(data.is_shield)) {
            shieldItem.setVisibility(View.GONE);
            unshieldItem.setVisibility(View.VISIBLE);
            downloadItem.setVisibility(View.GONE);

        } else {
            shieldItem.setVisibility(View.VISIBLE);
            unshieldItem.setVisibility(View.GONE);

            int type = NumberUtil.parseInt(data.homework_type);
            boolean isAudioCreate = type == 7 || type == 11;
            downloadItem.setVisibility(isAudioCreate && FunctionSettingLoader.loadFunctionSetting(
                    ServiceHelper.getEnterpriseId()).isTeacherDownWorkPermission() ? View.VISIBLE : View.GONE);
        }

        //是自己的作业，隐藏精选、分享、屏蔽和下载
        if ("1".equals(data.is_self)) {
            // For homework with is_self "1", Delete depends on allowReSubmitHomework and overrides
            // the earlier choices; for all other homework Delete is hidden.
            popupMenu.findItem(com.melsanor.foundation.framework.R.id.del).setVisibility(ElementDataBean.allowReSubmitHomework(elementData, data) ? View.VISIBLE : View.GONE);
            exSelectMake.setVisibility(View.GONE);
            exSelectCancel.setVisibility(View.GONE);
            popupMenu.findItem(com.melsanor.foundation.framework.R.id.share).setVisibility(View.GONE);
            shieldItem.setVisibility(View.GONE);
            unshieldItem.setVisibility(View.GONE);
            downloadItem.setVisibility(View.GONE);
        } else {
            popupMenu.findItem(com.melsanor.foundation.framework.R.id.del).setVisibility(View.GONE);
        }

        // 共创权限
        CooperationPermissions.dispatchByGroupData(GroupCache.findGroup(groupId),
                () -> {
                }
                , () -> {
                }, () -> {
                    // These cooperation callbacks only hide items. The third hides export; the
                    // fourth also hides excellent make and both shield items.
                    exportItem.setVisibility(View.GONE);
                }, () -> {
                    exSelectMake.setVisibility(View.GONE);
                    exportItem.setVisibility(View.GONE);

                    shieldItem.setVisibility(View.GONE);
                    unshieldItem.setVisibility(View.GONE);
                });

        popupMenu.showAnchored(anchor);
    }

    /**
     * Does nothing without a homework id. On success it posts a BoolStringHolder with the new flag
     * and the id; this method leaves data unchanged, so updating the list is up to event
     * subscribers. Failures show nothing.
     */
    private void switchExcellent(boolean isExcellent) {
        final String homeworkId = data.homework_id;
        if (TextUtils.isEmpty(homeworkId)) {
            return;
        }

        HttpRequestData.switchHomeworkExcellent(homeworkId, isExcellent, new JsonResponseCallback() {

            @Override
            public void sendSuccess(boolean isOffLine, String msg, String result) {
                EventBus.getDefault().post(new BoolStringHolder(isExcellent, homeworkId));
            }

            @Override
            public void onStart() {
                ((BaseActivity) activity).showProgressBar();
            }

            @Override
            public void onEnd() {
                ((BaseActivity) activity).hideProgressBar();
            }

            @Override
            public void sendFailure(boolean isOffLine, String result, @Nullable String msgKey, String requestTag) {
            }
        });
    }

    /**
     * Same flow as switchExcellent, but it posts a BoolStringPairHolder carrying the shield flag
     * and the id.
     */
    private void switchShield(boolean isShield) {
        final String homeworkId = data.homework_id;
        if (TextUtils.isEmpty(homeworkId)) {
            return;
        }
        HttpRequestData.switchHomeworkShield(homeworkId, isShield, new JsonResponseCallback() {

            @Override
            public void sendSuccess(boolean isOffLine, String msg, String result) {

                EventBus.getDefault().post(new BoolStringPairHolder(isShield, homeworkId));
            }

            @Override
            public void onStart() {
                ((BaseActivity) activity).showProgressBar();
            }

            @Override
            public void onEnd() {
                ((BaseActivity) activity).hideProgressBar();
            }

            @Override
            public void sendFailure(boolean isOffLine, String result, @Nullable String msgKey, String requestTag) {
            }
        });
    }


    private void refreshAiScoreViews() {
        updateExpressiveScore(data);
        updateKeywordScore(data);
        updateTotalScore(data);
    }

    /**
     * The whole bottom bar hides when all three buttons are hidden. Otherwise it switches to a
     * column when their measured widths do not fit in one row.
     */
    private void updateBottomLayout() {
        if (data == null) {
            return;
        }
        aiReportButton.setVisibility(data.hasAIReport() ? View.VISIBLE : View.GONE);

        boolean shouldShowComment = data.showComment();
        boolean shouldShowCommentWatch = data.showCommentWatch();

        if (data.isImgtxt()) {
            shouldShowComment = shouldShowComment && imgtxtCommentShown;
        }

        if (shouldShowComment) {
            commentButton.setVisibility(View.VISIBLE);
            commentButton.setText(NumberUtil.parseInt(data.homework_type) == 15
                    ? LanguageResources.getString(R.string.comment_for_imgtxt)
                    : LanguageResources.getString(R.string.comment_score));
        } else {
            commentButton.setVisibility(View.GONE);
        }
        commentWatchButton.setVisibility(shouldShowCommentWatch ? View.VISIBLE : View.GONE);

        boolean aiReportHidden = aiReportButton.getVisibility() == View.GONE;
        boolean commentHidden = commentButton.getVisibility() == View.GONE;
        boolean commentWatchHidden = commentWatchButton.getVisibility() == View.GONE;

        if (aiReportHidden && commentHidden && commentWatchHidden) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }

        bottomLayout.setVisibility(View.VISIBLE);

        // 按钮总宽度超过屏幕可用宽度时改为纵向排列
        float reportWidth = aiReportHidden ? 0 : aiReportButton.getPaint().measureText(aiReportButton.getText().toString())
                + aiReportButton.getPaddingStart() + aiReportButton.getPaddingEnd();
        float commentWidth = commentHidden ? 0 : commentButton.getPaint().measureText(commentButton.getText().toString())
                + commentButton.getPaddingStart() + commentButton.getPaddingEnd();
        float watchCommentWidth = commentWatchHidden ? 0 : commentWatchButton.getPaint().measureText(commentWatchButton.getText().toString())
                + commentWatchButton.getPaddingStart() + commentWatchButton.getPaddingEnd();
        // Each width is the text width plus start and end padding, and a hidden button counts as
        // 0. For example, 400 + 380 + 300 = 1080 px exceeds a 1080 px screen minus 12dp (36 px at
        // density 3) = 1044, giving COLUMN.
        int flexDirection = reportWidth + commentWidth + watchCommentWidth > ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 12) ?
                FlexDirection.COLUMN : FlexDirection.ROW;
        bottomLayout.setFlexDirection(flexDirection);
    }

    /**
     * Shown only when the setup's homeworkType parses to 5; the score is printed with one
     * fractional digit.
     */
    private void updateGestureScore(@Nullable HomeworkItemBean itemBean) {
        // 展示AI手势练习分数
        if (itemBean != null && elementSetup != null && NumberUtil.parseInt(elementSetup.homeworkType) == 5) {
            rallaRenScoreView.setVisibility(View.VISIBLE);
            rallaRenScoreView.setText(
                    ColorTextUtils.buildColorText(
                            LanguageResources.getString(R.string.ai_homework_gesture_practice_result_explain),
                            LanguageResources.getFormattedString(R.string.score_simple_unit,
                                    NumberUtil.floatToFractionDigits(itemBean.rallaRenPracticeScore, 1)),
                            ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
        } else {
            rallaRenScoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Tags show only for video homework that has an AI report and a non-empty tag list.
     */
    private void updateTags() {
        if (!data.hasAIReport() || !data.isVideo()) {
            tagLayout.setVisibility(View.GONE);
            return;
        }

        List<String> tags = data.getTags(activity);
        if (tags == null || tags.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
            return;
        }

        tagLayout.setVisibility(View.VISIBLE);

        //左右间距
        final int horizontalPadding = DensityUtil.dpToPx(activity, 4);
        //上下间距
        final int verticalPadding = DensityUtil.dpToPx(activity, 2);

        //边距和间距
        final int margin = DensityUtil.dpToPx(activity, 5);
        //最小高度
        final int minHeight = DensityUtil.dpToPx(activity, 20);
        // A new adapter is created on every bind; it builds one styled single-line chip per tag.
        tagLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                Context context = parent.getContext();
                VerticalCenterTextView textView = new VerticalCenterTextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.font_size_12));
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.shape_grey_97d1ff);
                textView.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMinHeight(minHeight);

                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // An empty tag keeps zero margins and no text. A non-empty tag gets 5dp of end and
                // bottom spacing between chips.
                if (!TextUtils.isEmpty(item)) {
                    textView.setText(item);
                    params.setMarginStart(0);
                    params.setMarginEnd(margin);
                    params.topMargin = 0;
                    params.bottomMargin = margin;
                }
                textView.setLayoutParams(params);
                return textView;
            }
        });
    }

    /**
     * Only type 11 with expressive scoring open in the setup shows this line. Status 1 shows the
     * in-progress text, status 2 with a score shows either the details label or the weighted
     * average, and anything else shows "-".
     */
    private void updateExpressiveScore(HomeworkItemBean itemBean) {
        if (itemBean == null) {
            aiExpressiveScoreView.setVisibility(View.GONE);
            return;
        }
        if (NumberUtil.parseInt(itemBean.homework_type) != 11
                || elementSetup == null || !elementSetup.isExpressiveOpenRelaxed()) {
            aiExpressiveScoreView.setVisibility(View.GONE);
            return;
        }
        aiExpressiveScoreView.setVisibility(View.VISIBLE);
        HomeworkAiScore score = itemBean.ai_score;
        int expressivenessTaskStatus = itemBean.expressivenessTaskStatus;
        if (expressivenessTaskStatus == 1) {
            aiExpressiveScoreView.setText(
                    ColorTextUtils.buildColorText(LanguageResources.getString(R.string.ai_homework_expressive_result_explain),
                            LanguageResources.getString(R.string.ai_homework_keywords_in_score), ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
            return;
        }

        if (expressivenessTaskStatus == 2 && score != null) {
            // speakerMode 为 1 且 speakerId 为 -1 时展示详情
            if (elementSetup.speakerMode == 1 && "-1".equals(itemBean.speakerId)) {
                aiExpressiveScoreView.setText(
                        ColorTextUtils.buildColorText(
                                LanguageResources.getString(R.string.ai_homework_expressive_result_explain),
                                LanguageResources.getStringByName("session_details"), ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
                return;
            }

            //按 ai_label 设置权重后计算平均分
            score.setWeight(elementSetup.ai_label);
            // The ai_label weights are applied to the score before getAverageScoreWithDenseFog is
            // read, so this order must stay. The result is printed with one fractional digit.
            aiExpressiveScoreView.setText(
                    ColorTextUtils.buildColorText(
                            LanguageResources.getString(R.string.ai_homework_expressive_result_explain),
                            LanguageResources.getFormattedString(R.string.score_simple_unit,
                                    NumberUtil.floatToFractionDigits(score.getAverageScoreWithDenseFog(elementSetup != null && elementSetup.isAllowYTMYCalToScore(),
                                            elementSetup != null ? elementSetup.getYTMYDefVal() : 0), 1)),
                            ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
            return;
        }

        aiExpressiveScoreView.setText(
                ColorTextUtils.buildColorText(LanguageResources.getString(R.string.ai_homework_expressive_result_explain),
                        "-", ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
    }

    /**
     * Hidden when keyword mode is off or the status is empty. "2" shows the score, "3" shows "-",
     * and any other value, for example "1", shows the in-progress text.
     */
    private void updateKeywordScore(HomeworkItemBean itemBean) {
        if (itemBean == null) {
            aiKeywordScoreView.setVisibility(View.GONE);
            return;
        }

        // 作业口述开启关键词功能才展示评分
        if (elementSetup == null || !elementSetup.isOpenHomeworkKeywordMode()) {
            aiKeywordScoreView.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(itemBean.keywords_task_status)) {
            aiKeywordScoreView.setVisibility(View.GONE);
            return;
        }

        aiKeywordScoreView.setVisibility(View.VISIBLE);

        switch (itemBean.keywords_task_status) {
            case "2": //评分成功
                aiKeywordScoreView.setText(
                        ColorTextUtils.buildColorText(LanguageResources.getString(R.string.ai_homework_keywords_result_explain),
                                LanguageResources.getFormattedString(R.string.score_simple_unit,
                                        NumberUtil.floatToFractionDigits(itemBean.ai_keyword_evaluation_score, 1)),
                                ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
                break;
            case "3": //评分失败
                aiKeywordScoreView.setText(
                        ColorTextUtils.buildColorText(LanguageResources.getString(R.string.ai_homework_keywords_result_explain),
                                "-", ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
                break;
            default: //评分中
                aiKeywordScoreView.setText(
                        ColorTextUtils.buildColorText(LanguageResources.getString(R.string.ai_homework_keywords_result_explain),
                                LanguageResources.getString(R.string.ai_homework_keywords_in_score), ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
                break;
        }
    }

    /**
     * Shown only for a video setup with speakerMode 0 and a non-zero total switch. Statuses 1 and
     * 2 give the in-progress text, 3 the score and 4 "-"; any other status leaves content empty
     * and hides the line. A visible total hides the expressive and keyword lines.
     */
    private void updateTotalScore(HomeworkItemBean itemBean) {
        if (itemBean == null) {
            aiTotalScoreView.setVisibility(View.GONE);
            return;
        }

        if (elementSetup == null || FlagConverter.isZero(elementSetup.aiTotalScoreSwitch)) {
            aiTotalScoreView.setVisibility(View.GONE);
            return;
        }

        if (elementSetup.isVideoHomeworkType() && elementSetup.speakerMode == 0) {
            String content = "";
            switch (itemBean.totalScoreStatus) {
                case 1:
                case 2:
                    content = LanguageResources.getString(R.string.ai_homework_keywords_in_score);
                    break;
                case 3:
                    content = LanguageResources.getFormattedString(R.string.score_simple_unit,
                            NumberUtil.floatToFractionDigits(itemBean.totalScore, 1));
                    break;
                case 4:
                    content = "-";
                    break;
            }
            boolean empty = TextUtils.isEmpty(content);
            aiTotalScoreView.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (!empty) {
                // 有优先级 总分 > 表达、关键词分别展示
                aiExpressiveScoreView.setVisibility(View.GONE);
                aiKeywordScoreView.setVisibility(View.GONE);
            }

            aiTotalScoreView.setText(ColorTextUtils.buildColorText(
                    LanguageResources.getString(com.melsanor.i18n.R.string.homework_ai_score_config_total_score), content,
                    ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)));
            return;
        }

        aiTotalScoreView.setVisibility(View.GONE);
    }


    /**
     * Sends the delete only when is_self is "1". HomeworkDeleteEvent is posted only when the
     * response sets isDelState, and refreshing the list is left to event subscribers.
     */
    private void deleteHomework() {
        if (!"1".equals(data.is_self)) {
            return;
        }
        final ApiHomeworkDelete apiHomeworkDelete = new ApiHomeworkDelete();
        apiHomeworkDelete.homework_id = data.homework_id;

        ApiAgent.request(apiHomeworkDelete.buildApiObj(), new ApiCallback() {

            @Override
            protected void start() {
                ((BaseActivity) activity).showProgressBar();
            }

            @Override
            public void success(String code, String msg, ApiObj obj) {
                if (apiHomeworkDelete.isDelState) {
                    HomeworkDeleteEvent event = new HomeworkDeleteEvent();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void failure(String code, String msg, String identifier) {
            }

            @Override
            public void end() {
                ((BaseActivity) activity).hideProgressBar();
            }

        });
    }

    /**
     * Needs both a homework id and a group id. For type 14 it also starts fetching the group
     * alongside the export request, so ExportSessionLinkSpan can open the document editor without
     * its own fetch if the data arrives first.
     */
    private void exportSession() {
        final String homeworkId = data.homework_id;
        if (TextUtils.isEmpty(homeworkId) || TextUtils.isEmpty(groupId)) {
            return;
        }
        int type = NumberUtil.parseInt(data.homework_type);
        HttpRequestData.homeworkExportSession(homeworkId, groupId, new ExportSessionCallback(this, type));

        if (type == 14 && groupData == null) {
            GroupSessionUtil.fetchGroup(groupId, groupData -> this.groupData = groupData);
        }
    }
}
