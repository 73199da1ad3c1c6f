/*
 * Edits the scoring settings of one exam question: score, level, answer explanation text and
 * image, knowledge points and, for multiple-choice questions, the partial-scoring rule.
 * loadQuestion fills the views from the inherited questionData. The score watcher, the click
 * listeners and onActivityResult then write user changes back into questionData.questionInfo and
 * its setup, and keep the exam total in examActivity in step. checkValid copies the remaining view
 * state into the model before validating it. syncCheckboxScoring pushes a shared checkbox scoring
 * rule to every other question. loadQuestion must run after initView, because it writes into views
 * that initView looks up.
 */
package com.melsanor.activity.session.normal.edit.exam;

import ui.settings.item.SelectDialogItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dispatch2.RouteNavigator;
import app.largedata.LargeDataStorage;
import app.result.ActivityResultUtil;
import app.resource.LanguageResources;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.knowledge_points.KnowledgePointsSettingActivity;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.SessionInfo;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityNavigator;
import exam.ExamFeature;
import group.GroupRules;
import collection.CollectionUtil2;
import question.scoring.CheckboxScoreUtil;
import question.scoring.ScoringConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc: 考试设置模块
 */
public class ExamCreateQSetFragment extends ExamCreateQFragment {
    /**
     * Request codes that onActivityResult routes itself; any other code, such as the photo
     * picker's 106 or the photo browser's 108, goes to the superclass.
     */
    private final int requestLevel = 201;
    private final int requestScoringRule = 202;
    private final int requestKnowledgePoints = 203;

    private ViewGroup headContainer;
    private View partialScoreView;
    private View levelLayout;
    private TextView levelText;
    private TextView totalScoreText;
    private EditText scoreInput;

    private EditText explainInput;
    private ImageView explainImage;
    /**
     * A null value means the explanation has no image, so clicking the image opens the picker;
     * otherwise clicking it browses this URL.
     */
    private String answerImageUrl;
    private AnswerExtendObj questionExplain;
    private TextView scoringRuleText;
    private Switch applyAllSwitch;

    /**
     * Values captured in loadQuestion, before any edit; syncCheckboxScoring compares against them
     * to tell a real change to the partial rule from an edit of other fields.
     */
    private String originalScoringRatio;
    private String originalScore;

    private TextView knowledgePointsText;

    /**
     * Puts the create flag and the owner enterprise id into the arguments bundle under these keys.
     */
    public static ExamCreateQSetFragment newInstance(boolean isCreate, String enterpriseId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("element_is_create", isCreate);
        bundle.putString("group_owner_enterprise_id", enterpriseId);

        ExamCreateQSetFragment fragment = new ExamCreateQSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestLevel:
                // 更新层级
                if (data != null) {
                    String result = data.getStringExtra("exam_level_type");
                    updateLevel(result);
                }
                break;
            case requestScoringRule:
                // 评分规则
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                Object result = ActivityResultUtil.getActivityResult(data);
                if (!(result instanceof Map<?, ?>)) {
                    break;
                }
                Map<?, ?> map = (Map<?, ?>) result;

                // Position 1 is the partial-score option of the dialog built in
                // showScoringRuleDialog, and position 0 is "all correct". For example, position 1
                // with txt "3" enables partial scoring with threshold 3, while position 0 gives a
                // threshold of 0.
                boolean objectiveBased = NumberUtil.parseInt(map.get("position")) == 1;
                int threshold = objectiveBased ? NumberUtil.parseInt(map.get("txt")) : 0;
                CheckboxScoreUtil.setPartialScoring(questionData, objectiveBased, threshold);

                updateScoringRuleText();
                break;

            case requestKnowledgePoints:
                // Returns instead of breaking, so a cancelled picker changes nothing; data is not
                // null-checked beyond the result code.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                // The list is passed by an int key into LargeDataStorage rather than in the
                // Intent; a missing extra gives key 0.
                List<KnowledgePoint> knowledgePoints = (List<KnowledgePoint>) LargeDataStorage.INSTANCE.pop(
                        data.getIntExtra("resultSelectList", 0));
                if (this.questionData != null && this.questionData.questionInfo != null) {
                    this.questionData.questionInfo.knowledgePoints = knowledgePoints;
                }
                updateKnowledgePointsText(knowledgePoints);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not taken from the
        // container.
        return inflater.inflate(R.layout.fragment_session_exam_q_set_create, null);
    }

