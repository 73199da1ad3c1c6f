/*
 * An abstract editor for choice, open-ended and number questions. It shows four type rows, a media
 * title block, an optional guide card, and a child fragment for the chosen type, which subclasses
 * supply. initData rebuilds the answer cache and rebinds all of these. In create mode, tapping a
 * type row stores the new domType, flags a key-field change and asks the subclass to switch child
 * fragments. validateAndSave checks the title and the child before writing to the list.
 * hasUnsavedChanges compares the question with questionBackup, and the list with the superclass
 * snapshot.
 */
package com.melsanor.activity.session.normal.edit.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.library.constants.EnumConst;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.type.QuestionnaireChildSuperFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaTitleLayout;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.view.countlayout.VerticalLayout;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.bean.RthBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resource.LanguageResources;

public abstract class QuestionnaireTypeFragment extends QuestionnaireSuperFragment {

    private VerticalLayout typeLayout;
    private QuestionMediaTitleLayout mediaTitleLayout;
    protected RthView guideView;

    protected FragmentManager fragmentManager;
    protected EnumConst.FragmentType fragmentType;
    /**
     * Set by subclasses. validateAndSave returns false while this is null.
     */
    protected QuestionnaireChildSuperFragment childFragment;
    /**
     * Keyed by "options" for radio and checkbox, and by the domType itself otherwise. It is
     * recreated on every initData.
     */
    private Map<String, List<AnswerInfo>> answerCache;

