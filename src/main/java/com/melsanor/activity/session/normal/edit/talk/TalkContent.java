/*
 * Hosts the editor for the talk-style questions of one session: it takes the session from
 * LegacyDataCache and the question from the intent, lets the user type a title or append preset
 * phrases, and steps through the existing questions or creates new ones. Edits are written into
 * sessionData.questionArr by saveCurrentQuestion. Deep-copy snapshots of the session and the
 * question drive the discard check. Whatever the exit path, finish() puts the current sessionData
 * back into the cache under a new id and returns that id to the caller. On a configuration change,
 * onDestroy re-caches the session under the incoming id so the recreated activity can take it
 * again.
 */
package com.melsanor.activity.session.normal.edit.talk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.cache.LegacyDataCache;

import com.library.base.BaseActivity;
import com.library.util.AppInfo;
import com.library.util.EditTextUtil;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.view.LinearLayoutArray;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.iconfont.UmuIconFont;

import app.resource.LanguageResources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.menu.UmuButtonItem;

import app.dialog3.DialogHelper;

public class TalkContent extends BaseActivity {

    private SessionData sessionData; // 当前指向的 session
    private QuestionData questionData; // 当前编辑的 question

    // Stores the upstream Session/Question snapshot for the discard check; the session snapshot is returned on discard.
    private SessionData originalSessionData;
    private QuestionData originalQuestionData;

    /**
     * Holds the title of the current question. Its trimmed text is copied into
     * questionInfo.questionTitle only by syncTitleFromInput.
     */
    private EditText contentEdit;

    /**
     * The button's label switches between editing the next question and adding a new one. Its
     * style follows whether contentEdit is empty.
     */
    private UmuButton submitButton;

    private TextView subjectView;
    /**
     * titleContent and hitContent come from the "TitleContent" and "HitContent" extras. hitContent
     * is both the edit hint and the toast shown when the title is empty.
     */
    private String titleContent, hitContent;
    /**
     * Comes from the "isSelectContentState" extra. When true, showContentChoices offers its
     * three-phrase set instead of the four-phrase set.
     */
    private boolean selectContentState;

    // Bottom bar, hidden while the IME is visible.
    private View bottomView;

    /**
     * Writes questionData into the session list, using the list's equals-based contains and
     * indexOf. An unknown question is appended and a known one is replaced at its index. Nothing
     * happens when questionArr is null.
     */
    private void saveCurrentQuestion() {
        List<QuestionData> questionDataArr = sessionData.questionArr;
        if (questionDataArr != null) {
            //题目可能是新建的，但是由于questionArr这里没有，所以给增加上
            if (!questionDataArr.contains(questionData)) {
                questionDataArr.add(questionData);
            } else {
                questionDataArr.set(questionDataArr.indexOf(questionData), questionData);
            }
        }
    }

    /**
     * A true argument shows the "edit next" label and false shows the "add next" label.
     */
    private void updateNextTopicButton(boolean hasNextTopic) {
        submitButton.setText(LanguageResources.getString(hasNextTopic ? R.string.edit_next_topic : R.string.add_next_topic));
    }

