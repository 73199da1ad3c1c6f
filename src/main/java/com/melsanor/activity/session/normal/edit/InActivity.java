/*
 * Edits a session of type 6, a questionnaire of joining questions, on top of SessionActivity.
 * prepareSessionData fills in defaults: the type, the title, questions moved over from sectionArr,
 * four or three starter questions, and locked basic questions. initHeadView binds the header
 * views, and applyEditState then syncs the two switches from the setup and records the original
 * title and description. showSession builds the list adapter over sessionData plus a deep-copied
 * snapshot. Questions come back from QuestionnaireCreateActivity through onActivityResult and
 * reorders arrive over EventBus. The toolbar save runs submitSession, which copies screen state
 * into sessionData and hands it to SessionSaver, while leaving goes through confirmExit.
 */
package com.melsanor.activity.session.normal.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.DialogHelper;
import app.holder.FinishActivityEvent;
import app.holder.SortResultEvent;
import app.holder.SortedListHolder;
import app.menu.UmuButtonItem;
import app.resource.LanguageResources;

import com.library.util.AppInfo;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.element.common.util.SessionType;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireCreateActivity;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.activity.session.normal.edit.util.SaveResult;
import com.melsanor.activity.session.normal.edit.util.SessionSaver;
import com.melsanor.adapter.ElementInAdapter;
import com.melsanor.constants.AppCachePaths;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.model.SortInfo;
import com.melsanor.support.ui.widget.UMUEditText;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.bean.RthBean;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 进群问卷
 *
 */
public class InActivity extends SessionActivity {
    /**
     * Menu item that the second callback of the confirmExit dialog forwards to
     * onOptionsItemSelected; that call is skipped while this field is null.
     */
    private MenuItem saveMenuItem;
    private RecyclerView recyclerView;
    private ElementInAdapter elementAdapter;
    /**
     * Copy of sessionData from AppCachePaths.deepCopy, taken in showSession before the adapter is
     * built and handed to the adapter together with the live data.
     */
    private SessionData sessionSnapshot;

    private UmuButton addDescButton;
    private UmuButton addQuestionButton;
    /**
     * Holds the add-description button on the left and the add-question button on the right;
     * initView takes both buttons from it.
     */
    private Filled2ButtonGroup buttonGroup;
    //==============加载视图============================================================================================
    private View miniProgramCheckInLayout;
    /**
     * Mirrors setup.mini_program_switch as "1" or "0"; it is bound in initHeadView even when its
     * row is hidden.
     */
    private Switch miniProgramCheckInSwitch;
    private View selectInfoOpenLayout;
    /**
     * Mirrors setup.advance; toggling it also shows or hides the button group and the close hint
     * and expands or collapses the adapter.
     */
    private Switch selectInfoOpenSwitch;
    private View closeInfoView;