    /**
     * Maps domType to the highlighted row. "input" and "textarea" both map to row 2, and null or
     * unknown types map to row 0. For example, "textarea" gives selectedIndex 2, so the Open_ended
     * row shows the down icon.
     */
    private void bindTypeOptions() {
        final int selectedIndex;
        switch (question.questionInfo.domType == null ? "" : question.questionInfo.domType) {
            case "radio":
                selectedIndex = 0;
                break;
            case "checkbox":
                selectedIndex = 1;
                break;
            case "input":
            case "textarea":
                selectedIndex = 2;
                break;
            case "number":
                selectedIndex = 3;
                break;
            default:
                selectedIndex = 0;
                break;
        }

        if (typeLayout == null) return;

        // Clearing first keeps repeated initData calls from stacking extra rows.
        typeLayout.removeAllViews();
        typeLayout.fillChildren(R.layout.include_session_question_type_layout, 4, (index, childView) -> {
            final ImageView img = childView.findViewById(R.id.iv_type);
            final TextView textView = childView.findViewById(R.id.tv_type);

            if (selectedIndex == index) {
                img.setImageResource(R.drawable.icon_radio_down);
            } else {
                img.setImageResource(R.drawable.icon_radio_up);
            }

            String selectedType;
            switch (index) {
                case 0:
                    textView.setText(LanguageResources.getString(R.string.Single_Answer));
                    selectedType = "radio";
                    break;
                case 1:
                    textView.setText(LanguageResources.getString(R.string.Multiple_Answer));
                    selectedType = "checkbox";
                    break;
                case 2:
                    textView.setText(LanguageResources.getString(R.string.Open_ended));
                    selectedType = "input";
                    break;
                case 3:
                    // In exam sessions the number row is hidden but still built, so the row
                    // indices stay 0 to 3.
                    if(sessionType == SessionType.EXAM.value){
                        childView.setVisibility(View.GONE);
                    }
                    textView.setText(LanguageResources.getString(R.string.num));
                    selectedType = "number";
                    break;
                default:
                    selectedType = "radio";
                    break;
            }

            // Rows react to taps only while creating. Otherwise each row gets the in-use
            // background instead.
            if (isCreate) {
                childView.setOnClickListener(v -> {
                    EditTextUtil.hideSoftInputFromWindow(activity);
                    // Re-tapping the current type does not set the key-field flag. Tapping row 2
                    // stores "input" even when the question was "textarea".
                    if (!selectedType.equals(question.questionInfo.domType)) {
                        markKeyFieldsChanged();
                    }
                    // The question already carries the new type when switchFragmentByType runs.
                    question.questionInfo.domType = selectedType;
                    // 恢复所有图标为未选中状态
                    for (int i = 0; i < typeLayout.getChildCount(); i++) {
                        View childView1 = typeLayout.getChildAt(i);
                        ((ImageView) childView1.findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_radio_up);
                    }
                    img.setImageResource(R.drawable.icon_radio_down);
                    switchFragmentByType(index);
                });
            } else {
                ElementInUseHelper.applyInUseBackground(sessionType, childView);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        answerCache = new HashMap<>();
        // If domType is "checkbox", the cache key is "options", so the existing answerArr is
        // stored under the key that radio also uses.
        String type = question.questionInfo.domType;
        String cacheKey = ("checkbox".equals(type) || "radio".equals(type)) ? "options" : type;
        answerCache.put(cacheKey, question.answerArr);

        // The order is guide card, type rows, media title and then the child view, which
        // subclasses build last.
        showRthGuide();
        bindTypeOptions();

        if (mediaTitleLayout != null){
            mediaTitleLayout.bindData(sessionType,question);
        }

        initChildView();
    }

    /**
     * For a new question, the current question is deep-copied as the baseline. Otherwise
     * backupQuestion(null) is used, and hasUnsavedChanges skips the per-question comparison
     * whenever questionBackup is null.
     */
    private void backupIfNeeded(boolean isNew) {
        if (isNew) {
            backupQuestion(question);
        } else {
            backupQuestion(null);
        }
    }

    /**
     * Returns true at the first difference it finds. It checks title and domType, then the setup
     * fields (score only in exam sessions), then extend max and min parsed as ints along with both
     * descriptions, then answer count, and then each answer in turn. If both questions are
     * non-null but either questionInfo is null, the method falls through to false.
     */
    private boolean isQuestionChanged(QuestionData newQuestion, QuestionData oldQuestion) {
        // 若仅有一个为 null 则视为有变；均为 null（可能首次创建，无内容）时视为无变
        if (TeacherConfig.isExactlyOneNull(newQuestion, oldQuestion)) {
            return true;
        }
        if (newQuestion != null && oldQuestion != null && newQuestion.questionInfo != null && oldQuestion.questionInfo != null) {
            if (TeacherConfig.isStringDifferent(newQuestion.questionInfo.questionTitle, oldQuestion.questionInfo.questionTitle) ||
                    TeacherConfig.isStringDifferent(newQuestion.questionInfo.domType, oldQuestion.questionInfo.domType)){
                return true;
            }

            if (TeacherConfig.isExactlyOneNull(newQuestion.questionInfo.setup, oldQuestion.questionInfo.setup)) {
                return true;
            }
            if (newQuestion.questionInfo.setup != null && oldQuestion.questionInfo.setup != null) {
                if (TeacherConfig.isStringDifferent(newQuestion.questionInfo.setup.required, oldQuestion.questionInfo.setup.required) ||
                        TeacherConfig.isStringDifferent(newQuestion.questionInfo.setup.screenOrderType, oldQuestion.questionInfo.setup.screenOrderType) ||
                        TeacherConfig.isStringDifferent(newQuestion.questionInfo.setup.limitOptionsMax, oldQuestion.questionInfo.setup.limitOptionsMax) ||
                        TeacherConfig.isStringDifferent(newQuestion.questionInfo.setup.limitOptionsMin, oldQuestion.questionInfo.setup.limitOptionsMin) ||
                        TeacherConfig.isStringDifferent(String.valueOf(newQuestion.questionInfo.setup.defaultValue), String.valueOf(oldQuestion.questionInfo.setup.defaultValue)) ||
                        (sessionType == SessionType.EXAM.value && TeacherConfig.isStringDifferent(newQuestion.questionInfo.setup.score, oldQuestion.questionInfo.setup.score))) {
                    return true;
                }
            }

            if (TeacherConfig.isExactlyOneNull(newQuestion.questionInfo.extend, oldQuestion.questionInfo.extend)) {
                return true;
            }
            if (newQuestion.questionInfo.extend != null && oldQuestion.questionInfo.extend != null &&
                    (NumberUtil.parseInt(newQuestion.questionInfo.extend.max) != NumberUtil.parseInt(oldQuestion.questionInfo.extend.max) ||
                            NumberUtil.parseInt(newQuestion.questionInfo.extend.min) != NumberUtil.parseInt(oldQuestion.questionInfo.extend.min) ||
                            TeacherConfig.isStringDifferent(newQuestion.questionInfo.extend.maxDesc, oldQuestion.questionInfo.extend.maxDesc) ||
                            TeacherConfig.isStringDifferent(newQuestion.questionInfo.extend.minDesc, oldQuestion.questionInfo.extend.minDesc))){
                return true;
            }

            if (TeacherConfig.isListSizeDifferent(newQuestion.answerArr, oldQuestion.answerArr)) {
                return true;
            }
            if (newQuestion.answerArr != null && oldQuestion.answerArr != null) {
                int size = newQuestion.answerArr.size();
                // Both lists are read at the same index up to the new list's size, after the size
                // check above.
                for (int x = 0; x < size; x++) {
                    AnswerInfo newAnswerInfo = newQuestion.answerArr.get(x);
                    AnswerInfo oldAnswerInfo = oldQuestion.answerArr.get(x);
                    // Pairs where either answer is null are skipped.
                    if (newAnswerInfo != null && oldAnswerInfo != null) {
                        if (TeacherConfig.isStringDifferent(newAnswerInfo.answerContent, oldAnswerInfo.answerContent)) {
                            return true;
                        }
                        boolean newAnswerIsHavePhoto = newAnswerInfo.isHavePhoto();
                        boolean oldAnswerIsHavePhoto = oldAnswerInfo.isHavePhoto();
                        // The question counts as changed if only one of the two answers has a
                        // photo. If both do, only their first picUrl entries are compared.
                        if ((newAnswerIsHavePhoto && !oldAnswerIsHavePhoto) || (!newAnswerIsHavePhoto && oldAnswerIsHavePhoto)
                                || (newAnswerIsHavePhoto && oldAnswerIsHavePhoto && !(newAnswerInfo.extend.picUrl.get(0).equals(oldAnswerInfo.extend.picUrl.get(0))))) {
                            return true;
                        }
                        // Correctness marks matter only for exams. For example, an isRight "1"
                        // against "0" in a survey is ignored.
                        if ((sessionType == SessionType.EXAM.value) && TeacherConfig.isStringDifferent(newAnswerInfo.isRight, oldAnswerInfo.isRight)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Has no effect while question is null.
     */
    protected void markKeyFieldsChanged() {
        if (question != null) {
            question.hasKeyFieldsChanged = true;
        }
    }

    /**
     * There are two checks. The edited question is compared with questionBackup, and then the list
     * is compared position by position with the snapshot taken in the superclass initData.
     */
    public boolean hasUnsavedChanges() {
        if (question != null && questionBackup != null && isQuestionChanged(question, questionBackup)) {
            return true;
        }
        if (questionListBackup != null && questionList != null) {
            if (TeacherConfig.isListSizeDifferent(questionListBackup, questionList)) {
                return true;
            }
            if (questionListBackup != null && questionList != null) {
                int size = questionListBackup.size();
                for (int i = 0; i < size; i++) {
                    if (isQuestionChanged(questionList.get(i), questionListBackup.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        guideView = view.findViewById(com.melsanor.foundation.framework.R.id.public_guide);
        typeLayout = view.findViewById(R.id.ml_vertical);
        mediaTitleLayout = view.findViewById(R.id.mtl_widget);
        if (mediaTitleLayout != null){
            mediaTitleLayout.register();
            mediaTitleLayout.setActivity(activity);
            // Sign-in questions do not offer audio or video in the title block.
            if(sessionType == SessionType.SIGN_IN.value){
                mediaTitleLayout.setAudioShowState(false);
                mediaTitleLayout.setVideoShowState(false);
            }
        }
        // A missing question becomes a fresh radio question. It is backed up at once, so an
        // untouched new question compares as unchanged.
        if (question == null) {
            question = createNewQuestion();
        }
        backupIfNeeded(true);
    }

    /**
     * Guide cards are looked up by session type, and any other session type shows no guide. The
     * first card whose target_id matches one of the listed ids is shown. With no match the view is
     * left untouched.
     */
    public void showRthGuide() {
        List<RthBean> rthBeans = null;
        if (sessionType == SessionType.QUESTIONNAIRE.value) {
            rthBeans = RthDataManager.getCardsByViewType("011");
        } else if (sessionType == SessionType.SIGN_IN.value) {
            rthBeans = RthDataManager.getCardsByViewType("061");
        } else if (sessionType == SessionType.EXAM.value){
            rthBeans = RthDataManager.getCardsByViewType("01011");
        }
        if (rthBeans == null || rthBeans.isEmpty()) {
            return;
        }
        RthBean targetBean = null;
        for (RthBean bean : rthBeans) {
            if ("0110002".equals(bean.target_id) ||
                    "010110001".equals(bean.target_id) ||
                    "06110001".equals(bean.target_id)) {
                targetBean = bean;
                break;
            }
        }
        if (targetBean == null) {
            return;
        }
        guideView.setVisibility(View.VISIBLE);
        guideView.addCard(targetBean);
        guideView.showFirst();
    }

    /**
     * A null or empty title fails. The toast wording depends on whether this is a sign-in session.
     */
    public boolean validateTitle() {
        if (TextUtils.isEmpty(question.questionInfo.questionTitle)) {
            if (sessionType == SessionType.SIGN_IN.value) {
                ToastUtil.showText(LanguageResources.getString(R.string.Please_enter_Attendance_question));
            } else {
                ToastUtil.showText(LanguageResources.getString(R.string.Please_enter_your_question));
            }
            return false;
        }
        return true;
    }

    /**
     * The order is: precondition check, title, child validity, the child's pre-save hook, and then
     * the write into questionList. When the child or the question is null, the method returns
     * false without a toast.
     */
    public boolean validateAndSave() {
        if (childFragment == null || question == null) {
            return false;
        }
        if (!validateTitle()) {
            return false;
        }
        if (!childFragment.isValid()) {
            return false;
        }
        childFragment.onPreSave();
        saveQuestionToList();
        return true;
    }

    /**
     * The index is 1 plus the number of non-paragraph questions, with null entries skipped. For
     * example, a list of radio, paragraph and checkbox gives 1 + 1 + 1 = 3. The question is not
     * added to the list here.
     */
    public QuestionData createNewQuestion() {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        int count = 1;
        for (QuestionData q : questionList) {
            if (q != null && q.questionInfo != null && !"paragraph".equals(q.questionInfo.domType)) {
                count++;
            }
        }
        QuestionData question = new QuestionData();
        question.questionInfo = new QuestionInfo();
        question.questionInfo.questionIndex = count;
        question.questionInfo.domType = "radio";
        question.hasKeyFieldsChanged = true;
        return question;
    }

    /**
     * Requires initData to have run, because answerCache is created there. A non-empty cached list
     * is returned whatever count is. For example, a first call with ("number", 2) caches two blank
     * AnswerInfo entries, and a later call with ("number", 5) returns those same two. An empty
     * cached list is replaced.
     */
    @Nullable
    protected List<AnswerInfo> getAnswerList(String type, int count) {
        if (count < 1 || TextUtils.isEmpty(type)) {
            return null;
        }
        List<AnswerInfo> cached = answerCache.get(type);
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        List<AnswerInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new AnswerInfo());
        }
        answerCache.put(type, list);
        return list;
    }

    /**
     * The current question must validate and save first, or nothing changes. A null argument
     * starts a fresh question with its own baseline, while an existing question gets the null
     * backup. initData then rebuilds the cache and the views.
     */
    public boolean applyQuestion(@Nullable QuestionData newQuestion) {
        if (!validateAndSave()) return false;
        if (newQuestion == null) {
            question = createNewQuestion();
            backupIfNeeded(true);
        } else {
            question = newQuestion;
            backupIfNeeded(false);
        }
        initData();
        return true;
    }

    /**
     * Indices match the row order in bindTypeOptions. Any other index is ignored.
     */
    protected void switchFragmentByType(int index) {
        switch (index) {
            case 0:
                switchChildFragment(EnumConst.FragmentType.RADIO);
                break;
            case 1:
                switchChildFragment(EnumConst.FragmentType.CHECKBOX);
                break;
            case 2:
                switchChildFragment(EnumConst.FragmentType.TEXT);
                break;
            case 3:
                switchChildFragment(EnumConst.FragmentType.NUMBER);
                break;
            default:
                break;
        }
    }

    /**
     * Called at the end of initData, after the type rows are bound.
     */
    protected abstract void initChildView();

    protected abstract void switchChildFragment(EnumConst.FragmentType fragmentType);

    public void onTypeSelected(String domType) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_session_questionnaire_create, null);
    }

    @Override
    public void onDestroy() {
        // The media block is released before the superclass teardown.
        if (mediaTitleLayout != null) {
            mediaTitleLayout.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaTitleLayout != null){
            // Media playback pauses with the fragment and resumes in onResume.
            mediaTitleLayout.pauseMedia();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaTitleLayout != null){
            mediaTitleLayout.resumeMedia();
        }
    }
}
