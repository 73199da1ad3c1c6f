/*
 * Builds the screen for creating or editing an open-answer exam question, where the author picks
 * between typed reference answers and AI scoring by keywords. initView binds the views and sets
 * the keyword list's hints, length limit and count limits. loadQuestion then reads the stored
 * score type into aiScoreType, fills both the answer options and the keyword list, and sets the
 * switch. initListener makes the switch flip the two columns and aiScoreType. checkValid reads
 * aiScoreType to choose which save path writes the answers back into questionData before the base
 * check runs.
 */
package com.melsanor.activity.session.normal.edit.exam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.util.RegExUtils;
import com.library.util.ToastUtil;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.util.ExamAIScoreConfigHelper;
import com.melsanor.activity.session.normal.edit.util.KeywordParamConverter;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.ITRelativeLayout;
import com.melsanor.view.SubjectOptionCreateLinearLayout;
import com.melsanor.view.listInput.InputListLayout;

import java.util.ArrayList;
import java.util.List;

import app.tree.KeywordGroup;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

/**
 * 考试主观题创建界面(包括非AI评分和AI评分）
 * 1. 非AI评分
 * <p>
 * domType: input / textarea
 * <p>
 * scoreType: 0
 * <p>
 * 2. AI评分
 * <p>
 * domType:  textarea
 * <p>
 * scoreType: 1
 */
public class ExamCreateQOpenRightFragment extends ExamCreateQFragment {
    /**
     * 添加选项 view
     */
    private View addOptionView;
    /**
     * 添加选项 文字
     */
    private TextView addOptionText;
    /**
     * ai:enterprise ai switcher
     */
    private Switch aiScoreSwitch;
    /**
     * 传统判定：column
     */
    private LinearLayout traditionAnswerColumn;
    /**
     * ai开启的时候dom：column
     */
    private LinearLayout aiKeywordColumn;
    /**
     * sub question options！
     */
    private SubjectOptionCreateLinearLayout optionLayout;
    /**
     * ai:enterprise keyword input list
     */
    private InputListLayout keywordInputList;
    /**
     * ai:enterprise switch area
     */
    private ITRelativeLayout aiScoreLayout;
    /**
     * ai:enterprise guide
     */
    private LinearLayout guideEntrance;
    /**
     * ai evaluation column!
     * enterprise and white_list
     */
    private LinearLayout aiScoreColumn;
    /**
     * score type, 1 means AI scoring
     */
    private int aiScoreType;
    /**
     * exam ai evaluation config
     */
    private ExamAIScoreConfigHelper scoreConfigHelper = new ExamAIScoreConfigHelper();
    /**
     * Group id from the config helper; when it is empty the guide entrance is hidden and its click
     * handler returns early.
     */
    private String guideUrl;

    /**
     * check answer content valid or not
     * check and save answer!
     */
    private boolean saveTextareaAnswer(QuestionData questionData, int scoreType) {
        // domType is set to textarea before validation, so the question is marked textarea even
        // when validation fails; keywords and scoreType are written only after validation passes.
        questionData.questionInfo.domType = "textarea";

        if (!keywordInputList.validate()) {
            return false;
        }

        ArrayList<KeywordGroup> list = keywordInputList.getOptions();
        saveKeywords(list);
        questionData.questionInfo.scoreType = scoreType;
        return true;
    }

    /**
     * save options data!
     *
     * @param context    context
     * @param questionData question data
     * @param optionView holder
     */
    private static boolean validateAndSaveAnswers(Context context, QuestionData questionData, SubjectOptionCreateLinearLayout optionView,
                                                  int scoreType) {
        // A missing context fails validation without touching the question data.
        if (context == null) {
            return false;
        }
        //check null, if null, return true
        if (questionData == null || questionData.answerArr == null || questionData.answerArr.isEmpty()) {
            // A null or empty answer list counts as valid and returns early, leaving domType and
            // scoreType as they were.
            return true;
        }
        ArrayList<AnswerInfo> tempAI = new ArrayList<>();
        //过滤掉内容为空的选项
        for (AnswerInfo ai : questionData.answerArr) {
            // Entries that are blank after trimming are dropped, but kept entries keep their
            // untrimmed text.
            if (ai.answerContent != null && !TextUtils.isEmpty(ai.answerContent.trim())) {
                tempAI.add(ai);
            }
        }
        //遍历判断选项不能重复
        for (int i = 0, len = tempAI.size(); i < len; i++) {
            String content = tempAI.get(i).answerContent;
            for (int j = i + 1; j < len; j++) {
                if (content.equals(tempAI.get(j).answerContent)) {
                    ToastUtil.showText(LanguageResources.getString(R.string.Answer_choices_repeat));
                    if (optionView != null) {
                        optionView.highlightDuplicates();
                    }
                    return false;
                }
            }
        }

        // The filtered list replaces answerArr only once no duplicates were found.
        questionData.answerArr = tempAI;
        // If every entry was blank, tempAI is empty and domType becomes "textarea"; any non-blank
        // entry gives "input". Each kept answer is marked right, so every one counts as accepted.
        boolean everySourceIsInput = !tempAI.isEmpty();
        if (!questionData.answerArr.isEmpty()) {
            for (AnswerInfo info : questionData.answerArr) {
                info.isRight = "1";
            }
        }
        questionData.questionInfo.domType = everySourceIsInput ? "input" : "textarea";
        questionData.questionInfo.scoreType = scoreType;
        return true;
    }