    /**
     * Syncs the title first so the session comparison in hasUnsavedChanges sees the current text.
     * On "Discard", sessionData is swapped back to the snapshot before finish(), so the caller
     * receives the session as it was on entry. "Continue Editing" passes a null listener and just
     * keeps the screen open.
     */
    private void handleBackPressed() {
        syncTitleFromInput();
        if (hasUnsavedChanges()) {
            DialogHelper.showSimpleDialog(activity,
                    LanguageResources.getString(R.string.Confirm_discard_changes),
                    LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_qustion),
                    LanguageResources.getString(R.string.Discard),
                    LanguageResources.getString(R.string.Continue_Editing),
                    (d, w) -> {
                        sessionData = originalSessionData;
                        finish();
                    },
                    null);
        } else {
            finish();
        }
    }

    /**
     * Stores a deep copy so later edits to the live question cannot alter the baseline. A null
     * argument clears the baseline.
     */
    private void setOriginalQuestion(QuestionData question) {
        originalQuestionData = TeacherConfig.deepCopy(question);
    }

    private void setOriginalSession() {
        originalSessionData = TeacherConfig.deepCopy(sessionData);
    }

    /**
     * Builds a textarea question numbered one past the current list size; with 3 questions the new
     * one is Q4. It is not added to questionArr here but only when saveCurrentQuestion runs. It
     * also lazily creates the session and its list, and takes the new empty question as the
     * discard baseline.
     */
    private QuestionData createQuestion() {
        if (sessionData == null) { // 增加创建对象
            sessionData = new SessionData();
        }
        if (sessionData.questionArr == null) {
            sessionData.questionArr = new ArrayList<>();
        }
        QuestionData question = new QuestionData();
        question.questionInfo = new QuestionInfo();
        question.questionInfo.questionIndex = sessionData.questionArr.size() + 1;  //positive number
        question.questionInfo.domType = "textarea";
        setOriginalQuestion(question);
        return question;
    }

    /*
     *  set layout data
     */
    private void bindQuestionData() {
        // Only positive indexes get a "Qn." label. A non-positive index leaves the previous label
        // in place.
        if (questionData.questionInfo.questionIndex > 0) {
            subjectView.setText("Q" + questionData.questionInfo.questionIndex + ".");
        }
        // An empty title clears the field explicitly, because the EditText still holds the
        // previous question's text when stepping to the next one.
        if (!TextUtils.isEmpty(questionData.questionInfo.questionTitle)){
            contentEdit.setText(questionData.questionInfo.questionTitle);
            EditTextUtil.setSelectionEnd(contentEdit);
        } else {
            contentEdit.setText("");
        }
    }


    /**
     * choice topic
     */
    private void showContentChoices() {
        // Keeps the soft keyboard hidden when the screen opens so the preset phrases stay in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        List<String> subjects = new ArrayList<>();
        if (selectContentState) {
            subjects.add(LanguageResources.getString(R.string.session_talk_content_1));
            subjects.add(LanguageResources.getString(R.string.session_talk_content_2));
            subjects.add(LanguageResources.getString(R.string.session_talk_content_3));
        }else {
            subjects.add(LanguageResources.getString(R.string.common_speech_talk_first));
            subjects.add(LanguageResources.getString(R.string.common_speech_talk_second));
            subjects.add(LanguageResources.getString(R.string.common_speech_talk_third));
            subjects.add(LanguageResources.getString(R.string.common_speech_talk_fourth));
        }
        LinearLayoutArray questionnaireArray = (LinearLayoutArray) findViewById(R.id.session_questionnaire_array);
        // Each tap appends the clicked view's tag, cast to String, to the current text and moves
        // the cursor to the end. Existing text is never replaced.
        questionnaireArray.setTalkTexts(subjects, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentEdit.setText(contentEdit.getText().toString() + (String) view.getTag());
                EditTextUtil.setSelectionEnd(contentEdit);
            }
        });
    }

    /*
     * is that content empty?
     */
    private boolean isTitleEmpty() {
        // Syncs first, so emptiness is judged on the trimmed input. A whitespace-only entry counts
        // as empty and shows the hint as a toast.
        syncTitleFromInput();
        if (TextUtils.isEmpty(questionData.questionInfo.questionTitle)) {
            ToastUtil.showText(hitContent);
            return true;
        }
        return false;
    }


    /**
     * Reports a change in any of these cases, checked in order: exactly one of the live and
     * snapshot sessions is null; the question lists differ in size; any title differs at the same
     * index; or the trimmed input differs from the baseline question title. Example: a new,
     * unsaved question typed as "Hi" leaves the list sizes and stored titles equal, but it differs
     * from the empty baseline title, so the result is true.
     */
    private boolean hasUnsavedChanges() {

        boolean isChanged = TeacherConfig.isExactlyOneNull(sessionData, originalSessionData);

        if (sessionData != null && originalSessionData != null) {
            // This overwrites the null check. When both sessions exist, only the size comparison
            // decides at this point.
            isChanged = TeacherConfig.isListSizeDifferent(sessionData.questionArr, originalSessionData.questionArr);
        }
        if (isChanged) {
            return true;
        }
        if (sessionData != null && originalSessionData != null) {
            List<QuestionData> list = sessionData.questionArr;
            if (list != null && originalSessionData.questionArr != null) {
                // The loop indexes the snapshot list with the live size, which is only reached
                // after the sizes have been found equal.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    QuestionData q = originalSessionData.questionArr.get(i);
                    QuestionData q2 = sessionData.questionArr.get(i);
                    isChanged = TeacherConfig.isStringDifferent(q2.questionInfo.questionTitle, q.questionInfo.questionTitle);
                    if (isChanged) {
                        break;
                    }
                }
            }
        }
        if (isChanged) {
            return true;
        }
        // With no baseline question, for example after switching to an existing question, the
        // answer rests on the session comparison alone.
        if (originalQuestionData == null || originalQuestionData.questionInfo == null) {
            return isChanged;
        }
        return TeacherConfig.isStringDifferent(originalQuestionData.questionInfo.questionTitle, contentEdit.getText().toString().trim());

    }

    /**
     * A question not found in the list, which is a new unsaved one, counts as last, as does the
     * final element or the absence of a list.
     */
    private boolean isLastQuestion() {
        if (sessionData != null && sessionData.questionArr != null) {
            int idx = sessionData.questionArr.indexOf(questionData);
            return idx == -1 || idx >= sessionData.questionArr.size() - 1;
        }
        return true;
    }

    /**
     * Saves first, so a new question is in the list before indexOf runs. From the last position a
     * fresh question is created; otherwise the next existing one is loaded and the baseline is
     * cleared.
     */
    private void goToNextQuestion() {
        saveCurrentQuestion();
        int idx = sessionData.questionArr.indexOf(questionData);
        if (idx == -1 || idx >= sessionData.questionArr.size() - 1) {
            // 新建一个 question
            questionData = createQuestion();
        } else {
            // 切换到后面已有的 question
            questionData = sessionData.questionArr.get(idx + 1);
            // reset origin status
            setOriginalQuestion(null);
        }

        bindQuestionData();
    }

    /**
     * save the current question and finish
     */
    private void saveAndFinish() {
        // Refuses to save an empty title. The toast comes from isTitleEmpty.
        if (isTitleEmpty()) {
            return;
        }
        List<AnswerInfo> answerArr = questionData.answerArr;
        // Guarantees at least one answer entry, so get(0) below cannot fail on a null or empty
        // list.
        if (answerArr == null || answerArr.isEmpty()) {
            questionData.answerArr = new ArrayList<>();
            AnswerInfo answerData = new AnswerInfo();
            answerData.answerId = "";
            answerData.answerContent = "";
            questionData.answerArr.add(answerData);
        }
        AnswerInfo answerData = questionData.answerArr.get(0);
        if (TextUtils.isEmpty(answerData.answerContent)) {
            // When the first answer has no content, it is filled with a localized placeholder
            // selected by VersionTypeHelper.getVersionType(). Any unlisted type gets the English
            // text.
            switch (VersionTypeHelper.getVersionType()) {
                case 3:
                    answerData.answerContent = "請輸入內容，最多不超過2000字";
                    break;
                case 4:
                    answerData.answerContent = "内容を入力（2000字以内）";
                    break;
                case 1:
                    answerData.answerContent = "请输入内容，最多不超过2000字";
                    break;
                default:
                    answerData.answerContent = "Please input here, limit 2000 characters";
                    break;
            }
        }
        saveCurrentQuestion();
        finish();
    }

    private void syncTitleFromInput() {
        if (questionData != null && questionData.questionInfo != null) {
            questionData.questionInfo.questionTitle = contentEdit.getText().toString().trim();
        }
    }

    private void updateSubmitStyle() {
        // A grey bottom style is used while the field is empty and the brand style once it has
        // text. This runs after every text change.
        submitButton.setStyle(TextUtils.isEmpty(contentEdit.getText())
                ? com.melsanor.support.ui.R.style.INTERNAL_ContainedButtonBottomGrey
                : com.melsanor.support.ui.R.style.INTERNAL_ContainedButtonBottomBrand);
    }

    /**
     * Always returns the whole session under a fresh cache id with result code 1, including when
     * the user discards changes; discarding returns the session snapshot taken before editing.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        // A fresh id is used on every exit. The caller reads it from "large_data_id" and takes the
        // session out of the cache under result code 1.
        int cacheId = LegacyDataCache.nextId();
        intent.putExtra("large_data_id", cacheId);
        LegacyDataCache.getInstance().putSession(cacheId, sessionData);
        setResult(1, intent);
        super.finish();
    }

    @Override
    protected void initData() {
        toolbarBuilder.setTitle(titleContent);
        bindQuestionData();
        // The session snapshot is taken after bindQuestionData and before any edit, so the discard
        // check compares against the state on entry.
        setOriginalSession();
        // For a session that is not in create state, the submit button is restyled and its click
        // is routed to the in-use prompt by ElementInUseHelper.
        if (!sessionData.sessionInfo.isCreateState()) {
            ElementInUseHelper.applyInUseStyle(sessionData.sessionInfo.sessionType, true, submitButton);
        }
    }

    @Override
    protected void initListener() {
        onKeyBack(new BaseActivity.OnKeyBackListener() {
            @Override
            public void handle() {

                handleBackPressed();
            }
        });

        // The activity is the click listener, and onClick below dispatches on the view id.
        submitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitStyle();
            }
        });
    }

    @Override
    protected void initText() {
        super.initText();
        contentEdit.setHint(hitContent);
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setNavigationIcon(UmuIconFont.NavClose);
        subjectView = findViewById(R.id.tv_subject);
        contentEdit = findViewById(R.id.content);
        submitButton = findViewById(R.id.tv_submit);
        bottomView = findViewById(R.id.ll_bottom);
        showContentChoices();
        // Reads sessionData and questionData, so both must already be set by onIntentEvent.
        updateNextTopicButton(!isLastQuestion());
        updateSubmitStyle();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // The current title must be non-empty before moving on. After the move, the button
            // label switches to "add next" once the last question is reached.
            if (isTitleEmpty()) {
                return;
            }
            goToNextQuestion();
            if (isLastQuestion()) {
                updateNextTopicButton(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_tq_content);
        // While the keyboard is visible, the root is padded by the system-bar and IME bottom inset
        // and the bottom bar is hidden. When the keyboard goes away, both are restored after a 200
        // ms delay. The insets are returned unconsumed.
        WindowInsetsHelper.applyPadInsetsPlainWithListener(findViewById(R.id.root), (root, insets) -> {
            if (!WindowInsetsUtil.isImeVisible(insets)) {
                OS.delayRun(() -> {
                    root.setPadding(0, 0, 0, 0);
                    bottomView.setVisibility(View.VISIBLE);
                }, 200L);
            } else {
                root.setPadding(0, 0, 0, WindowInsetsUtil.getSystemBarsAndImeInsets(insets).bottom);
                bottomView.setVisibility(View.GONE);
            }
            return insets;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbarBuilder.setMenu(menu).clear();
        // Rebuilds the toolbar with a single Save button that runs saveAndFinish. The close icon
        // goes through the same unsaved-changes check as the back key.
        toolbarBuilder.addItem(new UmuButtonItem(LanguageResources.getString(com.melsanor.business.common.R.string.Save), com.melsanor.support.ui.R.style.ContainedButtonSmallBrand, item -> {
                    saveAndFinish();
                    return true;
                }))
                .setNavigationClickListener(v -> handleBackPressed())
                .apply();
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only on a configuration change is the session put back under the id the intent carried,
        // so the recreated activity's takeSession in onIntentEvent finds it again.
        if (isChangingConfigurations()) {
            LegacyDataCache.getInstance().putSession(getIntent().getIntExtra("large_data_id", 0), sessionData);
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        hitContent = intent.getStringExtra("HitContent");
        titleContent = intent.getStringExtra("TitleContent");
        selectContentState = intent.getBooleanExtra("isSelectContentState", false);

        int cacheKey = intent.getIntExtra("large_data_id", 0);
        // Takes the session out of the cache by the id in "large_data_id", with 0 when the extra
        // is missing.
        sessionData = LegacyDataCache.getInstance().takeSession(cacheKey);

        Serializable serializable = intent.getSerializableExtra("QuestionData");
        questionData = (QuestionData) serializable;
        // With no question extra, a new one is created and becomes its own baseline; otherwise the
        // passed question is deep-copied as the baseline.
        if (questionData == null) {
            // 创建一个新的 question
            questionData = createQuestion();
        } else {
            setOriginalQuestion(questionData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppInfo.isJPushEditState = true;
    }

}