    @Override
    protected void initView(View rootView, Bundle args) {
        super.initView(rootView, args);
        ((TextView) rootView.findViewById(R.id.tv_limit)).setText(LanguageResources.getString(R.string.session_exam_grade_hint));
        ((TextView) rootView.findViewById(R.id.tv_exam)).setText(LanguageResources.getString(R.string.exam_unit_cent));
        ((TextView) rootView.findViewById(R.id.session_exam_level_hint)).setText(LanguageResources.getString(R.string.session_exam_level_hint));
        ((TextView) rootView.findViewById(R.id.exam_answer_intro_title)).setText(LanguageResources.getString(R.string.exam_answer_intro_title));
        ((TextView) rootView.findViewById(R.id.exam_answer_intro_describe)).setText(LanguageResources.getString(R.string.exam_answer_intro_describe));
        headContainer = rootView.findViewById(R.id.ll_set_head);
        levelLayout = rootView.findViewById(R.id.rl_level);
        levelText = rootView.findViewById(R.id.tv_level);
        totalScoreText = rootView.findViewById(R.id.tv_exam_total);
        scoreInput = rootView.findViewById(R.id.et_exam_score);
        explainInput = rootView.findViewById(R.id.et_question_explain);
        explainInput.setHint(LanguageResources.getString(R.string.exam_answer_place_holder));
        explainImage = rootView.findViewById(R.id.iv_question_explain);
        knowledgePointsText = rootView.findViewById(R.id.tv_result_exam_knowledge_points);
        final View knowledgePointsLayout = rootView.findViewById(R.id.rl_exam_knowledge_points);
        // Shown only when the feature flag is on; the picker receives true as its third argument
        // when the group's owner enterprise is not the user's own.
        knowledgePointsLayout.setVisibility(ExamFeature.isKnowledgePointsEnabled() ? View.VISIBLE : View.GONE);
        knowledgePointsLayout.setOnClickListener(v -> {
            KnowledgePointsSettingActivity.Companion.launchForQuestion(getActivity(), questionData.questionInfo,
                    !GroupRules.isOwnEnterprise(groupOwnerEnterpriseId), requestKnowledgePoints);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The level picker is opened with the current level and answers through requestLevel.
        levelLayout.setOnClickListener(v -> ActivityNavigator.goExamLevelType(activity, questionData.questionInfo.level, requestLevel));
        explainImage.setOnClickListener(v -> {
            if (answerImageUrl == null) {
                new PhotoChooseActivity.Builder(activity)
                        .setSingleSelect(true)
                        .setRequestCode(106)
                        .start();
            } else {
                ActivityNavigator.startPhotoBrowse(activity, answerImageUrl, 108);
            }
        });

        // When editing an existing question, the score field is made unfocusable so the score
        // cannot be typed into.
        if (!isCreate) {
            EditTextUtil.setFocusState(scoreInput, false);
        }

        scoreInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                // Keeps at most two decimals. For example, "12.345" has posDot 2 and 6-2-1 = 3 >
                // 2, so index 5 is deleted, giving "12.34". The edit re-enters this watcher, which
                // then finds no excess. A leading dot (posDot 0) is not checked.
                int posDot = temp.indexOf(".");
                if (posDot > 0 && temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
                String inputScore = editable.toString().trim();
                // Every keystroke, including the setText in showScoreInput, flows into
                // onScoreChanged and so into the model and the total.
                onScoreChanged(inputScore);
            }
        });
    }

    /**
     * 更新分值显示
     */
    private void showScoreInput() {
        if (scoreInput != null) {
            // The field is filled from the activity's defaultScore, not from this question's own
            // score; setText fires the watcher, so this value also becomes setup.score. An absent
            // activity gives "" to getExamScore.
            String scoreStr = NumberUtil.getExamScore(examActivity != null ? examActivity.defaultScore : "");
            scoreInput.setText(scoreStr);
            EditTextUtil.setSelectionEnd(scoreInput);
            // Places the cursor at the end and raises the soft keyboard for immediate typing.
            EditTextUtil.showSoftInputFromWindow(activity, scoreInput);
        }
    }

