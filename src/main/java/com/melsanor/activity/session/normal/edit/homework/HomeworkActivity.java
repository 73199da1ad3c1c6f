/*
 * Drives the screen where a homework element is created or edited. It collects the title,
 * requirement text, submission type, images, example video, scoring template, full marks and
 * several AI scoring options, and hands them to a HomeworkPresenter. The presenter loads data from
 * initData and answers through the DorbeDorResultView callbacks (showElement, updateElementData,
 * showKeywords, showSetup and others), which fill the views. User actions go back through
 * presenter setters and markEdited, and sub-settings screens report back through onActivityResult,
 * keyed by request code. Many sections are ViewStubs inflated on first use, and most editing turns
 * into a toast once the presenter reports the element in use.
 */
package com.melsanor.activity.session.normal.edit.homework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import homework.keyword.HomeworkBlockWordSetup;

import app.bridge2.EventBridge;

import app.cache.LegacyDataCache;

import collection.CollectionUtil2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.ImmutableMap;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.library.util.Res;
import com.library.util.StringUtil;
import com.library.util.ToastUtil;
import com.mplayer.FullWindowPlayActivity;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.evaluate.enterprise.show.EvaluateEntShowActivity;
import com.melsanor.activity.evaluate.question.bean.IntentEvaluateA;
import com.melsanor.activity.session.normal.edit.homework.aitotalscore.AITotalScore;
import com.melsanor.activity.session.normal.edit.homework.aitotalscore.AITotalScoreSettingActivity;
import com.melsanor.activity.session.normal.edit.homework.expressive.bean.HomeworkExpressiveSetupBean;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;
import com.melsanor.activity.session.normal.edit.homework.gesture.setting.view.GestureSimpleLayout;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionVideoPlayView;
import com.melsanor.activity.session.normal.edit.util.AiFeedbackDimensions;
import com.melsanor.activity.session.normal.edit.util.KeywordTextUtil;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.homework.KeywordType;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.element.homework.ai.AiDigitalHumanResource;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.TextGradientUtil;
import com.melsanor.util.ViewStateUtil;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.view.HomeworkPointsLayout;
import com.melsanor.view.ITLinearLayout;
import com.melsanor.view.SessionTypeNameEditView;
import com.melsanor.view.homework.CapsuleGreyTagView;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.bean.RthBean;
import com.melsanor.widget.expandable.tags.ExpandableSolidTagsView;
import com.melsanor.widget.imageshowpickerview.ImageShowPickerView;
import com.view.text.config.Type;

import app.density.DensityUtil;
import app.density.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.settings.item.MapItem;

import teacher.features.TeacherFeatureChecks;

import conversion.FlagConverter;

import homework3.DorbeDorResultView;
import homework3.HomeworkPresenter;

import hkrp.intent.IntentModelGainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import homework7.KeywordSettingData;

import mvp.LoadingHelper;

import media.VideoFrameHelper;

import app.menu.UmuButtonItem;

import app.dispatch2.RouteNavigator;

import org.greenrobot.eventbus.ThreadMode;

import app.orientation.OrientationLocker;

import app.resource.callback.ImageListCallback;

import audio2.CacheMediaFactory;

import app.element2.ElementContext;
import app.element2.ElementPayload;

import app.relation.RelationPracticeInfo;

import app.homework4.HomeworkBatchRequest;

import app.resource.LanguageResources;

import route.ActivityRouter;

import locator.ServiceLocator;

import homework2.VideoSettingLauncher;

import span.ImageSpanBuilder;

import app.largedata.LargeDataStorage;

import app.template.TemplateEntity;

import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.dialog3.TextLayoutUtil;

/**
 * Serves as the presenter's view and as the TextWatcher for the title and description fields. It
 * is also the shared Switch listener for the template and AI additional switches, and its onClick
 * handles every view registered with this as click listener.
 */
public class HomeworkActivity extends BaseActivity implements DorbeDorResultView, TextWatcher, Switch.OnCheckedChangeListener {

    /**
     * Request codes for screens opened for a result. onActivityResult switches on them, so every
     * code used in this class has to stay distinct from the others.
     */
    private static final int SELECT_IMG_REQ = 103;
    private static final int HOMEWORK_GESTURE_SETTING_REQUEST_CODE = 8006;
    private static final int HOMEWORK_EXPRESSIVE_SETUP_REQUEST_CODE = 8004;
    private static final int HOMEWORK_KEYWORD_SETUP_REQUEST_CODE = 8003;
    private static final int SUBMISSION_TIME_REQ = 608;

    private static final int NEW_IMG_SELECT_REQ = 105;
    private static final int USE_TEMPLATE_REQ = 7;
    private static final int USE_OJT_PRACTICE_VIDEO_REQ = 8;
    /* package */ static final int AI_TOTAL_SCORE_REQ = 11;
    /**
     * Extra key under which openPracticeChannelList sends the current homework mode, converted to
     * a string.
     */
    private static final String KEY_HOMEWORK_MODE = "speakerMode";

    /**
     * Root of the scrollable form. The IME listener in onCreate measures the focused field's
     * offset inside it, tips are inserted at its index 0, and updateElementData makes it visible
     * once data has been applied.
     */
    private ViewGroup contentLayout;

    private EditText titleEdit;
    private SessionTypeNameEditView typeNameEdit;
    private EditText descEdit;
    /**
     * Holds the submission-type tabs. setRoleTypesEnabled(false) makes it intercept touches and
     * show a toast while a practice channel is linked.
     */
    private ITLinearLayout homeworkTypeLayout;
    private ImageShowPickerView imagePicker;
    private TextView imgHintText;
    private View setLayout;
    /**
     * The example views stay null until setExampleVisible, setExampleEmptyVisible or
     * setExampleExistVisible first inflates their ViewStub. Code that uses them must null-check or
     * go through those methods.
     */
    private View exampleView;
    private View exampleEmptyView;
    private View exampleExistView;
    private QuestionVideoPlayView exampleVideoView;
    private EditText fullMarkEdit;
    private Switch templateSwitch;
    private LinearLayout freePointTipLayout;
    private TextView freePointTipTimeText;
    private RelativeLayout templateSwitchLayout;
    private HomeworkPointsLayout pointsLayout;
    /**
     * The template views are inflated lazily from ViewStubs by the setTemplate*Visible methods.
     * templateExistTitle and templateExistContent exist only after the exist card has been
     * inflated.
     */
    private View templateContainer;
    private View templateEmptyView;
    private View templateExistView;
    private TextView templateExistTitle;
    private TextView templateExistContent;
    private TextView releaseTypeText;

    private TextView videoTypeText;
    private TextView voiceTypeText;
    private TextView imgTxtTypeText;
    private TextView documentTypeText;
    private TextView gestureTypeText;

    private ViewGroup documentTypeLayout;
    private ViewGroup gestureTypeLayout;
    private View submissionTimeLayout;
    private View roleSettingPart;
    private TextView roleSettingHint;
    private TextView singleSpeechText;
    private TextView multiSpeechText;
    // 关键词区域
    private View keywordsPart;
    /**
     * The keyword UI exists twice. keywordsPart and the unsuffixed keyword fields serve types
     * other than 2, while keywordsNewPart and the fields ending in 2 serve type 2.
     * refreshKeywordsPart shows one section, and isKeywordEnabled, isKeywordBeforeShown and
     * isKeywordAfterShown read the matching switch.
     */
    private View keywordsNewPart;
    private View wordPartsLayout;
    private View expressivePart;
    private View gesturePart;
    private View expressiveTailLayout;
    private View keywordTailLayout;
    private View keywordTailLayout2;
    private Switch expressiveSwitch;
    private Switch keywordSwitch;
    private Switch keywordSwitch2;
    private CapsuleGreyTagView expressiveTemplateTag;
    private ExpandableSolidTagsView keywordTagView;
    private ExpandableSolidTagsView keywordTagView2;
    private View addKeywordLayout;
    private View addKeywordView2;
    private TextView keywordSwitchText;
    private TextView keywordSwitchText2;
    private TextView noWordsTips;
    private TextView keywordTypeTips;
    private TextView expressiveFullMarkText;
    private TextView expressiveLowestScoreText;
    private TextView keywordFullMarkText;
    private TextView keywordFullMarkText2;
    private TextView keywordLowestScoreText;
    private TextView keywordLowestScoreText2;
    private TextView keywordCountText;
    private TextView keywordCountText2;

    private TextView gestureSettingButton;
    private View gestureSelectedLayout;
    private GestureSimpleLayout gestureSimpleLayout;
    private TextView gestureFullMarkText;
    private TextView gestureLowestScoreText;
    private TextView selectCountText;

    private View showKeywordLayout;
    private View showKeywordLayout2;
    private TextView showKeywordBeforeHintText;
    private TextView showKeywordBeforeHintText2;
    private TextView showKeywordAfterHintText;
    private TextView showKeywordAfterHintText2;
    private Switch showKeywordBeforeSwitch;
    private Switch showKeywordBeforeSwitch2;
    private Switch showKeywordAfterSwitch;
    private Switch showKeywordAfterSwitch2;

    /**
     * Block-word views are filled by showKeywords from a HomeworkBlockWordSetup. The before and
     * after switches are passed straight to presenter.setScoreSettings on save.
     */
    private View showBlockWordLayout;
    private TextView showBlockWordBeforeHintText;
    private TextView showBlockWordAfterHintText;
    private Switch showBlockWordBeforeSwitch;
    private Switch showBlockWordAfterSwitch;
    private TextView blockWordSwitchText;
    private ExpandableSolidTagsView blockWordTagView;
    private View addBlockWordView;
    private View blockWordInfoLayout;
    private TextView blockWordDeductScoreText;
    private TextView blockWordCountText;

    /**
     * The digital-human switch starts disabled through disableDigitalHuman. It becomes usable only
     * when showExample receives a resource with status 2 and calls enableDigitalHumanSwitch.
     */
    private ImageView digitalHumanCoverImage;
    private ImageView digitalHumanPlayImage;
    private Switch digitalHumanSwitch;
    private LinearLayout digitalHumanLayout;
    private ImageView functionTipsIcon;
    private ITLinearLayout switchContainer;
    private View digitalHumanDetailLayout;
    private TextView digitalHumanStatusText;

    /**
     * Created in onCreate and detached in onDestroy. onActivityResult checks isAttached before
     * using it.
     */
    private HomeworkPresenter presenter;

    /**
     * Both start true and are overwritten for each homework type by refreshExpressiveAvailability
     * and refreshKeywordsPart. updateSectionVisibility and saveHomework read them.
     */
    private boolean expressiveEnabled = true;
    private boolean keywordsEnabled = true;
    /**
     * Read once from TeacherFeatureChecks in onCreate and not refreshed afterwards.
     */
    private boolean roleSettingEnabled;
    private boolean practiceChannelEnabled;
    /**
     * Read only by updateScoreSettingVisibility, where it decides whether the digital-human row is
     * shown.
     */
    private boolean isSpeakerModeLocked;

    /**
     * initPracticeChannel and onLinkPracticeChannel switch between the unlinked and linked
     * sub-views here. The unlink button reverses the switch.
     */
    private View practiceChannelPart;
    private View practiceUnlinkPart;
    private View practiceLinkedPart;
    private View removeRelationReasonPart;
    private Button unlinkPracticeButton;
    private TextView removeRelationReasonText;
    private CheckBox autoSubmitCheckBox;
    private TextView linkedPracticeNameText;

    /**
     * AI total-score section. updateSectionVisibility decides whether it is shown and whether its
     * switch can be used.
     */
    private View aiTotalScorePart;
    private View aiScoreConfigPart;
    private ITLinearLayout aiTotalScoreColumn;
    private View aiTotalScoreEntry;
    private TextView aiTotalScoreProportionText;
    private Switch aiTotalScoreSwitch;
    private Switch aiAdditionalSwitch;
    private View aiAdditionalLayout;
    private TextView aiAdditionalTipsText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation lock taken here is released in onDestroy.
        OrientationLocker.instance.lock(this);
        // Created and attached before the layout is set, because initView, initData, initListener
        // and every view callback dereference presenter.
        presenter = new HomeworkPresenter();
        super.onCreate(savedInstanceState);
        presenter.attachView(this);

        // Capabilities are sampled once here; applyHomeworkTypeUi, initPracticeChannel and
        // updateScoreSettingVisibility read the cached values later.
        roleSettingEnabled = TeacherFeatureChecks.isHomeworkRolePlayEnabled();
        practiceChannelEnabled = TeacherFeatureChecks.hasTeacherPermission();

        isSpeakerModeLocked = TeacherFeatureChecks.canUseAiDigitalHuman();

        setContentView(R.layout.activity_session_homework);
        // 键盘焦点在输入框上，产生的遮挡需要解决
        final ScrollView scrollView = findViewById(R.id.scrollView);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(scrollView, (v, insets) -> {
            if (WindowInsetsUtil.isImeVisible(insets)) {
                View focusView = getCurrentFocus();
                if (focusView instanceof EditText) {
                    // An empty Rect at 0,0 is mapped into contentLayout's coordinates, so r.top
                    // becomes the focused field's top offset inside the form.
                    Rect r = new Rect();
                    contentLayout.offsetDescendantRectToMyCoords(focusView, r);
                    // Scroll position that places the field's bottom edge at the viewport's
                    // bottom, plus the keyboard height. Example: top 1500, field 100, viewport
                    // 1200, keyboard 800 gives 1500 + 100 - 1200 + 800 = 1200.
                    int px = r.top + focusView.getHeight() - scrollView.getHeight();
                    px = px + WindowInsetsUtil.getInsetsOfType(insets, androidx.core.view.WindowInsetsCompat.Type.ime()).bottom;
                    // The view only scrolls forward. If the user has already scrolled past px, the
                    // position is left alone.
                    if (scrollView.getScrollY() < px) {
                        scrollView.smoothScrollTo(0, px);
                    }
                }
            }
            // The insets are returned unchanged, so other listeners and the default handling still
            // see them.
            return insets;
        });
        // Registration lets onEventMainThread receive ElementPayload events. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle(LanguageResources.getString(com.melsanor.homepage.R.string.homework));

