package com.melsanor.activity.session.normal.edit.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.GroupData;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.view.AnswerCreateLinearLayout;
import com.melsanor.view.SubjectOptionCreateLinearLayout;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import answer.AnswerCallback;
import answer.AnswerCallbackRegistrar;
import app.cache.LegacyDataCache;
import app.resource.LanguageResources;

/**
 * 考试题目编辑: one question at a time (title, answers, score and explanation), previous / next
 * through the exam's questions. The edited list comes back under "questionArray" and the session
 * info (shared scoring rule) under "session_info". Picker results are handed to the fragment
 * that asked for them.
 */
public class ExamCreateActivity extends BaseActivity implements AnswerCallbackRegistrar {

    /** Score of the last edited question, offered for the next one. */
    public String defaultScore;

    private SessionData sessionData;
    private GroupData groupData;
    private ArrayList<QuestionData> questionList;
    private int currentIndex;
    private boolean editable;

    private NestedScrollView scrollView;
    private EditText titleEdit;
    private SubjectOptionCreateLinearLayout optionsLayout;
    private View addOptionRow;
    private TextView prevButton;
    private TextView nextButton;
    private ExamCreateBaseFragment answerFragment;
    private ExamCreateQSetFragment setFragment;

    public static void launch(Activity activity, SessionData session, GroupData group, List<QuestionData> questions,
                              String domType, int index, boolean editable, int requestCode) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache cache = LegacyDataCache.getInstance();
        cache.putGroup(dataId, group);
        cache.putSession(dataId, session);
        cache.putObject(dataId, TeacherConfig.deepCopy(new ArrayList<>(questions)));
        Intent intent = new Intent(activity, ExamCreateActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("dom_type", domType);
        intent.putExtra("index", index);
        intent.putExtra("editable", editable);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        int dataId = intent.getIntExtra("large_data_id", 0);
        groupData = LegacyDataCache.getInstance().takeGroup(dataId);
        sessionData = LegacyDataCache.getInstance().takeSession(dataId);
        questionList = (ArrayList<QuestionData>) LegacyDataCache.getInstance().takeObject(dataId);
        editable = intent.getBooleanExtra("editable", true);
        super.onCreate(savedInstanceState);
        if (sessionData == null || questionList == null) {
            finish();
            return;
        }
        if (sessionData.sessionInfo == null) {
            sessionData.sessionInfo = new SessionInfo();
        }
        for (QuestionData question : questionList) {
            if (question.questionInfo != null && question.questionInfo.setup != null
                    && !TextUtils.isEmpty(question.questionInfo.setup.score)) {
                defaultScore = question.questionInfo.setup.score;
            }
        }
        currentIndex = intent.getIntExtra("index", -1);
        if (currentIndex < 0 || currentIndex >= questionList.size()) {
            questionList.add(newQuestion(intent.getStringExtra("dom_type")));
            currentIndex = questionList.size() - 1;
        }

        setContentView(R.layout.activity_session_exam_create);
        Toolbar toolbar = findViewById(R.id.tb_exam_create);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        scrollView = findViewById(R.id.sv_exam_create);
        titleEdit = findViewById(R.id.et_question_title);
        titleEdit.setHint(LanguageResources.getString(R.string.exam_question_title_hint));
        optionsLayout = findViewById(R.id.ll_options);
        addOptionRow = findViewById(R.id.ll_question_add);
        ((TextView) findViewById(R.id.tv_question_add)).setText(LanguageResources.getString(R.string.question_add_option));
        addOptionRow.setOnClickListener(v -> optionsLayout.addOption());
        prevButton = findViewById(R.id.tv_exam_prev);
        prevButton.setText(LanguageResources.getString(R.string.previous_question));
        prevButton.setOnClickListener(v -> moveTo(currentIndex - 1));
        nextButton = findViewById(R.id.tv_exam_next);
        nextButton.setText(LanguageResources.getString(R.string.next_question));
        nextButton.setOnClickListener(v -> moveTo(currentIndex + 1));
        showQuestion();
    }

    private QuestionData newQuestion(String domType) {
        QuestionData question = new QuestionData();
        question.questionInfo = new QuestionInfo();
        question.questionInfo.domType = TextUtils.isEmpty(domType) ? "radio" : domType;
        question.questionInfo.sessionId = sessionData.sessionInfo.sessionId;
        question.questionInfo.setup = new QuestionSetupBean();
        question.questionInfo.setup.score = defaultScore;
        question.questionInfo.initExamParam();
        if (!isParagraph(question)) {
            int index = 1;
            for (QuestionData item : questionList) {
                if (!isParagraph(item)) {
                    index++;
                }
            }
            question.questionInfo.questionIndex = index;
        }
        question.answerArr = new ArrayList<>();
        return question;
    }

    private static boolean isParagraph(QuestionData question) {
        return question.questionInfo != null && "paragraph".equals(question.questionInfo.domType);
    }