    /**
     * save keywords data!
     *
     * @param list keywords data!
     */
    private void saveKeywords(ArrayList<KeywordGroup> list) {
        // Converts the keyword groups to the exam parameter form in setup.kw; loadKeywords does
        // the reverse conversion.
        KeywordParamConverter converter = new KeywordParamConverter();
        questionData.questionInfo.setup.kw = converter.toExamParams(list);
    }

    /**
     * load keywords from question setup
     */
    private ArrayList<KeywordGroup> loadKeywords() {
        KeywordParamConverter converter = new KeywordParamConverter();
        return converter.toKeywordParams(questionData.questionInfo.setup.kw);
    }

    /**
     * show tip dialog if not editable, else toggle ai score switch
     */
    private void onAiScoreSwitchClick(View view) {
        // When an existing question is edited rather than created, the scoring mode is locked. The
        // dialog explains this and the switch stays as it is.
        if (!isCreate) {
            DialogHelper.showCancelableDialog(activity,
                    LanguageResources.getString(R.string.ai_exam_score_cannot_edit_title),
                    LanguageResources.getString(R.string.ai_exam_score_cannot_edit_tip),
                    "", LanguageResources.getString(com.library.base.R.string.OK), false, null, null);
            return;
        }
        // The checked-change listener registered in initListener updates the columns and
        // aiScoreType.
        aiScoreSwitch.setChecked(!aiScoreSwitch.isChecked());
    }