    private void setButtonGroupVisible(boolean isVisible) {
        buttonGroup.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The flag is inverted: true hides the hint and false shows it, so passing the advance state
     * shows the hint only while advance is off. The null check covers calls made before
     * initHeadView binds the view.
     */
    private void setCloseInfoVisible(boolean isVisible) {
        if (closeInfoView != null) {
            closeInfoView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }
    }

    //==============数据============================================================================================
    private String originalTitle = "";
    /**
     * Baselines set in applyEditState; hasUnsavedChanges compares the current title and
     * description against them.
     */
    private String originalDesc = "";
    /**
     * Set just before SessionSaver starts so that repeated save taps return early;
     * handleSubmitResult clears it except on GivenUp, where the activity finishes instead.
     */
    private boolean isSubmitUsing = false;

    /**
     * Copies what is on screen into sessionData.sessionInfo. It runs before submitting, before
     * each launch of the questionnaire editor, and from the adapter callback, so the data handed
     * on includes the current title, description and switch states.
     */
    private void saveSessionInfo() {
        if (titleEdit != null) {
            sessionData.sessionInfo.sessionTitle = titleEdit.getText().toString().trim();
        }

        if (descLayout != null) {
            sessionData.sessionInfo.desc = descLayout.getDesc();
            sessionData.sessionInfo.multiMediaType = descLayout.getMultiMediaType();
        }
        if (sessionData.sessionInfo.setup == null) {
            sessionData.sessionInfo.setup = new SessionSetupBean();
        }
        // The default thank-you prompt is written only when the prompt is empty, so text the user
        // entered is kept.
        if (TextUtils.isEmpty(sessionData.sessionInfo.setup.resultPrompt)) {
            sessionData.sessionInfo.setup.resultPrompt = LanguageResources.getString(R.string.thank_participate);
        }
        sessionData.sessionInfo.setup.type_name = sessionTypeNameView.getTypeName();

        // A switch that is still null is saved as "0", whereas isSessionAdvance reads a missing
        // value as on.
        sessionData.sessionInfo.setup.advance = (selectInfoOpenSwitch != null && selectInfoOpenSwitch.isChecked()) ? "1" : "0";

        sessionData.sessionInfo.setup.mini_program_switch = (miniProgramCheckInSwitch != null && miniProgramCheckInSwitch.isChecked()) ? "1" : "0";
    }

    @Override
    protected void showSession() {
        super.showSession();

        addDescButton.setText(LanguageResources.getString(R.string.add_description));
        addQuestionButton.setText(LanguageResources.getString(R.string.add_question));
        // Taken before the adapter exists, so the snapshot holds the data as it was when the
        // session was first shown.
        sessionSnapshot = (SessionData) AppCachePaths.deepCopy(sessionData);
        // The adapter receives the type 6, the create state and the advance flag as its initial
        // expansion. A draft change refreshes the toolbar menu, and the last callback saves the
        // screen state into sessionData.
        elementAdapter = new ElementInAdapter(this, sessionData,
                6, sessionData.sessionInfo.isCreateState(), isSessionAdvance(),
                (hasDraft) -> invalidateOptionsMenu(),
                () -> saveSessionInfo());
        elementAdapter.setGroupSession(groupData, sessionSnapshot);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(elementAdapter);

        // Existing sessions only: both buttons get the in-use style, with false passed for the
        // description button and true for the question button.
        if (!sessionData.sessionInfo.isCreateState()) {
            ElementInUseHelper.applyInUseStyle(6, false, addDescButton);
            ElementInUseHelper.applyInUseStyle(6, true, addQuestionButton);
        }
    }

    /**
     * A missing setup or a null advance counts as on; only an explicit value other than "1" turns
     * it off. For example, null gives true, "1" gives true and "0" gives false.
     */
    private boolean isSessionAdvance() {
        SessionSetupBean sessionSetup = getSessionSetup();
        return sessionSetup == null
                || sessionSetup.advance == null
                || "1".equals(sessionSetup.advance);
    }

    /**
     * 填充页面需要填的数据
     */
    @Override
    protected void prepareSessionData() {
        // The base class prepares sessionData first; the steps below only fill gaps in it.
        super.prepareSessionData();

        // An unset type of 0 becomes 6, before the title lookup below uses the type.
        if (sessionData.sessionInfo.sessionType == 0) {
            sessionData.sessionInfo.sessionType = 6;
        }

        if (TextUtils.isEmpty(sessionData.sessionInfo.sessionTitle)) {
            sessionData.sessionInfo.sessionTitle = SessionDisplayHelper.getSessionTitle(activity, sessionData.sessionInfo.sessionType);
        }

        // 历史数据兼容 重点数据暂存到了sectionArr中
        if (sessionData.sessionInfo.sessionType == SessionType.SIGN_IN.value) {
            // Moving the list and then nulling sectionArr means this move can happen only once; a
            // later pass finds sectionArr empty.
            if (sessionData.sectionArr != null) {
                sessionData.questionArr = sessionData.sectionArr;
                sessionData.sectionArr = null;
            }
        }

        // Starter questions are added only when the list is null or empty, so an existing list is
        // never replaced.
        if (sessionData.questionArr == null || sessionData.questionArr.isEmpty()) {
            sessionData.questionArr = buildDefaultQuestions();
        }

        // Runs before markBasicQuestions, which reads getSessionSetup() without a null check.
        sessionData.sessionInfo.initSetup();

        // 基础问题处理
        markBasicQuestions(sessionData.questionArr);
    }

    /**
     * 构建进群问卷默认问题
     */
    private List<QuestionData> buildDefaultQuestions() {
        // Builds name, gender, email and phone questions in that order, each optional ("0") and
        // each with one or more answer labels. Gender is left out for com and em builds, so
        // indices run 1 to 4 with gender or 1 to 3 without it. Phone takes the current index
        // without incrementing because it is last.
        List<QuestionData> questionList = new ArrayList<>();
        int questionIndex = 1;

        // 姓名题（textarea）
        QuestionData qdName = new QuestionData();
        qdName.questionInfo = new QuestionInfo();
        qdName.questionInfo.questionIndex = questionIndex++;
        qdName.questionInfo.domType = "textarea";
        qdName.questionInfo.questionTitle = LanguageResources.getString(R.string.question_session_in_name);
        qdName.questionInfo.setup = new QuestionSetupBean();
        qdName.questionInfo.setup.required = "0";
        qdName.answerArr = new ArrayList<>();
        qdName.answerArr.add(new AnswerInfo(LanguageResources.getString(R.string.answer_session_in_name)));
        questionList.add(qdName);

        // 性别题（radio）- 非 com / em 版本显示
        if (!VersionTypeHelper.isCom() && !VersionTypeHelper.isEm()) {
            QuestionData qdGender = new QuestionData();
            qdGender.questionInfo = new QuestionInfo();
            qdGender.questionInfo.questionIndex = questionIndex++;
            qdGender.questionInfo.domType = "radio";
            qdGender.questionInfo.questionTitle = LanguageResources.getString(R.string.question_session_in_sex);
            qdGender.questionInfo.setup = new QuestionSetupBean();
            qdGender.questionInfo.setup.required = "0";
            qdGender.answerArr = new ArrayList<>();
            qdGender.answerArr.add(new AnswerInfo(LanguageResources.getString(R.string.answer_session_in_sex_women)));
            qdGender.answerArr.add(new AnswerInfo(LanguageResources.getString(R.string.answer_session_in_sex_men)));
            questionList.add(qdGender);
        }

        // 邮箱题（textarea）
        QuestionData qdEmail = new QuestionData();
        qdEmail.questionInfo = new QuestionInfo();
        qdEmail.questionInfo.questionIndex = questionIndex++;
        qdEmail.questionInfo.domType = "textarea";
        qdEmail.questionInfo.questionTitle = LanguageResources.getString(R.string.question_session_in_mail);
        qdEmail.questionInfo.setup = new QuestionSetupBean();
        qdEmail.questionInfo.setup.required = "0";
        qdEmail.answerArr = new ArrayList<>();
        qdEmail.answerArr.add(new AnswerInfo(LanguageResources.getString(R.string.answer_session_in_other)));
        questionList.add(qdEmail);

        // 电话题（textarea）
        QuestionData qdPhone = new QuestionData();
        qdPhone.questionInfo = new QuestionInfo();
        qdPhone.questionInfo.questionIndex = questionIndex;
        qdPhone.questionInfo.domType = "textarea";
        qdPhone.questionInfo.questionTitle = LanguageResources.getString(R.string.question_session_in_phone);
        qdPhone.questionInfo.setup = new QuestionSetupBean();
        qdPhone.questionInfo.setup.required = "0";
        qdPhone.answerArr = new ArrayList<>();
        qdPhone.answerArr.add(new AnswerInfo(LanguageResources.getString(R.string.answer_session_in_other)));
        questionList.add(qdPhone);

        return questionList;
    }

    /**
     * Every path returns true, so the toolbar callback always treats the tap as handled. Checks
     * run in order: a save already in flight, an empty trimmed title, an overlong type name, an
     * empty question list. Saving then starts at the first question whose required flag is not
     * "1". If every question is required or lacks a setup, only the hint toast is shown. The
     * starter questions all pass because each has required "0".
     */
    private boolean submitSession() {
        if (isSubmitUsing) {
            return true;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtil.showText(LanguageResources.getString(R.string.session_title_tips));
            return true;
        }

        if (sessionTypeNameView.isNameOverflow()) {
            ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
            sessionTypeNameView.requestEditFocus();
            return true;
        }

        if (sessionData == null || sessionData.questionArr == null || sessionData.questionArr.size() == 0) {
            ToastUtil.showText(LanguageResources.getString(R.string.exam_question_hint_message));
            return true;
        }
        for (QuestionData qd : sessionData.questionArr) {
            if (qd != null && qd.questionInfo != null && qd.questionInfo.setup != null) {
                // 存在非必填题时才保存
                if (!"1".equals(qd.questionInfo.setup.required)) {
                    saveSessionInfo();
                    isSubmitUsing = true;
                    // The list, the session, the group and the type 6 go to SessionSaver; its
                    // single result goes to handleSubmitResult.
                    new SessionSaver(this, sessionData.questionArr, sessionData, groupData, 6)
                            .observe()
                            .subscribe((saveResult) -> handleSubmitResult(saveResult));
                    return true;
                }
            }
        }
        ToastUtil.showText(LanguageResources.getString(R.string.exam_question_hint_message));
        return true;
    }

    /**
     * Only the type name, the trimmed title and the description are compared; question edits and
     * switch changes do not count here. With titleEdit still null, the answer is false and
     * confirmExit just finishes.
     */
    private boolean hasUnsavedChanges() {
        if (titleEdit == null) {
            return false;
        }

        if (sessionTypeNameView.isTypeNameChanged()) {
            return true;
        }

        if (AppCachePaths.isStringDifferent(originalTitle, titleEdit.getText().toString().trim())) {
            return true;
        }

        if (AppCachePaths.isStringDifferent(originalDesc, descLayout.getDesc())) {
            return true;
        }

        return false;
    }

    /**
     * GivenUp finishes and returns without clearing isSubmitUsing. Success opens the group detail
     * and posts FinishActivityEvent before the flag is cleared. Any other status only clears the
     * flag, so the user can save again.
     */
    private void handleSubmitResult(SaveResult saveResult) throws Throwable {
        switch (saveResult.getStatus()) {
            case GivenUp:
                finish();
                return;
            case Success:
                ActivityNavigator.startGroupDetail(activity, groupData.groupInfo.groupId);
                EventBus.getDefault().post(new FinishActivityEvent());
                break;
        }
        isSubmitUsing = false;
    }

    /**
     * Both changes follow the advance switch: checked shows the button group and hides the close
     * hint.
     */
    private void updateInfoVisibility(boolean checked) {
        setCloseInfoVisible(checked);
        setButtonGroupVisible(checked);
    }

    /**
     * Reads basicQuestionCount, writes "1" back when it parses to 0, and locks the first that many
     * non-null questions with isUnClickState. Null entries do not move the counter. For example, a
     * count of "2" with the list [A, null, B, C] locks A and B.
     */
    private void markBasicQuestions(List<QuestionData> qdList) {
        String countStr = getSessionSetup().basicQuestionCount;
        if (NumberUtil.parseInt(countStr) == 0) {
            countStr = "1";
            getSessionSetup().basicQuestionCount = countStr;
        }
        int index = 1;
        for (QuestionData qd : qdList) {
            if (qd == null) {
                continue;
            }
            if (index <= NumberUtil.parseInt(countStr)) {
                qd.isUnClickState = true;
            }
            index++;
        }
    }

    private void setDescContent(SessionInfo sessionInfo) {
        if (descLayout != null && sessionInfo != null) {
            descLayout.setContent(sessionInfo);
        }
    }

    /**
     * Opens the soft keyboard on the title field. A non-empty title is filled in with the cursor
     * placed at its end, while an empty title leaves the field as it is.
     */
    private void showTitleInput(String title) {
        if (titleEdit != null) {
            EditTextUtil.showSoftInputFromWindow(activity, titleEdit);
            if (!TextUtils.isEmpty(title)) {
                titleEdit.setText(title);
                titleEdit.setSelection(titleEdit.length());
            }
        }
    }

    /**
     * =================加载视图================================================================
     */
    @Override
    public void applyEditState() {
        // Assumes initHeadView already ran, because both switches are used below without null
        // checks.
        setTypeName(6, sessionData == null ? null : sessionData.getTypeName());
        setCloseInfoVisible(isSessionAdvance());

        SessionSetupBean setup = getSessionSetup();
        boolean isMiniProgramSwitchOpen;
        // Uses the same defaults as isSessionAdvance: a missing setup or a null value counts as
        // on.
        if (setup == null || setup.mini_program_switch == null || "1".equals(setup.mini_program_switch)) {
            isMiniProgramSwitchOpen = true;
        } else {
            isMiniProgramSwitchOpen = false;
        }
        miniProgramCheckInSwitch.setChecked(isMiniProgramSwitchOpen);
        miniProgramCheckInSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // Each toggle writes straight into the setup; saveSessionInfo writes the same
                // field again on save.
                getSessionSetup().mini_program_switch = checked ? "1" : "0";
            }
        });

        selectInfoOpenSwitch.setChecked(isSessionAdvance());
        selectInfoOpenSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // Refreshes the menu, updates the hint and button group, expands or collapses the
                // adapter, then stores "1" or "0" in advance.
                invalidateOptionsMenu();
                updateInfoVisibility(checked);
                if (elementAdapter != null) {
                    elementAdapter.setExpanded(checked);
                }
                getSessionSetup().advance = checked ? "1" : "0";
            }
        });

        // The values recorded here are the baseline for hasUnsavedChanges, and the title is shown
        // through showTitleInput.
        if (sessionData != null && sessionData.sessionInfo != null) {
            originalTitle = sessionData.sessionInfo.sessionTitle;
            originalDesc = sessionData.sessionInfo.desc;
            showTitleInput(originalTitle);
            setDescContent(sessionData.sessionInfo);
        }
    }

    @Override
    public void initFootView(View inflate) {
        super.initFootView(inflate);
    }

    @Override
    public void initHeadView(View inflate) {
        // Binds the header views that applyEditState and saveSessionInfo use later; the switches
        // and closeInfoView exist only after this runs.
        super.initHeadView(inflate);
        showRthTip();

        if (descLayout != null) {
            descLayout.setHint(LanguageResources.getString(R.string.create_session_desc_hint));
            descLayout.setTitle(LanguageResources.getString(R.string.session_explain));
        }

        TextView miniProgram = inflate.findViewById(R.id.tv_title_small_program_check_in);
        miniProgram.setText(LanguageResources.getString(R.string.tv_title_small_program_check_in));

        TextView tvTitleSessionIn = inflate.findViewById(R.id.tv_title_session_in);
        tvTitleSessionIn.setText(LanguageResources.getString(R.string.tv_title_session_in));

        TextView moreSetting = inflate.findViewById(R.id.more_settings_tv);
        moreSetting.setText(LanguageResources.getString(R.string.more_settings));

        TextView timeSetting = inflate.findViewById(R.id.session_submit_time_setting_tv);
        timeSetting.setText(LanguageResources.getString(R.string.session_submit_time_setting));

        TextView tvPromptTile = inflate.findViewById(R.id.tv_prompt_title);
        tvPromptTile.setText(LanguageResources.getString(R.string.session_title_label));

        UMUEditText etTitle = inflate.findViewById(R.id.et_session_title);
        etTitle.setHint(LanguageResources.getString(R.string.session_title_hint));

        miniProgramCheckInLayout = inflate.findViewById(R.id.rl_mini_program_check_in);
        selectInfoOpenLayout = inflate.findViewById(R.id.rl_select_info_open);
        miniProgramCheckInSwitch = inflate.findViewById(R.id.switch_mini_program_check_in);
        selectInfoOpenSwitch = inflate.findViewById(R.id.switch_select_info_open);
        closeInfoView = inflate.findViewById(R.id.tv_close_info);
        // The cast requires tv_close_info to be a TextView in the layout.
        TextView tvCloseInfo = (TextView) closeInfoView;
        tvCloseInfo.setText(LanguageResources.getString(R.string.hint_in_close_info));

        WindowInsetsUtil.setWindowInsetsConsumer(closeInfoView, (insetsCompat)-> WindowInsetsUtil.applyBottomMargin(closeInfoView, insetsCompat));

        inflate.findViewById(R.id.ll_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings row opens the session editor only when this activity is a
                // SessionActivity.
                if (activity instanceof SessionActivity) {
                    ((SessionActivity) activity).launchSessionEditor();
                }
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The add-question button stays disabled while the trimmed title is empty.
                // invalidateOptionsMenu makes onCreateOptionsMenu rebuild the toolbar.
                if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                    addQuestionButton.setEnabled(false);
                } else {
                    addQuestionButton.setEnabled(true);
                }
                invalidateOptionsMenu(); // 更新toolbar按钮
            }
        });

        // Only cn builds show the two switch rows and route their taps to onClick; other builds
        // hide them, though the switches stay bound and are still saved.
        if (VersionTypeHelper.isCn()) {
            miniProgramCheckInLayout.setVisibility(View.VISIBLE);
            selectInfoOpenLayout.setVisibility(View.VISIBLE);
            miniProgramCheckInLayout.setOnClickListener(this);
            selectInfoOpenLayout.setOnClickListener(this);
        } else {
            miniProgramCheckInLayout.setVisibility(View.GONE);
            selectInfoOpenLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Both buttons save the screen state first, then open the editor with the same arguments
        // except the seventh, which is 2 here and 1 for the question button. The trailing 5 is the
        // same value onActivityResult checks as the request code.
        addDescButton.setOnClickListener(v -> {
            saveSessionInfo();
            QuestionnaireCreateActivity.launchWithSession(activity, sessionData, groupData,
                    sessionData.questionArr, null, 6,
                    2, sessionData.sessionInfo.isCreateState(), true, 5
            );
        });
        addQuestionButton.setOnClickListener(v -> {
            saveSessionInfo();
            QuestionnaireCreateActivity.launchWithSession(activity, sessionData, groupData,
                    sessionData.questionArr, null, 6,
                    1, sessionData.sessionInfo.isCreateState(), true, 5
            );
        });

        // 监听返回键,数据变动时提示保存或退出
        onKeyBack(() -> confirmExit());
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle(LanguageResources.getString(R.string.Attendance));

        recyclerView = findViewById(R.id.recycler_view);
        bodyView = findViewById(R.id.l_body);
        buttonGroup = findViewById(R.id.button_group);
        // The left button adds a description and the right button adds a question; initListener
        // and showSession depend on this mapping.
        addDescButton = buttonGroup.getLeftButton();
        addQuestionButton = buttonGroup.getRightButton();
    }

    protected void showRthTip() {
        // Looks up guide cards for view type "061" and shows the first one whose target_id equals
        // "0610001"; with no such card the guide view is left alone.
        List<RthBean> items = RthDataManager.getCardsByViewType("061");
        if (items == null || items.isEmpty()) {
            return;
        }
        RthBean data = null;
        for (RthBean item : items) {
            if ("0610001".equals(item.target_id)) {
                data = item;
                break;
            }
        }
        if (data != null) {
            publicGuideView.setVisibility(View.VISIBLE);
            publicGuideView.addCard(data);
            publicGuideView.showFirst();
        }
    }

    //============================事件处理=======================================================
    // 处理编辑题目后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 is handled. The returned "questionArray" list replaces questionArr
        // as a whole.
        if (5 == requestCode) {
            if (data != null) {
                List<QuestionData> qdList = (List<QuestionData>) data.getSerializableExtra("questionArray");
                if (qdList != null) {
                    // Any change in size, whether an addition or a removal, scrolls to the last
                    // item. If the previous list was null, no scroll happens.
                    boolean isCountChange = sessionData.questionArr != null && sessionData.questionArr.size() != qdList.size();
                    sessionData.questionArr = qdList;
                    invalidateOptionsMenu();
                    // Relies on showSession having created the adapter already.
                    elementAdapter.setSessionData(sessionData);
                    if (isCountChange) { // 加题目 需要再底部
                        recyclerView.scrollToPosition(elementAdapter.getItemCount() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Tapping a switch row flips that row's switch.
        if (id == R.id.rl_select_info_open) {
            selectInfoOpenSwitch.setChecked(!selectInfoOpenSwitch.isChecked());
        } else if (id == R.id.rl_mini_program_check_in) {
            miniProgramCheckInSwitch.setChecked(!miniProgramCheckInSwitch.isChecked());
        }
    }

    //===============生命周期===============================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_in);
        // Insets are applied to bodyView after setContentView.
        WindowInsetsHelper.applyPadInsetsPlain(bodyView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt on every invalidateOptionsMenu: one save button calling submitSession, plus
        // navigation that goes through confirmExit.
        toolbarBuilder.setMenu(menu).clear();
        UmuButtonItem save = new UmuButtonItem(
                LanguageResources.getString(com.melsanor.business.widget.R.string.done_save),
                com.melsanor.support.ui.R.style.ContainedButtonSmallBrand,
                (view) -> submitSession()
        );
        toolbarBuilder.addItem(save)
                .setNavigationClickListener((v) -> confirmExit())
                .apply();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SortedListHolder sortedListHolder) {

        // Events for other tags, or for a session whose id parses to a different number, are
        // ignored.
        if (sortedListHolder.tag != 2 || NumberUtil.parseInt(sortedListHolder.sessionId) != NumberUtil.parseInt(getSessionId())) {
            return;
        }

        ArrayList<SortInfo> si = sortedListHolder.sortList;
        List<QuestionData> sortedQuestions = new ArrayList<>();

        List<QuestionData> orgQuestions = sessionData.questionArr;

        // 排序后,表头可能改变,需要索引从新排,重排后的questionData 注意 重复添加
        int index = 1;
        // The probe carries only localId4Sort, so whether indexOf finds the original question
        // depends on QuestionData.equals. Null sort entries and ids with no match add nothing.
        for (SortInfo info : si) {
            if (info == null) {
                continue;
            }
            QuestionData data = new QuestionData();
            data.questionInfo = new QuestionInfo();
            data.questionInfo.localId4Sort = info.id;

            int org_index = orgQuestions.indexOf(data);
            if (org_index != -1) {
                QuestionData tempQuestion = orgQuestions.get(org_index);
                if (tempQuestion != null) {
                    QuestionInfo questionInfo = tempQuestion.questionInfo;
                    // Paragraph items keep their index while other questions are renumbered in the
                    // new order. For example, [question, paragraph, question] becomes 1,
                    // unchanged, 2.
                    if (questionInfo != null && !"paragraph".equals(questionInfo.domType)) {
                        questionInfo.questionIndex = index;
                        index++;
                    }
                    sortedQuestions.add(tempQuestion);
                }
            }
        }

        // 排序前后条目数目一致时才能进行排序.
        if (orgQuestions.size() == sortedQuestions.size()) {
            // The sorted list is applied only when the sizes match, and only then is the
            // SortResultEvent posted.
            sessionData.questionArr = sortedQuestions;
            elementAdapter.setSessionData(sessionData);
            EventBus.getDefault().post(new SortResultEvent(sortedListHolder.tag, sortedListHolder.sessionId, 2));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppInfo.isJPushEditState = true;
    }

    /**
     * With no unsaved changes the activity just finishes. Otherwise the first dialog callback
     * posts the session update and finishes, and the second forwards to onOptionsItemSelected only
     * when saveMenuItem is set.
     */
    public void confirmExit() {
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }
        DialogHelper.showSimpleDialog(this.activity,
                LanguageResources.getString(R.string.Confirm_discard_changes),
                LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_attendance),
                LanguageResources.getString(R.string.Discard),
                LanguageResources.getString(R.string.Continue_Editing),
                (dialog, which) -> {
                    postSessionUpdate();
                    finish();
                },
                (dialog1, which1) -> {
                    if (saveMenuItem != null) {
                        onOptionsItemSelected(saveMenuItem);
                    }
                }
        );
    }

}
