/*
 * Base class for the per-type question editor panes. It inflates a shared frame, fills its head
 * and foot containers from layouts that a subclass names, and wires up an add-option box. The
 * question is bound either from the arguments read in onCreate or by a later refreshData call.
 * Binding makes sure the question's setup and extend objects exist before onSetupReady and the
 * head and foot hooks run. A layout id of zero or less turns that section off, so its update, bind
 * and listener hooks are skipped. Subclasses edit questionSetup and extendBean in place, and these
 * are the same objects the question holds.
 */
package com.melsanor.activity.evaluate.question.create.type;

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

public abstract class TypeChildSuperFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The question being edited. refreshData stores the caller's object itself, so edits made here
     * land on the caller's question.
     */
    protected QuestionData questionData;
    // Variables
    protected int sessionType;
    /**
     * True when the element is newly created. Only then does the add box take clicks; otherwise it
     * just gets the in-use background.
     */
    protected boolean elementIsCreate;
    protected QuestionSetupBean questionSetup;
    protected ExtendBean extendBean;
    private View addLayout;
    private TextView addText;

    /**
     * Null input keeps the previous binding. Missing setup or extend objects are created and
     * attached to questionInfo, so each field and the question point at one shared instance and
     * later writes need no null checks.
     */
    private void setQuestionData(QuestionData questionData) {
        if (questionData != null) {
            this.questionData = questionData;
            this.questionSetup = questionData.questionInfo.setup;
            this.extendBean = questionData.questionInfo.extend;
            if (questionSetup == null) {
                questionSetup = questionData.questionInfo.setup = new QuestionSetupBean();
            }
            if (extendBean == null) {
                extendBean = questionData.questionInfo.extend = new ExtendBean();
            }
        }
    }

    /* ****************************************************
     *                表单类型
     * **************************************************** */
    /**
     * 获取domType
     */
    public abstract String getDomType();

    /* ****************************************************
     *                表单头部
     * **************************************************** */

    /**
     * 获取表单头布局id
     */
    public abstract int getHeadLayoutId();

    /**
     * 更新表单头数据
     */
    public abstract void updateHeadData();

    /**
     * 绑定表单头布局
     */
    public abstract void bindHeadView(View view);

    /**
     * 设置表单头监听器
     */
    public abstract void setHeadListeners();

    /* ****************************************************
     *                表单尾部
     * **************************************************** */

    /**
     * 获取表单尾布局id
     */
    public abstract int getFootLayoutId();

    /**
     * 更新表单尾数据
     */
    public abstract void updateFootData();

    /**
     * 绑定表单尾布局
     */
    public abstract void bindFootView(View view);

    /**
     * 设置表单尾监听器
     */
    public abstract void setFootListeners();

    /**
     * 点击添加选项
     */
    public void onAddClicked() {
    }

    /**
     * 检查有效性
     */
    public boolean isValid() {
        return true;
    }

    /**
     * 获取添加选项文字说明
     */
    protected String getAddText() {
        return LanguageResources.getString(R.string.question_add_option);
    }

    /**
     * Flags the question so that saving code can tell a key field changed. Does nothing before a
     * question is bound.
     */
    protected void markKeyFieldsChanged() {
        if (questionData != null) {
            questionData.hasKeyFieldsChanged = true;
        }
    }

    public void onSetupReady() {
    }

    public void onBeforeSave() {
    }

    /**
     * Rebinds to another question and reruns initData. Used when a cached pane is shown again
     * instead of being recreated.
     */
    public void refreshData(QuestionData questionData) {
        setQuestionData(questionData);
        this.initData();
    }

    @Override
    public void initData() {
        // Head and foot updates run only for sections that have a layout, matching the checks in
        // initView.
        if (getHeadLayoutId() > 0) {
            this.updateHeadData();
        }
        if (getFootLayoutId() > 0) {
            this.updateFootData();
        }
        String text = this.getAddText();
        // Keeps the layout's own text when the view is missing or the subclass returns an empty
        // string.
        if (addText != null && !TextUtils.isEmpty(text)) {
            addText.setText(text);
        }
    }

    @Override
    protected void initListener() {
        if (addLayout != null) {
            // A pane for an element that already exists shows the in-use background and gets no
            // click listener, so onAddClicked cannot fire from it.
            if (!this.elementIsCreate) {
                ElementInUseHelper.applyInUseBackground(sessionType, addLayout);
            } else {
                addLayout.setOnClickListener(this);
            }
        }
        if (getHeadLayoutId() > 0) {
            this.setHeadListeners();
        }
        if (getFootLayoutId() > 0) {
            this.setFootListeners();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getHeadLayoutId() > 0) {
            // With attachToRoot true, inflate returns the container, so bindHeadView receives
            // fl_question_head holding the inflated layout rather than the layout's own root.
            View headView = activity.getLayoutInflater().inflate(getHeadLayoutId(), (ViewGroup) view.findViewById(R.id.fl_question_head), true);
            bindHeadView(headView);
        }
        if (getFootLayoutId() > 0) {
            View footView = activity.getLayoutInflater().inflate(getFootLayoutId(), (ViewGroup) view.findViewById(R.id.fl_question_foot), true);
            bindFootView(footView);
        }
        // 添加框
        addLayout = view.findViewById(R.id.ll_question_add);
        addText = (TextView) view.findViewById(R.id.tv_question_add);
    }

    @Override
    public void onClick(View v) {
        // Only the add box is handled here; subclasses extend this by calling super.onClick and
        // checking their own ids.
        int i = v.getId();
        if (i == R.id.ll_question_add) {
            this.onAddClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is bound and onSetupReady is not called.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 问题
            this.questionData = (QuestionData) bundle.getSerializable("question");
            // session type
            this.sessionType = bundle.getInt("sessionType", 0);
            // element组件是否是初次创建
            this.elementIsCreate = bundle.getBoolean("element_is_create", true);
            // 绑定
            setQuestionData(questionData);
            // Runs after setQuestionData, so when a question was passed, subclass defaults can
            // write into a non-null questionSetup.
            this.onSetupReady();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML layout params of the root are not resolved
        // against any container.
        return inflater.inflate(R.layout.fragment_session_questionnaire_super, null);
    }
}
