/*
 * Binds one element row of a group's element list: status tags, statistics, timeline connectors, a
 * cover with duration or a type icon, open and close times, and submission deadlines. onBindData
 * drives everything: it first asks GroupDetailModelImpl for any per-type detail still missing from
 * element.extend, then derives labels from that data, and finally calls updateCannotUseVisibility,
 * which reads the tags set earlier to decide whether the whole state row shows. Timeline lines
 * compare the element's chapter id with its neighbours in the GroupDataProvider list. Covers go
 * through a URL signing call whose PreSignedUrlCallback shows a default image and then the signed
 * image in photoImage.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.adapter.GroupDataProvider;
import app.bridge2.EventBridge;
import app.cooperation.CooperationPermissions;
import app.density.DensityUtil;
import app.groupdetail.GroupDetailModelImpl;
import app.media4.DateTimeUtil;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import app.subtitle.util.SubtitleUtil;
import app.submission.SubmissionTimeFormatter;
import conversion.FlagConverter;
import calnoza.SessionPermissionHelper;
import locator.ServiceLocator;
import spans.NullSafeSpannableBuilder;
import role.RoleUtil;

import com.library.base.BaseActivity;
import com.library.constants.ElementType;
import com.library.util.EditTextUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.library.util.ToastUtil;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.adapter.GroupDetailAdapter;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ElementStat;
import com.melsanor.bean.GroupElement;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.bean.ResourceAudioInfo;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.model.GroupData;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.ElementOpener;
import com.melsanor.util.RichTextBuilder;
import com.melsanor.view.GroupElementStateView;

import java.util.List;

/**
 * The same instance is rebound for different elements, so most views get their visibility and
 * listeners set on each bind instead of keeping values left by a previous element.
 */
public class GroupElementBaseItem extends Item<ElementDataBean> implements View.OnClickListener {

    /**
     * Read only when binding the progress state view; this class never assigns it, so its value
     * comes from a subclass or other code in the package, and it is false otherwise.
     */
    protected boolean isHighlighted;
    /**
     * 专题课程item时区分是否锁住默认为false
     */
    private boolean locked;
    private View coverView;//在锁住时覆盖一层半透明遮罩
    private View rootView;
    private View timelineTopView;
    private GroupElementStateView stateView;
    private View timelineBottomView;

    private View photoContainer;
    ImageView photoImage;
    private TextView durationText;

    private View typeLayout;
    private ElementIconView typeIcon;
    private TextView typeText;

    private TextView titleText;//标题
    private TextView trialText;//试看
    private TextView electiveText;//选修

    private TextView statistics1Text;
    private TextView statistics2Text;

    private View stateLayout;
    private TextView cannotUseText;
    private TextView privateStateText;//隐藏
    private TextView stateText;

    private TextView openSessionText;

    private TextView openTimeText;
    private TextView closeTimeText;

    private LinearLayout submissionTimeLayout;
    private TextView submissionTimeText;

    public ImageView moreButton;
    /**
     * Adapter position of the last bind; setShowTopLine uses it to decide whether to update the
     * top connector at once. It stays 0 until the first bind.
     */
    private int position;
    /**
     * Top connector choice for the row at position 0, or for any row when the list is empty, where
     * there is no previous element to compare with; set through setShowTopLine.
     */
    private boolean showTopLine;
    /**
     * True for the English, TH and JP languages; statistics then show bare numbers instead of
     * plural-formatted phrases.
     */
    private final boolean isShortLocale;

    /**
     * Source of the element list, the group data and the student flag; it is also the target of
     * the more-button click when it is a GroupDetailAdapter.
     */
    private GroupDataProvider dataProvider;
    /**
     * Set by setKeyword and never cleared in this class; it hides the more button and the
     * open-session link, and switches the title to keyword highlighting.
     */
    private boolean keywordMode;
    private int keywordColor;
    private String keyword;

    /**
     * The language is read once here, so a language change after construction is not reflected in
     * isShortLocale for this instance.
     */
    GroupElementBaseItem(int viewType, ViewGroup parent, GroupDataProvider dataProvider) {
        super(viewType, parent);
        this.dataProvider = dataProvider;
        LanguageUtil.Language language = LanguageUtil.getLanguage();
        isShortLocale = language == LanguageUtil.Language.English || language == LanguageUtil.Language.TH || language == LanguageUtil.Language.JP;
    }

    /**
     * Looks up every child view once; onBindData assumes all of them exist, so each id must be
     * present in the item layout. The no-permission tag text is set here because it does not
     * depend on the element, while its visibility is set on each bind.
     */
    @Override
    protected void initViews() {
        coverView = findViewById(com.melsanor.R.id.v_cover);
        rootView = findViewById(com.melsanor.R.id.l_root);
        timelineTopView = findViewById(com.melsanor.R.id.v_timeline_top);
        stateView = (GroupElementStateView) findViewById(com.melsanor.R.id.v_timeline_state);
        timelineBottomView = findViewById(com.melsanor.R.id.v_timeline_bottom);

        photoContainer = findViewById(com.melsanor.R.id.rl_photo);
        photoImage = (ImageView) findViewById(com.melsanor.R.id.iv_photo);
        durationText = (TextView) findViewById(com.melsanor.R.id.tv_duration);

        typeLayout = findViewById(com.melsanor.R.id.ll_type);
        typeIcon = (ElementIconView) findViewById(com.melsanor.R.id.iv_type);
        typeText = (TextView) findViewById(com.melsanor.R.id.tv_type);

        titleText = (TextView) findViewById(com.melsanor.R.id.tv_title);
        trialText = (TextView) findViewById(com.melsanor.R.id.tv_trial);
        electiveText = (TextView) findViewById(com.melsanor.R.id.tv_elective);

        statistics1Text = (TextView) findViewById(com.melsanor.R.id.tv_statistics_1);
        statistics2Text = (TextView) findViewById(com.melsanor.R.id.tv_statistics_2);

        stateLayout = findViewById(com.melsanor.R.id.ll_state);
        privateStateText = (TextView) findViewById(com.melsanor.R.id.tv_state_private);
        //暂无权限标签
        cannotUseText = (TextView) findViewById(com.melsanor.R.id.tv_state_cannot_use);
        cannotUseText.setText(LanguageResources.getString(com.melsanor.R.string.no_edit_permission_tag));

        stateText = (TextView) findViewById(com.melsanor.R.id.tv_state);

        openSessionText = (TextView) findViewById(com.melsanor.R.id.tv_open_session);

        //时间
        openTimeText = (TextView) findViewById(com.melsanor.R.id.tv_open_time);
        closeTimeText = (TextView) findViewById(com.melsanor.R.id.tv_close_time);

        submissionTimeLayout = (LinearLayout) findViewById(com.melsanor.R.id.ll_submission_time_column);
        submissionTimeText = (TextView) findViewById(com.melsanor.R.id.item_submission_time_text);

        moreButton = (ImageView) findViewById(com.melsanor.R.id.iv_more);
    }