    /**
     * 更新题目层级显示
     */
    private void updateLevel(String data) {
        // An empty result keeps the previous level in the model, and the label shows the model's
        // level.
        if (!TextUtils.isEmpty(data)) {
            // An empty result keeps the previous level; the label is always redrawn from the
            // model.
            questionData.questionInfo.level = data;
        }
        if (levelText != null) {
            String dataStr = SessionDisplayHelper.getExamLevelLabel(activity, questionData.questionInfo.level);
            levelText.setText(dataStr);
        }
    }

    /**
     * 计算总分
     */
    private float getTotalScore(boolean isFilterThis) {
        // Without the host activity there is nothing to sum, so the total is 0.
        if (examActivity == null) {
            return 0.0f;
        }
        return NumberUtil.parseFloat(examActivity.calculateTotalScore(isFilterThis));
    }

    /**
     * 刷新总分信息
     */
    private void onScoreChanged(String inputScore) {
        // An empty field is stored as "0", so setup.score never becomes empty from typing.
        if (TextUtils.isEmpty(inputScore)) {
            inputScore = "0";
        }
        if (questionData != null && questionData.questionInfo != null) {
            // This is a string comparison, so "5" against "5.0" still counts as a key-field
            // change.
            if (!inputScore.equals(questionData.questionInfo.setup.score)) {
                questionData.hasKeyFieldsChanged = true;
            }
            questionData.questionInfo.setup.score = inputScore;
        }
        float score = NumberUtil.parseFloat(inputScore);
        float total = 0;
        if (examActivity != null) {
            // getTotalScore(false) is taken to be the total without this question, so adding the
            // current input gives the new exam total. If examActivity is null the total
            // stays 0.
            total = getTotalScore(false) + score;
            examActivity.updateTotalScore(String.valueOf(total));
        }
        // The label shows the total formatted by getExamScore, which is 0 when there is no host
        // activity.
        totalScoreText.setText(LanguageResources.format(R.string.exam_cent_total, NumberUtil.getExamScore(String.valueOf(total))));
    }

    /**
     * 加载图片
     */
    protected void refreshQuestionImage() {
        // Only the first URL of pic_url is used for the explanation image.
        if (questionExplain.pic_url == null || questionExplain.pic_url.isEmpty()) {
            answerImageUrl = null;
            explainImage.setImageResource(R.drawable.ic_question_img_empty);
        } else {
            answerImageUrl = questionExplain.pic_url.get(0);
            explainImage.setImageResource(R.drawable.ic_question_img_exist);
        }
    }

    /**
     * 图片回调操作结果
     */
    @Override
    public void onImagePicked(String url) {
        super.onImagePicked(url);

        // A null URL clears the image; pic_url is replaced by a fresh list holding at most this
        // one URL.
        answerImageUrl = url;
        if (url == null) {
            explainImage.setImageResource(R.drawable.ic_question_img_empty);
        } else {
            explainImage.setImageResource(R.drawable.ic_question_img_exist);
        }
        questionExplain.pic_url = new ArrayList<>();
        if (url != null) {
            questionExplain.pic_url.add(url);
        }
    }

    private boolean isTextInputType() {
        // Free-text question types ("textarea" or "input") are validated differently in
        // checkValid.
        return questionData != null && questionData.questionInfo != null && ("textarea".equals(questionData.questionInfo.domType) || "input".equals(questionData.questionInfo.domType));
    }

