/*
 * Edits a questionnaire-type session: a header with title, description and type name, and a
 * question list shown in a RecyclerView. prepareSessionData normalizes sessionData, and
 * showSession then builds the adapter directly over it. Adding a description or question opens
 * QuestionnaireCreateActivity, which returns the whole question list under request code 5.
 * Reordering arrives as a SortedListHolder event. Changes to the title, type name or list call
 * supportInvalidateOptionsMenu, so onCreateOptionsMenu re-runs canSubmit for the save button.
 * Saving copies the form into sessionData through syncFormToSession and hands it to SessionSaver,
 * with the submitting flag blocking repeats until a result comes back.
 */
package com.melsanor.activity.session.normal.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.AppInfo;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireCreateActivity;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.activity.session.normal.edit.util.SaveResult;
import com.melsanor.activity.session.normal.edit.util.SessionSaver;
import com.melsanor.adapter.ElementQuestionnaireAdapter;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.model.SortInfo;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.LayoutHelper;
import com.melsanor.view.SessionTypeNameEditView;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.bean.RthBean;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.FinishActivityEvent;
import app.holder.SortResultEvent;
import app.holder.SortedListHolder;

import app.dialog3.DialogHelper;

import app.resource.LanguageResources;

import app.menu.UmuButtonItem;

import app.draft.ElementTiming;

import app.dispatch2.RouteNavigator;

public class QuestionnaireActivity extends SessionActivity {
    private UmuButton addDescButton;
    private UmuButton addQuestionButton;
    private RecyclerView recyclerView;
    /**
     * Title and description as loaded in applyEditState; hasUnsavedChanges compares the current
     * form against these, and both stay empty strings until then.
     */
    private String originalTitle = "";
    private String originalDesc = "";
    /**
     * Copy of sessionData taken in showSession before the adapter is built, passed to the adapter
     * together with groupData.
     */
    private SessionData sessionCopy;
    private ElementQuestionnaireAdapter adapter;
    /**
     * Set in submit just before the request starts and cleared in onSubmitResult; while true,
     * submit returns at once, so a double tap sends one request.
     */
    private boolean submitting = false;
    /**
     * Start and end timestamps returned by the time-setting screen (request 608); both stay 0
     * until that result arrives, and openSubmitTimeSetting treats 0 as unset.
     */
    private final SubmissionTimeBean submissionTime = new SubmissionTimeBean();

