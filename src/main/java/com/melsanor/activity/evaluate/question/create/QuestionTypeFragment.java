/*
 * Provides the shared editing screen for one question: a four-row type selector (single choice,
 * multiple choice, open text, number), a media title widget, and an answer child fragment supplied
 * by the subclass. initView makes sure a question exists and records a baseline copy. initData
 * then seeds the per-type answer cache, rebuilds the selector, binds the title and asks the
 * subclass to build its child fragment. Picking a type rewrites domType and reaches showFragment
 * through switchFragmentByType. setQuestionData runs saveQuestion on the current question first,
 * and hasChanges compares the edited data with the baselines field by field.
 */
package com.melsanor.activity.evaluate.question.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.library.constants.EnumConst;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.evaluate.question.create.type.TypeChildSuperFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaTitleLayout;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.view.countlayout.VerticalLayout;
import com.melsanor.view.rth.RthView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resource.LanguageResources;

public abstract class QuestionTypeFragment extends QuestionSuperFragment {

    /**
     * Row positions in the type selector; switchFragmentByType uses the literals 0 to 3 in this
     * same order.
     */
    private static final int TYPE_INDEX_RADIO = 0;
    private static final int TYPE_INDEX_CHECKBOX = 1;
    private static final int TYPE_INDEX_SNS = 2;
    private static final int TYPE_INDEX_NUMBER = 3;
    protected FragmentManager fragmentManager;
    protected RthView guideView;
    /**
     * 动态创建的界面，包括布局中需要动态构建的子试题类型，答案的增删改查
     */
    protected TypeChildSuperFragment typeChildFragment;
    private VerticalLayout typeLayout;
    private QuestionMediaTitleLayout mediaTitleLayout;
    /**
     * key为domType，value为答案集合 <br>
     * radio和checkbox的key统一使用options
     */
    private Map<String, List<AnswerInfo>> answerMap;
    protected EnumConst.FragmentType fragmentType;

    protected abstract void initTypeChildFragment();