    @Override
    public boolean checkValid() {
        // 输入框重新赋值
        questionExplain.desc = explainInput.getText().toString();
        String inputScore = NumberUtil.getExamScore(scoreInput.getText().toString());
        questionData.questionInfo.setup.score = inputScore;
        if (examActivity != null) {
            examActivity.defaultScore = inputScore;
        }
        //文本类题型校验不同
        if (isTextInputType()) {
            // For text types, domType is rewritten instead of the score being checked. A score
            // above 0 with answers and scoreType 0 gives "input"; a score above 0 otherwise gives
            // "textarea"; a score of 0 gives "input". A zero score therefore passes here.
            boolean needInput = NumberUtil.parseFloat(inputScore) > 0;
            if (needInput) {
                boolean isInput = questionData.answerArr != null && !questionData.answerArr.isEmpty() && questionData.questionInfo.scoreType == 0;
                UMULog.e("domFilter", isInput + " *** " + questionData.questionInfo.scoreType);
                questionData.questionInfo.domType = isInput ? "input" : "textarea";
            } else {
                questionData.questionInfo.domType = "input";
            }
            return super.checkValid();
        }
        // Non-text types need a positive score before the base checks run; the score check runs
        // first and short-circuits.
        return isScoreValid(questionData) && super.checkValid();
    }

    /**
     * 校验设置中的分数
     */
    private boolean isScoreValid(QuestionData question) {
        // Any missing link in the chain, or a score that parses to 0 or less, fails with a toast.
        boolean right = question != null && question.questionInfo != null && question.questionInfo.setup != null && NumberUtil.parseFloat(question.questionInfo.setup.score) > 0;
        if (!right) {
            ToastUtil.showText(LanguageResources.getString(R.string.examination_hint_no_score));
        }
        return right;
    }

    @Override
    public void loadQuestion() {
        super.loadQuestion();

        // The snapshots are taken before showScoreInput overwrites setup.score with the default
        // score.
        originalScoringRatio = CheckboxScoreUtil.getPartialScore(questionData);
        QuestionInfo questionInfo = questionData.questionInfo;
        QuestionSetupBean setup = questionInfo.setup;
        if (setup != null && setup.score != null) {
            this.originalScore = setup.score;
        }

        //题目解析
        this.questionExplain = questionInfo.questionExplain;
        // Guarantees a non-null explanation and setup, which refreshQuestionImage, onImagePicked,
        // checkValid and the score watcher dereference without checks.
        if (questionExplain == null) {
            questionInfo.questionExplain = questionExplain = new AnswerExtendObj();
        }
        if (questionData.questionInfo.setup == null) {
            questionData.questionInfo.setup = new QuestionSetupBean();
        }
        questionData.questionInfo.initExamParam();

        updateLevel(questionData.questionInfo.level);
        if (!TextUtils.isEmpty(questionExplain.desc)) {
            explainInput.setText(questionExplain.desc);
        } else {
            explainInput.setText("");
        }

        //图片
        refreshQuestionImage();
        // Runs after setup is created, because the setText inside it fires the watcher that writes
        // setup.score.
        showScoreInput();
        updateMultipleChoiceViews();
        updateKnowledgePointsText(questionData.questionInfo.knowledgePoints);
    }

    private void updateKnowledgePointsText(@Nullable List<KnowledgePoint> knowledgePoints) {
        // An empty or null list shows the "none" label; otherwise the label shows the count.
        knowledgePointsText.setText(CollectionUtil2.isEmpty(knowledgePoints) ? LanguageResources.getString(R.string.common_none)
                : LanguageResources.format(R.string.placeholder_count, knowledgePoints.size()));
    }

    private void updateMultipleChoiceViews() {
        if (questionData == null || questionData.questionInfo == null) {
            return;
        }

        // Only checkbox questions get the partial-scoring section; for other types the section is
        // hidden if it exists.
        boolean isMultiChoice = "checkbox".equals(questionData.questionInfo.domType);
        setPartialScoreVisible(isMultiChoice);
        if (isMultiChoice) {
            updateScoringRuleText();

            // The switch mirrors the session-level share flag each time a checkbox question loads;
            // activity is assumed to be an ExamCreateActivity.
            SessionInfo sessionInfo = ((ExamCreateActivity) activity).getSessionInfo();
            boolean enabled = CheckboxScoreUtil.isShareScoringRule(sessionInfo);
            applyAllSwitch.setChecked(enabled);
        }
    }