    /**
     * Decides whether the save item is enabled: trimmed title non-empty, type name within its
     * limit, and at least one question whose setup.required is not "1". An entry with null info or
     * setup counts for nothing, so a list whose only question has required "1" keeps the button
     * disabled.
     */
    private boolean canSubmit() {
        boolean isTitleNotEmpty = titleEdit != null && !TextUtils.isEmpty(
                titleEdit.getText().toString().trim());

        boolean isTypeNameLegal = typeNameEditView != null && !typeNameEditView.isNameOverflow();

        boolean isSessionHasQuestions = false;
        if (sessionData != null && sessionData.questionArr != null && sessionData.questionArr.size() > 0) {
            for (QuestionData questionData : sessionData.questionArr) {
                if (questionData != null && questionData.questionInfo != null
                        && questionData.questionInfo.setup != null) {
                    boolean isQuestionNotRequired = !"1".equals(questionData.questionInfo.setup.required);
                    if (isQuestionNotRequired) {
                        isSessionHasQuestions = true;
                        break;
                    }
                }
            }
        }

        return isTitleNotEmpty && isTypeNameLegal && isSessionHasQuestions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_questionnaire);
        LayoutHelper.applyPadInsetsPlain(this.findViewById(R.id.root));
    }

    @Override
    protected void showSession() {
        super.showSession();
        addDescButton.setText(LanguageResources.getString(R.string.add_description));
        addQuestionButton.setText(LanguageResources.getString(R.string.add_question));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // Taken before the adapter is created, so it reflects sessionData as first shown.
        sessionCopy = TeacherConfig.deepCopy(sessionData);
        // The adapter works on sessionData itself; its first callback rebuilds the menu, and the
        // second writes the header form back into sessionData.
        adapter = new ElementQuestionnaireAdapter(this, recyclerView, sessionData, 1,
                sessionData.sessionInfo.isCreateState(),
                v -> supportInvalidateOptionsMenu(),
                this::syncFormToSession);
        adapter.setGroupSession(groupData, sessionCopy);
        recyclerView.setAdapter(adapter);

        // For a session not in create state, both add buttons get the in-use style, each with a
        // different flag.
        if (!sessionData.sessionInfo.isCreateState()) {
            ElementInUseHelper.applyInUseStyle(1, false, addDescButton);
            ElementInUseHelper.applyInUseStyle(1, true, addQuestionButton);
        }

        // Rebuilds the menu once more after 50 ms, so canSubmit runs again after the current
        // main-thread work.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                supportInvalidateOptionsMenu();
            }
        }, 50);

    }

    /** 预检查数据，是否需要更改 */
    @Override
    protected void prepareSessionData() {
        super.prepareSessionData();
        // A session type of 0 is replaced by 1 before the questionnaire check below.
        if (sessionData.sessionInfo.sessionType == 0) {
            sessionData.sessionInfo.sessionType = 1;
        }
        if (sessionData.sessionInfo.sessionType == SessionType.QUESTIONNAIRE.value) {
            // Questions may arrive in sectionArr; they are moved into questionArr and sectionArr
            // is cleared, so the rest of the activity reads only questionArr.
            if (sessionData.sectionArr != null) {
                sessionData.questionArr = sessionData.sectionArr;
                sessionData.sectionArr = null;
            }

            if (sessionData.questionArr == null) {
                sessionData.questionArr = new ArrayList<QuestionData>();
            }

            if (sessionData.sessionInfo.setup == null) {
                sessionData.sessionInfo.setup = new SessionSetupBean();
            }
            // setup is created first if missing, so initQuestionnaireParam has an object; the
            // access permission comes from the group and defaults to 1.
            sessionData.sessionInfo.setup.initQuestionnaireParam(getAccessPermission());
        }
    }

    @Override
    public void applyEditState() {
        if (sessionData != null && sessionData.sessionInfo != null) {
            setTypeName(1, sessionData.getTypeName());
            // The baseline for hasUnsavedChanges is taken here, before the title is put into the
            // edit box.
            originalTitle = sessionData.sessionInfo.sessionTitle;
            originalDesc = sessionData.sessionInfo.desc;
            setTitleAndFocus(originalTitle);
            setDescContent(sessionData.sessionInfo);
        }
    }

    @Override
    public void initHeadView(View headerView) {
        super.initHeadView(headerView);
        showRthGuide();

        typeNameEditView.setOnOverflowStateChangeListener(new SessionTypeNameEditView.OverflowStateListener() {
            @Override
            public void onOverflowStateChanged(boolean isOverflow) {
                supportInvalidateOptionsMenu();
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The add buttons follow the trimmed title, so a whitespace-only title disables both;
            // the menu is rebuilt on each edit so the save button follows as well.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                    addDescButton.setEnabled(false);
                    addQuestionButton.setEnabled(false);
                } else {
                    addDescButton.setEnabled(true);
                    addQuestionButton.setEnabled(true);
                }
                QuestionnaireActivity.this.supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    protected void initListener() {
        addDescButton.setOnClickListener(view -> {
            // Form fields are written into sessionData first, so the create screen gets the
            // current title and description. The two buttons differ only in the sixth argument (2
            // here, 1 for questions), and both use request code 5, handled in onActivityResult.
            syncFormToSession();
            QuestionnaireCreateActivity.launchWithSession(activity,
                    sessionData,
                    groupData,
                    sessionData.questionArr,
                    null,
                    1,
                    2,
                    sessionData.sessionInfo.isCreateState(),
                    true,
                    5);

        });

        addQuestionButton.setOnClickListener(view -> {
            syncFormToSession();
            QuestionnaireCreateActivity.launchWithSession(activity,
                    sessionData,
                    groupData,
                    sessionData.questionArr,
                    null,
                    1,
                    1,
                    sessionData.sessionInfo.isCreateState(),
                    true,
                    5);
        });

        // The back key and the toolbar navigation both go through onBackPressedCheck.
        onKeyBack(this::onBackPressedCheck);
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle(LanguageResources.getString(R.string.Survey));
        bodyView = findViewById(R.id.l_body);
        recyclerView = findViewById(R.id.recycler_view);
        Filled2ButtonGroup buttonGroup = findViewById(R.id.button_group);
        addDescButton = buttonGroup.getLeftButton();
        addQuestionButton = buttonGroup.getRightButton();
    }

    /**
     * Shows the first guide card of view type "011" whose target_id is "0110001". In a demo group
     * the loop breaks on its first entry, so no card is shown.
     */
    protected void showRthGuide() {
        List<RthBean> rthData = RthDataManager.getCardsByViewType("011");
        if (rthData == null || rthData.isEmpty()) {
            return;
        }
        RthBean rthBean = null;
        for (RthBean entry : rthData) {
            if (isDemoGroup()) {
                break;
            }
            // The constant is compared on the left, so an entry whose target_id is null is
            // skipped.
            if ("0110001".equals(entry.target_id)) {
                rthBean = entry;
                break;
            }
        }
        if (rthBean != null) {
            rthView.setVisibility(View.VISIBLE);
            rthView.addCard(rthBean);
            rthView.showFirst();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (data != null) {
                    // The returned list replaces questionArr wholesale. The size comparison must
                    // run before the assignment, since afterwards both sides would be the same
                    // list.
                    List<QuestionData> tempQuestions = (List<QuestionData>) data.getSerializableExtra(
                            "questionArray");
                    if (tempQuestions != null) {
                        boolean isLengthChanged = isQuestionCountChanged(tempQuestions);
                        sessionData.questionArr = tempQuestions;
                        supportInvalidateOptionsMenu();
                        if (adapter != null) {
                            adapter.setSessionData(sessionData);
                            // Scrolls only when the count changed: for example, 3 questions before
                            // and 4 returned scrolls to item getItemCount() - 1.
                            if (isLengthChanged) {
                                recyclerView.scrollToPosition(
                                        adapter.getItemCount() - 1);// 滚动到最新添加的item
                            }
                        }
                    }
                }
                break;
            case 608: {
                // Missing extras read as 0, which openSubmitTimeSetting treats as unset; with no
                // data the case falls through to the outer break.
                if (data != null) {
                    submissionTime.setAccept_submission_time(
                            data.getLongExtra("startTimestamp", 0L));
                    submissionTime.setRefuse_submission_time(data.getLongExtra("endTimestamp", 0L));
                    UMULog.e("Questionnaire", "FlutterSubmission : " + submissionTime.toString());
                    break;
                }
            }
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        toolbarBuilder
                .setMenu(menu)
                .clear();
        UmuButtonItem submitBtn = new UmuButtonItem(
                LanguageResources.getString(com.melsanor.business.widget.R.string.done_save),
                com.melsanor.support.ui.R.style.ContainedButtonSmallBrand,
                item -> {
                    submit();
                    return true;
                });

        toolbarBuilder
                .addItem(submitBtn)
                .setNavigationClickListener(view -> onBackPressedCheck())
                .apply();

        enableMenuItem(submitBtn.getMenuItem(), canSubmit(), true);

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SortedListHolder event) {
        // Only sort results with source 2 for this session are applied; session ids are compared
        // as parsed ints.
        if (event.source == 2) {
            if (NumberUtil.parseInt(event.sessionId) == NumberUtil.parseInt(getSessionId())) {
                ArrayList<SortInfo> sortedArray = event.sortList;

                List<QuestionData> tempQuestionArray = new ArrayList<>();
                List<QuestionData> oldQuestionArr = sessionData.questionArr;
                int questionIndex = 1;
                for (SortInfo sortInfo : sortedArray) {
                    if (sortInfo == null) {
                        continue;
                    }
                    // A placeholder carrying only localId4Sort serves as the lookup key for
                    // indexOf, so matching depends on QuestionData.equals.
                    QuestionData dummy = new QuestionData();
                    dummy.questionInfo = new QuestionInfo();
                    dummy.questionInfo.localId4Sort = sortInfo.id;
                    int index = oldQuestionArr.indexOf(dummy);

                    if (index != -1) {
                        QuestionData tmpQuestion = oldQuestionArr.get(index);
                        if (tmpQuestion != null) {
                            // Non-paragraph entries get 1-based numbers in the new order, and
                            // paragraphs do not advance the counter. For example, [question,
                            // paragraph, question] numbers the two questions 1 and 2.
                            if (tmpQuestion.questionInfo != null
                                    && !"paragraph".equals(tmpQuestion.questionInfo.domType)) {
                                tmpQuestion.questionInfo.questionIndex = questionIndex;
                                questionIndex++;
                            }
                            tempQuestionArray.add(tmpQuestion);
                        }
                    }
                }

                // The new order is applied only if the counts match. A shorter result, for example
                // from an id not found in the old list, leaves questionArr as it was and posts no
                // SortResultEvent.
                if (oldQuestionArr.size() == tempQuestionArray.size()) {
                    sessionData.questionArr = tempQuestionArray;

                    adapter.setSessionData(sessionData);
                    EventBus.getDefault().post(
                            new SortResultEvent(event.source, event.sessionId, 2));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets a process-wide AppInfo flag each time the screen returns to the foreground.
        AppInfo.isJPushEditState = true;
    }

    private void submit() {
        UMULog.d("COS", "submit: " + submitting);
        if (submitting) {
            return;
        }
        // These checks repeat canSubmit and add a toast for each reason, in case submit() is
        // reached while the button would be disabled.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtil.showText(LanguageResources.getString(R.string.session_title_tips));
            return;
        }

        if (typeNameEditView.isNameOverflow()) {
            ToastUtil.showText(
                    LanguageResources.getString(R.string.toast_session_type_name_length_limit));
            typeNameEditView.requestEditFocus();
            return;
        }

        // Same rule as canSubmit: the first question whose setup.required is not "1" passes. The
        // flag is reassigned on each pass, so only the entry that breaks the loop matters.
        boolean isSessionHasQuestions = false;
        if (sessionData != null && sessionData.questionArr != null && sessionData.questionArr.size() > 0) {
            for (QuestionData questionData : sessionData.questionArr) {
                isSessionHasQuestions = questionData != null && questionData.questionInfo != null
                        && questionData.questionInfo.setup != null
                        && !"1".equals(questionData.questionInfo.setup.required);
                if (isSessionHasQuestions) {
                    break;
                }
            }
        }
        if (!isSessionHasQuestions) {
            ToastUtil.showText(LanguageResources.getString(R.string.exam_question_hint_message));
            return;
        }

        // The form is synced before the flag is set and the request starts, so SessionSaver sees
        // the latest title, description, type name and times.
        syncFormToSession();
        submitting = true;
        submitToServer();
    }

    /**
     * With an elementId, the screen gets that id and style 1. Otherwise it gets style 0 plus any
     * nonzero times chosen earlier; with start 0 and end set, only the end is passed. The result
     * returns under 608.
     */
    public void openSubmitTimeSetting() {
        ElementTiming elementTiming;
        if (!TextUtils.isEmpty(elementId)) {
            elementTiming = new ElementTiming().setElementId(elementId)
                    .setStyle(1);
        } else {
            elementTiming = new ElementTiming().setStyle(0);
            if (submissionTime.accept_submission_time != 0) {
                elementTiming.setStartTimestamp(
                        String.valueOf(submissionTime.accept_submission_time));
            }
            if (submissionTime.refuse_submission_time != 0) {
                elementTiming.setEndTimestamp(
                        String.valueOf(submissionTime.refuse_submission_time));
            }
        }

        RouteNavigator.openWithExtrasForResult(activity, "umu://session/submit-time/setting",
                elementTiming, 608);
    }

    /** 判断是否有未保存修改 */
    private boolean hasUnsavedChanges() {
        if (titleEdit != null && TeacherConfig.isStringDifferent(originalTitle,
                titleEdit.getText().toString().trim())) {
            return true;
        }
        if (typeNameEditView != null && typeNameEditView.isTypeNameChanged()) {
            return true;
        }
        return descEditLayout != null && TeacherConfig.isStringDifferent(originalDesc,
                descEditLayout.getDesc());
    }

    private boolean isDemoGroup() {
        if (groupData == null) {
            return false;
        }
        return groupData.isDemo();
    }

    /**
     * With unsaved header changes, a dialog asks first. Discard calls discardChanges and then
     * finishes; the Continue Editing button has no listener.
     */
    public void onBackPressedCheck() {
        if (hasUnsavedChanges()) {
            DialogHelper.showSimpleDialog(activity,
                    LanguageResources.getString(R.string.dialog_title_give_up),
                    LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_survey),
                    LanguageResources.getString(R.string.Discard),
                    LanguageResources.getString(R.string.Continue_Editing),
                    (dialogInterface, i) -> {
                        QuestionnaireActivity.this.discardChanges();
                        finish();
                    },
                    null);
        } else {
            finish();
        }
    }

    // region private 方法
    private boolean isQuestionCountChanged(List<QuestionData> tempQuestions) {
        // False when either list is null, so a null questionArr never triggers the scroll.
        return sessionData.questionArr != null && tempQuestions != null
                && sessionData.questionArr.size() != tempQuestions.size();
    }

    /**
     * Copies the header form into sessionData.sessionInfo. Called before opening the create
     * screen, from the adapter callback, and before saving; initSetup runs before type_name is
     * written into setup.
     */
    private void syncFormToSession() {
        if (titleEdit != null) {
            sessionData.sessionInfo.sessionTitle = titleEdit.getText().toString().trim();
        }
        if (descEditLayout != null) {
            sessionData.sessionInfo.desc = descEditLayout.getDesc();
            sessionData.sessionInfo.multiMediaType = descEditLayout.getMultiMediaType();
        }

        fillSubmissionTime();
        sessionData.sessionInfo.initSetup();
        sessionData.sessionInfo.setup.type_name = typeNameEditView.getTypeName();
    }

    private void fillSubmissionTime() {
        // Times are written only when the bean reports data, and setup is created first if it is
        // absent.
        if (submissionTime.isDataAvailable()) {
            if (sessionData.sessionInfo.setup == null) {
                sessionData.sessionInfo.setup = new SessionSetupBean();
                UMULog.e("Questionnaire", "fillSubmissionData setup == null");
            }

            sessionData.sessionInfo.setup.accept_submission_time = submissionTime.accept_submission_time;
            sessionData.sessionInfo.setup.refuse_submission_time = submissionTime.refuse_submission_time;
        }
    }

    /** 获取课程的访问权限，默认为 1 */
    private int getAccessPermission() {
        // The default of 1 applies only when there is no group or no group info; otherwise the
        // parsed group value is used.
        int access_permission = 1;
        if (groupData != null && groupData.groupInfo != null) {
            access_permission = NumberUtil.parseInt(groupData.groupInfo.access_permission);
        }
        return access_permission;
    }

    private void setDescContent(SessionInfo sessionInfo) {
        if (descEditLayout != null && sessionInfo != null) {
            descEditLayout.setContent(sessionInfo);
        }
    }

    /** 弹起软键盘 */
    private void setTitleAndFocus(String title) {
        // The keyboard is raised even for an empty title. A non-empty title is filled in with the
        // cursor placed at its end.
        if (titleEdit != null) {
            EditTextUtil.showSoftInputFromWindow(activity, titleEdit);
            if (!TextUtils.isEmpty(title)) {
                titleEdit.setText(title);
                titleEdit.setSelection(titleEdit.length());
            }
        }
    }

    private void submitToServer() {
        // SessionSaver is given the question list, the session, the group and 1, and each
        // SaveResult it emits goes to onSubmitResult.
        new SessionSaver(this,
                sessionData.questionArr,
                sessionData,
                groupData,
                1).observe()

                .subscribe(this::onSubmitResult);
    }

    /**
     * GivenUp finishes and returns without clearing submitting. Success opens the group detail,
     * posts FinishActivityEvent and clears the flag. Any other status only clears the flag, so
     * saving can be tried again.
     */
    private void onSubmitResult(SaveResult saveResult) throws Throwable {
        switch (saveResult.getStatus()) {
            case GivenUp:
                finish();
                return;
            case Success:
                CourseNavigator.startGroupDetail(activity, groupData.groupInfo.groupId);
                EventBus.getDefault().post(new FinishActivityEvent());
                break;
            default:
                break;
        }
        submitting = false;
    }
    //endregion
}
