/*
 * Provides the shared footer for every exam question creation page: a score input, a running
 * total, and an explanation with text and one picture. onCreate reads exam_score from the
 * arguments and onArgumentsLoaded makes sure an explanation object exists. addFootView finds the
 * views, initFootView fills them, and bindFootListener wires the score watcher and the picture
 * tap. Each score edit is limited to two decimals and shown added to exam_score as a total;
 * isValid rejects a score of zero or less, and onPreSave writes the score and explanation text
 * back into questionData.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.exam;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.type.QuestionnaireChildSuperFragment;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.QuestionInfo;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.SubjectOptionCreateLinearLayout;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * @description: 试题的父类(创建页)
 */
public abstract class ExamSetCreateFragment extends QuestionnaireChildSuperFragment {
    private TextView totalScoreText;
    private EditText scoreInput;
    private EditText explainInput;
    private ImageView explainImage;
    private String explainPicUrl;
    /**
     * After onArgumentsLoaded this is the same object as
     * questionData.questionInfo.questionExplain, so edits to it go into the question being saved.
     */
    private AnswerExtendObj questionExplain;
    /**
     * Read from the exam_score argument in onCreate, or 0 when absent, and added to the entered
     * score to form the shown total.
     */
    private float score; //  试题满分分数
    /**
     * Used by initScoreInput when the question has no saved score.
     */
    private final String defaultScore = "10";
    /**
     * Each subclass assigns it in addHeadView; here it is used only by onAddClicked.
     */
    protected SubjectOptionCreateLinearLayout optionsLayout;

    private float getScore() {
        return score;
    }

    /**
     * Uses setup.score when the whole chain is non-null and the text is not empty, otherwise "10",
     * formatted by NumberUtil.getExamScore. If bindFootListener has already run, setting the text
     * fires the score watcher, which also refreshes the total.
     */
    private void initScoreInput() {
        if (scoreInput != null) {
            String scoreStr = questionData != null
                    && questionData.questionInfo != null
                    && questionData.questionInfo.setup != null
                    && !TextUtils.isEmpty(questionData.questionInfo.setup.score) ? questionData.questionInfo.setup.score : defaultScore;
            scoreInput.setText(NumberUtil.getExamScore(scoreStr));
        }
    }

    private void updateTotalScore(String newScore) {
        // An emptied input counts as 0, so the total then shows exam_score alone.
        newScore = TextUtils.isEmpty(newScore) ? "0" : newScore;
        //  试题满分分数
        float total = getScore() + NumberUtil.parseFloat(newScore);
        totalScoreText.setText(LanguageResources.getFormattedString(R.string.exam_cent_total, NumberUtil.getExamScore(String.valueOf(total))));
    }

    @Override
    public void onAddClicked() {
        super.onAddClicked();
        optionsLayout.addOption();
    }

    @Override
    public boolean isValid() {
        // 试题满分-不为0
        if (scoreInput != null) {
            // The input is trimmed first. A value of 0 or below, such as "0.00", blocks saving
            // with a toast before the parent checks run.
            float fScore = NumberUtil.parseFloat(scoreInput.getText().toString().trim());
            if (fScore <= 0) {
                ToastUtil.showText(LanguageResources.getString(R.string.examination_hint_no_score));
                return false;
            }
        }
        return super.isValid();
    }

    @Override
    public int getFootLayoutId() {
        return R.layout.include_exam_preference;
    }

    @Override
    public void initFootView() {
        initScoreInput();

        // Relies on onArgumentsLoaded having run, since questionExplain is assigned only there.
        if (!TextUtils.isEmpty(questionExplain.desc)) {
            explainInput.setText(questionExplain.desc);
        }

        // Only the first picture URL is used; the icon shows whether a picture is attached.
        if (questionExplain.pic_url != null && !questionExplain.pic_url.isEmpty()) {
            explainPicUrl = questionExplain.pic_url.get(0);
            explainImage.setImageResource(R.drawable.ic_question_img_exist);
        } else {
            explainImage.setImageResource(R.drawable.ic_question_img_empty);
        }
    }