    private void showScoringRuleDialog() {
        QuestionInfo questionInfo = questionData.questionInfo;
        if (questionInfo == null) {
            return;
        }
        QuestionSetupBean setup = questionInfo.setup;
        if (setup == null) {
            return;
        }

        // The dialog opens only for a positive integer score, since that score is the upper bound
        // of the partial-score input.
        int score = NumberUtil.parseInt(setup.score);
        if (score <= 0) {
            return;
        }

        String partialScore = setup.partialScore;
        if (partialScore == null) {
            // With no stored partial score, the prefill is derived from the default ratio applied
            // to the full score.
            partialScore = String.valueOf(CheckboxScoreUtil.calcPartialScore(
                    CheckboxScoreUtil.DEFAULT_SCORING_RATIO, score));
        }

        SelectDialogItem ques = new SelectDialogItem().setTitle(LanguageResources.getString(R.string.scoring_rules));
        // 1 PickerItem item1
        SelectDialogItem.SelectOption pickerItem1 = new SelectDialogItem.SelectOption();
        pickerItem1.title = LanguageResources.getString(R.string.all_correct_to_score);
        ques.addItem(pickerItem1);

        // item2 InputItem input
        SelectDialogItem.InputSpec inputItem = new SelectDialogItem.InputSpec();
        inputItem.title = LanguageResources.getString(R.string.partial_correct_score);
        inputItem.hint = LanguageResources.format(R.string.enter_number_scope_hint, "0", score);
        inputItem.content = partialScore;
        inputItem.keyboardType = "number";
        inputItem.minValue = 0;
        inputItem.maxValue = score;

        // item2 PickerItem pickerItem2 包含inputItem
        SelectDialogItem.SelectOption pickerItem2 = new SelectDialogItem.SelectOption();
        pickerItem2.type = 1;
        pickerItem2.title = LanguageResources.getString(R.string.partial_correct_score);
        pickerItem2.hint = LanguageResources.getString(R.string.hint_partial_correct_to_score);
        pickerItem2.inputDialogItem = inputItem;

        ques.addItem(pickerItem2);
        // A scoreType of 2 preselects the partial-score option; any other value preselects "all
        // correct". The answer returns through requestScoringRule as a map with "position" and
        // "txt".
        ques.setPosition(questionInfo.scoreType != 2 ? 0 : 1);

        RouteNavigator.openWithExtrasForResult(activity, "umu://common/single-choice", ques, requestScoringRule);
    }

    /**
     * 控制评分设置成员的显示或是隐藏
     *
     * @param visible true时 "部分答对评分规则" 和 "应用到所有复选题" 为visible状态
     */
    private void setPartialScoreVisible(boolean visible) {
        // The section is inflated on first need and afterwards only toggled, so scoringRuleText
        // and applyAllSwitch exist only once a checkbox question has been shown.
        if (!visible) {
            if (partialScoreView != null) {
                partialScoreView.setVisibility(View.GONE);
            }
            return;
        }

        if (partialScoreView != null) {
            partialScoreView.setVisibility(View.VISIBLE);
            return;
        }

        partialScoreView = LayoutInflater.from(activity).inflate(
                R.layout.partial_exam_multiple_choice_partial_score_setting, headContainer, false);
        headContainer.addView(partialScoreView);

        // 评分部分视图
        scoringRuleText = partialScoreView.findViewById(R.id.tv_scoring_rule);
        View scoringRuleLayout = partialScoreView.findViewById(R.id.l_scoring_rule);
        // For an existing question both rows get the in-use background and no click handler, and
        // the switch is disabled. In create mode each click marks key fields changed.
        if (!isCreate) {
            ElementInUseHelper.applyInUseBackground(10, scoringRuleLayout);
        } else {
            scoringRuleLayout.setOnClickListener(v -> {
                questionData.hasKeyFieldsChanged = true;
                showScoringRuleDialog();
            });
        }

        applyAllSwitch = partialScoreView.findViewById(R.id.sw_apply_to_all);
        View applyToAllLayout = partialScoreView.findViewById(R.id.ll_apply_to_all);
        if (!isCreate) {
            ElementInUseHelper.applyInUseBackground(10, applyToAllLayout);
            applyAllSwitch.setEnabled(false);
        } else {
            applyToAllLayout.setOnClickListener(v -> {
                questionData.hasKeyFieldsChanged = true;
                // The click only flips the switch; the choice reaches the session only when
                // syncCheckboxScoring runs.
                applyAllSwitch.setChecked(!applyAllSwitch.isChecked());
            });
        }
    }