    private void showQuestion() {
        QuestionData question = getCurrentQuestion();
        boolean paragraph = isParagraph(question);
        if (question.questionInfo.setup == null) {
            question.questionInfo.setup = new QuestionSetupBean();
        }
        if (!TextUtils.isEmpty(question.questionInfo.setup.score)) {
            defaultScore = question.questionInfo.setup.score;
        }
        titleEdit.setVisibility(paragraph ? View.GONE : View.VISIBLE);
        titleEdit.setText(question.questionInfo.questionTitle);

        String domType = question.questionInfo.domType;
        if (paragraph) {
            answerFragment = ExamCreatePFragment.newInstance();
            setFragment = null;
        } else {
            answerFragment = "input".equals(domType) || "textarea".equals(domType)
                    ? ExamCreateQOpenRightFragment.newInstance(editable)
                    : ExamCreateQMultiRightFragment.newInstance(editable);
            setFragment = ExamCreateQSetFragment.newInstance(editable,
                    groupData == null ? null : groupData.getOwnerEnterpriseId());
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_exam_answer, answerFragment);
        Fragment oldSet = getSupportFragmentManager().findFragmentById(R.id.fl_exam_set);
        if (setFragment != null) {
            transaction.replace(R.id.fl_exam_set, setFragment);
        } else if (oldSet != null) {
            transaction.remove(oldSet);
        }
        transaction.commitNow();
        // a choice question's answers are written in the option rows; the right-answer list below
        // (the answer fragment) is read again from them on every change (its load keeps only the
        // written ones in answerArr, so the rows' list is handed back first), and a tap there ticks
        // the option's row at once
        boolean choice = "radio".equals(domType) || "checkbox".equals(domType);
        optionsLayout.setVisibility(choice ? View.VISIBLE : View.GONE);
        addOptionRow.setVisibility(choice && editable ? View.VISIBLE : View.GONE);
        if (choice) {
            if (question.answerArr == null) {
                question.answerArr = new ArrayList<>();
            }
            List<AnswerInfo> options = question.answerArr;
            optionsLayout.setOptions(domType, options, 10, 2, editable);
            optionsLayout.setOnDataChangedListener(() -> {
                question.answerArr = options;
                answerFragment.loadQuestion();
                tickOptionsOnTap(question, options);
            });
            // the answer fragment makes its list once the page has started
            optionsLayout.post(() -> tickOptionsOnTap(question, options));
        }

        prevButton.setEnabled(currentIndex > 0);
        nextButton.setEnabled(currentIndex < questionList.size() - 1);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(paragraph
                    ? LanguageResources.getString(R.string.paragraph_introduce)
                    : question.getExaminationTypeString(this));
        }
        updateTotalScore(calculateTotalScore(true));
        scrollToTop();
    }

    /** The answer list's tap marks its answer (a key field) and shows the mark on the option rows. */
    private void tickOptionsOnTap(QuestionData question, List<AnswerInfo> options) {
        ((AnswerCreateLinearLayout) findViewById(R.id.ll_answer_right)).setOnAnswerChangedListener(answer -> {
            question.hasKeyFieldsChanged = true;
            optionsLayout.setOptions(question.questionInfo.domType, options, 10, 2, editable);
        });
    }

    /** Writes the page into the current question; false (with a hint) when something is missing. */
    private boolean saveCurrent() {
        QuestionData question = getCurrentQuestion();
        if (!isParagraph(question)) {
            String title = titleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                scrollToTop();
                titleEdit.requestFocus();
                ToastUtil.showText(LanguageResources.getString(R.string.exam_question_title_hint));
                return false;
            }
            question.questionInfo.questionTitle = title;
        }
        if (!answerFragment.checkValid()) {
            return false;
        }
        if (setFragment != null) {
            if (!setFragment.checkValid()) {
                return false;
            }
            setFragment.syncCheckboxScoring();
        }
        return true;
    }

    private void moveTo(int index) {
        if (index < 0 || index >= questionList.size() || !saveCurrent()) {
            return;
        }
        currentIndex = index;
        showQuestion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(LanguageResources.getString(R.string.Save));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(menuItem -> {
            if (saveCurrent()) {
                Intent data = new Intent();
                data.putExtra("questionArray", questionList);
                data.putExtra("session_info", sessionData.sessionInfo);
                setResult(RESULT_OK, data);
                finish();
            }
            return true;
        });
        return true;
    }

    public QuestionData getCurrentQuestion() {
        return questionList.get(currentIndex);
    }

    public SessionInfo getSessionInfo() {
        return sessionData.sessionInfo;
    }

    public List<QuestionData> getQuestionList() {
        return Collections.unmodifiableList(questionList);
    }

    public void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    /** Sum of the exam's question scores; without the current question when includeCurrent is false. */
    public String calculateTotalScore(boolean includeCurrent) {
        float total = 0;
        QuestionData current = getCurrentQuestion();
        for (QuestionData question : questionList) {
            if ((!includeCurrent && question == current) || isParagraph(question)
                    || question.questionInfo == null || question.questionInfo.setup == null) {
                continue;
            }
            total += NumberUtil.parseFloat(question.questionInfo.setup.score);
        }
        return String.valueOf(total);
    }

    public void updateTotalScore(String total) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(LanguageResources.format(R.string.exam_cent_total, NumberUtil.getExamScore(total)));
        }
    }

    /** An answer layout that opened a picker receives its result through its fragment. */
    @Override
    public void registerCallback(AnswerCallback callback) {
        answerFragment.setCallback(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 106:
            case 108:
            case 201:
            case 202:
            case 203:
                if (setFragment != null) {
                    setFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                answerFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