        contentLayout = findViewById(R.id.ll_content);

        titleEdit = findViewById(R.id.et_session_title);
        titleEdit.setHint(LanguageResources.getString(R.string.session_title_hint));

        typeNameEdit = findViewById(R.id.sessionTypeNameEditView);

        descEdit = findViewById(R.id.et_homework_des);
        descEdit.setHint(LanguageResources.getString(R.string.des_hint_homework));

        homeworkTypeLayout = findViewById(R.id.ll_homework_type);

        imgHintText = findViewById(R.id.tv_img_hint);

        imagePicker = findViewById(R.id.ll_image_picker);
        // The limit of 30 is repeated in the photo chooser's remaining count and in the hint
        // strings built by updateTypeHint.
        imagePicker.setMaxCount(30);

        setLayout = findViewById(R.id.ll_set);

        fullMarkEdit = findViewById(R.id.et_full_mark);

        templateSwitchLayout = findViewById(R.id.rl_template_switch);
        templateSwitch = findViewById(R.id.switch_template);
        releaseTypeText = findViewById(R.id.homework_create_hint_template_tv);

        aiAdditionalSwitch = findViewById(R.id.sw_ai_additional_function);
        aiAdditionalLayout = findViewById(R.id.rl_ai_additional_function);
        aiAdditionalTipsText = findViewById(R.id.tv_ai_additional_function_tips);
        aiAdditionalTipsText.setText(LanguageResources.getString(R.string.ai_homework_value_add_intro));

        videoTypeText = findViewById(R.id.tv_homework_type_video);
        voiceTypeText = findViewById(R.id.tv_homework_type_voice);
        imgTxtTypeText = findViewById(R.id.tv_homework_type_img_txt);
        documentTypeText = findViewById(R.id.tv_homework_type_document);
        gestureTypeText = findViewById(R.id.tv_homework_type_gesture);

        documentTypeLayout = findViewById(R.id.ll_homework_type_document);
        gestureTypeLayout = findViewById(R.id.ll_homework_type_gesture);
        // The gesture tab is offered only when the presenter supports type 5.
        boolean gestureAllowed = presenter.isHomeworkTypeSupported(5);
        gestureTypeLayout.setVisibility(gestureAllowed ? View.VISIBLE : View.GONE);

        roleSettingPart = findViewById(R.id.ll_role_setting_part);
        roleSettingHint = findViewById(R.id.tv_role_setting_hint);
        singleSpeechText = findViewById(R.id.tv_homework_type_single);
        multiSpeechText = findViewById(R.id.tv_homework_type_mult);

        keywordTypeTips = findViewById(R.id.tv_keyword_type_tips);

        expressiveFullMarkText = findViewById(R.id.tv_homework_expressive_full_mark);
        keywordFullMarkText = findViewById(R.id.tv_homework_keyword_full_mark);
        keywordFullMarkText2 = findViewById(R.id.tv_homework_keyword_full_mark2);
        expressiveLowestScoreText = findViewById(R.id.tv_homework_expressive_lowest_score);
        keywordLowestScoreText = findViewById(R.id.tv_homework_keyword_lowest_score);
        keywordLowestScoreText2 = findViewById(R.id.tv_homework_keyword_lowest_score2);
        keywordCountText = findViewById(R.id.tv_homework_keyword_count);
        keywordCountText2 = findViewById(R.id.tv_homework_keyword_count2);
        freePointTipLayout = findViewById(R.id.free_point_tip_layout);
        freePointTipTimeText = findViewById(R.id.free_point_tip_time);

        submissionTimeLayout = findViewById(R.id.rl_set_submission_time);
        submissionTimeLayout.setVisibility(View.VISIBLE);
        keywordsPart = findViewById(R.id.ll_homework_key_words_part);
        keywordsNewPart = findViewById(R.id.ll_homework_keywords_new_part);
        wordPartsLayout = findViewById(R.id.ll_word_parts);
        expressivePart = findViewById(R.id.ll_homework_expressive_part);
        gesturePart = findViewById(R.id.ll_homework_gesture_part);
        expressiveTailLayout = findViewById(R.id.ll_homework_expressive_tail);
        keywordTailLayout = findViewById(R.id.ll_homework_keyword_tail);
        keywordTailLayout2 = findViewById(R.id.ll_homework_keyword_tail2);
        expressiveSwitch = findViewById(R.id.sw_homework_expressive);
        keywordSwitch = findViewById(R.id.sw_homework_keyword);
        keywordSwitch2 = findViewById(R.id.sw_homework_keyword2);
        expressiveTemplateTag = findViewById(R.id.homework_expressive_template_tag);
        keywordTagView = findViewById(R.id.homework_ai_keyword_tag_view);
        keywordTagView2 = findViewById(R.id.homework_ai_keyword_tag_view2);
        addKeywordLayout = findViewById(R.id.ll_homework_add_keyword);
        addKeywordView2 = findViewById(R.id.tv_homework_add_keyword2);
        keywordSwitchText = findViewById(R.id.tv_homework_keyword_sw);
        keywordSwitchText2 = findViewById(R.id.tv_homework_keyword_sw2);
        noWordsTips = findViewById(R.id.tv_words_not_have_tips);
        showKeywordLayout = findViewById(R.id.ll_show_keyword);
        showKeywordLayout2 = findViewById(R.id.ll_show_keyword2);
        showKeywordBeforeSwitch = findViewById(R.id.sw_show_keyword_before);
        showKeywordBeforeSwitch2 = findViewById(R.id.sw_show_keyword_before2);
        showKeywordBeforeHintText = findViewById(R.id.tv_show_keyword_before_hint);
        showKeywordBeforeHintText2 = findViewById(R.id.tv_show_keyword_before_hint2);
        showBlockWordLayout = findViewById(R.id.ll_show_block_word);
        showBlockWordBeforeHintText = findViewById(R.id.tv_show_block_word_before_hint);
        showBlockWordAfterHintText = findViewById(R.id.tv_show_block_word_after_hint);
        showBlockWordBeforeSwitch = findViewById(R.id.sw_show_block_word_before);
        showBlockWordAfterSwitch = findViewById(R.id.sw_show_block_word_after);
        blockWordSwitchText = findViewById(R.id.tv_homework_block_word_sw);
        blockWordTagView = findViewById(R.id.homework_ai_block_word_tag_view);
        addBlockWordView = findViewById(R.id.tv_homework_add_block_word);
        blockWordInfoLayout = findViewById(R.id.ll_block_word_info);
        blockWordDeductScoreText = findViewById(R.id.tv_homework_block_word_deduct_score);
        blockWordCountText = findViewById(R.id.tv_block_word_count);
        // Each block-word row toggles its switch on click, and the switch listener refreshes the
        // hint. The hint therefore follows both a row tap and a direct switch toggle.
        showBlockWordBeforeSwitch.setOnCheckedChangeListener((compoundButton, b) -> updateBlockWordsBeforeTips());
        findViewById(R.id.ll_show_block_word_before).setOnClickListener(v ->
                showBlockWordBeforeSwitch.setChecked(!showBlockWordBeforeSwitch.isChecked()));
        showBlockWordAfterSwitch.setOnCheckedChangeListener((compoundButton, b) -> updateBlockWordsAfterTips());
        findViewById(R.id.ll_show_block_word_after).setOnClickListener(v ->
                showBlockWordAfterSwitch.setChecked(!showBlockWordAfterSwitch.isChecked()));
        // Syncs the hints with the switches' initial state, because the listeners fire only on
        // later changes.
        updateBlockWordsBeforeTips();
        updateBlockWordsAfterTips();
        // Both keyword sections share updateKeywordBeforeHints, which rewrites both hint texts
        // whichever switch changed.
        showKeywordBeforeSwitch.setOnCheckedChangeListener((compoundButton, b) -> updateKeywordBeforeHints());
        findViewById(R.id.ll_show_keyword_before).setOnClickListener(v ->
                showKeywordBeforeSwitch.setChecked(!showKeywordBeforeSwitch.isChecked()));
        showKeywordBeforeSwitch2.setOnCheckedChangeListener((compoundButton, b) -> updateKeywordBeforeHints());
        findViewById(R.id.ll_show_keyword_before2).setOnClickListener(v ->
                showKeywordBeforeSwitch2.setChecked(!showKeywordBeforeSwitch2.isChecked()));
        updateKeywordBeforeHints();
        showKeywordAfterSwitch = findViewById(R.id.sw_show_keyword_after);
        showKeywordAfterSwitch2 = findViewById(R.id.sw_show_keyword_after2);
        showKeywordAfterHintText = findViewById(R.id.tv_show_keyword_after_hint);
        showKeywordAfterHintText2 = findViewById(R.id.tv_show_keyword_after_hint2);
        showKeywordAfterSwitch.setOnCheckedChangeListener((compoundButton, b) -> updateKeywordAfterHints());
        findViewById(R.id.ll_show_keyword_after).setOnClickListener(v ->
                showKeywordAfterSwitch.setChecked(!showKeywordAfterSwitch.isChecked()));
        showKeywordAfterSwitch2.setOnCheckedChangeListener((compoundButton, b) -> updateKeywordAfterHints());
        findViewById(R.id.ll_show_keyword_after2).setOnClickListener(v ->
                showKeywordAfterSwitch2.setChecked(!showKeywordAfterSwitch2.isChecked()));
        updateKeywordAfterHints();

        gestureSettingButton = findViewById(R.id.bt_gesture_setting);
        // The empty-state button and the selected-gestures summary both open gesture settings
        // through the same throttled, in-use-checked handler.
        gestureSettingButton.setOnClickListener(v -> onGestureSettingClick(v));
        gestureSelectedLayout = findViewById(R.id.ll_gesture_selected);
        gestureSelectedLayout.setOnClickListener(v -> onGestureSettingClick(v));
        gestureSimpleLayout = findViewById(R.id.ll_gesture_simple_display);
        gestureFullMarkText = findViewById(R.id.tv_gesture_full_mark);
        gestureLowestScoreText = findViewById(R.id.tv_gesture_lowest_score);
        selectCountText = findViewById(R.id.tv_select_count);
        TextView homeworkTips = findViewById(R.id.tv_ai_homework_gesture_tips);
        // LinkMovementMethod is what lets the ClickableSpan from buildGestureIntroText receive
        // taps.
        homeworkTips.setMovementMethod(LinkMovementMethod.getInstance());
        homeworkTips.setText(buildGestureIntroText());
        pointsLayout = findViewById(R.id.fl_umu_balance_layout);
        pointsLayout.setActivity(this);

        typeNameEdit.updateType(16, presenter.getHomeworkType());

        digitalHumanLayout = findViewById(R.id.ll_ai_digital_human);
        digitalHumanCoverImage = findViewById(R.id.iv_ai_digital_human_cover);
        digitalHumanPlayImage = findViewById(R.id.iv_ai_digital_human_play);
        functionTipsIcon = findViewById(R.id.iv_function_tips);
        // The info icon next to the digital-human switch shows an explanatory message dialog.
        functionTipsIcon.setOnClickListener(v -> {
            DialogHelper.showMessageDialog(this.activity,
            LanguageResources.getString(com.library.base.R.string.note),
            LanguageResources.getString(R.string.digital_person_set_roles_scenes),
            LanguageResources.getString(R.string.iknow));
        });
        digitalHumanSwitch = findViewById(R.id.sw_ai_digital_human);
        switchContainer = findViewById(R.id.ll_sw_container);
        digitalHumanDetailLayout = findViewById(R.id.ll_ai_digital_human_detail);
        digitalHumanStatusText = findViewById(R.id.tv_ai_digital_human_status);

        // The video tab is hidden unless the presenter supports type 2.
        videoTypeText.setVisibility(presenter.isHomeworkTypeSupported(2) ? View.VISIBLE : View.GONE);

        practiceChannelPart = findViewById(R.id.ll_practice_channel_setting_part);
        practiceUnlinkPart = findViewById(R.id.ll_practice_unlink);
        practiceLinkedPart = findViewById(R.id.ll_practice_linked);
        unlinkPracticeButton = findViewById(R.id.bt_unlink_practice_channel);
        removeRelationReasonPart = findViewById(R.id.ll_channel_remove_relation_reason);
        removeRelationReasonText = findViewById(R.id.tv_channel_remove_relation_reason);
        linkedPracticeNameText = findViewById(R.id.tv_linked_practice_name);
        autoSubmitCheckBox = findViewById(R.id.cb_auto_submit_practice);

