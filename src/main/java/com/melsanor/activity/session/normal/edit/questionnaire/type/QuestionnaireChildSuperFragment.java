/*
 * Base for the child editors that a question-type fragment hosts. Each one inflates a shared frame
 * with a head container, a foot container and an "add" row, and a subclass can inflate its own
 * head and foot layouts into those containers. onCreate reads the question, the session type and
 * the create flag from the arguments. It then binds the question's setup and extend beans,
 * creating them if they are missing, before calling onArgumentsLoaded. updateQuestionData later
 * points the editor at another question and runs initData again. The add row is clickable only in
 * create mode; otherwise ElementInUseHelper gives it the in-use background.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionSetupBean;

import app.resource.LanguageResources;

public abstract class QuestionnaireChildSuperFragment extends BaseFragment implements View.OnClickListener {
    protected int sessionType;
    protected QuestionData questionData;
    /**
     * setupBean and extendBean are the same objects as questionData.questionInfo.setup and
     * questionData.questionInfo.extend, so a subclass that edits them is editing the question
     * directly.
     */
    protected QuestionSetupBean setupBean;
    protected ExtendBean extendBean;
    /**
     * Defaults to true when the argument is absent. When it is false the add row is never given a
     * click listener.
     */
    protected boolean isCreate;
    private View addView;
    private TextView addTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_session_questionnaire_super, null);
    }

    public abstract String getTypeName();

    /**
     * A value of zero or less means the editor has no head. In that case initHeadView, addHeadView
     * and bindHeadListener are never called. getFootLayoutId works the same way for the foot.
     */
    public abstract int getHeadLayoutId();

    public abstract void initHeadView();

    public abstract void addHeadView(View view);

    public abstract void bindHeadListener();

    public abstract int getFootLayoutId();

    public abstract void initFootView();

    public abstract void addFootView(View view);

    public abstract void bindFootListener();

    public boolean isValid() {
        // 仅在需要进行提交前验证时重写
        return true;
    }

    /**
     * 获取底部添加按钮文字。
     * <p>子类重写此方法即可，无需各自处理 TextView。</p>
     *
     * @return 按钮文字，返回 null 或空串则不修改
     */
    protected String getAddButtonText() {
        // Subclasses can return null or an empty string to keep whatever text the layout already
        // shows.
        return LanguageResources.getString(R.string.question_add_option);
    }

    /**
     * 标记关键字段已变更。
     */
    protected void markKeyFieldsChanged() {
        if (questionData != null) {
            // Sets the flag on the shared question object, so the hosting fragment sees the change
            // through its own reference. Does nothing before a question is bound.
            questionData.hasKeyFieldsChanged = true;
        }
    }

    public void onArgumentsLoaded() {
        // 用于子类在绑定完 questionData / setupBean / extendBean 后执行额外初始化逻辑
    }

    public void onPreSave() {
        // 子类按需重写
    }

    public void onInputChanged(String text) {
        // 子类按需重写
    }

    public void onAddClicked() {
        // 子类重写此方法处理添加按钮点击
    }

    /**
     * The order matters: the beans are rebound before initData runs, so the head and foot init
     * hooks read the new question's setup. A null question clears questionData, but setupBean and
     * extendBean keep the previous question's beans.
     */
    public void updateQuestionData(QuestionData question) {
        questionData = question;
        bindQuestionData(question);
        initData();
    }

    private void bindQuestionData(QuestionData question) {
        if (question != null) {
            // questionInfo must be non-null here; only the question itself is null-checked.
            setupBean = question.questionInfo.setup;
            extendBean = question.questionInfo.extend;
            if (setupBean == null) {
                // The new bean is written back onto the question, so later reads of
                // question.questionInfo.setup return the same object this editor edits.
                setupBean = question.questionInfo.setup = new QuestionSetupBean();
            }
            if (extendBean == null) {
                extendBean = question.questionInfo.extend = new ExtendBean();
            }
        }
    }

    @Override
    public void initData() {
        if (getHeadLayoutId() > 0) {
            initHeadView();
        }
        if (getFootLayoutId() > 0) {
            initFootView();
        }
        String addText = getAddButtonText();
        // addTextView is assigned only in initView. Before that, the text is skipped rather than
        // applied.
        if (addTextView != null && !TextUtils.isEmpty(addText)) {
            addTextView.setText(addText);
        }
    }

    @Override
    protected void initListener() {
        if (addView != null) {
            if (isCreate) {
                addView.setOnClickListener(this);
            } else {
                ElementInUseHelper.applyInUseBackground(sessionType, addView);
            }
        }
        if (getHeadLayoutId() > 0) {
            bindHeadListener();
        }
        if (getFootLayoutId() > 0) {
            bindFootListener();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getHeadLayoutId() > 0) {
            // inflate with attachToRoot true returns the root, so addHeadView receives the
            // fl_question_head container and not the inflated head layout. The same applies to
            // addFootView with fl_question_foot.
            addHeadView(activity.getLayoutInflater().inflate(getHeadLayoutId(), (ViewGroup) view.findViewById(R.id.fl_question_head), true));
        }
        if (getFootLayoutId() > 0) {
            addFootView(activity.getLayoutInflater().inflate(getFootLayoutId(), (ViewGroup) view.findViewById(R.id.fl_question_foot), true));
        }
        addView = view.findViewById(R.id.ll_question_add);
        addTextView = view.findViewById(R.id.tv_question_add);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_question_add) {
            onAddClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // These are the same keys that QuestionnaireTypeQuestionFragment.newInstance writes
            // for "question", "sessionType" and "element_is_create".
            questionData = (QuestionData) arguments.getSerializable("question");
            sessionType = arguments.getInt("sessionType");
            isCreate = arguments.getBoolean("element_is_create", true);
            // Binding happens before onArgumentsLoaded, so a subclass override already sees
            // non-null setupBean and extendBean. Without arguments, neither step runs.
            bindQuestionData(questionData);
            onArgumentsLoaded();
        }
    }
}