    private void updateScoringRuleText() {
        scoringRuleText.setText(CheckboxScoreUtil.getScoringDetail(questionData));
    }

    /**
     * Returns true when it finds an error, namely a partial score above the full score. For
     * example, score "5" with partialScore "6" scrolls up, focuses the score field and shows a
     * toast; score "5" with partialScore "5" returns false.
     */
    public boolean validatePartialScore() {
        if (questionData == null) {
            return false;
        }

        QuestionInfo questionInfo = questionData.questionInfo;
        if (questionInfo == null) {
            return false;
        }
        if (!"checkbox".equals(questionInfo.domType)) {
            return false;
        }
        if (questionInfo.scoreType != 2) {
            return false;
        }

        SessionInfo sessionInfo = ((ExamCreateActivity) activity).getSessionInfo();
        if (sessionInfo == null) {
            return false;
        }

        QuestionSetupBean setup = questionInfo.setup;
        if (setup == null) {
            return false;
        }
        // Both values go through parseInt, and equal values are allowed.
        if (NumberUtil.parseInt(setup.partialScore) <= NumberUtil.parseInt(setup.score)) {
            return false;
        }

        ((ExamCreateActivity) activity).scrollToTop();
        scoreInput.requestFocus();
        scoreInput.setSelection(scoreInput.getText().length());
        ToastUtil.showText(LanguageResources.getString(R.string.greater_than_partial_correct_score));
        return true;
    }

    /**
     * Writes the switch state into the session setup. When the switch is off, the shared ratio and
     * the global config are cleared. When it is on and this question's config differs from the
     * global one, that config becomes global and is applied to every other question.
     */
    public void syncCheckboxScoring() {
        SessionInfo sessionInfo = ((ExamCreateActivity) activity).getSessionInfo();
        if (sessionInfo == null || sessionInfo.setup == null) {
            return;
        }

        if (questionData == null || questionData.questionInfo == null) {
            return;
        }

        if (!"checkbox".equals(questionData.questionInfo.domType)) {
            return;
        }

        boolean checked = applyAllSwitch.isChecked();
        sessionInfo.setup.setCheckboxShareScoringRule(checked);
        if (!checked) {
            sessionInfo.setup.setCheckboxShareScoringRatio(null);
            CheckboxScoreUtil.setConfig(null);
            return;
        }

        ScoringConfig oldConfig = CheckboxScoreUtil.getConfig();
        ScoringConfig newConfig = CheckboxScoreUtil.buildConfig(null, questionData);
        if (oldConfig == null && newConfig == null) {
            return;
        }
        // An unchanged config needs no propagation.
        if (newConfig != null && newConfig.equals(oldConfig)) {
            return;
        }

        // 适配评分规则未更新配置，仅编辑题目的情况
        boolean resetParams = true;
        // When both configs use partial scoring and neither the ratio nor the score has moved
        // since loadQuestion, only other fields were edited, so the other questions are not reset.
        if (oldConfig != null && oldConfig.partialScoring && newConfig != null && newConfig.partialScoring) {
            String scoreRatio = CheckboxScoreUtil.getPartialScore(questionData);
            QuestionSetupBean setup = questionData.questionInfo.setup;
            String score = setup == null || setup.score == null ? null : setup.score;
            if (scoreRatio != null && scoreRatio.equals(originalScoringRatio) && score != null
                    && score.equals(originalScore)) {
                resetParams = false;
            }
        }
        if (!resetParams) {
            return;
        }

        sessionInfo.setup.setCheckboxShareScoringRatio(
                newConfig == null ? null : newConfig.scoringRatio);
        CheckboxScoreUtil.setConfig(newConfig);

        // 使用配置更新其他题目
        List<QuestionData> questionList = new ArrayList<>(((ExamCreateActivity) activity).getQuestionList());
        questionList.remove(questionData);
        CheckboxScoreUtil.applyConfigToList(newConfig, questionList);
    }

}
