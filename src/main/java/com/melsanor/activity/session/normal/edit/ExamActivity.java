/*
 * Edits an exam session on top of SessionActivity. prepareSessionData turns a new or loaded
 * session into a non-null question list, showSession binds that list to ExamAdapter, and
 * applyEditState fills the head row. Question edits go to ExamCreateActivity after
 * syncFormToSession copies the form into sessionData, and onActivityResult swaps in the returned
 * list, along with knowledge points and submission times. The save button is enabled only with a
 * title and at least one non-paragraph question. submit syncs the form again and hands everything
 * to SessionSaver, whose status decides between finishing, opening the group or staying.
 */
package com.melsanor.activity.session.normal.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.exam.ExamCreateActivity;
import com.melsanor.activity.session.normal.edit.util.SaveResult;
import com.melsanor.activity.session.normal.edit.util.SessionSaver;
import com.melsanor.adapter.ExamAdapter;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.knowledge_points.KnowledgePointsSettingActivity;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SortInfo;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.DialogHelper;
import app.dispatch2.RouteNavigator;
import app.draft.ElementTiming;
import app.holder.FinishActivityEvent;
import app.holder.SortResultEvent;
import app.holder.SortedListHolder;
import app.largedata.LargeDataStorage;
import app.menu.UmuButtonItem;
import app.resource.LanguageResources;
import group.GroupRules;

/**
 * 考试编辑: title, description and the question list of an exam session (type 10); questions are
 * edited in ExamCreateActivity and the whole exam is saved with SessionSaver.
 */
public class ExamActivity extends SessionActivity {
    /**
     * Each request code picks a case in onActivityResult and must differ from the base class's
     * settings request code 7, which the base handles in its own onActivityResult.
     */
    private static final int REQUEST_QUESTIONS = 200;
    private static final int REQUEST_KNOWLEDGE_POINTS = 203;
    private static final int REQUEST_SUBMIT_TIME = 608;

    private UmuButton addParagraphButton;
    private UmuButton addQuestionButton;
    private RecyclerView recyclerView;
    private ExamAdapter adapter;
    private String originalTitle;
    private String originalDesc;
    /**
     * Set by the first applyEditState, so later rebinds of the head row don't move the title and
     * description that hasUnsavedChanges compares against.
     */
    private boolean baselineTaken;
    /**
     * Stops a second submit while SessionSaver runs. onSubmitResult clears it for every status
     * except GivenUp, which finishes the screen.
     */
    private boolean submitting;
    /**
     * Filled from the submit-time screen's result. syncFormToSession copies it into the setup only
     * when isDataAvailable returns true.
     */
    private final SubmissionTimeBean submissionTime = new SubmissionTimeBean();