    @Override
    public void addFootView(View rootView) {
        TextView hintTxt = rootView.findViewById(R.id.session_exam_answer_hint);
        hintTxt.setText(LanguageResources.getString(R.string.session_exam_answer_hint));
        TextView tvLimit = rootView.findViewById(R.id.tv_limit);
        tvLimit.setText(LanguageResources.getString(R.string.session_exam_grade_hint));
        TextView tvCents = rootView.findViewById(R.id.tv_exam);
        tvCents.setText(LanguageResources.getString(R.string.exam_unit_cent));
        totalScoreText = rootView.findViewById(R.id.tv_exam_total);
        scoreInput = rootView.findViewById(R.id.et_exam_score);
        totalScoreText = rootView.findViewById(R.id.tv_exam_total);
        explainInput = rootView.findViewById(R.id.et_question_explain);
        explainInput.setHint(LanguageResources.getString(R.string.hint_exam_single_fill_input_answer_explain));
        explainImage = rootView.findViewById(R.id.iv_question_explain);
    }

    @Override
    public void bindFootListener() {
        explainImage.setOnClickListener(this);
        scoreInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String fraction = s.toString();
                // 试题分数-最大只能到2位小数
                int index = fraction.indexOf(".");
                // Input with more than two digits after the point is trimmed by deleting the third
                // digit. For "12.345", index is 2 and 6 - 2 - 1 = 3, so the character at 5 is
                // removed, giving "12.34". Editing s re-enters this method, so a longer paste
                // loses one digit per call until two remain. A point in the first position is not
                // matched, because index must be above 0.
                if (index > 0 && fraction.length() - index - 1 > 2) {
                    s.delete(index + 3, index + 4);
                }
                // Reads s again after any deletion so the total uses the trimmed value.
                updateTotalScore(s.toString().trim());
            }
        });
    }

    @Override
    public void onArgumentsLoaded() {
        super.onArgumentsLoaded();
        QuestionInfo info = questionData.questionInfo;
        // Creating the object here keeps questionExplain non-null for initFootView, onInputChanged
        // and onPreSave.
        if (info.questionExplain == null) {
            info.questionExplain = new AnswerExtendObj();
        }
        questionExplain = info.questionExplain;
    }

    @Override
    public void onPreSave() {
        super.onPreSave();
        if (scoreInput != null && questionData != null && questionData.questionInfo != null) {
            // The score is stored trimmed but not reformatted; the explanation text below is
            // stored untrimmed.
            questionData.questionInfo.setup.score = scoreInput.getText().toString().trim();
        }
        questionExplain.desc = explainInput.getText().toString();
    }


    @Override
    public void onInputChanged(String url) {
        super.onInputChanged(url);
        explainPicUrl = url;
        if (url == null) {
            explainImage.setImageResource(R.drawable.ic_question_img_empty);
        } else {
            explainImage.setImageResource(R.drawable.ic_question_img_exist);
        }
        // The list is rebuilt on every change, so it holds at most one picture: empty when url is
        // null, otherwise just url.
        questionExplain.pic_url = new ArrayList<>();
        if (url != null) {
            questionExplain.pic_url.add(explainPicUrl);
        }
    }

    public void clearOptions() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_question_explain) {
            // 答案解析
            if (explainPicUrl == null) {
                PhotoChooseActivity.Builder builder = new PhotoChooseActivity.Builder(activity);
                builder.setSingleSelect(true)
                        .setRequestCode(106)
                        .start();
            } else {
                ActivityNavigator.startPhotoBrowse(activity, explainPicUrl, 108);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            // Missing key gives 0, and a null bundle leaves the field at its default of 0 as well.
            score = bundle.getFloat("exam_score",0);
        }
    }

    @Override
    public abstract String getTypeName();

}