    /**
     * Order matters: lazy detail loads come first, then the labels that read element.extend, and
     * updateCannotUseVisibility last because it inspects the visibility of tags set above. Missing
     * extend, stat and submission objects are created on the element itself, so later binds and
     * loads see the same instances.
     */
    @Override
    protected void onBindData(final int position, ElementDataBean element) {
        // Tests the data field held by the base item rather than the element argument; when it is
        // null nothing is bound and the views keep whatever the previous bind left.
        if (data == null) {
            return;
        }
        this.position = position;
        boolean isStudent = dataProvider.isStudent();
        int type = element.type;
        // Locked rows show coverView and are passed to the state view as locked.
        this.locked = element.isLocked();
        coverView.setVisibility(locked ? View.VISIBLE : View.GONE);
        // extend is created in place so later reads of its fields need no null check; an empty
        // extend leaves each type's detail field null, which triggers the load below.
        if (element.extend == null) {
            element.extend = new ElementExtendBean();
        }
        ElementExtendBean extend = element.extend;
        // Each listed type is loaded only while its own extend field is null, so binds after that
        // field is filled do not request it again; the element, the position and this item go to
        // the loader. Types not listed fall to default and request subtitles instead.
        switch (type) {
            default:
                GroupDetailModelImpl.loadSubtitle(element, position, this);
                break;
            case 7:
                if (extend.videoResourceInfoVoice == null) {
                    GroupDetailModelImpl.loadTinyOrVideoInfo(element, position, this);
                    break;
                }
                break;
            case 11:
                if (extend.videoResourceInfoE == null) {
                    GroupDetailModelImpl.loadTinyOrVideoInfo(element, position, this);
                    break;
                }
                break;
            case 12:
                if (extend.videoResourceInfoE == null) {
                    GroupDetailModelImpl.loadVideoResourceInfo(activity, element, position, this);
                    break;
                }
                break;
            case 14:
                if (extend.resourceInfoBean == null) {
                    GroupDetailModelImpl.loadResourceInfo(element, position, this);
                    break;
                }
                break;
            case 17:
                if (extend.videoResourceInfoE == null) {
                    GroupDetailModelImpl.loadMeetingInfo(element, position, this);
                    break;
                }
                break;
            case 18:
                if (extend.resourceInfoBean == null) {
                    GroupDetailModelImpl.loadAudioResourceInfo(element, position, this);
                    break;
                }
                break;
            case 19:
                if (extend.resourceAIAudioInfo == null) {
                    GroupDetailModelImpl.loadTinyOrVideoInfo(element, position, this);
                    break;
                }
                break;
        }
        // Subtitle data is also requested for TINY and VIDEO elements while subtitleRes is still
        // null, independent of the per-type detail load above.
        if ((type == ElementType.TINY.value() || type == ElementType.VIDEO.value()) && element.subtitleRes == null) {
            GroupDetailModelImpl.loadSubtitle(element, position, this);
        }
        //搜索时隐藏三点
        moreButton.setVisibility(keywordMode ? View.GONE : View.VISIBLE);
        boolean isDraft = element.isDraft();

        boolean isPrivate = element.isPrivate();
        // The draft or hidden tag shows when either flag is set; a draft that is also private gets
        // the draft text because isDraft is tested first.
        boolean showStateLabel = isDraft || isPrivate;
        privateStateText.setVisibility(showStateLabel ? View.VISIBLE : View.GONE);
        if (showStateLabel) {
            if (isDraft) {
                privateStateText.setText(LanguageResources.getString(com.melsanor.R.string.edit_state));
            } else {
                privateStateText.setText(LanguageResources.getString(com.melsanor.R.string.hint_off));
            }
        }

        // 操作菜单弹出
        boolean isInteractiveElement = type == ElementType.TINY.value() ||
                type == ElementType.IMGTXT.value() ||
                type == ElementType.AI_MICRO_COURSE.value();
        // Only non-student viewers of draft TINY, IMGTXT or AI_MICRO_COURSE elements go through
        // role dispatch; everyone else gets the standard more button and row click.
        if (isDraft && !isStudent && isInteractiveElement) {
            // Four callbacks are passed in order; the first two restore the more button (still
            // hidden in keyword mode) and the normal row click, while the operator and viewer ones
            // hide the menu and replace the row click with a toast naming that role.
            CooperationPermissions.dispatchByGroupData(dataProvider.getGroupData(), () -> {
                moreButton.setVisibility(keywordMode ? View.GONE : View.VISIBLE);
                rootView.setOnClickListener(this);
            }, () -> {
                moreButton.setVisibility(keywordMode ? View.GONE : View.VISIBLE);
                rootView.setOnClickListener(this);
            }, () -> {
                // Operator
                moreButton.setVisibility(View.GONE);
                rootView.setOnClickListener(view ->
                        ToastUtil.showText(LanguageResources.getFormattedString(com.melsanor.R.string.group_user_permission_toast, RoleUtil.getRoleName("operator")))
                );
            }, () -> {
                // Viewer
                moreButton.setVisibility(View.GONE);
                rootView.setOnClickListener(view ->
                        ToastUtil.showText(LanguageResources.getFormattedString(com.melsanor.R.string.group_user_permission_toast, RoleUtil.getRoleName("viewer")))
                );
            });
        } else {
            // Setting the listener here undoes a toast listener that an earlier operator or viewer
            // bind may have left on the same row view.
            moreButton.setVisibility(keywordMode ? View.GONE : View.VISIBLE);
            rootView.setOnClickListener(this);
        }
        // The open-session link appears only for private elements outside keyword mode; its tap
        // sends the permission update in onClick.
        openSessionText.setVisibility(!keywordMode && isPrivate ? View.VISIBLE : View.GONE);

        // Students see no open or close times; bindTimeText picks the private or public format.
        bindTimeText(element, isStudent, isPrivate);

        List<GroupElement> elements = dataProvider.getData();
        // A row inside a chapter (chapterId above 0) connects only to neighbouring rows that are
        // also inside a chapter, while a row with chapterId 0 connects to neighbouring unchaptered
        // rows and to chapter headers.
        boolean showTopLine = true;
        // The first row and an empty list use the value from setShowTopLine, since there is no
        // previous row to compare.
        if (position == 0 || elements.isEmpty()) {
            showTopLine = this.showTopLine;
        } else {
            int index = position - 1;
            // Guards against a position past the end of the provider list; in that case the top
            // line stays shown.
            if (index < elements.size() && index > -1) {
                GroupElement preItem = elements.get(index);
                // Example: a current chapterId of "0" with a previous session whose chapterId is
                // "5" hides the line; a current chapterId of "5" with a previous chapter header
                // also hides it.
                if (NumberUtil.parseInt(element.chapterId) == 0) {
                    if (!preItem.isChapter && NumberUtil.parseInt(preItem.session.chapterId) != 0) {
                        showTopLine = false;
                    }
                } else if (preItem.isChapter || NumberUtil.parseInt(preItem.session.chapterId) <= 0) {
                    showTopLine = false;
                }
            }
        }
        // Mirrors the top rule against the next row: an unchaptered row shows the line when the
        // next row is a chapter header or unchaptered, and a chaptered row only when the next row
        // is a session with chapterId above 0.
        boolean showBottomLine = false;
        // A next row exists only when position is below size minus one; with 4 rows, position 3
        // compares 3 < 3 and gets no bottom line.
        if (position < Math.max(0, elements.size() - 1)) {
            GroupElement nextItem = elements.get(position + 1);
            if (NumberUtil.parseInt(element.chapterId) == 0) {
                if (nextItem.isChapter || NumberUtil.parseInt(nextItem.session.chapterId) == 0) {
                    showBottomLine = true;
                }
            } else if (!nextItem.isChapter && NumberUtil.parseInt(nextItem.session.chapterId) > 0) {
                showBottomLine = true;
            }
        }
        // INVISIBLE rather than GONE keeps the connectors' space in the layout.
        timelineTopView.setVisibility(showTopLine ? View.VISIBLE : View.INVISIBLE);
        timelineBottomView.setVisibility(showBottomLine ? View.VISIBLE : View.INVISIBLE);
        //是否显示进度状态
        stateView.setState(isStudent, element, locked, isHighlighted);

        // buildTitle reads keywordMode and the group setup, so setKeyword must be called before
        // binding for the highlight to appear.
        NullSafeSpannableBuilder titleBuilder = buildTitle(element);
        titleText.setText(titleBuilder);

        boolean studentManageCourse = dataProvider != null && dataProvider.isStudent();
        // The trial tag shows when trialStatus is the one flag and the viewer is not a student.
        trialText.setVisibility(FlagConverter.isOne(element.trialStatus) && !studentManageCourse ? View.VISIBLE : View.GONE);
        UMULog.d("TrialStatus...", ""+element.hashCode());
        // Required elements and phase evaluations show no elective tag.
        electiveText.setVisibility(element.isRequire()|| type == ElementType.PHASE_EVALUATION.value() ? View.GONE : View.VISIBLE);

        // Both statistic fields are made visible first because a previous bind may have hidden
        // them; the branches below hide them again where a type has fewer figures.
        statistics1Text.setVisibility(View.VISIBLE);
        statistics2Text.setVisibility(View.VISIBLE);
        // An empty ElementStat is stored on the element so the reads below never hit a null stat.
        if (element.stat == null) {
            element.stat = new ElementStat();
        }
        ElementStat stat = element.stat;
        // The case groups choose which two counts appear, each with its own icon and dp size; in
        // short locales most counts are bare numbers, e.g. a participateNum of "12" shows "12"
        // instead of the participate_count plural text.
        switch (type) {
            case 1:
            case 6:
            case 8:
            case 10:
                //左 提交/参与数
                if (type == ElementType.QUESTIONNAIRE.value()) {
                    // Questionnaires count submitters and always use the plural text, even in
                    // short locales; the other types in this group count participants.
                    int num = NumberUtil.parseInt(stat.submitCount);
                    //多少位提交
                    statistics1Text.setText(LanguageResources.getPluralFormatted(com.melsanor.R.plurals.element_submit_num, num, String.valueOf(num)));
                } else {
                    int num = NumberUtil.parseInt(stat.participateNum);
                    //多少人参与
                    statistics1Text.setText(isShortLocale ? String.valueOf(num) : LanguageResources.getPluralFormatted(com.library.base.R.plurals.participate_count, num, String.valueOf(num)));
                }
                // getStatDrawable sets the bounds, which setCompoundDrawablesRelative needs
                // because it uses the bounds already on the drawable.
                statistics1Text.setCompoundDrawablesRelative(getStatDrawable(11, 12, com.melsanor.R.drawable.ic_element_list_people), null, null, null);
                //右 问题数
                statistics2Text.setCompoundDrawablesRelative(getStatDrawable(10, 13, com.melsanor.R.drawable.ic_element_list_question), null, null, null);
                int questionCount = NumberUtil.parseInt(stat.questionNum);
                //多少问题
                statistics2Text.setText(isShortLocale ? String.valueOf(questionCount) : LanguageResources.getPluralFormatted(com.melsanor.R.plurals.element_question_num, questionCount, String.valueOf(questionCount)));
                // The question count is hidden only for the IN type when its setup advance value
                // is the zero text.
                statistics2Text.setVisibility((type == ElementType.IN.value() && element.setup != null && FlagConverter.isZeroText(element.setup.advance)) ? View.GONE : View.VISIBLE);
                break;
            case 2:
            case 3:
                //左 提交数
                statistics1Text.setCompoundDrawablesRelative(getStatDrawable(9, 11, com.melsanor.R.drawable.ic_element_list_submit), null, null, null);
                // For these types the submission count is read from commentNum; the like count on
                // the right is a bare number in all locales.
                int submitNum = NumberUtil.parseInt(stat.commentNum);
                //多少个提交
                statistics1Text.setText(isShortLocale ? String.valueOf(submitNum) : LanguageResources.getPluralFormatted(com.melsanor.R.plurals.element_submit_num, submitNum, String.valueOf(submitNum)));
                //右 赞
                statistics2Text.setCompoundDrawablesRelative(getStatDrawable(12, 12, com.melsanor.R.drawable.ic_element_list_upvote), null, null, null);
                statistics2Text.setText(String.valueOf(NumberUtil.parseInt(stat.likeNum)));
                break;
            case 4:
                //左 照片数
                statistics1Text.setCompoundDrawablesRelative(getStatDrawable(9, 11, com.melsanor.R.drawable.ic_element_list_photo), null, null, null);
                int photoNum = NumberUtil.parseInt(stat.photoNum);
                //多少张照片
                statistics1Text.setText(isShortLocale ? String.valueOf(photoNum) : LanguageResources.getPluralFormatted(com.melsanor.R.plurals.element_photo_num, photoNum, photoNum));
                //右 赞
                statistics2Text.setCompoundDrawablesRelative(getStatDrawable(12, 12, com.melsanor.R.drawable.ic_element_list_upvote), null, null, null);
                statistics2Text.setText(String.valueOf(NumberUtil.parseInt(stat.likeNum)));
                break;
            case 5:
            case 16:
            case 17:
            case 20:
            case 22:
                // These types show only a participant count; the right field is hidden.
                statistics1Text.setCompoundDrawablesRelative(getStatDrawable(11, 12, com.melsanor.R.drawable.ic_element_list_people), null, null, null);
                //多少人参与
                int num5 = NumberUtil.parseInt(stat.participateNum);
                statistics1Text.setText(isShortLocale ? String.valueOf(num5) : LanguageResources.getPluralFormatted(com.library.base.R.plurals.participate_count, num5, String.valueOf(num5)));
                statistics2Text.setVisibility(View.GONE);
                break;
            case 7:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
            case 19:
                //点赞数
                statistics1Text.setCompoundDrawablesRelative(getStatDrawable(12, 12, com.melsanor.R.drawable.ic_element_list_upvote), null, null, null);
                // LIVE and LIVE_NEW take likes from imlikeNum; every other type in this group
                // takes them from likeNum.
                int likeNum = NumberUtil.parseInt((type == ElementType.LIVE.value() || type == ElementType.LIVE_NEW.value()) ? stat.imlikeNum : stat.likeNum);
                statistics1Text.setText(String.valueOf(likeNum));
                //参与人数
                statistics2Text.setCompoundDrawablesRelative(getStatDrawable(11, 12, com.melsanor.R.drawable.ic_element_list_people), null, null, null);
                //多少人参与
                int num6 = NumberUtil.parseInt(stat.participateNum);
                statistics2Text.setText(isShortLocale ? String.valueOf(num6) : LanguageResources.getPluralFormatted(com.library.base.R.plurals.participate_count, num6, String.valueOf(num6)));
                break;
            // Types with no figures hide both statistic fields.
            default:
                statistics1Text.setVisibility(View.GONE);
                statistics2Text.setVisibility(View.GONE);
                break;
        }
        // Both flags stay true unless a live element is in the READY branch or a meeting has not
        // started; updateCannotUseVisibility shows the no-permission tag only when the flag is
        // false and the matching permission is missing.
        boolean isInteractiveLive = true;
        boolean isInteractiveMeeting = true;
        UMULog.d("isPrivate: " + isPrivate);
        UMULog.d("isDraft: " + isDraft);
        UMULog.d("type: " + type);
        UMULog.d("element.setup: " + element.setup);
        if (element.setup != null) {
            UMULog.d("element.setup.live_type: " + element.setup.live_type);
        }
        // The cover with duration starts out enabled only for published, visible TINY and VIDEO
        // elements and for LIVE or LIVE_NEW ones whose setup live_type is "1"; the state switch
        // below may narrow it or set it.
        boolean showDurationLabel = (!isPrivate && !isDraft) && (type == ElementType.TINY.value() || type == ElementType.VIDEO.value() || ((type == ElementType.LIVE_NEW.value() || type == ElementType.LIVE.value()) && element.setup != null && "1".equals(element.setup.live_type)));

        // Cases that show stateText set its background, colour and text themselves, since the view
        // keeps whatever styling the last bind gave it.
        switch (type) {
            // Blue subtitle-generating tag, suppressed when the draft or hidden tag is already
            // shown.
            case 7:
                // AI字幕生成中
                if (SubtitleUtil.isIxvaTecGenerating(element.subtitleRes) && !showStateLabel) {
                    stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_blue1e6ee6));
                    stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.SubColor));
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(com.melsanor.R.string.ai_subtitle_generating);
                } else {
                    stateText.setVisibility(View.GONE);
                }
                break;
            case 10:
                // A red tag appears when notEnoughQuestion is set.
                if (element.notEnoughQuestion) {
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_dd4e40));
                    stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Error));
                    stateText.setText(LanguageResources.getString(com.melsanor.R.string.exam_not_enough_questions_short));
                } else {
                    stateText.setVisibility(View.GONE);
                }
                break;
            case 11:
                // 是否显示 视频
                UMULog.d("GroupEBItem", "videoState element.elementId: " + element.elementId);
                // videoState stays 0 unless the element has an id and its video info is loaded: an
                // invalid resource gives 1, transcoding gives 2 and a failed transcode gives 4,
                // checked in that order.
                int videoState = 0;
                if (!TextUtils.isEmpty(element.elementId)) {
                    // E资源
                    ResourceVideoBean videoResourceInfo = extend.videoResourceInfoE;
                    UMULog.d("GroupEBItem", "videoResourceInfo: " + (videoResourceInfo == null ? "null" : videoResourceInfo.status));
                    if (videoResourceInfo != null) {
                        if (!videoResourceInfo.isValid()) { // 已删除
                            videoState = 1;
                        } else if (videoResourceInfo.isTransCoding()) { // 转码中
                            videoState = 2;
                        } else if (videoResourceInfo.isTransCodeFail()) { // 转码失败
                            videoState = 4;
                        }
                    }
                }
                UMULog.d("GroupEBItem", "videoState: " + videoState);
                // State 0 falls back to the subtitle-generating tag, as in case 7; 1 and 4 show
                // red tags with the delete or transcode-failure text; 2 shows a blue processing
                // tag.
                switch (videoState) {
                    case 0:
                        // AI字幕生成中
                        if (SubtitleUtil.isIxvaTecGenerating(element.subtitleRes) && !showStateLabel) {
                            stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_blue1e6ee6));
                            stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.SubColor));
                            stateText.setVisibility(View.VISIBLE);
                            stateText.setText(com.melsanor.R.string.ai_subtitle_generating);
                        } else {
                            stateText.setVisibility(View.GONE);
                        }
                        break;
                    case 1: // 已删除 ---- 红色
                    case 3: // 上传失败
                    case 4: // 转码失败
                        stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_dd4e40));
                        stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Error));
                        stateText.setVisibility(View.VISIBLE);
                        if (videoState == 1) {
                            stateText.setText(LanguageResources.getString(com.melsanor.R.string.video_state_delete));
                        } else if (videoState == 3) {
                            stateText.setText(LanguageResources.getString(com.melsanor.R.string.txt_video_upload_failed));
                        } else if (videoState == 4) {
                            stateText.setText(LanguageResources.getString(com.melsanor.R.string.transform_failure));
                        }
                        break;
                    case 2: // 转码中 ---- 蓝色
                        stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_blue1e6ee6));
                        stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.SubColor));
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText(LanguageResources.getString(com.melsanor.R.string.video_status_processing));
                        break;
                }
                break;
            case 12:
            case 18: {
                // The live status string picks both the tag and whether the cover with duration
                // stays; e.g. "PAUSED" keeps it and "ONGOING" drops it.
                String status = element.getLiveStatus();
                showDurationLabel = showDurationLabel && "PAUSED".equals(status);
                int stateResId;
                // Unknown statuses share the FAILED case, which gives -1 and no tag.
                switch (status) {
                    default:
                    case "FAILED":
                        stateResId = -1;
                        break;
                    case "PAUSED":
                        stateResId = com.melsanor.R.string.replay;
                        break;
                    case "ONGOING":
                        stateResId = com.melsanor.R.string.meeting_state_being;
                        break;
                    case "READY":
                        stateResId = com.melsanor.R.string.meeting_state_before;
                        break;
                }
                if (stateResId <= -1) {
                    stateText.setVisibility(View.GONE);
                } else {
                    if ("ONGOING".equals(status)) {
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText(LanguageResources.getString(stateResId));
                        stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_dd4e40));
                        stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Error));
                    } else if ("PAUSED".equals(status)) {
                        // A paused live with its cover shown gets no separate replay tag; without
                        // the cover, a grey replay tag is shown.
                        if (showDurationLabel) {
                            stateText.setVisibility(View.GONE);
                        } else {
                            stateText.setVisibility(View.VISIBLE);
                            stateText.setText(LanguageResources.getString(stateResId));
                            stateText.setBackground(ContextCompat.getDrawable(activity, com.melsanor.R.drawable.shape_rect_d0d0d0));
                            stateText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2));
                        }
                    } else {
                        // Only READY reaches this branch; it shows the grey before-start tag and
                        // turns isInteractiveLive false, so the no-permission check applies.
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText(LanguageResources.getString(stateResId));
                        stateText.setBackground(ContextCompat.getDrawable(activity, com.melsanor.R.drawable.shape_rect_d0d0d0));
                        stateText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2));
                        isInteractiveLive = false;
                    }
                }
                break;
            }
            case 19: {
                int state;
                // State 1 means nothing to report and enables the cover, 2 means generation
                // failed, and 0 means still generating.
                if (!TextUtils.isEmpty(element.elementId)) {
                    String resourceId = null;
                    List<ResourceBaseBean> resource_arr = element.resource_arr;
                    if (resource_arr != null) {
                        // Scans resource_arr from the end, so the last AI_AUDIO_SLIDES entry with
                        // an id wins.
                        for (int i = resource_arr.size() - 1; i >= 0; i--) {
                            ResourceBaseBean resourceBaseBean = resource_arr.get(i);
                            if (resourceBaseBean != null
                                    && resourceBaseBean.resource_type == Res.ResourceType.AI_AUDIO_SLIDES
                                    && !TextUtils.isEmpty(resourceBaseBean.resource_id)) {
                                resourceId = resourceBaseBean.resource_id;
                                break;
                            }
                        }
                    }
                    // An element with an id but no slides resource counts as still generating.
                    if (!TextUtils.isEmpty(resourceId)) {
                        ResourceAIAudioInfo galmeRo = extend.resourceAIAudioInfo;
                        // Missing AI audio info is treated like a finished conversion.
                        if (galmeRo == null || galmeRo.isTransComplete()) {
                            state = 1;
                        } else if (galmeRo.isTransFailed()) {
                            state = 2;
                        } else {
                            state = 0;
                        }
                    } else {
                        state = 0;
                    }
                } else {
                    // An element without an id counts as finished.
                    state = 1;
                }
                stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_dd4e40));
                stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Error));
                switch (state) {
                    case 0:
                        // Drafts hide the generating tag.
                        if (isDraft) {
                            stateText.setVisibility(View.GONE);
                        } else {
                            stateText.setVisibility(View.VISIBLE);
                            stateText.setText(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_generating));
                        }
                        break;
                    case 1:
                        stateText.setVisibility(View.GONE);
                        // Overrides the earlier type test: any visible, published element of this
                        // type in state 1 gets the cover and duration.
                        showDurationLabel = !isPrivate && !isDraft;
                        break;
                    case 2:
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_generate_failed));
                        break;
                }
                break;
            }
            case 14: {
                // The state is 2 (waiting for upload) when no resource id exists or the document
                // has not transcoded, and 1 when the resource is invalid. It stays 0, with no tag,
                // when the resource is fine, when its info is not loaded yet, or when the element
                // has no id.
                int state = 0;
                if (!TextUtils.isEmpty(element.elementId)) {
                    List<ResourceBaseBean> resource_arr = element.resource_arr;
                    String resourceId = null;
                    if (resource_arr != null) {
                        // Takes the last resource entry with a non-empty id, whatever its type.
                        for (int i = resource_arr.size() - 1; i >= 0; i--) {
                            ResourceBaseBean resourceBaseBean = resource_arr.get(i);
                            if (resourceBaseBean != null && !TextUtils.isEmpty(resourceBaseBean.resource_id)) {
                                resourceId = resourceBaseBean.resource_id;
                                break;
                            }
                        }
                    }
                    ResourceInfoBean resourceInfoBean = extend.resourceInfoBean;
                    if (TextUtils.isEmpty(resourceId)) {
                        state = 2;
                    } else if (resourceInfoBean != null) {
                        if (!resourceInfoBean.isValid()) {
                            state = 1;
                        } else if (!resourceInfoBean.isTranscodeSuccess()) {
                            state = 2;
                        }
                    }
                }
                stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_dd4e40));
                stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Error));
                if (state == 2) {
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(LanguageResources.getString(com.melsanor.R.string.hint_document_upload_waiting));
                } else if (state == 1) {
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(LanguageResources.getString(com.melsanor.R.string.state_document_delete));
                } else {
                    stateText.setVisibility(View.GONE);
                }
                break;
            }
            case 17: {
                // 会议状态
                ResourceVideoBean videoResourceInfo = extend.videoResourceInfoE;
                // -1 means there is no meeting info or getMeetingState returned -1; either way the
                // tag is hidden.
                int meetState = videoResourceInfo != null ? videoResourceInfo.getMeetingState() : -1;
                if (meetState == -1) {
                    stateText.setVisibility(View.GONE);
                } else {
                    stateText.setVisibility(View.VISIBLE);
                    if (meetState == 1) { // 会议中
                        stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_hollow_dd4e40));
                        stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Error));
                        stateText.setText(LanguageResources.getString(com.melsanor.R.string.meeting_state_being));
                    } else if (meetState == 2) { // 会议后
                        stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_rect_d0d0d0));
                        stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text2));
                        stateText.setText(LanguageResources.getString(com.melsanor.R.string.meeting_state_after));
                    } else { // 会议前
                        stateText.setBackground(activity.getResources().getDrawable(com.melsanor.R.drawable.shape_rect_d0d0d0));
                        stateText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text2));
                        stateText.setText(LanguageResources.getString(com.melsanor.R.string.meeting_state_before));
                        // A meeting that has not started turns isInteractiveMeeting false, so the
                        // no-permission tag can apply.
                        isInteractiveMeeting = false;
                    }
                }
                break;
            }
            default:
                stateText.setVisibility(View.GONE);
                break;
        }

        //是否显示音频/视频类型
        if (showDurationLabel) {
            // The duration view replaces the type icon; the cover and duration come from the
            // detail object that matches the type.
            photoContainer.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.GONE);
            String duration = null;
            String cover = null;

            switch (type) {
                case 19:
                    if (extend.resourceAIAudioInfo != null) {
                        ResourceAIAudioInfo.AIAudioContentData aivoice = extend.resourceAIAudioInfo.data;
                        if (aivoice != null) {
                            cover = aivoice.cover;
                            duration = aivoice.duration;
                        }
                    }
                    break;
                case 11:
                case 12:
                    // duration and cover from the same source
                    if (extend.videoResourceInfoE != null) {
                        ResourceVideoBean videoBean = extend.videoResourceInfoE;
                        duration = videoBean.file_duration;
                        UMULog.d("LocalConfig.VIDEO: " + duration);
                        if (videoBean.thumb_info != null) {
                            // The first non-empty thumbnail URL becomes the cover.
                            for (String coverString : videoBean.thumb_info) {
                                if (!TextUtils.isEmpty(coverString)) {
                                    cover = coverString;
                                    UMULog.d("LocalConfig.VIDEO: " + coverString);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case 18:
                    ResourceInfoBean resourceInfoBean = extend.resourceInfoBean;
                    UMULog.d("GroupEBItem", "LocalConfig.LIVE_NEW: ResourceInfoBean" + resourceInfoBean);
                    if (resourceInfoBean != null) {
                        duration = String.valueOf(resourceInfoBean.video_duration);
                        UMULog.d("GroupEBItem", "LocalConfig.LIVE_NEW: " + duration);
                        cover = resourceInfoBean.coverUrl;
                        UMULog.d("GroupEBItem", "LocalConfig.LIVE_NEW: " + cover);
                    }
                    break;
                case 7:
                    if (extend.videoResourceInfoVoice != null) {
                        ResourceAudioBean audioBean = extend.videoResourceInfoVoice;
                        if (audioBean.audio_weike != null) {
                            ResourceAudioInfo audioInfo = audioBean.audio_weike;
                            duration = audioInfo.audioDuration;
                            if (audioInfo.imgArr != null) {
                                // The first non-null image entry gives the cover, even if its URL
                                // is empty.
                                for (TinyCourseImageUrl imageUrl : audioInfo.imgArr) {
                                    if (imageUrl != null) {
                                        cover = imageUrl.imageUrl;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

            // cover
            ResourceImageBean imageBean = extend.resourceImageCoverBean;
            // A dedicated cover image, when present, overrides the type-specific cover and is
            // requested at width 240; otherwise the type-specific cover is used as is.
            if (imageBean != null) {
                cover = imageBean.getUrlWithWidth(activity, 240);
                UMULog.d("GroupEBItem", "cover url : " + cover);
            } else {
                UMULog.d("GroupEBItem", "cover url resourceImageBean is null");
                //先使用原来的
                String finalUrl = cover;
                UMULog.d("GroupEBItem", "getUrlWithWidth: " + finalUrl);
            }
            UMULog.d("GroupEBItem", "finalUrl: " + cover);
            // The cover is signed before display; PreSignedUrlCallback first puts a default image
            // in photoImage and then loads the signed path.
            SourceServiceFactory.create().signUrl(cover, element.elementId, "4", String.valueOf(element.type), "", 0, "Pic", new PreSignedUrlCallback(this, cover));

            // duration
            if (type == ElementType.LIVE.value() || type == ElementType.LIVE_NEW.value()) {
                // LIVE and LIVE_NEW show the replay text in place of a duration.
                durationText.setText(LanguageResources.getString(com.melsanor.R.string.replay));
            } else {
                UMULog.d("duration: " + duration);
                if (type == ElementType.AI_MICRO_COURSE.value()) {
                    if (!TextUtils.isEmpty(duration)) {
                        // AI_MICRO_COURSE durations are milliseconds: "65400" gives 65.4 s, adding
                        // 0.5 and truncating gives 65, and anything under 1 s shows as 1. With an
                        // empty duration the text is not set.
                        float dur = NumberUtil.parseFloat(duration) / 1000;
                        UMULog.d("dur: " + dur);
                        duration = DateTimeUtil.formatShortDuration(Math.max(1, (int) (NumberUtil.parseFloat(String.valueOf(dur)) + 0.5)));
                        durationText.setText(duration);
                    }
                } else {
                    // Other durations are seconds rounded half up with a floor of 1: "59.6"
                    // becomes 60.1 and shows 60, and "0.2" becomes 0 and shows 1.
                    int hasDuration = (int) (NumberUtil.parseFloat(duration) + 0.5);
                    durationText.setText(DateTimeUtil.formatShortDuration(Math.max(1, hasDuration)));
                }
            }
        } else {
            // Rows without the cover show the type icon and type title instead.
            bindTypeView(type, isDraft, isPrivate, element);
        }
        // Submission time and the no-permission tag come last; updateCannotUseVisibility must
        // follow every tag update because it reads their visibility.
        bindSubmissionTime(element, position, type);
        updateCannotUseVisibility(type, isInteractiveLive, isInteractiveMeeting);
    }

    /**
     * Students never see the no-permission tag. For type 19 it depends on the element/galmeRo
     * permission alone; for 12 and 18, and for 17, it appears only when the live or meeting flag
     * is false and the element/live or element/meetings permission is missing. The state row then
     * shows if any of its three tags is visible.
     */
    private void updateCannotUseVisibility(int type, boolean isInteractiveLive, boolean isInteractiveMeeting) {
        if (dataProvider.isStudent()) {
            cannotUseText.setVisibility(View.GONE);
        } else {
            switch (type) {
                case 19:
                    cannotUseText.setVisibility(ServiceLocator.get(EventBridge.class).hasPermission("element/galmeRo") ? View.GONE : View.VISIBLE);
                    break;
                case 12:
                case 18:
                    boolean canUse = isInteractiveLive || ServiceLocator.get(EventBridge.class).hasPermission("element/live");
                    cannotUseText.setVisibility(canUse ? View.GONE : View.VISIBLE);
                    break;
                case 17:
                    boolean can = isInteractiveMeeting || ServiceLocator.get(EventBridge.class).hasPermission("element/meetings");
                    cannotUseText.setVisibility(can ? View.GONE : View.VISIBLE);
                    break;
                default:
                    cannotUseText.setVisibility(View.GONE);
                    break;
            }
        }

        stateLayout.setVisibility(privateStateText.getVisibility() == View.VISIBLE || stateText.getVisibility() == View.VISIBLE || cannotUseText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Only QUESTIONNAIRE, EXAM and HOMEWORK show a deadline. An empty SubmissionTimeBean is
     * created in place so isObtainStatus can be asked; while it reports not obtained, the row is
     * hidden and loadParticipateStatus is requested with this item and position on each bind.
     */
    private void bindSubmissionTime(ElementDataBean element, int position, int type) {
        if (type == ElementType.QUESTIONNAIRE.value()
                || type == ElementType.EXAM.value()
                || type == ElementType.HOMEWORK.value()) {
            if (element.submissionTimeBean == null) {
                SubmissionTimeBean submissionTimeBean = new SubmissionTimeBean();
                element.submissionTimeBean = submissionTimeBean;
            }

            if (element.submissionTimeBean.isObtainStatus()) {
                SubmissionTimeBean submissionTimeBean = element.submissionTimeBean;
                String result = SubmissionTimeFormatter.describeDeadline(activity, submissionTimeBean);
                // An empty description from the formatter hides the row.
                if (TextUtils.isEmpty(result)) {
                    submissionTimeLayout.setVisibility(View.GONE);
                } else {
                    submissionTimeLayout.setVisibility(View.VISIBLE);
                    submissionTimeText.setText(result);
                }
            } else {
                submissionTimeLayout.setVisibility(View.GONE);
                GroupDetailModelImpl.loadParticipateStatus(element, position, this);
            }
        } else {
            submissionTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the dp width and height to pixels and sets bounds from the origin, ready for the
     * compound-drawable calls above.
     */
    @NonNull
    private Drawable getStatDrawable(int width, int height, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(activity, drawableId);
        drawable.setBounds(0, 0, DensityUtil.dpToPx(activity, width), DensityUtil.dpToPx(activity, height));
        return drawable;
    }

    /**
     * Stored for later binds of position 0; if this item already shows position 0, the top
     * connector updates at once without a rebind.
     */
    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
        if (position == 0) {
            this.timelineTopView.setVisibility(showTopLine ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Element number for the title prefix; it is data.index only when the provider is a
     * GroupDetailAdapter, and 0 otherwise.
     */
    private int getElementIndex() {
        int elementIndex = 0;
        if (dataProvider instanceof GroupDetailAdapter) {
            elementIndex = data.index;
        }
        return elementIndex;
    }

    /**
     * Adds top and favourite icons, each 16 dp, before the trimmed title. In keyword mode the
     * title is highlighted with keywordColor, or left plain when the keyword is empty; otherwise
     * the group setup may add an index prefix, e.g. index 3 gives "3. Title".
     */
    private NullSafeSpannableBuilder buildTitle(ElementDataBean item) {
        NullSafeSpannableBuilder titleBuffer = new NullSafeSpannableBuilder();
        int iconSize = DensityUtil.dpToPx(activity, 16.0F);
        if (item.isTop()) {
            titleBuffer.append(RichTextBuilder.createImageSpan(activity.getResources().getDrawable(com.melsanor.R.drawable.ic_top_tag), iconSize));
        }
        if (item.isFavorite()) {
            titleBuffer.append(RichTextBuilder.createImageSpan(activity.getResources().getDrawable(com.melsanor.R.drawable.icon_collected), iconSize));
        }
        String title = item.title.trim();
        if (keywordMode) {
            if (TextUtils.isEmpty(keyword)) {
                titleBuffer.append(title);
            } else {
                titleBuffer.append(EditTextUtil.getKeyWordLinkStringBuilder(title, keyword, keywordColor));
            }
        } else {
            if (dataProvider.getGroupData() != null && dataProvider.getGroupData().groupInfo != null && dataProvider.getGroupData().groupInfo.setup != null) {
                if (dataProvider.getGroupData().groupInfo.setup.showElementIndex()) {
                    titleBuffer.append(String.valueOf(getElementIndex()));
                    titleBuffer.append(".");
                    titleBuffer.append(" ");
                }
            }

            titleBuffer.append(title);
        }
        return titleBuffer;
    }

    /**
     * Shows the type icon and the element's type title. The icon type is -1 for drafts, 0 for
     * private elements and the element type otherwise; type 19 skips the draft check and switches
     * to 0 only when private.
     */
    private void bindTypeView(int type, boolean isDraft, boolean isPrivate, ElementDataBean item) {
        photoContainer.setVisibility(View.GONE);
        typeLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case 19:
                typeIcon.setType(isPrivate ? 0 : type);
                break;
            default:
                if (isDraft) {
                    typeIcon.setType(-1);
                } else if (isPrivate) {
                    typeIcon.setType(0);
                } else {
                    typeIcon.setType(type);
                }
                break;
        }
        typeText.setText(item.getTypeTitle(activity));
    }

    /**
     * openTime and closeTime are multiplied by 1000L, so they are treated as seconds and converted
     * to long milliseconds without int overflow. Private elements show only the opening time, as a
     * period when a closing time also exists; public ones show only the closing time, and their
     * period passes the closing time first and the opening time second.
     */
    private void bindTimeText(ElementDataBean item, boolean isStudent, boolean isPrivate) {
        if (isStudent) {
            openTimeText.setVisibility(View.GONE);
            closeTimeText.setVisibility(View.GONE);
            return;
        }

        if (isPrivate) {
            closeTimeText.setVisibility(View.GONE);
            if (item.openTime > 0) {
                openTimeText.setVisibility(View.VISIBLE);
                if (item.closeTime > 0) {
                    openTimeText.setText(LanguageResources.getString(com.melsanor.R.string.openingTimePeriod)
                            + LanguageResources.getFormattedString(com.melsanor.R.string.period,
                            DateTimeUtil.formatShortDateTime(1000L * item.openTime),
                            DateTimeUtil.formatShortDateTime(1000L * item.closeTime)));
                } else {
                    openTimeText.setText(LanguageResources.getString(com.melsanor.R.string.openingTime)
                            + DateTimeUtil.formatShortDateTime(1000L * item.openTime));
                }
            } else {
                openTimeText.setVisibility(View.GONE);
            }
        } else {
            openTimeText.setVisibility(View.GONE);
            if (item.closeTime > 0) {
                closeTimeText.setVisibility(View.VISIBLE);
                if (item.openTime > 0) {
                    closeTimeText.setText(LanguageResources.getString(com.melsanor.R.string.closingTimePeriod)
                            + LanguageResources.getFormattedString(com.melsanor.R.string.period,
                            DateTimeUtil.formatShortDateTime(1000L * item.closeTime),
                            DateTimeUtil.formatShortDateTime(1000L * item.openTime)));
                } else {
                    closeTimeText.setText(LanguageResources.getString(com.melsanor.R.string.closingTime)
                            + DateTimeUtil.formatShortDateTime(1000L * item.closeTime));
                }
            } else {
                closeTimeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns on keyword mode for every later bind of this item: titles highlight the keyword in the
     * given colour, and the more button and open-session link are hidden.
     */
    public void setKeyword(int color, String keyword) {
        this.keywordMode = true;
        this.keywordColor = color;
        this.keyword = keyword;
    }

    /**
     * Registers the default listeners; onBindData may later replace the row click for operators
     * and viewers.
     */
    @Override
    protected void onInit(Context context) {
        openSessionText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.melsanor.R.id.iv_more) {
            AnalyticsUtil.logEvent("Android_Tiny_Deatails_Card_More");
            // For LIVE and LIVE_NEW, the menu opens only in the READY, ONGOING, PAUSED or FAILED
            // status; any other status ignores the tap.
            if (data != null && (data.type == ElementType.LIVE_NEW.value() || data.type == ElementType.LIVE.value())) {
                String status = data.getLiveStatus();
                if (!"READY".equals(status) && !"ONGOING".equals(status) && !"PAUSED".equals(status) && !"FAILED".equals(status)) {
                    return;
                }
            }
            // The click reaches the adapter, with the constant 2, only when the provider is a
            // GroupDetailAdapter.
            if (dataProvider instanceof GroupDetailAdapter) {
                ((GroupDetailAdapter) dataProvider).onElementClick(v, data, 2);
            }
        } else if (id == com.melsanor.R.id.l_root) {
            AnalyticsUtil.logEvent("Android_Tiny_Deatails_SessionCard");
            if (data != null) {
                ElementDataBean element = data;
                GroupData groupData = dataProvider.getGroupData();

                // Students open the element directly; other roles open it by type together with
                // the group data.
                if (dataProvider.isStudent()) {
                    ElementOpener.openElement(activity, element);
                } else {
                    ElementOpener.openElementByType(activity, groupData, element);
                }
            }
        } else if (id == com.melsanor.R.id.tv_open_session) {
            // The open-time flag passed to updatePermission is true when either time is set. The
            // request shows the progress bar on BaseActivity hosts and toasts the error message on
            // failure; success does nothing here.
            boolean openTime = data.openTime > 0 || data.closeTime > 0;
            SessionPermissionHelper.updatePermission(data.elementId, 1, openTime, new JsonResponseCallback() {
                @Override
                public void onStart() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity)activity).showProgressBar();
                    }
                }

                @Override
                public void onEnd() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity)activity).hideProgressBar();
                    }
                }

                @Override
                public void sendSuccess(boolean isPass, String code, String response) {

                }

                @Override
                public void sendFailure(boolean isPass, String code, String errorMsg, String response) {
                    ToastUtil.showText(errorMsg);
                }
            });
        }
    }
}