    /** {question count, total score} of the questions, paragraphs left out. */
    public static String[] calcQuestionCountAndScore(List<QuestionData> questions) {
        // For example, [paragraph, radio scored "5", textarea scored "2.5", null] gives count 2
        // and score 7.5, so {"2", "7.5"}. A null or empty list gives {"0", "0.0"}, because the
        // score is a float.
        int count = 0;
        float score = 0;
        if (questions != null) {
            for (QuestionData question : questions) {
                // Null entries, entries without info and paragraphs are neither counted nor
                // scored.
                if (question == null || question.questionInfo == null || "paragraph".equals(question.questionInfo.domType)) {
                    continue;
                }
                count++;
                // A question without setup still counts but adds nothing to the score.
                if (question.questionInfo.setup != null) {
                    score += NumberUtil.parseFloat(question.questionInfo.setup.score);
                }
            }
        }
        return new String[]{String.valueOf(count), String.valueOf(score)};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_questionnaire);
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle(LanguageResources.getString(R.string.session_exam));
        bodyView = findViewById(R.id.l_body);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Filled2ButtonGroup buttonGroup = findViewById(R.id.button_group);
        addParagraphButton = buttonGroup.getLeftButton();
        addQuestionButton = buttonGroup.getRightButton();
    }

    @Override
    protected void initListener() {
        // A paragraph skips the type dialog and opens the editor with domType "paragraph".
        addParagraphButton.setOnClickListener(v -> editQuestion("paragraph"));
        addQuestionButton.setOnClickListener(v -> {
            // types and names are index-aligned: the tapped row index picks the domType, so both
            // arrays must keep the same order.
            String[] types = {"radio", "checkbox", "textarea"};
            String[] names = {
                    LanguageResources.getString(R.string.exam_type_single),
                    LanguageResources.getString(R.string.exam_type_multiple),
                    LanguageResources.getString(R.string.exam_type_open)};
            new AlertDialog.Builder(activity)
                    .setTitle(LanguageResources.getString(R.string.add_question))
                    .setItems(names, (dialog, which) -> editQuestion(types[which]))
                    .show();
        });
        // The hardware back key goes through the same unsaved-changes check as the toolbar's back
        // arrow.
        onKeyBack(this::onBackPressedCheck);
    }

    private void editQuestion(String domType) {
        // The form is copied into sessionData first, so the question editor gets the current
        // title, description and setup.
        syncFormToSession();
        ExamCreateActivity.launch(activity, sessionData, groupData, sessionData.questionArr, domType, -1,
                isEditable(), REQUEST_QUESTIONS);
    }

    private boolean isEditable() {
        // Questions are editable only while the session is in its create state; the result goes to
        // both ExamCreateActivity and the adapter.
        return sessionData.sessionInfo.isCreateState();
    }

    @Override
    protected void prepareSessionData() {
        super.prepareSessionData();
        // A type of 0 is replaced with 10, so new sessions become exams.
        if (sessionData.sessionInfo.sessionType == 0) {
            sessionData.sessionInfo.sessionType = 10;
        }
        // Items loaded in sectionArr are moved into questionArr, and sectionArr is cleared, so the
        // rest of the class works on questionArr only.
        if (sessionData.sectionArr != null) {
            sessionData.questionArr = sessionData.sectionArr;
            sessionData.sectionArr = null;
        }
        // A non-null list lets the size check in onActivityResult and the loops here run without
        // null checks on the list.
        if (sessionData.questionArr == null) {
            sessionData.questionArr = new ArrayList<>();
        }
        sessionData.sessionInfo.initSetup();
        // Every non-null question with info gets its exam defaults before the adapter shows it.
        for (QuestionData question : sessionData.questionArr) {
            if (question != null && question.questionInfo != null) {
                question.questionInfo.initExamParam();
            }
        }
    }

    @Override
    protected void showSession() {
        super.showSession();
        addParagraphButton.setText(LanguageResources.getString(R.string.add_paragraph));
        addQuestionButton.setText(LanguageResources.getString(R.string.add_question));
        // The adapter receives the same list object as sessionData.questionArr. Its result
        // callback rebuilds the menu, so canSubmit is checked again.
        adapter = new ExamAdapter(this, sessionData.sessionInfo, sessionData.questionArr, isEditable(),
                result -> supportInvalidateOptionsMenu(),
                new ExamAdapter.ExamStatusListener() {
                    @Override
                    public void onCountTextChanged(String countText) {
                        // The adapter's count text becomes the toolbar subtitle.
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setSubtitle(countText);
                        }
                    }

                    @Override
                    public void onSortEnabledChanged(boolean enabled) {
                        // The adapter field is assigned only after the constructor returns, so a
                        // call made during construction finds it null and is skipped.
                        if (adapter != null) {
                            adapter.setOrderVisible(enabled);
                        }
                    }
                });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void applyEditState() {
        // The head row can bind before a session exists, and then nothing is filled.
        if (sessionData == null || sessionData.sessionInfo == null) {
            return;
        }
        // 10 is the exam type, set to match prepareSessionData.
        setTypeName(10, sessionData.getTypeName());
        // the head row is bound again on every list refresh; the first binding is the baseline
        if (!baselineTaken) {
            baselineTaken = true;
            originalTitle = sessionData.sessionInfo.sessionTitle;
            originalDesc = sessionData.sessionInfo.desc;
        }
        // fillTitle writes only a non-empty saved title, so an empty one leaves the field as it
        // is.
        fillTitle();
        if (descEditLayout != null) {
            descEditLayout.setContent(sessionData.sessionInfo);
        }
    }

    @Override
    public void initHeadView(View headView) {
        super.initHeadView(headView);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each title change rebuilds the menu, so the save button's enabled state follows
                // canSubmit as the user types.
                supportInvalidateOptionsMenu();
            }
        });
    }

    public SessionData getSession() {
        return sessionData;
    }

    public String getGroupId() {
        if (groupData != null && groupData.groupInfo != null) {
            return groupData.groupInfo.groupId;
        }
        // The group's own id wins. Otherwise the session's groupId is used, and null is returned
        // when neither exists.
        return sessionData == null || sessionData.sessionInfo == null ? null : sessionData.sessionInfo.groupId;
    }

    public void openSubmitTimeSetting() {
        ElementTiming elementTiming;
        // A known element opens the setting by its id in style 1. A new exam uses style 0 with the
        // times already picked, and a time of 0 is left unset.
        if (!TextUtils.isEmpty(elementId)) {
            elementTiming = new ElementTiming().setElementId(elementId).setStyle(1);
        } else {
            elementTiming = new ElementTiming().setStyle(0);
            if (submissionTime.accept_submission_time != 0) {
                elementTiming.setStartTimestamp(String.valueOf(submissionTime.accept_submission_time));
            }
            if (submissionTime.refuse_submission_time != 0) {
                elementTiming.setEndTimestamp(String.valueOf(submissionTime.refuse_submission_time));
            }
        }
        RouteNavigator.openWithExtrasForResult(activity, "umu://session/submit-time/setting", elementTiming, REQUEST_SUBMIT_TIME);
    }

    /** 批量添加知识点 to every question of the exam. */
    public void openKnowledgePointSetting() {
        // The flag is true only when a group is loaded and belongs to another enterprise; with no
        // group it is false.
        KnowledgePointsSettingActivity.Companion.launchBatchAdd(activity, null,
                groupData != null && !GroupRules.isOwnEnterprise(groupData.getOwnerEnterpriseId()), REQUEST_KNOWLEDGE_POINTS);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data no case runs, whatever the result code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_QUESTIONS:
                if (resultCode != RESULT_OK) {
                    break;
                }
                List<QuestionData> questions = (List<QuestionData>) data.getSerializableExtra("questionArray");
                SessionInfo info = (SessionInfo) data.getSerializableExtra("session_info");
                // Only the returned setup is taken over; the rest of the current session info
                // stays.
                if (info != null && info.setup != null) {
                    sessionData.sessionInfo.setup = info.setup;
                }
                if (questions != null) {
                    // added is computed before the list is replaced. For example, 3 questions
                    // becoming 4 scrolls to the last row, while equal or fewer sizes keep the
                    // position.
                    boolean added = questions.size() > sessionData.questionArr.size();
                    sessionData.questionArr = questions;
                    adapter.setData(questions);
                    adapter.updateCountText();
                    if (added) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                    supportInvalidateOptionsMenu();
                }
                break;
            case REQUEST_KNOWLEDGE_POINTS:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The intent carries only an int key. The list itself is popped from
                // LargeDataStorage, and key 0 is used when the extra is missing.
                List<KnowledgePoint> points = (List<KnowledgePoint>) LargeDataStorage.INSTANCE.pop(data.getIntExtra("resultSelectList", 0));
                if (points == null || points.isEmpty()) {
                    break;
                }
                // Picked points are appended once each, using equals. For example, existing [A, B]
                // with picked [B, C] gives [A, B, C]. Paragraphs and questions without info are
                // left unchanged.
                for (QuestionData question : sessionData.questionArr) {
                    QuestionInfo questionInfo = question.questionInfo;
                    if (questionInfo == null || "paragraph".equals(questionInfo.domType)) {
                        continue;
                    }
                    List<KnowledgePoint> merged = questionInfo.knowledgePoints == null
                            ? new ArrayList<>() : new ArrayList<>(questionInfo.knowledgePoints);
                    for (KnowledgePoint point : points) {
                        if (!merged.contains(point)) {
                            merged.add(point);
                        }
                    }
                    questionInfo.knowledgePoints = merged;
                    // Marks the question changed, because its knowledge points were replaced
                    // outside the question editor.
                    question.hasKeyFieldsChanged = true;
                }
                adapter.setData(sessionData.questionArr);
                break;
            case REQUEST_SUBMIT_TIME:
                // A missing extra gives 0, which openSubmitTimeSetting later treats as unset.
                submissionTime.setAccept_submission_time(data.getLongExtra("startTimestamp", 0L));
                submissionTime.setRefuse_submission_time(data.getLongExtra("endTimestamp", 0L));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onCreateOptionsMenu runs again after every supportInvalidateOptionsMenu, so the menu is
        // cleared and rebuilt each time.
        toolbarBuilder.setMenu(menu).clear();
        UmuButtonItem submitButton = new UmuButtonItem(
                LanguageResources.getString(com.melsanor.business.widget.R.string.done_save),
                com.melsanor.support.ui.R.style.ContainedButtonSmallBrand,
                item -> {
                    submit();
                    return true;
                });
        toolbarBuilder.addItem(submitButton)
                .setNavigationClickListener(v -> onBackPressedCheck())
                .apply();
        // The save button's enabled state comes from canSubmit on each rebuild.
        enableMenuItem(submitButton.getMenuItem(), canSubmit(), true);
        return true;
    }

    private boolean canSubmit() {
        // Checks the same title and question-count rules that submit enforces, so the button state
        // and the toasts agree.
        return titleEdit != null && !TextUtils.isEmpty(titleEdit.getText().toString().trim())
                && sessionData != null && NumberUtil.parseInt(calcQuestionCountAndScore(sessionData.questionArr)[0]) > 0;
    }

    private void submit() {
        if (submitting) {
            return;
        }
        // The checks run in this order: title, then type name length, then question count. Only
        // the first failure is reported.
        if (titleEdit == null || TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtil.showText(LanguageResources.getString(R.string.session_title_tips));
            return;
        }
        if (typeNameEditView != null && typeNameEditView.isNameOverflow()) {
            ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
            typeNameEditView.requestEditFocus();
            return;
        }
        if (NumberUtil.parseInt(calcQuestionCountAndScore(sessionData.questionArr)[0]) == 0) {
            ToastUtil.showText(LanguageResources.getString(R.string.exam_question_hint_message));
            return;
        }
        // The form is synced before SessionSaver reads sessionData. 10 is passed as the exam type.
        syncFormToSession();
        submitting = true;
        new SessionSaver(this, sessionData.questionArr, sessionData, groupData, 10).observe()
                .subscribe(this::onSubmitResult);
    }

    private void onSubmitResult(SaveResult saveResult) {
        switch (saveResult.getStatus()) {
            // GivenUp finishes the screen and returns before submitting is reset.
            case GivenUp:
                finish();
                return;
            case Success:
                // On success the group detail opens, and FinishActivityEvent closes every
                // registered SessionActivity, including this one.
                CourseNavigator.startGroupDetail(activity, getGroupId());
                EventBus.getDefault().post(new FinishActivityEvent());
                break;
            default:
                break;
        }
        // Any other status clears the flag so the user can tap save again.
        submitting = false;
    }

    private void syncFormToSession() {
        if (titleEdit != null) {
            sessionData.sessionInfo.sessionTitle = titleEdit.getText().toString().trim();
        }
        if (descEditLayout != null) {
            sessionData.sessionInfo.desc = descEditLayout.getDesc();
            sessionData.sessionInfo.multiMediaType = descEditLayout.getMultiMediaType();
        }
        // initSetup runs before the setup fields are written below.
        sessionData.sessionInfo.initSetup();
        // Times are copied only when isDataAvailable says so; otherwise the setup keeps its own
        // values.
        if (submissionTime.isDataAvailable()) {
            sessionData.sessionInfo.setup.accept_submission_time = submissionTime.accept_submission_time;
            sessionData.sessionInfo.setup.refuse_submission_time = submissionTime.refuse_submission_time;
        }
        if (typeNameEditView != null) {
            sessionData.sessionInfo.setup.type_name = typeNameEditView.getTypeName();
        }
    }

    private boolean hasUnsavedChanges() {
        // The trimmed title is compared with the baseline from the first applyEditState. Question
        // edits are not part of this check.
        if (titleEdit != null && TeacherConfig.isStringDifferent(originalTitle, titleEdit.getText().toString().trim())) {
            return true;
        }
        if (typeNameEditView != null && typeNameEditView.isTypeNameChanged()) {
            return true;
        }
        return descEditLayout != null && TeacherConfig.isStringDifferent(originalDesc, descEditLayout.getDesc());
    }

    private void onBackPressedCheck() {
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }
        // Discard posts a refresh event through discardChanges and then finishes. The second
        // button has no listener here.
        DialogHelper.showSimpleDialog(activity,
                LanguageResources.getString(R.string.dialog_title_give_up),
                LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_survey),
                LanguageResources.getString(R.string.Discard),
                LanguageResources.getString(R.string.Continue_Editing),
                (dialog, which) -> {
                    discardChanges();
                    finish();
                },
                null);
    }

    /** 题目排序 result (source 2) for this exam: reorders and renumbers the questions. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SortedListHolder event) {
        // Only sort results with source 2 for this session are handled. Ids are compared as parsed
        // ints, so "12" and "012" match.
        if (event.source != 2 || NumberUtil.parseInt(event.sessionId) != NumberUtil.parseInt(getSessionId())) {
            return;
        }
        List<QuestionData> oldList = sessionData.questionArr;
        List<QuestionData> sorted = new ArrayList<>();
        // Only non-paragraph questions get numbers. For example, sorted ids [paragraph, q1, q2]
        // give q1 index 1 and q2 index 2, while the paragraph keeps its old index.
        int questionIndex = 1;
        for (SortInfo sortInfo : event.sortList) {
            if (sortInfo == null) {
                continue;
            }
            // The first question whose localId4Sort equals the sort id is taken. Ids with no match
            // add nothing.
            for (QuestionData question : oldList) {
                if (question.questionInfo != null && TextUtils.equals(sortInfo.id, question.questionInfo.localId4Sort)) {
                    if (!"paragraph".equals(question.questionInfo.domType)) {
                        question.questionInfo.questionIndex = questionIndex++;
                    }
                    sorted.add(question);
                    break;
                }
            }
        }
        // The new order is applied and confirmed with SortResultEvent only when it holds as many
        // items as the old list; otherwise nothing changes.
        if (sorted.size() == oldList.size()) {
            sessionData.questionArr = sorted;
            adapter.setData(sorted);
            EventBus.getDefault().post(new SortResultEvent(event.source, event.sessionId, 2));
        }
    }
}