    /**
     * The create flag is passed in the arguments bundle under "element_is_create".
     */
    public static ExamCreateQOpenRightFragment newInstance(boolean isCreate) {
        Bundle arg = new Bundle();
        arg.putBoolean("element_is_create", isCreate);
        ExamCreateQOpenRightFragment ftg = new ExamCreateQOpenRightFragment();
        ftg.setArguments(arg);
        return ftg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated with a null parent, so the root's layout parameters are not resolved against
       // container.
       return inflater.inflate(R.layout.fragment_session_exam_q_open_right_create, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        ((TextView)view.findViewById(R.id.ai_exam_score_tv)).setText(LanguageResources.getString(R.string.ai_exam_score));
        ((TextView)view.findViewById(R.id.ai_exam_score_intro)).setText(LanguageResources.getString(R.string.ai_exam_score_intro));
        aiScoreColumn = view.findViewById(R.id.ll_ai_score_column);
        addOptionView = view.findViewById(R.id.ll_question_add);
        addOptionText = view.findViewById(R.id.tv_question_add);
        addOptionText.setText(LanguageResources.getString(R.string.question_add_option));
        optionLayout = view.findViewById(R.id.ll_options);

        aiScoreSwitch = view.findViewById(R.id.sw_ai_score_column);
        traditionAnswerColumn = view.findViewById(R.id.tradition_answer_column);
        aiKeywordColumn = view.findViewById(R.id.ai_answer_key_word_column);
        keywordInputList = view.findViewById(R.id.kw_input_list_layout);
        // Hidden until loadQuestion chooses the mode from the stored score type.
        aiKeywordColumn.setVisibility(View.GONE);
        aiScoreLayout = view.findViewById(R.id.rl_ai_score_column);
        guideEntrance = view.findViewById(R.id.guide_ai_score);
        ((TextView) view.findViewById(R.id.session_exam_open_hint))
                .setText(LanguageResources.getString(R.string.session_exam_open_hint));
        ((TextView) view.findViewById(R.id.ai_exam_score_keywords_title))
                .setText(LanguageResources.getString(R.string.ai_exam_score_keywords_title));
        ((TextView) view.findViewById(R.id.ai_exam_score_keywords_intro))
                .setText(LanguageResources.getString(R.string.ai_exam_score_keywords_intro));
        ((TextView) view.findViewById(R.id.ai_exam_score_guide_entrance))
                .setText(LanguageResources.getString(R.string.ai_exam_score_guide_entrance));

        // The keyword list gets its hints for the regex filter, empty-input checks, parent
        // keywords and child synonyms.
        keywordInputList.setRegexFailureHint(LanguageResources.getString(R.string.ai_exam_words_pasted_and_filtered));
        keywordInputList.setParentHint(LanguageResources.getString(R.string.ai_exam_score_input_keywords));
        keywordInputList.setParentAddText(LanguageResources.getString(R.string.ai_exam_score_add_keywords));
        keywordInputList.setDeleteParentWithNoEmptyChildHint(LanguageResources.getString(R.string.ai_exam_score_keywords_can_not_delete));
        keywordInputList.setChildHint(LanguageResources.getString(R.string.ai_exam_score_input_synonym));
        keywordInputList.setChildAddText(LanguageResources.getString(R.string.ai_exam_score_add_synonym));
        keywordInputList.setCheckEmptyHint(LanguageResources.getString(R.string.ai_exam_score_input_keywords));
        // The length limit and the overflow hint both use 20; change them together.
        keywordInputList.setTextMaxLength(20);
        keywordInputList.setTextOverflowHint(LanguageResources.getFormattedString(R.string.ai_exam_words_out_of_limit, 20));
        keywordInputList.setRegex(RegExUtils.getDefaultInputRegexString());
        // Index 0 caps the number of keyword groups and index 1 caps the number of synonyms per
        // group.
        int[] limitArr = scoreConfigHelper.getKeywordAndSynonymLimits();
        keywordInputList.setParentMaxCount(limitArr[0]);
        keywordInputList.setChildMaxCount(limitArr[1]);

        // The switch itself ignores taps; toggling goes through the click listener that
        // loadQuestion puts on aiScoreLayout.
        aiScoreSwitch.setEnabled(false);
        aiScoreLayout.setInterceptTouchEvent(true);
        guideUrl = scoreConfigHelper.getGroupId();
        guideEntrance.setVisibility(TextUtils.isEmpty(guideUrl) ? View.GONE : View.VISIBLE);
    }

    //--------------------数据初始化和加载------------------------------

    @Override
    public void initData() {
        super.initData();
        // A non-empty hint replaces the add-option text set in initView.
        String hint = getAddOptionHint();
        if (addOptionText != null && !TextUtils.isEmpty(hint)) {
            addOptionText.setText(hint);
        }
    }

    @Override
    public void loadQuestion() {
        super.loadQuestion();
        //if not ai score type and not in white list, hide!
        aiScoreType = questionData.questionInfo.scoreType;
        if (aiScoreType != 1 && !scoreConfigHelper.isEnterpriseInWhiteList()) {
            aiScoreColumn.setVisibility(View.GONE);
        }
        UMULog.e("ExamQO", "showData : " + questionData.questionInfo.toString());
        UMULog.e("ExamQO", "isCreateState : " + isCreate);
        // Attached here, after isCreate is known, so each click can check whether editing is
        // allowed.
        aiScoreLayout.setOnClickListener(this::onAiScoreSwitchClick);
        refreshAnswerOptions();

        // Visibilities are set explicitly in both branches, so the layout matches the stored mode
        // whether or not setChecked notifies the listener.
        if (aiScoreType == 1) {
            UMULog.e("ExamQO", "showData AI_KW");
            traditionAnswerColumn.setVisibility(View.GONE);
            aiScoreSwitch.setChecked(true);
            aiKeywordColumn.setVisibility(View.VISIBLE);
        } else {
            UMULog.e("ExamQO", "showData TRADITION");
            traditionAnswerColumn.setVisibility(View.VISIBLE);
            aiScoreSwitch.setChecked(false);
            aiKeywordColumn.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getAddOptionHint() {
        return LanguageResources.getString(R.string.content_question_answer_add);
    }

    /**
     * add answer list!
     */
    private void refreshAnswerOptions() {
        // At least one answer entry exists before the options layout is filled.
        ensureAnswerCount(1);
        List<AnswerInfo> answerList = questionData.answerArr;
        UMULog.e("ExamQO", "showData answerArr : " + (answerList == null ? "null" : answerList.size()));
        //add option answer view!
        optionLayout.setOptionsWithHint(getQuestionType(), answerList, 10, 1,
                LanguageResources.getString(R.string.content_question_answer_add_other),
                isCreate);
        // Keywords are loaded whatever the mode, so switching to AI scoring shows the ones saved
        // before.
        keywordInputList.setOptions(loadKeywords());
    }

    //----------------数据验证-------------------------------

    @Override
    public boolean checkValid() {
        // Short-circuit: the base check runs only if the save for the current mode succeeded.
        // aiScoreType holds the switch's latest state, so the saved domType and scoreType follow
        // the mode shown on screen.
        return aiScoreType == 1 ?
                saveTextareaAnswer(questionData, aiScoreType) && super.checkValid() :
                validateAndSaveAnswers(activity, questionData, optionLayout, aiScoreType) && super.checkValid();
    }

    //----------------------接口层回调---------------------------------

    @Override
    protected void initListener() {
        super.initListener();
        //add option listener!
        if (addOptionView != null) {
            addOptionView.setOnClickListener(v -> optionLayout.addOption());
            // Any option edit sets hasKeyFieldsChanged; the listener is registered only when the
            // add-option view was found.
            optionLayout.setOnOptionChangedListener(info -> this.questionData.hasKeyFieldsChanged = true);
        }

        if (aiScoreSwitch != null) {
            aiScoreSwitch.setOnCheckedChangeListener((view, isChecked) -> {
                traditionAnswerColumn.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                aiKeywordColumn.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // This is the value checkValid reads when it chooses between keyword saving and
                // answer saving.
                aiScoreType = isChecked ? 1 : 0;
            });
        }

        guideEntrance.setOnClickListener(v -> {
            // Guards clicks when no group id was configured, although the entrance is normally
            // hidden then.
            if (TextUtils.isEmpty(guideUrl)) {
                return;
            }
            CourseNavigator.startGroupDetailActivity(activity, guideUrl, true, true);
        });
    }
}