    /**
     * Rebuilds the selector rows from scratch on every call and marks the row matching the
     * question's current domType.
     */
    private void setupTypeSelector() {
        String dom = question.questionInfo.domType;
        int index;
        // Any value not listed, for example "paragraph", falls to default and highlights the
        // single-choice row.
        switch (dom) {
            case "radio":
            default:
                index = TYPE_INDEX_RADIO;
                break;
            case "checkbox":
                index = TYPE_INDEX_CHECKBOX;
                break;
            case "textarea":
                index = TYPE_INDEX_SNS;
                break;
            case "number":
                index = TYPE_INDEX_NUMBER;
                break;

        }
        if (typeLayout != null) {
            typeLayout.removeAllViews();
            // Copied into a final local so the anonymous listener can read it.
            final int selectedPosition = index;
            // The count of 4 matches the four TYPE_INDEX positions, so every position handled by
            // the inner switch gets a row.
            typeLayout.fillChildren(R.layout.include_session_question_type_layout, 4, new VerticalLayout.ChildInflatedListener() {
                @Override
                public void onChildInflated(final int position, View view) {
                    // iv_type图标 可选中未选中的切换
                    final ImageView img = view.findViewById(R.id.iv_type);
                    // tv_type 类型
                    TextView tv = view.findViewById(R.id.tv_type);
                    if (selectedPosition == position) {
                        img.setImageResource(R.drawable.icon_radio_down);
                    } else {
                        img.setImageResource(R.drawable.icon_radio_up);
                    }
                    // Starts as "radio" because position 0 sets no domType of its own.
                    String domType = "radio";
                    switch (position) {
                        case TYPE_INDEX_RADIO:
                            tv.setText(LanguageResources.getString(R.string.question_single));
                            break;
                        case TYPE_INDEX_CHECKBOX:
                            tv.setText(LanguageResources.getString(R.string.question_multiple));
                            domType = "checkbox";
                            break;
                        case TYPE_INDEX_SNS:
                            tv.setText(LanguageResources.getString(R.string.question_open));
                            domType = "textarea";
                            break;
                        case TYPE_INDEX_NUMBER:
                            tv.setText(LanguageResources.getString(R.string.question_num));
                            domType = "number";
                            break;
                    }
                    // 非新建时置灰，点击不可用
                    if (!isCreate) {
                        // Returning here leaves the row without a click listener, so an existing
                        // question's type cannot be switched.
                        ElementInUseHelper.applyInUseBackground(sessionType, view);
                        return;
                    }
                    final String domTypeValue = domType;
                    // 类型点击事件，可选中未选中的切换
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditTextUtil.hideSoftInputFromWindow(activity);
                            // The model is updated before the icons and the fragment change, so
                            // the question already carries the new type when showFragment runs.
                            question.questionInfo.domType = domTypeValue;
                            // Every row is reset to unselected first, and then only the tapped row
                            // is marked, which keeps exactly one row selected.
                            for (int i = 0; i < typeLayout.getChildCount(); i++) {
                                ImageView childImg = typeLayout.getChildAt(i).findViewById(R.id.iv_type);
                                childImg.setImageResource(R.drawable.icon_radio_up);
                            }
                            img.setImageResource(R.drawable.icon_radio_down);
                            switchFragmentByType(position);
                        }
                    });
                }
            });
        }
    }

    /**
     * Only a new question gets a baseline copy; for an existing one the baseline is cleared, so
     * hasChanges skips the single-question comparison and relies on the list comparison.
     */
    private void saveOriginalQuestion(boolean isCreate) {
        if (isCreate) {
            setOriginalQuestion(question);
        } else {
            setOriginalQuestion(null);
        }
    }

    /**
     * 判断两份试题数据是否有差异
     */
    private boolean isQuestionChanged(QuestionData first, QuestionData second) {
        if (TeacherConfig.isExactlyOneNull(first, second)) {
            return true;
        }
        // Reached when both are null or both are non-null; two nulls, or a missing questionInfo on
        // either side, count as unchanged.
        if (first == null || second == null || first.questionInfo == null || second.questionInfo == null) {
            return false;
        }
        if (TeacherConfig.isStringDifferent(first.questionInfo.questionTitle, second.questionInfo.questionTitle)
                || TeacherConfig.isStringDifferent(first.questionInfo.domType, second.questionInfo.domType)) {
            return true;
        }
        QuestionSetupBean firstSetup = first.questionInfo.setup;
        QuestionSetupBean secondSetup = second.questionInfo.setup;
        if (TeacherConfig.isExactlyOneNull(firstSetup, secondSetup)) {
            return true;
        }
        if (firstSetup != null && secondSetup != null) {
            if (TeacherConfig.isStringDifferent(firstSetup.required, secondSetup.required)
                    || TeacherConfig.isStringDifferent(firstSetup.screenOrderType, secondSetup.screenOrderType)
                    || TeacherConfig.isStringDifferent(firstSetup.limitOptionsMax, secondSetup.limitOptionsMax)
                    || TeacherConfig.isStringDifferent(firstSetup.limitOptionsMin, secondSetup.limitOptionsMin)
                    || TeacherConfig.isStringDifferent(String.valueOf(firstSetup.defaultValue), String.valueOf(secondSetup.defaultValue))
            ) {
                return true;
            }
            if (sessionType == SessionType.EXAM.value && TeacherConfig.isStringDifferent(firstSetup.score, secondSetup.score)) {
                return true;
            }
        }
        ExtendBean firstExtend = first.questionInfo.extend;
        ExtendBean secondExtend = second.questionInfo.extend;
        if (TeacherConfig.isExactlyOneNull(firstExtend, secondExtend)) {
            return true;
        }
        if (firstExtend != null && secondExtend != null) {
            // Range bounds are compared as parsed integers rather than as raw strings.
            if (NumberUtil.parseInt(firstExtend.max) != NumberUtil.parseInt(secondExtend.max)
                    || NumberUtil.parseInt(firstExtend.min) != NumberUtil.parseInt(secondExtend.min)
                    || TeacherConfig.isStringDifferent(firstExtend.maxDesc, secondExtend.maxDesc)
                    || TeacherConfig.isStringDifferent(firstExtend.minDesc, secondExtend.minDesc)) {
                return true;
            }
        }

        if (TeacherConfig.isListSizeDifferent(first.answerArr, second.answerArr)) {
            return true;
        }

        if (first.answerArr != null && second.answerArr != null) {
            // Uses the first list's size for both lists, relying on the size check above having
            // matched them.
            int size = first.answerArr.size();
            for (int i = 0; i < size; i++) {
                AnswerInfo firstAnswer = first.answerArr.get(i);
                AnswerInfo secondAnswer = second.answerArr.get(i);
                // A null answer on either side is skipped and not treated as a change.
                if (firstAnswer == null || secondAnswer == null) {
                    continue;
                }
                if (TeacherConfig.isStringDifferent(firstAnswer.answerContent, secondAnswer.answerContent)) {
                    return true;
                }
                boolean isHavePhotoFirst = firstAnswer.isHavePhoto();
                boolean isHavePhotoSecond = secondAnswer.isHavePhoto();
                // A change in whether an answer has a photo counts as a difference; when both have
                // one, only the first picture URL is compared.
                if ((isHavePhotoFirst && !isHavePhotoSecond) || (!isHavePhotoFirst && isHavePhotoSecond)) {
                    return true;
                } else if (isHavePhotoFirst && isHavePhotoSecond) {
                    if (!firstAnswer.extend.picUrl.get(0).equals(secondAnswer.extend.picUrl.get(0))) {
                        return true;
                    }
                }
                if (sessionType == SessionType.EXAM.value && TeacherConfig.isStringDifferent(firstAnswer.isRight, secondAnswer.isRight)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fails on an empty title and shows the attendance prompt for sign-in sessions, or the
     * questionnaire prompt otherwise.
     */
    public boolean validateTitle() {
        if (TextUtils.isEmpty(question.questionInfo.questionTitle)) {
            // 考勤
            if (sessionType == SessionType.SIGN_IN.value) {
                ToastUtil.showText(LanguageResources.getString(R.string.Please_enter_Attendance_question));
            } // 问卷
            else {
                ToastUtil.showText(LanguageResources.getString(R.string.Please_enter_your_question));
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a single-choice question numbered after the visible questions already in the list; it
     * does not add the new question to the list. Example: two radio questions and one paragraph
     * give 1 + 2 = index 3. Items that are null or lack questionInfo are skipped.
     */
    public QuestionData createNewQuestion() {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        int showQuestionCount = 1;
        for (QuestionData item : questionList) {
            if (item == null || item.questionInfo == null) {
                continue;
            }
            // 添加文本的题目不需要统计进去
            if (!item.questionInfo.domType.equals("paragraph")) {
                showQuestionCount++;
            }
        }
        QuestionData newQuestion = new QuestionData();
        QuestionInfo questionInfo = new QuestionInfo();
        newQuestion.questionInfo = questionInfo;
        newQuestion.questionInfo.questionIndex = showQuestionCount;
        newQuestion.questionInfo.domType = "radio";

        return newQuestion;
    }

    /**
     * Returns the cached answer list for the key, or, when that list is missing or empty, stores
     * and returns count blank answers. Example: ("number", 2) with no "number" entry gives two new
     * AnswerInfo objects. A count below 1 or an empty key gives null. answerMap must already
     * exist, which initData sees to.
     */
    protected List<AnswerInfo> getAnswerList(String domType, int count) {
        if (count < 1 || TextUtils.isEmpty(domType)) {
            return null;
        }
        List<AnswerInfo> array = answerMap.get(domType);
        if (array == null || array.isEmpty()) {
            array = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                array.add(new AnswerInfo());
            }
            answerMap.put(domType, array);
        }
        return array;
    }

    /**
     * First compares the current question with its own baseline, then compares the list length,
     * then each list item against the snapshot at the same index.
     */
    public boolean hasChanges() {
        if (question != null && originalQuestion != null) {
            if (isQuestionChanged(question, originalQuestion)) {
                return true;
            }
        }

        if (originalQuestionList != null && questionList != null) {
            if (TeacherConfig.isListSizeDifferent(originalQuestionList, questionList)) {
                return true;
            }
            // 逐项对比试题
            if (originalQuestionList != null && questionList != null) {
                // The size check above has already passed here, so the same index is valid in both
                // lists.
                for (int i = 0, size = originalQuestionList.size(); i < size; i++) {
                    if (isQuestionChanged(questionList.get(i), originalQuestionList.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @param question 即将显示的题目，为null时创建一个新的试题数据
     */
    public boolean setQuestionData(QuestionData question) {
        // 在设置试题数据的时候，需要保存上一个试题数据的编辑结果
        if (!saveQuestion()) {
            return false;
        }
        if (question == null) {
            this.question = createNewQuestion();
            saveOriginalQuestion(true);
        } else {
            this.question = question;
            saveOriginalQuestion(false);
        }
        initData();
        return true;
    }

    /**
     * 进行试题数据的存储和检查
     */
    public boolean saveQuestion() {
        if (typeChildFragment == null || question == null) {
            return false;
        }
        // 校验问卷问题标题
        if (!validateTitle()) {
            return false;
        }
        // 子类型页面的保存校验
        if (!typeChildFragment.isValid()) {
            return false;
        }
        typeChildFragment.onBeforeSave();
        saveCurrentQuestion();
        return true;
    }

    /**
     * Positions outside 0 to 3 do nothing.
     */
    protected void switchFragmentByType(int position) {
        switch (position) {
            case 0:
                showFragment(EnumConst.FragmentType.RADIO);
                break;
            case 1:
                showFragment(EnumConst.FragmentType.CHECKBOX);
                break;
            case 2:
                showFragment(EnumConst.FragmentType.TEXTAREA);
                break;
            case 3:
                showFragment(EnumConst.FragmentType.NUMBER);
                break;
        }
    }

    protected abstract void showFragment(EnumConst.FragmentType fragmentType);

    public void onDomTypeChanged(String domType) {

    }

    @Override
    public void initData() {
        // The cache is recreated on each call, so answers cached for another type are discarded
        // whenever a new question is shown.
        answerMap = new HashMap<>();
        // radio和checkbox共用options作为key
        String domType = question.questionInfo.domType;
        if ("radio".equals(domType) || "checkbox".equals(domType)) {
            domType = "options";
        }
        // The map holds the question's own answerArr object, so edits made through getAnswerList
        // change the question directly, unless that list was null or empty and getAnswerList
        // created a new one.
        answerMap.put(domType, question.answerArr);

        // Runs the selector first, then the title binding, and builds the subclass child fragment
        // last.
        setupTypeSelector();
        if (mediaTitleLayout != null) {
            mediaTitleLayout.bindData(sessionType, question);
        }
        initTypeChildFragment();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Looks up the guide view by an id from the framework's resources, not from this module's.
        guideView = view.findViewById(com.melsanor.foundation.framework.R.id.public_guide);
        typeLayout = (VerticalLayout) view.findViewById(R.id.ml_vertical);
        mediaTitleLayout = (QuestionMediaTitleLayout) view.findViewById(R.id.mtl_widget);
        if (mediaTitleLayout != null) {
            mediaTitleLayout.register();
            mediaTitleLayout.setActivity(activity);
            mediaTitleLayout.setAudioShowState(false);
            mediaTitleLayout.setVideoShowState(false);
        }
        // Creates a question when none was passed in the arguments, so later code can assume
        // question is set.
        if (question == null) {
            question = createNewQuestion();
        }
        // Always passes true here, so even a question passed in the arguments gets a baseline copy
        // at view setup.
        saveOriginalQuestion(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached to the container here.
        return inflater.inflate(R.layout.activity_session_questionnaire_create, null);
    }

    /**
     * The title widget's media is released before the base fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mediaTitleLayout != null) {
            mediaTitleLayout.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Media playback in the title widget pauses and resumes with the fragment's own pause and
        // resume.
        super.onPause();
        if (mediaTitleLayout != null) {
            mediaTitleLayout.pauseMedia();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaTitleLayout != null) {
            mediaTitleLayout.resumeMedia();
        }
    }
}