        //初始化总分设置
        aiTotalScorePart = findViewById(R.id.ll_ai_total_score_part);
        aiScoreConfigPart = findViewById(R.id.ll_ai_score_config_part);
        aiTotalScoreEntry = findViewById(R.id.ll_ai_total_score_entry);
        aiTotalScoreProportionText = findViewById(R.id.tv_ai_total_score_proportion);
        aiTotalScoreSwitch = findViewById(R.id.v_ai_total_score_sw);
        // Opening total-score settings is refused while the element is in use. Otherwise the
        // current AITotalScore is sent and the result returns under AI_TOTAL_SCORE_REQ.
        aiTotalScoreEntry.setOnClickListener(view -> {
            if (presenter.isElementInUse()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            AITotalScoreSettingActivity.Companion.start(this, this.presenter.getAiTotalScore(), AI_TOTAL_SCORE_REQ);
        });
        // Toggling updates the presenter at once and shows the proportion entry only while the
        // switch is on.
        aiTotalScoreSwitch.setOnCheckedChangeListener((switch1, checked) -> {
            this.presenter.setAiTotalScoreEnabled(checked);
            this.aiTotalScoreEntry.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        aiTotalScoreColumn = findViewById(R.id.ll_ai_total_score_column);
        // A tap on the whole column toggles the switch, so the switch listener above runs.
        // updateSectionVisibility can make this column intercept touches instead.
        aiTotalScoreColumn.setOnClickListener(view -> {
            if (presenter.isElementInUse()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            aiTotalScoreSwitch.setChecked(!aiTotalScoreSwitch.isChecked());
        });
        // Runs after every view is found, because it sets localized text on views looked up by id.
        applyLocalizedTexts();
    }

    @Override
    protected void initData() {
        // Both tips are inserted at index 0 of contentLayout. The RTH cards added second therefore
        // end up above the OJT tip.
        if( presenter.isOjtSession() ) {
            addOjtTip();
        }
        addRthTips();

        // The progress bar stays up until the presenter's callbacks replace it.
        showProgressBar();
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        // These three rows are dispatched in onClick by view id.
        setLayout.setOnClickListener(this);
        templateSwitchLayout.setOnClickListener(this);
        aiAdditionalLayout.setOnClickListener(this);
        // Each column toggles its switch unless the element is in use. Programmatic setChecked
        // then runs the switch listeners below.
        findViewById(R.id.ll_homework_keyword_column).setOnClickListener(v -> {
            if (presenter.isElementInUse()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            keywordSwitch.setChecked(!keywordSwitch.isChecked());
        });
        findViewById(R.id.ll_homework_keyword_column2).setOnClickListener(v -> {
            if (presenter.isElementInUse()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            keywordSwitch2.setChecked(!keywordSwitch2.isChecked());
        });
        findViewById(R.id.ll_homework_expressive_column).setOnClickListener(v -> {
            if (presenter.isElementInUse()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            expressiveSwitch.setChecked(!expressiveSwitch.isChecked());
        });
        // These entries are throttled and refused only when the element is in use and keywords are
        // locked as well, a looser rule than for the switches. The first argument picks keywords
        // ("1") or block words ("2"), and the second picks the edit route.
        findViewById(R.id.ll_homework_keyword_show).setOnClickListener(v -> {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // 编辑不可用提示
            if (presenter.isElementInUse() && presenter.isKeywordLocked()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            openKeywordSetting("1", false);
        });
        findViewById(R.id.ll_homework_keyword_setting_entry).setOnClickListener(v -> {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // 编辑不可用提示
            if (presenter.isElementInUse() && presenter.isKeywordLocked()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            openKeywordSetting("1", true);
        });
        findViewById(R.id.ll_homework_block_word_setting_entry).setOnClickListener(v -> {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // 编辑不可用提示
            if (presenter.isElementInUse() && presenter.isKeywordLocked()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            openKeywordSetting("2", true);
        });
        findViewById(R.id.ll_homework_expressive_show).setOnClickListener(v -> {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            openExpressiveSetting();
        });
        // Type tabs and speaker-mode options route to onClick. showFromTemplate removes these
        // listeners, and lockEditingIfInUse replaces the speaker-mode ones.
        setTypeClickListener(this);
        setSpeechModeListener(this);

        // Hides the expressive details when switched off and recomputes the total-score section,
        // since its visibility depends on this switch.
        this.expressiveSwitch.setOnCheckedChangeListener((switch1, checked) -> {
            expressiveTailLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
            updateSectionVisibility();
        });

        // Switching keywords on also switches the AI additional option on if it was off. That
        // triggers onCheckedChanged and presenter.onAiAdditionalChanged(true).
        this.keywordSwitch.setOnCheckedChangeListener((switch1, checked) -> {
            keywordTailLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
            presenter.onKeywordSwitchChanged(checked);
            if (checked && !aiAdditionalSwitch.isChecked()) {
                aiAdditionalSwitch.setChecked(true);
            }
        });
        // Only this copy refreshes the sections, because updateSectionVisibility's score section
        // needs type 2, where isKeywordEnabled reads keywordSwitch2.
        this.keywordSwitch2.setOnCheckedChangeListener((switch1, checked) -> {
            keywordTailLayout2.setVisibility(checked ? View.VISIBLE : View.GONE);
            presenter.onKeywordSwitchChanged(checked);
            if (checked && !aiAdditionalSwitch.isChecked()) {
                aiAdditionalSwitch.setChecked(true);
            }
            updateSectionVisibility();
        });

        imagePicker.setPickerListener(new ImageListCallback() {
            @Override
            public void onImagesLoaded(int selectImageSize, List<ResourceImageBean> browseImages) {
                // The chooser is limited to the remaining slots. With 12 images already present it
                // may pick 30 - 12 = 18 more.
                new PhotoChooseActivity.Builder(HomeworkActivity.this.activity)
                        .setMaxCount(30 - browseImages.size())
                        .setRequestCode(SELECT_IMG_REQ).start();

            }

            @Override
            public void onImageRangeChanged(List<ResourceImageBean> localImages, int start, int end) {
                // A copy of the list goes to the preview screen, and its edits come back under
                // NEW_IMG_SELECT_REQ.
                ActivityNavigator.openImagePreview(HomeworkActivity.this.activity, start, new ArrayList<>(localImages), NEW_IMG_SELECT_REQ);

            }
        });

        // The back key goes through the same unsaved-changes check as the toolbar navigation.
        onKeyBack(this::confirmExit);

        // The submit-time screen gets the presenter's current extras and returns start and end
        // timestamps under SUBMISSION_TIME_REQ.
        submissionTimeLayout.setOnClickListener(v -> {
            RouteNavigator.openWithExtrasForResult(activity, "umu://session/submit-time/setting", presenter.getSubmitTimeExtras(), SUBMISSION_TIME_REQ);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch every time supportInvalidateOptionsMenu runs. This is
        // how the done button's enabled state follows canSubmit after edits.
        toolbarBuilder.setMenu(menu).clear();
        // Read-only elements get only the navigation handler and no save button.
        if (presenter.isReadOnly()) {
            toolbarBuilder.setNavigationClickListener(v -> confirmExit()).apply();
        } else {
            UmuButtonItem doneItem = new UmuButtonItem(
                    LanguageResources.getString(com.melsanor.business.widget.R.string.done_save),
                    com.melsanor.support.ui.R.style.ContainedButtonSmallBrand,
                    item -> {
                        saveHomework();
                        return true;
                    });
            toolbarBuilder.addItem(doneItem);
            toolbarBuilder.setNavigationClickListener(v -> confirmExit())
                    .apply();
            // The done button is added even when canSubmit is false and is then shown disabled.
            enableMenuItem(doneItem.getMenuItem(), canSubmit(), true);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, so results or callbacks arriving during teardown see
        // isAttached false.
        presenter.detachView();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OrientationLocker.instance.unlock(this);
        // The example player exists only if the example-exist stub was inflated.
        if (exampleVideoView != null) {
            exampleVideoView.pausePlayer();
        }
    }

    @Override
    public void showFromTemplate() {
        EditTextUtil.setFocusState(titleEdit, false);
        EditTextUtil.setFocusState(descEdit, false);
        if (typeNameEdit != null) {
            typeNameEdit.setFocusState(false);
        }
        lockEditingIfInUse();

        if (setLayout != null) {
            setLayout.setOnClickListener(null);
        }
        setTypeClickListener(null);
        setSpeechModeListener(null);

        if (imagePicker != null) {
            imagePicker.setPickerListener(null);
            imagePicker.setAddTypeShowState(false);
        }
        EditTextUtil.setFocusState(fullMarkEdit, false);

        if (templateSwitchLayout != null) {
            templateSwitchLayout.setOnClickListener(null);
        }
        if (templateSwitch != null) {
            templateSwitch.setOnCheckedChangeListener(null);
            templateSwitch.setEnabled(false);
        }
        if (templateEmptyView != null) {
            templateEmptyView.findViewById(R.id.rl_homework_template_empty).setOnClickListener(null);
        }
        if (templateExistView != null) {
            templateExistView.findViewById(R.id.cv_homework_template_exist).setOnClickListener(null);
        }
        if (exampleExistView != null) {
            View example = exampleExistView.findViewById(R.id.iv_example_del);
            example.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the empty-example stub once. Later calls only toggle visibility, because a ViewStub
     * can be inflated only a single time.
     */
    private void setExampleEmptyVisible(boolean visible) {
        if (visible) {
            if (exampleEmptyView == null) {
                // The parent example view must exist to reach the nested stub. It is inflated here
                // but kept hidden, so this call does not make the whole example area appear.
                if (exampleView == null) {
                    setExampleVisible(true);
                    exampleView.setVisibility(View.GONE);
                }
                ViewStub stub = exampleView.findViewById(R.id.vs_example_empty);
                exampleEmptyView = stub.inflate();
                View view = exampleEmptyView.findViewById(R.id.rl_homework_example_empty);
                view.setOnClickListener(this);
            } else {
                exampleEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (exampleEmptyView != null) {
                exampleEmptyView.setVisibility(View.GONE);
            }
        }
    }

    // region template 设置模板相关

    private void setTemplateVisible(boolean visible) {
        // The release-type hint and the template area are mutually exclusive: showing one hides
        // the other.
        releaseTypeText.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            if (templateContainer == null) {
                ViewStub stub = findViewById(R.id.vs_template);
                templateContainer = stub.inflate();
            } else {
                templateContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (templateContainer != null) {
                templateContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same lazy pattern as the example views. The container is inflated hidden if needed, then the
     * empty card's stub is inflated once and its texts localized. A tap on the card goes to
     * onClick.
     */
    private void setTemplateEmptyVisible(boolean visible) {
        if (visible) {
            if (templateEmptyView == null) {
                if (templateContainer == null) {
                    setTemplateVisible(true);
                    templateContainer.setVisibility(View.GONE);
                }
                // Localized strings are set only on the first inflation; later calls just toggle
                // visibility.
                TextView tv = templateContainer.findViewById(R.id.homework_evaluation_standard);
                tv.setText(LanguageResources.getString(R.string.homework_evaluation_standard));

                ViewStub stub = templateContainer.findViewById(R.id.vs_template_empty);
                templateEmptyView = stub.inflate();
                View emptyView = templateEmptyView.findViewById(R.id.rl_homework_template_empty);
                TextView top = emptyView.findViewById(R.id.homework_create_hint_template_top);
                top.setText(LanguageResources.getString(R.string.homework_create_hint_template_top));
                TextView bottom = emptyView.findViewById(R.id.homework_create_hint_template_bottom);
                bottom.setText(LanguageResources.getString(R.string.homework_create_hint_template_bottom));

                emptyView.setOnClickListener(this);
            } else {
                templateEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (templateEmptyView != null) {
                templateEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the existing-template card once and caches its title and content views for
     * onTemplateApplied. The card's click goes to onClick.
     */
    private void setTemplateExistVisible(boolean visible) {
        if (visible) {
            if (templateExistView == null) {
                if (templateContainer == null) {
                    setTemplateVisible(true);
                    templateContainer.setVisibility(View.GONE);
                }
                ViewStub stub = templateContainer.findViewById(R.id.vs_template_exist);
                templateExistView = stub.inflate();
                templateExistTitle = templateExistView.findViewById(R.id.tv_template_exist_title);
                templateExistContent = templateExistView.findViewById(R.id.tv_template_exist_content);
                templateExistView.findViewById(R.id.cv_homework_template_exist).setOnClickListener(this);
            } else {
                templateExistView.setVisibility(View.VISIBLE);
            }
        } else {
            if (templateExistView != null) {
                templateExistView.setVisibility(View.GONE);
            }
        }
    }

    // endregion

    private void setExampleVisible(boolean visible) {
        if (visible) {
            if (exampleView == null) {
                ViewStub stub = findViewById(R.id.vs_example);
                exampleView = stub.inflate();
                TextView tv = exampleView.findViewById(R.id.homework_example);
                tv.setText(LanguageResources.getString(R.string.homework_example));
            } else {
                exampleView.setVisibility(View.VISIBLE);
            }

        } else {
            if (exampleView != null) {
                exampleView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Inflates the existing-example card on first show. The parent example view is inflated hidden
     * if needed, the delete icon is wired, and the player is sized and initialised once.
     */
    private void setExampleExistVisible(boolean visible) {
        if (visible) {

            if (exampleExistView == null) {
                if (exampleView == null) {
                    setExampleVisible(true);
                    exampleView.setVisibility(View.GONE);
                }

                ViewStub stub = exampleView.findViewById(R.id.vs_example_exist);
                exampleExistView = stub.inflate();

                View delView = exampleExistView.findViewById(R.id.iv_example_del);
                delView.setOnClickListener(this);

                exampleVideoView = exampleExistView.findViewById(R.id.vmp_example);
                ViewGroup.LayoutParams layoutParams = exampleVideoView.getLayoutParams();
                // Keeps the player at 16:9 across the screen minus 16dp side margins. Example:
                // 1080px width at 3x density gives (1080 - 48 * 2) * 9 / 16 = 553px after integer
                // division.
                layoutParams.height = (ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 16.0f) * 2) * 9 / 16;
                exampleVideoView.setLayoutParams(layoutParams);
                exampleVideoView.setPlayerCacheState(true);
                exampleVideoView.initPlayer();
            } else {
                exampleExistView.setVisibility(View.VISIBLE);
            }

        } else {
            if (exampleExistView != null) {
                exampleExistView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast, sometimes focusing
     * the offending field. Only when every check passes are the basic info and score settings
     * pushed to the presenter and presenter.save called.
     */
    private void saveHomework() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            EditTextUtil.showSoftInputFromWindow(this.activity, titleEdit);
            ToastUtil.showText(LanguageResources.getString(R.string.session_title_tips));
            return;
        }

        // A type name over the length limit blocks saving even though the title is valid.
        if (typeNameEdit.isNameOverflow()) {
            ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
            typeNameEdit.requestEditFocus();
            return;
        }

        String desc = descEdit.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            EditTextUtil.showSoftInputFromWindow(this.activity, descEdit);
            ToastUtil.showText(LanguageResources.getString(R.string.toast_homework_edit_requriement_empty));
            return;
        }

        // The keyword check applies only when keywords are supported for this type, the presenter
        // asks for it and the switch for the current type is on. Then an empty keyword list blocks
        // saving.
        if (keywordsEnabled && presenter.isKeywordCheckNeeded() && isKeywordEnabled()) {
            // Type 2 gets a message mentioning keywords or block words; other types get the plain
            // add-keyword message.
            boolean isAiScoreConfig = presenter.isHomeworkType(2);
            if (CollectionUtil2.isEmpty(presenter.getKeywordList())) {
                String tipsString = isAiScoreConfig ? LanguageResources.getString(com.melsanor.i18n.R.string.homework_ai_score_config_add_keywords_or_blockwords)
                    : LanguageResources.getString(R.string.add_keyword_tips);
                ToastUtil.showText(tipsString);
                return;
            }
        }

        String fullMarkStr = fullMarkEdit.getText().toString();
        // Empty or non-positive full marks are rejected. Values above 999 cannot reach this point
        // because the full-mark watcher clamps them.
        if (TextUtils.isEmpty(fullMarkStr) || NumberUtil.parseInt(fullMarkStr) < 1) {
            EditTextUtil.showSoftInputFromWindow(this.activity, fullMarkEdit);
            ToastUtil.showText(LanguageResources.getString(R.string.homework_score_limit));
            return;
        }

        // With evaluation-by-template switched on, the empty template card still showing means no
        // template was chosen. The keyboard is dismissed and focus cleared so the toast is
        // visible.
        if (templateSwitch.isChecked() && templateEmptyView != null && templateEmptyView.getVisibility() == View.VISIBLE) {
            EditTextUtil.hideSoftInputFromWindow(this.activity);
            View currentFocusedView = getCurrentFocus();
            if (currentFocusedView instanceof EditText) {
                currentFocusedView.clearFocus();
            }

            ToastUtil.showText(LanguageResources.getString(R.string.toast_evaluation_empty));
            return;
        }

        // The presenter decides whether the gesture data is acceptable, for example an empty list
        // on a gesture homework.
        if (!presenter.checkGestureData(gestureSimpleLayout.getData())) {
            ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_gesture_practice_add_gestures_first));
            return;
        }

        // When the presenter asks, saving stops and a dialog is shown. Its confirm button turns
        // the AI additional switch off, which runs onCheckedChanged, and the user has to tap save
        // again.
        if (presenter.needsAiAppreciationCloseDialog(aiAdditionalSwitch.isChecked())) {
            DialogHelper.showCancelableDialog(
                    this.activity,
                    LanguageResources.getString(R.string.ai_appreciation_close_dialog_title),
                    LanguageResources.getString(R.string.ai_appreciation_close_dialog_message),
                    "",
                    LanguageResources.getString(R.string.iknow),
                    false,
                    null,
                    (dialog, which) -> {
                        HomeworkActivity.this.hideProgressBar();
                        HomeworkActivity.this.aiAdditionalSwitch.setChecked(false);
                    });
            return;
        }

        // The last argument is the default label for the current homework type, computed here
        // rather than taken from the type-name field.
        presenter.setBasicInfo(title, desc, typeNameEdit.getTypeName(), SessionDisplayHelper.getHomeworkTypeLabel(this.activity, presenter.getHomeworkType()));

        // Arguments are positional booleans, so their order must match the presenter's parameter
        // order exactly. The keyword and show-keyword values come from the switch copy that
        // belongs to the current type.
        presenter.setScoreSettings(NumberUtil.parseInt(fullMarkEdit.getText().toString()),
                templateSwitch.isChecked(),
                aiAdditionalSwitch.isChecked(),
                expressiveSwitch.isChecked(),
                isKeywordEnabled(),
                isAutoSubmitPractice(),
                isKeywordBeforeShown(),
                isKeywordAfterShown(),
                showBlockWordBeforeSwitch.isChecked(),
                showBlockWordAfterSwitch.isChecked(),
                digitalHumanSwitch.isChecked(),
                isAiTotalScoreOn());

        // The example flag is true only when the existing-example card is inflated and visible.
        presenter.save(this.activity, imagePicker.getData(), isExampleShowing());
    }

    /**
     * Lighter check that drives the done button: non-empty title, no type-name overflow, non-empty
     * description and full marks of at least 1. For type 5 at least one gesture is also required.
     * Example: full marks "0" returns false. Any view still null also returns false.
     */
    private boolean canSubmit() {
        if (titleEdit != null && !TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            if (typeNameEdit != null && !typeNameEdit.isNameOverflow()) {
                if (descEdit != null && !TextUtils.isEmpty(descEdit.getText().toString().trim())) {
                    if (fullMarkEdit == null) {
                        return false;
                    }
                    if (presenter.isHomeworkType(5) && gestureSimpleLayout.getData().isEmpty()) {
                        return false;
                    }
                    String fullMarkStr = fullMarkEdit.getText().toString();
                    if (!TextUtils.isEmpty(fullMarkStr) && NumberUtil.parseInt(fullMarkStr) >= 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finishes at once with nothing to lose. Otherwise it asks, and only the discard button
     * finishes; continue-editing has no action.
     */
    private void confirmExit() {
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }
        DialogHelper.showSimpleDialog(this.activity,
                LanguageResources.getString(R.string.Confirm_discard_changes),
                LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_homework),
                LanguageResources.getString(R.string.Discard),
                LanguageResources.getString(R.string.Continue_Editing),
                (dialog, which) -> finish(),
                null);
    }

    /**
     * Presenter changes win first; otherwise a type-name edit alone counts as unsaved.
     */
    private boolean hasUnsavedChanges() {
        if (presenter.hasChanges()) {
            return true;
        }
        if (typeNameEdit != null) {
            return typeNameEdit.isTypeNameChanged();
        }
        return false;
    }

    /**
     * Moves the cursor to the end after setting text. The field has no text watcher yet when this
     * runs from applyElementData.
     */
    private void setTitle(String title) {
        titleEdit.setText(title);
        EditTextUtil.setSelectionEnd(titleEdit);
    }

    /**
     * Fills static labels with localized text. It must run after setContentView, since it finds
     * views by id.
     */
    private void applyLocalizedTexts() {
        TextView videoTitle = findViewById(R.id.title_homework_comment_tv);
        videoTitle.setText(LanguageResources.getString(R.string.title_homework_comment_way));

        TextView scoreTitle = findViewById(R.id.set_homework_full_marks);
        scoreTitle.setText(LanguageResources.getString(R.string.set_homework_full_marks));

        TextView unitCent = findViewById(R.id.tv_mark_score);
        unitCent.setText(LanguageResources.getString(R.string.exam_unit_cent));

        TextView evaluationSwitch = findViewById(R.id.homework_evaluation_switch_title);
        evaluationSwitch.setText(LanguageResources.getString(R.string.homework_evaluation_switch_title));

        TextView aiFunction = findViewById(R.id.tv_ai_additional_function);
        aiFunction.setText(LanguageResources.getString(R.string.ai_homework_increment_function_title));

        TextView descTitle = findViewById(R.id.des_homework_tv);
        descTitle.setText(LanguageResources.getString(R.string.des_homework));

        TextView simpleTitle = findViewById(R.id.tv_prompt_title);
        simpleTitle.setText(LanguageResources.getString(R.string.session_title_label));

        TextView moreSettings = findViewById(R.id.more_settings_tv);
        moreSettings.setText(LanguageResources.getString(R.string.more_settings));

        TextView submissionTime = findViewById(R.id.session_submit_time_setting_tv);
        submissionTime.setText(LanguageResources.getString(R.string.session_submit_time_setting));
    }

    /**
     * Highlights the chosen tab and formats the image hint with the same 30-image limit as the
     * picker. Unknown types change nothing.
     */
    private void updateTypeHint(@Res.HomeworkType int homeworkType) {
        switch (homeworkType) {
            case 1:
                updateTypeTabIcons(voiceTypeText.getId());
                imgHintText.setText(LanguageResources.getFormattedString(R.string.homework_edit_img_hint_voice, 30));
                break;
            case 2:
                updateTypeTabIcons(videoTypeText.getId());
                imgHintText.setText(LanguageResources.getFormattedString(R.string.homework_edit_img_hint_video, 30));
                break;
            case 3:
                updateTypeTabIcons(imgTxtTypeText.getId());
                imgHintText.setText(LanguageResources.getFormattedString(R.string.homework_edit_img_hint_imgtxt, 30));
                break;
            case 4:
                updateTypeTabIcons(documentTypeText.getId());
                imgHintText.setText(LanguageResources.getFormattedString(R.string.homework_edit_img_hint_document, 30));
                break;
            case 5:
                updateTypeTabIcons(gestureTypeText.getId());
                imgHintText.setText(LanguageResources.getFormattedString(R.string.homework_edit_img_hint_gesture, 30));
                break;
            default:
                break;
        }
    }

    /**
     * Mode 0 shows the single-speaker hint and radio; any other value shows the multi-speaker
     * hint. Only modes 0 and 1 move the radio icon.
     */
    private void updateSpeechMode(int mode) {
        roleSettingHint.setText(LanguageResources.getString(mode == 0
                ? R.string.homework_choose_single_speech : R.string.homework_choose__multi_speech));
        switch (mode) {
            case 0:
                updateSpeechModeIcons(singleSpeechText.getId());
                break;
            case 1:
                updateSpeechModeIcons(multiSpeechText.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the tip in code with 16dp side padding and inserts it at the top of the form.
     */
    private void addOjtTip() {
        TextView tip = new TextView(activity);
        TextLayoutUtil.applyTextSize(tip, 13);
        tip.setTextColor(ContextCompat.getColor(this.activity, com.melsanor.support.ui.R.color.Text2));
        tip.setText(LanguageResources.getString(R.string.session_homework_tip_for_ojt));
        tip.setPaddingRelative(DensityUtil.dpToPx(activity, 16), DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 16), DensityUtil.dpToPx(activity, 8));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(tip, 0, params);
    }

    /**
     * Updates the type name only if the user has not customised it. It must run before
     * presenter.setHomeworkType, because it compares against the label of the type still stored.
     * Example: from type 1 with the default label, choosing 2 replaces it with type 2's label; a
     * custom name is kept.
     */
    private void applyHomeworkType(int homeworkType) {
        String typeName = typeNameEdit.getTypeName();
        if (TextUtils.isEmpty(typeName) || typeName.equals(SessionDisplayHelper.getHomeworkTypeLabel(this.activity, presenter.getHomeworkType()))) {
            typeName = SessionDisplayHelper.getHomeworkTypeLabel(this.activity, homeworkType);
            typeNameEdit.setTypeName(typeName);
        }
        typeNameEdit.setHomeworkType(homeworkType);
    }

    /**
     * Updates the radio and hint, stores the mode in the presenter and refreshes sections that
     * depend on the speaker mode.
     */
    private void applySpeakerMode(int speakerMode) {
        updateSpeechMode(speakerMode);
        presenter.setSpeakerMode(2, speakerMode);
        updateScoreSettingVisibility(true);
        updateSectionVisibility();
    }

    /**
     * Applies a type change across the form. Keyword and expressive availability, the gesture and
     * example sections, the role and practice sections and the presenter's setups are updated,
     * then the type is stored and the visibility rules that read it are recomputed.
     */
    private void applyHomeworkTypeUi(@Res.HomeworkType int homeworkType) {
        applyHomeworkType(homeworkType);
        updateTypeHint(homeworkType);
        refreshKeywordsPart(homeworkType);
        refreshExpressiveAvailability(homeworkType);
        setGesturePartVisible(homeworkType == 5);
        setExampleVisible(homeworkType == 2);
        // The role section appears only for type 2. There it shows when role play is enabled or
        // when the stored mode is 1, so an existing multi-speaker setup stays visible.
        if (homeworkType != 2) {
            roleSettingPart.setVisibility(View.GONE);
        } else if (roleSettingEnabled) {
            roleSettingPart.setVisibility(View.VISIBLE);
        } else if (presenter.getHomeworkMode() == 1) {
            roleSettingPart.setVisibility(View.VISIBLE);
        } else {
            roleSettingPart.setVisibility(View.GONE);
        }
        // For type 2 without the practice permission the section's current visibility is left as
        // it is.
        if (homeworkType != 2) {
            practiceChannelPart.setVisibility(View.GONE);
        } else if (practiceChannelEnabled) {
            practiceChannelPart.setVisibility(View.VISIBLE);
        }
        // The setups are refreshed before setHomeworkType, so the presenter still holds the
        // previous type while rebuilding them.
        presenter.refreshKeywordSetup(homeworkType);
        presenter.refreshExpressiveSetup(homeworkType);
        presenter.refreshGestureSetup(homeworkType);
        presenter.setHomeworkType(homeworkType);
        // These read presenter.getHomeworkType, so they must follow setHomeworkType.
        updateScoreSettingVisibility(true);
        updateSectionVisibility();
    }

    /**
     * Decides the AI total-score section. It shows for type 2 with a single speaker when
     * expressive or keyword scoring is available, and the proportion row needs both switches on.
     * Example: type 2, mode 0, expressive on, keywords off shows the section without the
     * proportion row.
     */
    private void updateSectionVisibility() {
        boolean isKeywordType = presenter.getHomeworkType() == 2;
        boolean isSingleSpeaker = presenter.getHomeworkMode() == 0;

        boolean expressiveInitiallyOpen = expressiveEnabled && expressiveSwitch.isChecked();
        boolean answerInitiallyOpen = keywordsEnabled && isKeywordEnabled();

        boolean showScoreSection = isKeywordType && isSingleSpeaker && (expressiveEnabled || keywordsEnabled);
        boolean showProportionConfig = expressiveInitiallyOpen && answerInitiallyOpen;
        boolean showHumanSwitchColumn = !(expressiveInitiallyOpen || answerInitiallyOpen);

        aiTotalScorePart.setVisibility(showScoreSection ? View.VISIBLE : View.GONE);
        aiScoreConfigPart.setVisibility(showProportionConfig ? View.VISIBLE : View.GONE);
        // With neither expressive nor keyword scoring on, the total-score switch is forced off and
        // locked with a disabled look; the column then intercepts touches.
        if (showHumanSwitchColumn) {
            aiTotalScoreColumn.setInterceptTouchEvent(true);
            aiTotalScoreColumn.setEnabled(false);
            aiTotalScoreSwitch.setChecked(false);
            aiTotalScoreSwitch.setEnabled(false);
            ViewStateUtil.applyDisabledStyle(aiTotalScoreSwitch);
        } else {
            aiTotalScoreColumn.setInterceptTouchEvent(false);
            aiTotalScoreColumn.setEnabled(true);
            ViewStateUtil.clearDisabledStyle(aiTotalScoreSwitch);
            // Once re-enabled, the switch stays disabled while the element is in use.
            aiTotalScoreSwitch.setEnabled(!presenter.isElementInUse());
        }
    }

    /**
     * True only when the existing-example card has been inflated and is visible.
     */
    private boolean isExampleShowing() {
        return exampleExistView != null && exampleExistView.getVisibility() == View.VISIBLE;
    }

    /**
     * Once the element is in use, full marks and the scoring switches are locked. Column click
     * handlers separately show a toast instead of toggling.
     */
    private void lockFieldsIfInUse() {
        if (presenter.isElementInUse()) {
            fullMarkEdit.setFocusable(false);
            fullMarkEdit.setEnabled(false);

            keywordSwitch.setEnabled(false);
            keywordSwitch2.setEnabled(false);
            aiAdditionalSwitch.setEnabled(false);
            expressiveSwitch.setEnabled(false);
            aiTotalScoreSwitch.setEnabled(false);
        }
    }

    /**
     * For an element in use, speaker-mode taps only show a toast instead of changing the mode.
     */
    private void lockEditingIfInUse() {
        if (presenter.isElementInUse()) {
            setSpeechModeListener(v -> ToastUtil.showText(LanguageResources.getString(R.string.elment_in_use_edit_prompt_toast)));
        }
    }

    /**
     * Asks the event bridge whether AI keywords are supported for this type, then shows or hides
     * the word area. It picks the type-2 keyword section or the other one.
     */
    private void refreshKeywordsPart(@Res.HomeworkType int homeworkType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("homeworkType", homeworkType);
        keywordsEnabled = ServiceLocator.get(EventBridge.class).isSupported("element/homework/aiKeywords", params);
        wordPartsLayout.setVisibility(keywordsEnabled ? View.VISIBLE : View.GONE);
        keywordsNewPart.setVisibility(homeworkType == 2 ? View.VISIBLE : View.GONE);
        keywordsPart.setVisibility(homeworkType != 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same bridge query for expressive scoring; the result also feeds updateSectionVisibility.
     */
    private void refreshExpressiveAvailability(@Res.HomeworkType int homeworkType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("homeworkType", homeworkType);
        expressiveEnabled = ServiceLocator.get(EventBridge.class).isSupported("element/homework/aiExpressive", params);
        expressivePart.setVisibility(expressiveEnabled ? View.VISIBLE : View.GONE);
    }

    private void setGesturePartVisible(boolean visible) {
        gesturePart.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only type 2 has a practice channel. A new element, no relation or status 0 shows the
     * unlinked state; status 1 shows the linked practice and locks the type and role tabs. Any
     * other status shows the unlinked state with an optional reason.
     */
    private void initPracticeChannel() {
        if (!presenter.isHomeworkType(2)) {
            return;
        }
        RelationPracticeInfo relationInfo = presenter.getRelationPractice();
        if (!presenter.isEditMode() || relationInfo == null || relationInfo.getStatus() == 0) {
            practiceChannelPart.setVisibility(practiceChannelEnabled ? View.VISIBLE : View.GONE);
            practiceUnlinkPart.setVisibility(View.VISIBLE);
            practiceLinkedPart.setVisibility(View.GONE);
            removeRelationReasonPart.setVisibility(View.GONE);
        } else if (relationInfo.getStatus() == 1) {
            ElementSetupBean setupBean = presenter.getSetupBean();
            practiceChannelPart.setVisibility(View.VISIBLE);
            practiceUnlinkPart.setVisibility(View.GONE);
            practiceLinkedPart.setVisibility(View.VISIBLE);
            // Auto-submit follows the stored setup and is off when no setup exists.
            autoSubmitCheckBox.setChecked((setupBean != null) && setupBean.autoSubmitPractice);
            linkedPracticeNameText.setText(LanguageResources.getFormattedString(R.string.relation_scene_already_placeholder, relationInfo.getName()));
            setRoleTypesEnabled(false);
            unlinkPracticeButton.setVisibility(practiceChannelEnabled ? View.VISIBLE : View.GONE);
        } else {
            practiceChannelPart.setVisibility(practiceChannelEnabled ? View.VISIBLE : View.GONE);
            practiceUnlinkPart.setVisibility(View.VISIBLE);
            practiceLinkedPart.setVisibility(View.GONE);
            // The reason row is hidden when the reason code is 0. Code 1 uses the channel-closed
            // text and any other non-zero code the scene-changed text.
            removeRelationReasonPart.setVisibility(relationInfo.getChannelRemoveRelationReason() != 0 ? View.VISIBLE : View.GONE);
            String coursewareName = relationInfo.getName();
            removeRelationReasonText.setText(relationInfo.getChannelRemoveRelationReason() == 1
                    ? LanguageResources.getFormattedString(R.string.relation_practice_channel_closed, coursewareName)
                    : LanguageResources.getFormattedString(R.string.relation_practice_scene_changed, coursewareName));
        }
        // The link and unlink buttons are wired on every call for type 2, whichever branch ran.
        Button linkPracticeButton = findViewById(R.id.bt_link_practice_channel);
        linkPracticeButton.setOnClickListener(view -> openPracticeChannelList());
        // Unlinking resets the UI at once and unlocks the tabs. The presenter gets a fresh
        // approved request from HomeworkBatchRequest.createApproved.
        unlinkPracticeButton.setOnClickListener(view -> {
            practiceLinkedPart.setVisibility(View.GONE);
            practiceUnlinkPart.setVisibility(View.VISIBLE);
            setRoleTypesEnabled(true);
            presenter.updatePracticeRelation(HomeworkBatchRequest.createApproved());
        });
    }

    /**
     * Opens the practice channel list with the presenter's title and the current mode. The chosen
     * channel comes back as an ElementPayload event handled by onEventMainThread.
     */
    private void openPracticeChannelList() {
        ImmutableMap params = ImmutableMap.builder()
                .put("obj_id", presenter.getTitle())
                .put(KEY_HOMEWORK_MODE, "" + presenter.getHomeworkMode())
                .build();
        UMULog.d("settingPractice", "params : " + params);
        ActivityRouter.open(this.activity, "umu://sales-enablement/practice/associated/channel/list", params);
    }

    /**
     * Enables or greys out the speaker-mode and type tabs together. When disabled, both containers
     * intercept touches and answer taps with a no-edit toast; enabling removes that listener.
     */
    private void setRoleTypesEnabled(boolean enabled) {
        TextView[] roleTypeTexts = new TextView[] {
                singleSpeechText,
                multiSpeechText,
                videoTypeText,
                voiceTypeText,
                imgTxtTypeText,
                documentTypeText,
                gestureTypeText
        };
        for (TextView roleTypeText : roleTypeTexts) {
            roleTypeText.setEnabled(enabled);
            roleTypeText.setTextColor(ContextCompat.getColor(
                    roleTypeText.getContext(),
                    enabled ? com.melsanor.support.ui.R.color.Text1 : com.melsanor.support.ui.R.color.Text3));
        }
        ITLinearLayout roleTypeContainer = this.findViewById(R.id.ll_homework_role_type);
        roleTypeContainer.setInterceptTouchEvent(!enabled);
        homeworkTypeLayout.setInterceptTouchEvent(!enabled);
        View.OnClickListener clickIntercept = enabled
                ? null
                : view -> ToastUtil.showText(LanguageResources.getString(R.string.relation_practice_no_edit_support));
        roleTypeContainer.setOnClickListener(clickIntercept);
        homeworkTypeLayout.setOnClickListener(clickIntercept);
    }

    /**
     * New elements keep the digital-human switch off and locked. In edit mode it follows the
     * stored setup, and it is locked unless it was already on.
     */
    private void initDigitalHuman(ElementDataBean data) {
        if (!presenter.isEditMode()) {
            digitalHumanSwitch.setChecked(false);
            ViewStateUtil.applyDisabledStyle(digitalHumanSwitch);
            disableDigitalHuman();
            return;
        }
        ElementSetupBean setupBean;
        if (data != null && (setupBean = data.setup) != null) {
            digitalHumanSwitch.setChecked(setupBean.digitalHumanSwitch);
        } else {
            digitalHumanSwitch.setChecked(false);
        }
        refreshDigitalHumanState();
    }

    /**
     * Re-enables the switch and removes the intercepting toast that disableDigitalHuman installed.
     */
    private void enableDigitalHumanSwitch() {
        digitalHumanSwitch.setEnabled(true);
        switchContainer.setInterceptTouchEvent(false);
        switchContainer.setOnClickListener(null);
    }

    /**
     * A switch that is already on is left usable, so a stored setting can still be turned off.
     */
    private void refreshDigitalHumanState() {
        if (digitalHumanSwitch.isChecked()) {
            return;
        }
        disableDigitalHuman();
    }

    /**
     * Disables the switch and makes its container intercept touches, showing a not-supported toast
     * instead.
     */
    private void disableDigitalHuman() {
        digitalHumanSwitch.setEnabled(false);
        switchContainer.setInterceptTouchEvent(true);
        switchContainer.setOnClickListener(view -> ToastUtil.showText(
                LanguageResources.getString(R.string.digital_person_not_supported_mobile_simple)));
    }

    /**
     * With an empty URL nothing changes, so the cover and play button keep their current state.
     */
    private void showDigitalHumanVideo(String videoUrl) {
        if (CollectionUtil2.isNotEmpty(videoUrl)) {
            VideoFrameHelper.showFrame(videoUrl, digitalHumanCoverImage);
            digitalHumanPlayImage.setVisibility(View.VISIBLE);
            digitalHumanPlayImage.setOnClickListener(v -> {
                new FullWindowPlayActivity.Builder(activity)
                        .setVideoUrl(videoUrl)
                        .setAutoPlay(true)
                        .setLooping(true)
                        .setLandscapeAllowed(true)
                        .setShowDownload(false)
                        .setShowShare(false)
                        .start();
            });
        }
    }

    /**
     * Gives the tab with the focused id the checked radio drawable and every other tab the
     * unchecked one.
     */
    private void updateTypeTabIcons(@IdRes int focusedViewId) {
        TextView[] tabViews = new TextView[] {
                videoTypeText,
                voiceTypeText,
                imgTxtTypeText,
                documentTypeText,
                gestureTypeText
        };
        for (TextView tabView : tabViews) {
            tabView.setCompoundDrawablesRelativeWithIntrinsicBounds(tabView.getId() == focusedViewId
                    ? R.drawable.icon_radio_focus_true
                    : R.drawable.icon_radio_focus_false, 0, 0, 0);
        }
    }

    private void updateSpeechModeIcons(@IdRes int focusedViewId) {
        TextView[] modeViews = new TextView[] {
                singleSpeechText,
                multiSpeechText
        };
        for (TextView modeView : modeViews) {
            modeView.setCompoundDrawablesRelativeWithIntrinsicBounds(modeView.getId() == focusedViewId
                    ? R.drawable.icon_radio_focus_true
                    : R.drawable.icon_radio_focus_false, 0, 0, 0);
        }
    }

    /**
     * The document and gesture tabs take clicks on their layouts, the other tabs on their text
     * views. This matches the ids tested in onClick.
     */
    private void setTypeClickListener(View.OnClickListener listener) {
        View[] views = new View[] {
                videoTypeText,
                voiceTypeText,
                imgTxtTypeText,
                documentTypeLayout,
                gestureTypeLayout
        };
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Refused while the element is in use. Otherwise the change is recorded as an edit and the
     * whole type-dependent UI is reapplied.
     */
    private void selectHomeworkType(@Res.HomeworkType int homeworkType) {
        if (presenter.isElementInUse()) {
            ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
            return;
        }
        presenter.markEdited();
        applyHomeworkTypeUi(homeworkType);
    }

    private void setSpeechModeListener(View.OnClickListener listener) {
        View[] views = new View[] {
                singleSpeechText,
                multiSpeechText
        };
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Formats the keyword and expressive proportions into the entry text.
     */
    private void showAiTotalScore(AITotalScore score) {
        aiTotalScoreProportionText.setText(
            LanguageResources.getFormattedString(
                    com.melsanor.i18n.R.string.homework_ai_score_config_keyword_and_expression,
                    score.keywordsProportion,
                    score.expressiveProportion));
    }

    /**
     * Reports the total score as on only for type 2 with a single speaker, with the section
     * visible and the switch on. Expressive must be on, or keywords on with a non-empty list. The
     * && binds tighter than ||, so expressive on with no keywords still passes.
     */
    private boolean isAiTotalScoreOn() {
        return presenter.isHomeworkType(2) && presenter.getHomeworkMode() == 0
                && aiTotalScorePart.getVisibility() == View.VISIBLE
                && (expressiveSwitch.isChecked() || keywordSwitch2.isChecked() && CollectionUtil2.isNotEmpty(presenter.getKeywordList()))
                && aiTotalScoreSwitch.isChecked();
    }

    /**
     * Both read the switch copy belonging to the current type, mirroring isKeywordEnabled.
     */
    private boolean isKeywordBeforeShown() {
        if (presenter.isHomeworkType(2)) {
            return this.showKeywordBeforeSwitch2.isChecked();
        } else {
            return this.showKeywordBeforeSwitch.isChecked();
        }
    }

    private boolean isKeywordAfterShown() {
        if (presenter.isHomeworkType(2)) {
            return this.showKeywordAfterSwitch2.isChecked();
        } else {
            return this.showKeywordAfterSwitch.isChecked();
        }
    }

    private boolean isAutoSubmitPractice() {
        return autoSubmitCheckBox.isChecked();
    }

    /**
     * Type 2 reads the second keyword switch; every other type reads the first.
     */
    private boolean isKeywordEnabled() {
        if (presenter.isHomeworkType(2)) {
            return this.keywordSwitch2.isChecked();
        } else {
            return this.keywordSwitch.isChecked();
        }
    }

    /**
     * Rewrites both before-submit hints whichever switch changed, keeping the two sections in
     * step.
     */
    private void updateKeywordBeforeHints() {
        String first = showKeywordBeforeSwitch.isChecked() ?
                LanguageResources.getString(R.string.show_keyword_before_submit_open_hint) :
                LanguageResources.getString(R.string.show_keyword_before_submit_close_hint);
        showKeywordBeforeHintText.setText(first);
        String last = showKeywordBeforeSwitch2.isChecked() ?
                LanguageResources.getString(R.string.show_keyword_before_submit_open_hint) :
                LanguageResources.getString(R.string.show_keyword_before_submit_close_hint);
        showKeywordBeforeHintText2.setText(last);
    }

    /**
     * Same as updateKeywordBeforeHints, for the after-submit hints.
     */
    private void updateKeywordAfterHints() {
        String first = showKeywordAfterSwitch.isChecked() ?
                LanguageResources.getString(R.string.show_keyword_after_submit_open_hint) :
                LanguageResources.getString(R.string.show_keyword_after_submit_close_hint);
        showKeywordAfterHintText.setText(first);
        String last = showKeywordAfterSwitch2.isChecked() ?
                LanguageResources.getString(R.string.show_keyword_after_submit_open_hint) :
                LanguageResources.getString(R.string.show_keyword_after_submit_close_hint);
        showKeywordAfterHintText2.setText(last);
    }


    /**
     * The presenter builds the extras for the word type. isEdit chooses between the words setup
     * route and the keyword setup route. The result comes back under
     * HOMEWORK_KEYWORD_SETUP_REQUEST_CODE.
     */
    private void openKeywordSetting(@KeywordType String keywordType, boolean isEdit) {
        Map<String, Object> extras = presenter.getKeywordSetupExtras(keywordType);
        String navigatorPath = isEdit ?
                "umu://umu/app/homework-ai-words-setup/setting" : "umu://umu/app/homework-ai-kw-setup/setting";

        RouteNavigator.openWithExtrasForResult(
                activity,
                navigatorPath,
                new MapItem().addAll(extras), HOMEWORK_KEYWORD_SETUP_REQUEST_CODE);
    }

    /**
     * The edited setup returns as a serializable extra under
     * HOMEWORK_EXPRESSIVE_SETUP_REQUEST_CODE.
     */
    private void openExpressiveSetting() {

        Map<String, Object> extras = presenter.getExpressiveSetupExtras();
        RouteNavigator.openWithExtrasForResult(
                activity,
                "umu://umu/app/homework-ai-expressive-setup/setting",
                new MapItem().addAll(extras),
                HOMEWORK_EXPRESSIVE_SETUP_REQUEST_CODE);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showDefault() {
        // The 100 ms delay gives the window time to settle before the keyboard is requested for
        // the title.
        OS.delayRun(() -> EditTextUtil.showSoftInputFromWindow(this.activity, titleEdit), 100L);
    }

    /**
     * Sets both keyword switches, so either type's section reflects the value and their listeners
     * run.
     */
    @Override
    public void setAiFeedbackEnabled(boolean isChecked) {
        keywordSwitch.setChecked(isChecked);
        keywordSwitch2.setChecked(isChecked);
    }

    /**
     * The example player is released when paused and stopped on resume. onDestroy pauses it as
     * well.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (exampleVideoView != null) {
            exampleVideoView.releasePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exampleVideoView != null) {
            exampleVideoView.stopPlayer();
        }
    }

    /**
     * A free account shows the remaining trial count against its maximum; otherwise the points
     * layout gets the info.
     */
    @Override
    public void showZenvoRio(@NonNull ZenvoRioInfo zenvoRioInfo) {
        if (zenvoRioInfo.isFree) {
            freePointTipTimeText.setText(String.format(LanguageResources.getString(R.string.ai_homework_value_add_remain_trial_times_intro), zenvoRioInfo.freeTimes, zenvoRioInfo.freeTimeMax));
        } else {
            pointsLayout.setData(zenvoRioInfo);
        }
    }

    /**
     * The two flags independently control the points layout and the trial tip.
     */
    @Override
    public void updateFeesView(boolean hasPointsFree, boolean hasTrialQuota) {
        pointsLayout.setVisibility(hasPointsFree ? View.VISIBLE : View.GONE);
        freePointTipLayout.setVisibility(hasTrialQuota ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the whole AI additional block. showFreeTag shows it again.
     */
    @Override
    public void showTypeUnavailable() {
        aiAdditionalLayout.setVisibility(View.GONE);
        aiAdditionalTipsText.setVisibility(View.GONE);
        pointsLayout.setVisibility(View.GONE);
        freePointTipLayout.setVisibility(View.GONE);
    }

    /**
     * Appends an upper-cased learn-more label and makes only that label clickable. Example: a
     * 40-character intro plus its space starts the span at 41 and ends it after the label.
     */
    private SpannableString buildGestureIntroText() {
        String gestureTips = LanguageResources.getString(R.string.ai_homework_gesture_practice_intro) + " ";
        String learnMore = StringUtil.toUpperCase(LanguageResources.getString(R.string.hint_know_more));
        int start = gestureTips.length();
        SpannableString spanString = new SpannableString(gestureTips + learnMore);
        // Clicks are throttled. The drawn link uses the accent colour with no underline.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                if (ClickThrottle.allowClick()) {
                    RouteNavigator.open(HomeworkActivity.this, "https://m.lessons.example/session/video/2Noo11f13");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                ds.setUnderlineText(false);
            }
        },
        start, (learnMore.length() + start), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Throttled, and refused with a gesture-specific toast while the element is in use.
     */
    private void onGestureSettingClick(View view) {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if (presenter.isElementInUse()) {
            ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_gesture_practice_edit_forbidden_tip));
        } else {
            openGestureSetting();
        }
    }

    private void openGestureSetting() {
        Map<String, Object> extras = presenter.getGestureSetupExtras();
        RouteNavigator.openWithExtrasForResult(
                activity,
                "umu://umu/app/homework-ai-gesture-setup/setting",
                new MapItem().addAll(extras),
                HOMEWORK_GESTURE_SETTING_REQUEST_CODE);
    }

    @Override
    public void showGestureSetup(HomeworkGestureSetup setup) {
        applyGestureSetup(setup);
    }

    /**
     * An empty gesture list shows the setup button; otherwise the selected gestures and their
     * count are shown. Full marks and the optional lowest score follow, and the menu is refreshed
     * because canSubmit requires gestures for type 5.
     */
    private void applyGestureSetup(@NonNull HomeworkGestureSetup setup) {
        List<GestureData> displayGestureData = setup.getGestureDataList();
        if (displayGestureData.isEmpty()) {
            gestureSelectedLayout.setVisibility(View.GONE);
            gestureSettingButton.setVisibility(View.VISIBLE);
        } else {
            gestureSelectedLayout.setVisibility(View.VISIBLE);
            gestureSettingButton.setVisibility(View.GONE);
            gestureSimpleLayout.setData(displayGestureData);
            selectCountText.setText(LanguageResources.getFormattedString(R.string.ai_homework_gesture_practice_select_actions, displayGestureData.size()));
        }

        gestureFullMarkText.setText(LanguageResources.getFormattedString(R.string.ai_homework_gesture_practice_full_score_points, setup.getFullMarkScore()));
        if (setup.isLowestLimit()) {
            gestureLowestScoreText.setVisibility(View.VISIBLE);
            gestureLowestScoreText.setText(LanguageResources.getFormattedString(R.string.ai_homework_min_submit_score_explain, setup.getLowestScore()));
        } else {
            gestureLowestScoreText.setVisibility(View.GONE);
        }
        supportInvalidateOptionsMenu();
    }

    /**
     * Nothing is added when no cards exist for this view type. Otherwise an RthView is inserted at
     * the top and shows its first card.
     */
    protected void addRthTips() {
        List<RthBean> rthData = RthDataManager.getCardsByViewType("0161");
        if (rthData == null || rthData.isEmpty()) {
            return;
        }
        RthView rthView = new RthView(this);
        contentLayout.addView(rthView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rthView.setBeans(rthData);
        rthView.showFirst();
    }

    /**
     * Shows dimension weights, full score and, if set, the minimum submit score. hadEvaluation is
     * not read here.
     */
    @Override
    public void showSetup(@NonNull HomeworkExpressiveSetupBean homeworkExpressiveSetup, boolean hadEvaluation) {
        expressiveTemplateTag.setData(AiFeedbackDimensions.getDimensionWeightTexts(homeworkExpressiveSetup.getAiFeedbackTemplateItem()));
        expressiveFullMarkText.setText(String.format(LanguageResources.getString(R.string.ai_homework_expressive_full_score_points), homeworkExpressiveSetup.getFullMarkScore()));
        if (homeworkExpressiveSetup.isSetLowestSubLimit()) {
            expressiveLowestScoreText.setVisibility(View.VISIBLE);
            expressiveLowestScoreText.setText(String.format(LanguageResources.getString(R.string.ai_homework_min_submit_score_explain), homeworkExpressiveSetup.getMinSubmitScore()));
        } else {
            expressiveLowestScoreText.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View v) {
        // The base class sees the click first; this method then dispatches on the view id.
        super.onClick(v);
        final int id = v.getId();
        // More settings open only when both group and session data, and their info objects, exist.
        // The result returns under USE_TEMPLATE_REQ.
        if (id == R.id.ll_set) {
            GroupData groupData = presenter.getGroupData();
            SessionData sessionData = presenter.buildSessionData(expressiveSwitch.isChecked(), aiAdditionalSwitch.isChecked());
            if (null != groupData && null != sessionData) {
                GroupInfo groupInfo = groupData.groupInfo;
                SessionInfo sessionInfo = sessionData.sessionInfo;
                if (null != groupInfo && null != sessionInfo) {
                    boolean hasHomeworkEvalFlag = presenter.hasHomeworkEval();
                    UMULog.d("goSettingFromEdit", "" + hasHomeworkEvalFlag);
                    VideoSettingLauncher.launchVideoSetting(this.activity, groupInfo, sessionInfo, hasHomeworkEvalFlag, USE_TEMPLATE_REQ);
                }
            }

        } else if (id == R.id.rl_homework_example_empty) {
            // The empty example card opens the video picker; the chosen video comes back under
            // USE_OJT_PRACTICE_VIDEO_REQ.
            ActivityNavigator.openOjtVideoPicker(activity, false, true, USE_OJT_PRACTICE_VIDEO_REQ);

        } else if (id == R.id.iv_example_del) {
            // Deleting the example goes through showCover(null), which shows the empty card and
            // resets the player.
            presenter.markEdited();
            showCover(null);

        } else if (id == R.id.rl_template_switch) {
            // The presenter decides, and answers with showTotalScore to toggle the switch or to
            // refuse.
            presenter.onTemplateSwitchClick();

        } else if (id == R.id.rl_homework_template_empty) {
            presenter.markEdited();
            com.melsanor.util.CourseNavigator.openHomeworkTemplateList(activity, presenter.getTemplateOption());

        } else if (id == R.id.cv_homework_template_exist) {
            presenter.markEdited();
            // A custom template opens with a copy of the entity. Otherwise a presenter evaluate
            // with parent type "4" opens by id, and any other evaluate opens the evaluate template
            // screen.
            TemplateEntity templateEntity = presenter.getCustomTemplate();
            if (templateEntity != null) {
                EvaluateEntShowActivity.start(activity, templateEntity.copy(), templateEntity.title, presenter.getTemplateOption());
            } else {
                IntentEvaluateA evaluateEntity = presenter.getIntentEvaluate();
                if (evaluateEntity != null) {
                    if ("4".equals(evaluateEntity.parentType)) {
                        EvaluateEntShowActivity.startById(activity, evaluateEntity.id, evaluateEntity.title, presenter.getTemplateOption());
                    } else {
                        ActivityNavigator.openEvaluateTemplate(this.activity, evaluateEntity, presenter.getTemplateOption());
                    }
                }
            }

        } else if (id == R.id.rl_ai_additional_function) {

            // AI additional is locked while in use; otherwise the row toggles the switch and
            // onCheckedChanged informs the presenter.
            if (presenter.isElementInUse()) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }

            aiAdditionalSwitch.setChecked(!aiAdditionalSwitch.isChecked());

        } else if (id == R.id.tv_homework_type_video) {
            // Each type tab maps to its numeric type, the same numbers updateTypeHint switches on.
            selectHomeworkType(2);

        } else if (id == R.id.tv_homework_type_voice) {
            selectHomeworkType(1);

        } else if (id == R.id.tv_homework_type_img_txt) {
            selectHomeworkType(3);

        } else if (id == R.id.ll_homework_type_document) {
            selectHomeworkType(4);

        } else if (id == R.id.ll_homework_type_gesture) {
            selectHomeworkType(5);

        } else if (id == R.id.tv_homework_type_single) {
            // Speaker-mode taps count as edits before the mode is applied.
            presenter.markEdited();
            applySpeakerMode(0);

        } else if (id == R.id.tv_homework_type_mult) {
            presenter.markEdited();
            applySpeakerMode(1);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Title and description edits mark the form edited and re-run canSubmit through the menu
        // rebuild.
        presenter.markEdited();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving after detach are ignored.
        if (!presenter.isAttached()) {
            return;
        }
        // 变更编辑状态
        presenter.markEdited();
        switch (requestCode) {
            // The preview returns the full edited list, which replaces the picker's data.
            case NEW_IMG_SELECT_REQ:
                if (resultCode == RESULT_OK && null != data) {

                    List<ResourceImageBean> selectedItems = data.getParcelableArrayListExtra("resultInfo");
                    showImages(selectedItems);
                }
                break;
            // 选择样例视频
            case USE_OJT_PRACTICE_VIDEO_REQ:
                if (resultCode == RESULT_OK && null != data) {
                    String videoUrl = data.getStringExtra("videoUrl");
                    ResourceVideoBean videoObj = (ResourceVideoBean) data.getSerializableExtra("videoResourceObj");
                    presenter.setExampleVideo(videoUrl, videoObj);
                }
                break;
            // Unlike the other cases this does not check resultCode; any data carrying session
            // info is applied.
            case USE_TEMPLATE_REQ:
                if (data != null) {
                    SessionInfo info = (SessionInfo) data.getSerializableExtra("session_info");
                    if (info != null) {
                        presenter.applySessionSettings(info);
                    }
                }
                break;
            // 选择图片
            case SELECT_IMG_REQ:
                // Chosen photo paths are wrapped as ResourceImageBean with a local path and
                // appended to the existing images.
                if (null != data) {
                    ArrayList<String> selectImgList = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
                    if (null != selectImgList) {
                        ArrayList<ResourceImageBean> addImageList = new ArrayList<>();
                        for (String it : selectImgList) {
                            ResourceImageBean imageDataBean = new ResourceImageBean();
                            imageDataBean.localPath = it;
                            addImageList.add(imageDataBean);
                        }
                        imagePicker.appendData(addImageList);
                    }
                }
                break;
            // ai设置缓存数据
            case HOMEWORK_KEYWORD_SETUP_REQUEST_CODE:
                if (data == null) return;
                LargeDataStorage largeData = LargeDataStorage.INSTANCE;

                // The setup screen passes large objects by integer keys into LargeDataStorage; pop
                // retrieves each object by its key.
                KeywordSettingData setup = (KeywordSettingData) largeData.pop(
                        data.getIntExtra("homework_ai_keyword_setup_data_back", 0));
                HomeworkBlockWordSetup blockWordSetup = (HomeworkBlockWordSetup) largeData.pop(
                        data.getIntExtra("homework_ai_block_word_setup_data_back", 0));
                presenter.setKeywordSetup(setup, blockWordSetup);
                break;
            // ai设置缓存数据
            case HOMEWORK_EXPRESSIVE_SETUP_REQUEST_CODE:
                // A null extra is passed through to the presenter as is.
                if (data == null) return;
                HomeworkExpressiveSetupBean expressiveSetup =
                        (HomeworkExpressiveSetupBean) data.getSerializableExtra("homework_ai_expressive_setup_back");
                presenter.setExpressiveSetup(expressiveSetup);
                break;
            case HOMEWORK_GESTURE_SETTING_REQUEST_CODE:
                if (data == null) return;
                // The gesture setup is handed over by key through LegacyDataCache, then given to
                // the presenter and drawn immediately.
                HomeworkGestureSetup gestureSetup = (HomeworkGestureSetup) LegacyDataCache.getInstance().takeObject(data.getIntExtra("homework_ai_gesture_set_up_back", 0));
                presenter.setGestureSetup(gestureSetup);
                applyGestureSetup(gestureSetup);
                break;
            case SUBMISSION_TIME_REQ:
                if (data == null) return;
                // Missing timestamps default to 0.
                presenter.setSubmitTime(
                        data.getLongExtra("startTimestamp", 0L),
                        data.getLongExtra("endTimestamp", 0L));
                break;
            case AI_TOTAL_SCORE_REQ:
                if (data == null) return;
                AITotalScore score = (AITotalScore) data.getSerializableExtra("AITotalScore");
                // A missing score is ignored; otherwise it is stored and the proportion text
                // redrawn.
                if (score != null) {
                    presenter.setAiTotalScore(score);
                    showAiTotalScore(score);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTemplateApplied(TemplateData templateData) {
        if (templateData == null) {
            setTemplateEmptyVisible(true);
            setTemplateExistVisible(false);
        } else {
            setTemplateEmptyVisible(false);
            setTemplateExistVisible(true);

            if (templateExistTitle != null) {
                templateExistTitle.setText(templateData.title);
            }
            if (templateExistContent != null) {
                templateExistContent.setText(TemplateData.getStatisticsString(activity, templateData.paragraph_num, templateData.question_num));
            }
        }
    }

    @Override
    public void showCover(String url) {
        if (TextUtils.isEmpty(url)) {
            setExampleEmptyVisible(true);
            setExampleExistVisible(false);
            if (exampleVideoView != null) {
                exampleVideoView.resetPlayer();
            }
        } else {
            setExampleEmptyVisible(false);
            setExampleExistVisible(true);
            if (exampleVideoView != null) {
                exampleVideoView.bindMedia(CacheMediaFactory.create(url), presenter.getExampleVideoId(), "4", String.valueOf(16));
            }
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // Intent events are turned into an intent model and forwarded to the presenter.
        presenter.setIntentModel(IntentModelGainer.gainFromIntent(intent));
    }

    @Override
    @Nullable
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showAlert(String title, String msg) {
        // Title and message are joined with a space into one toast.
        String s = title + " " + msg;
        ToastUtil.showText(s);
    }

    @Override
    public void onPublished(boolean showTrialTip, String code) {
        // The two codes compared here open a link-failed dialog. Its cancel button finishes and
        // its other button reopens the channel list; every other code finishes, after the trial
        // dialog when showTrialTip is set.
        if (!String.valueOf(90012).equals(code) && !String.valueOf(90013).equals(code)) {
            if (showTrialTip) {
                MaterialDialog dialog = (MaterialDialog) DialogHelper.createTextDialog(this.activity,
                        LanguageResources.getString(R.string.pleasant_hint),
                        LanguageResources.getString(R.string.ai_appreciation_trial_5_times_describe),
                        "",
                        LanguageResources.getString(R.string.iknow),
                        null,
                        null,
                        null,
                        (dialogInterface, which) -> finish());
                // The title view may be absent, so its size is adjusted only when present.
                if (dialog.getTitleView() != null) {
                    dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            this.activity.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_20));
                }
                dialog.show();
                return;
            }
            finish();
            return;
        }
        DialogHelper.showSimpleDialog(this.activity,
                LanguageResources.getString(R.string.relation_practice_failed),
                LanguageResources.getString(R.string.relation_practice_failed_reason),
                LanguageResources.getString(R.string.relation_cancel),
                LanguageResources.getString(R.string.relation_return_to_select),
                (dialogInterface, which) -> finish(),
                (dialogInterface, which) -> openPracticeChannelList());
    }

    @Override
    public void showExample(AiDigitalHumanResource resource) {
        if (resource == null) {
            digitalHumanDetailLayout.setVisibility(View.GONE);
            updateScoreSettingVisibility(false);
            return;
        }
        digitalHumanLayout.setVisibility(presenter.isHomeworkType(2) ? View.VISIBLE : View.GONE);
        digitalHumanDetailLayout.setVisibility(View.VISIBLE);
        int status = resource.status;
        // Statuses 0 and 1 both show the generating text with a gradient and a star image after
        // it.
        if (status == 0 || status == 1) {
            digitalHumanStatusText.setText(LanguageResources.getString(R.string.digital_person_video_generating));
            TextGradientUtil.INSTANCE.applyGradient(digitalHumanStatusText, new int[]{-14832, -15023030, -9915137});
            // 在文字末尾追加星标图
            ImageSpanBuilder spanBuilder = new ImageSpanBuilder(Type.IMAGE);
            spanBuilder.setDrawableRes(R.drawable.icon_ai_digital_human_star);
            // The star is placed at the end of the text just set.
            spanBuilder.setPosition(digitalHumanStatusText.getText().toString().length());
            spanBuilder.setWidth(DensityUtil.dp2px(20.0f));
            spanBuilder.setHeight(DensityUtil.dp2px(20.0f));
            com.view.text.TextSpanHelper.apply(digitalHumanStatusText, spanBuilder);
        } else if (status == 2) {
            enableDigitalHumanSwitch();
            digitalHumanStatusText.setVisibility(View.GONE);
            showDigitalHumanVideo(resource.hVideoUrl);
        } else if (status == 3) {
            digitalHumanStatusText.setText(LanguageResources.getString(R.string.digital_person_video_generation_failed));
            digitalHumanStatusText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Error));
        }
    }

    @Override
    public void showImages(List<ResourceImageBean> list) {
        if (imagePicker != null) {
            // A null list clears the picker instead of passing null on.
            imagePicker.setData(list == null ? new ArrayList<>() : list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElementPayload event) {
        ElementContext context = event.context;
        onLinkPracticeChannel(event.detail, event.id);
        if (context == null) {
            return;
        }
        presenter.onPracticeLinked(context);
    }

    /**
     * Shows the linked state with the channel name, checks auto-submit by default and locks the
     * tabs. Status 1 is set on the request before it goes to the presenter.
     */
    private void onLinkPracticeChannel(HomeworkBatchRequest batchRequest, String channelName) {
        this.practiceUnlinkPart.setVisibility(View.GONE);
        this.practiceLinkedPart.setVisibility(View.VISIBLE);
        linkedPracticeNameText.setText(LanguageResources.getFormattedString(R.string.relation_scene_already_placeholder, channelName));
        autoSubmitCheckBox.setChecked(true);
        setRoleTypesEnabled(false);
        batchRequest.status = 1;
        presenter.updatePracticeRelation(batchRequest);
    }

    @Override
    public void showElement(final ElementDataBean data) {
        ElementSetupBean setupBean = presenter.getSetupBean();
        UMULog.d("HomeworkActivity", "onSyncPracticeData setupBean : " + setupBean);
        if(data != null){
            descEdit.setText(data.desc);
        }
        applyAiSettings(data);
        applyMultiEvalSwitch(setupBean);
        applyFullMarks(setupBean);
    }

    /**
     * Without data the mode is 0 and the type is 2 when supported, else 1. Example: supported type
     * 2 with no data selects the video tab. All show switches default to on when data or setup is
     * missing.
     */
    private void applyAiSettings(ElementDataBean data) {
        int defaultType = presenter.isHomeworkTypeSupported(2) ? 2 : 1;
        ElementSetupBean setupBean = presenter.getSetupBean();
        if (data == null) {
            applySpeakerMode(0);
            applyHomeworkTypeUi(defaultType);
        } else {
            applySpeakerMode(setupBean != null ? setupBean.speakerMode : 0);
            applyHomeworkTypeUi(setupBean == null ? defaultType : NumberUtil.parseInt(setupBean.homeworkType));
        }

        boolean showKeywordBefore = data == null || setupBean == null || setupBean.isShowAIKeywordBefore();
        showKeywordBeforeSwitch.setChecked(showKeywordBefore);
        showKeywordBeforeSwitch2.setChecked(showKeywordBefore);
        boolean showKeywordAfter = data == null || setupBean == null || setupBean.isShowAIKeywordAfter();
        showKeywordAfterSwitch.setChecked(showKeywordAfter);
        showKeywordAfterSwitch2.setChecked(showKeywordAfter);
        showBlockWordBeforeSwitch.setChecked(data == null || setupBean == null || setupBean.showAiShieldKeywordBefore);
        showBlockWordAfterSwitch.setChecked(data == null || setupBean == null || setupBean.showAiShieldKeywordAfter);
    }

    @Override
    public void updateElementData(ElementDataBean data) {
        ElementSetupBean setupBean = presenter.getSetupBean();
        UMULog.d("HomeworkActivity", "inflate data : " + data);
        UMULog.d("HomeworkActivity", "inflate setupBean : " + setupBean);

        applyElementData(data);

        applyAiSettings(data);

        applyMultiEvalSwitch(setupBean);

        showCover(null);

        applyFullMarks(setupBean);

        lockFieldsIfInUse();
        // lockEditingIfInUse runs after this, so an in-use element ends with the toast on the
        // speaker-mode options.
        setListeners();

        lockEditingIfInUse();

        contentLayout.setVisibility(View.VISIBLE);

        initDigitalHuman(data);

        aiTotalScoreSwitch.setChecked(presenter.isAiTotalScoreEnabled());
        showAiTotalScore(presenter.getAiTotalScore());

        supportInvalidateOptionsMenu();

        initPracticeChannel();
    }

    /**
     * Attached only after the initial values are set, so programmatic fills do not count as edits.
     */
    private void setListeners() {
        this.typeNameEdit.setOnOverflowStateChangeListener(overflow -> {
            this.presenter.markEdited();
            supportInvalidateOptionsMenu();
        });
        this.titleEdit.addTextChangedListener(this);
        this.descEdit.addTextChangedListener(this);
        fullMarkEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                presenter.markEdited();
                supportInvalidateOptionsMenu();
                // Values above 999 are replaced by "999". That setText re-enters the watcher,
                // which stops because 999 is not above 999.
                if (NumberUtil.parseInt(s.toString()) > 999) {
                    fullMarkEdit.setText("999");
                    EditTextUtil.setSelectionEnd(fullMarkEdit);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        templateSwitch.setOnCheckedChangeListener(this);
        aiAdditionalSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * A missing element gets the localized homework title; type name and description are set only
     * from real data.
     */
    private void applyElementData(ElementDataBean elementDataBean) {
        if (elementDataBean != null) {
            setTitle(elementDataBean.title);
        } else {
            setTitle(LanguageResources.getString(com.melsanor.homepage.R.string.homework));
        }

        if (elementDataBean != null) {
            typeNameEdit.setTypeName(elementDataBean.getTypeName());
        }

        if(elementDataBean != null){
            this.descEdit.setText(elementDataBean.desc);
        }
    }

    /**
     * The template switch follows the setup's multi-eval flag and defaults to off. The area starts
     * with the empty card.
     */
    private void applyMultiEvalSwitch(ElementSetupBean setupBean) {
        boolean isTemplate = false;
        if (setupBean != null) {
            isTemplate = FlagConverter.isOneText(setupBean.multi_eval_switch);
        }
        templateSwitch.setChecked(isTemplate);
        onTemplateApplied(null);
        setTemplateVisible(isTemplate);
    }

    /**
     * Defaults to 100 and keeps the stored value only when it parses above zero. Example: "0" or
     * an empty value gives 100.
     */
    private void applyFullMarks(ElementSetupBean setupBean) {
        String fullMarksStr = String.valueOf(100);
        if (setupBean != null) {
            String fullMarks = setupBean.fullMarks;
            if (NumberUtil.parseInt(fullMarks) > 0) {
                fullMarksStr = fullMarks;
            }
        }
        fullMarkEdit.setText(fullMarksStr);
    }

    /**
     * The digital-human row is hidden when the type is not 2, the mode is not single, or
     * isAiScoreConfig is true while the speaker mode is not locked. Example: type 2, mode 0,
     * isAiScoreConfig true and locked true shows the row.
     */
    private void updateScoreSettingVisibility(boolean isAiScoreConfig) {
        boolean isSpeechMode = isAiScoreConfig && !isSpeakerModeLocked
            || presenter.getHomeworkType() != 2
            || presenter.getHomeworkMode() != 0;
        digitalHumanLayout.setVisibility(isSpeechMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the open or closed tip for each block-word switch.
     */
    private void updateBlockWordsBeforeTips() {
        String text = showBlockWordBeforeSwitch.isChecked() ?
                LanguageResources.getString(R.string.homework_ai_block_words_open_before_summit_tips) :
                LanguageResources.getString(R.string.homework_ai_block_words_close_before_summit_tips);
        showBlockWordBeforeHintText.setText(text);
    }

    private void updateBlockWordsAfterTips() {
        String text = showBlockWordAfterSwitch.isChecked() ?
                LanguageResources.getString(R.string.homework_ai_block_words_open_after_summit_tips) :
                LanguageResources.getString(R.string.homework_ai_block_words_close_after_summit_tips);
        showBlockWordAfterHintText.setText(text);
    }

    @Override
    public void showSpoken(boolean isChecked) {
        expressiveSwitch.setChecked(isChecked);
    }

    @Override
    public void showFreeTag(boolean isChecked) {
        aiAdditionalLayout.setVisibility(View.VISIBLE);
        aiAdditionalTipsText.setVisibility(View.VISIBLE);
        aiAdditionalSwitch.setChecked(isChecked);
    }

    @Override
    public void showKeywords(@NonNull KeywordSettingData keywordSettingData,
                   @NonNull HomeworkBlockWordSetup homeworkBlockWordSetup,
                   @Res.HomeworkType int homeworkType) {
        String matchType = keywordSettingData.getMode();
        String blockWordType = homeworkBlockWordSetup.getMode();

        if (TextUtils.isEmpty(matchType)) {
            return;
        }

        // Mode "0" uses accurate texts for type 3 and intelligent texts otherwise. "1" and "-1"
        // are accurate, "2" and "-2" intelligent, and other modes keep the current texts.
        switch (matchType) {
            case "0":
                keywordSwitchText.setText(homeworkType == 3
                        ? LanguageResources.getString(R.string.ai_homework_keywords_score_accurate)
                        : LanguageResources.getString(R.string.ai_homework_keywords_score_intelligence));
                keywordSwitchText2.setText(homeworkType == 3
                        ? LanguageResources.getString(R.string.homework_ai_keywords_accurate_matching)
                        : LanguageResources.getString(R.string.homework_ai_keywords_intelligent_matching));
                keywordTypeTips.setText(homeworkType == 3
                        ? LanguageResources.getString(R.string.ai_homework_keywords_accurate_intro)
                        : LanguageResources.getString(R.string.ai_homework_keywords_intelligence_intro));
                break;
            case "1":
            case "-1":
                keywordSwitchText.setText(LanguageResources.getString(R.string.ai_homework_keywords_score_accurate));
                keywordSwitchText2.setText(LanguageResources.getString(R.string.homework_ai_keywords_accurate_matching));
                keywordTypeTips.setText(LanguageResources.getString(R.string.ai_homework_keywords_accurate_intro));
                break;
            case "2":
            case "-2":
                keywordSwitchText.setText(LanguageResources.getString(R.string.ai_homework_keywords_score_intelligence));
                keywordSwitchText2.setText(LanguageResources.getString(R.string.homework_ai_keywords_intelligent_matching));
                keywordTypeTips.setText(LanguageResources.getString(R.string.ai_homework_keywords_intelligence_intro));
                break;
            default:
                break;
        }
        switch (blockWordType) {
            case "1":
                blockWordSwitchText.setText(LanguageResources.getString(R.string.homework_ai_block_words_accurate_matching));
                break;
            case "2":
                blockWordSwitchText.setText(LanguageResources.getString(R.string.homework_ai_block_words_intelligent_matching));
                break;
            default:
                break;
        }

        keywordSwitch.setChecked(keywordSettingData.isKeywordMode());
        // The type-2 switch is on when either keywords or block words are active; the other switch
        // looks at keywords only.
        keywordSwitch2.setChecked(keywordSettingData.isKeywordMode() || homeworkBlockWordSetup.isKeywordMode());
        ArrayList<String> keywordList = KeywordTextUtil.getKeywordTexts(keywordSettingData.getCurrentKeywords(), keywordSettingData.isIntelligenceMode());
        // An empty list shows the add prompts and hides counts, tags and show-keyword rows in both
        // sections. Otherwise both get the same tags and count.
        if (keywordList.isEmpty()) {
            addKeywordLayout.setVisibility(View.VISIBLE);
            addKeywordView2.setVisibility(View.VISIBLE);
            keywordCountText.setVisibility(View.GONE);
            keywordCountText2.setVisibility(View.GONE);
            noWordsTips.setVisibility(View.VISIBLE);
            keywordSwitchText2.setVisibility(View.GONE);
            keywordTagView.setVisibility(View.GONE);
            keywordTagView2.setVisibility(View.GONE);
            showKeywordLayout.setVisibility(View.GONE);
            showKeywordLayout2.setVisibility(View.GONE);
        } else {
            addKeywordLayout.setVisibility(View.GONE);
            addKeywordView2.setVisibility(View.GONE);
            keywordCountText.setVisibility(View.VISIBLE);
            keywordCountText.setText(LanguageResources.getFormattedString(R.string.ai_homework_keywords_count, keywordList.size()));
            keywordCountText2.setVisibility(View.VISIBLE);
            keywordCountText2.setText(LanguageResources.getFormattedString(R.string.ai_homework_keywords_count, keywordList.size()));
            noWordsTips.setVisibility(View.GONE);
            keywordSwitchText2.setVisibility(View.VISIBLE);
            showKeywordLayout.setVisibility(View.VISIBLE);
            showKeywordLayout2.setVisibility(View.VISIBLE);
            keywordTagView.setVisibility(View.VISIBLE);
            keywordTagView.setTags(keywordList);
            keywordTagView2.setVisibility(View.VISIBLE);
            keywordTagView2.setTags(keywordList);
        }

        keywordFullMarkText.setText(String.format(LanguageResources.getString(R.string.ai_homework_keywords_full_score_points), keywordSettingData.getKwFullMark()));
        keywordFullMarkText2.setText(String.format(LanguageResources.getString(R.string.ai_homework_keywords_full_score_points), keywordSettingData.getKwFullMark()));
        // The lowest-score line appears in both sections only when a minimum submit score is set.
        if (keywordSettingData.isLowestSubLimit()) {
            keywordLowestScoreText.setVisibility(View.VISIBLE);
            keywordLowestScoreText.setText(String.format(LanguageResources.getString(R.string.ai_homework_min_submit_score_explain), keywordSettingData.getKwMinSubmitScore()));
            keywordLowestScoreText2.setVisibility(View.VISIBLE);
            keywordLowestScoreText2.setText(String.format(LanguageResources.getString(R.string.ai_homework_min_submit_score_explain), keywordSettingData.getKwMinSubmitScore()));
        } else {
            keywordLowestScoreText.setVisibility(View.GONE);
            keywordLowestScoreText2.setVisibility(View.GONE);
        }

        // Block words show their tags, count and per-word deduction only when the list is
        // non-empty; otherwise only the add prompt remains.
        ArrayList<String> blockWordList = KeywordTextUtil.getKeywordTexts(homeworkBlockWordSetup.getCurrentKeywords(), homeworkBlockWordSetup.isIntelligenceMode());
        if (blockWordList.isEmpty()) {
            addBlockWordView.setVisibility(View.VISIBLE);
            blockWordInfoLayout.setVisibility(View.GONE);
            blockWordSwitchText.setVisibility(View.GONE);
            blockWordTagView.setVisibility(View.GONE);
            showBlockWordLayout.setVisibility(View.GONE);
        } else {
            addBlockWordView.setVisibility(View.GONE);
            blockWordInfoLayout.setVisibility(View.VISIBLE);
            blockWordSwitchText.setVisibility(View.VISIBLE);
            showBlockWordLayout.setVisibility(View.VISIBLE);
            blockWordTagView.setVisibility(View.VISIBLE);
            blockWordTagView.setTags(blockWordList);
            blockWordCountText.setText(LanguageResources.getFormattedString(R.string.homework_ai_block_words_num_tips, blockWordList.size()));
            blockWordDeductScoreText.setText(LanguageResources.getFormattedString(R.string.homework_ai_block_words_deduction_unit_place_holder, homeworkBlockWordSetup.getDeductScore()));
        }
    }

    @Override
    public void onCheckedChanged(Switch aSwitch, boolean isChecked) {
        presenter.markEdited();

        int id = aSwitch.getId();
        if (id == R.id.switch_template) {
            setTemplateVisible(isChecked);
        } else if (id == R.id.sw_ai_additional_function) {
            presenter.onAiAdditionalChanged(isChecked);
        }
    }

    @Override
    public void showTemplateData(TemplateData templateData, boolean isTemplate) {
        onTemplateApplied(templateData);
        if (isTemplate) {
            templateSwitchLayout.setBackground(null);
            templateSwitchLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            templateSwitch.setEnabled(false);
        }
    }

    @Override
    public void showTotalScore(boolean isFromEval) {
        if (isFromEval) {
            ToastUtil.showText(LanguageResources.getString(R.string.homework_has_eval_submit));
        } else {
            templateSwitch.setChecked(!templateSwitch.isChecked());
        }
    }

    @Override
    public void showAiFeedbackTemplate(@NonNull AiFeedbackTemplateItem aiFeedbackTemplateItem) {
        if (expressiveTemplateTag != null) {
            expressiveTemplateTag.setData(AiFeedbackDimensions.getDimensionWeightTexts(aiFeedbackTemplateItem));
        }
    }

}
