/*
 * Edits the answer options of a question on top of TypeSetFragment. The header holds the option
 * list and an "other" answer with an on switch, a label and a mandatory switch; the footer holds
 * the display-order picker. The "other" answer lives in otherAnswer rather than in
 * questionData.answerArr. updateHeadData pulls it out of the list or builds a default.
 * validateAnswers rebuilds answerArr from the valid regular options and appends otherAnswer again
 * only while the switch is on. The bind methods set the view fields, so the update, listener and
 * click methods depend on them having run first.
 */
package com.melsanor.activity.evaluate.question.create.type.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.element.common.util.SessionType;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.expand.set.expand.ContentUpdateActivity;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.model.AnswerExtend;
import com.melsanor.model.AnswerInfo;
import com.melsanor.support.media.UMULog;
import com.melsanor.view.INumberPicker;
import com.melsanor.view.SubjectOptionCreateLinearLayout;

import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.holder.StringHolderM;
import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Base editor of an evaluation question with answer options: the option list, an optional
 * "other" answer, and the order of the options in the footer.
 */
public abstract class TypeOptionsFragment extends TypeSetFragment implements SubjectOptionCreateLinearLayout.OnOptionCountChangeListener {

    protected SubjectOptionCreateLinearLayout optionsLayout;

    /** The options area; subclasses animate only while it is on screen. */
    protected View anchorView;

    private RelativeLayout orderLayout;

    private TextView orderText;

    private String[] orderOptions;

    private Switch otherAddSwitch;

    private View otherExpandView;

    private TextView otherTitleText;

    private Switch otherMandatorySwitch;

    private AnswerInfo otherAnswer;

    /**
     * Does nothing until bindHeadView has set optionsLayout. It passes the same 1-or-2 figure that
     * validateAnswers uses as the fewest regular options allowed.
     */
    private void refreshOptions() {
        if (optionsLayout != null) {
            optionsLayout.setOptions(getDomType(), questionData.answerArr, sessionType, isOtherEnabled() ? 1 : 2, elementIsCreate);
        }
    }

    private boolean validateAnswers() {
        // Collects regular options that AnswerInfo.isValid accepts. Rejected ones disappear from
        // answerArr once validation passes.
        List<AnswerInfo> enableList = new ArrayList<>();
        for (AnswerInfo bean : questionData.answerArr) {
            if (!isOtherAnswer(bean) && AnswerInfo.isValid(bean)) {
                enableList.add(bean);
            }
        }

        // With "other" on, one regular option is enough, for example one option plus "other";
        // without it, two are needed. The toast text is the same in both cases.
        if (enableList.size() < (isOtherEnabled() ? 1 : 2)) {
            ToastUtil.showText(LanguageResources.getString(R.string.please_create_at_least_two_answer_choices));
            return false;
        }

        int enableListSize = enableList.size();
        // Each kept option needs text. The first one without it, such as an image-only option, is
        // focused by its index in answerArr, which is still the unfiltered list at this point.
        for (int i = 0; i < enableListSize; i++) {
            AnswerInfo ai = enableList.get(i);
            if (isOtherAnswer(ai)) {
                continue;
            }
            if (!TextUtils.isEmpty(ai.answerContent)) {
                continue;
            }
            ToastUtil.showText(LanguageResources.getString(R.string.answer_choice_with_image_no_text));
            int index = questionData.answerArr.indexOf(ai);
            if (index != -1) {
                focusOptionAt(index);
            }
            return false;
        }

        //选项不能重复
        for (int i = 0; i < enableListSize; i++) {
            // Pairwise check of each option against all later ones using exact string equality, so
            // a difference in case or spacing counts as distinct. The first duplicate found makes
            // the layout highlight duplicates and fails validation.
            AnswerInfo bean = enableList.get(i);
            if (isOtherAnswer(bean)) {
                continue;
            }
            String compare = bean.answerContent;
            if (TextUtils.isEmpty(compare)) {
                continue;
            }
            for (int j = i + 1; j < enableListSize; j++) {
                AnswerInfo comparebean = enableList.get(j);
                if (compare.equals(comparebean.answerContent)) {
                    ToastUtil.showText(LanguageResources.getString(R.string.Answer_choices_repeat));
                    clearOptions();
                    return false;
                }
            }
        }

        if (isOtherEnabled()) {
            // The label is checked only when "other" is on.
            if (!isOtherLabelFilled()) {
                ToastUtil.showText("AnswerInfo不合格！");
                return false;
            }
            // otherAnswer goes last, so the saved list ends with the "other" answer whenever it is
            // enabled.
            enableList.add(otherAnswer);
        } else {
            removeOtherAnswers();
        }
        // answerArr is replaced only when every check passed; each early return leaves it as it
        // was.
        questionData.answerArr = enableList;
        return true;
    }

    /**
     * Returns the first "other" answer only; any further ones are ignored here and dropped later
     * by removeOtherAnswers or updateHeadData.
     */
    private AnswerInfo findOtherAnswer() {
        if (questionData.answerArr == null || questionData.answerArr.isEmpty()) {
            return null;
        }
        for (AnswerInfo bean : questionData.answerArr) {
            if (isOtherAnswer(bean)) {
                return bean;
            }
        }
        return null;
    }

    private boolean isOtherAnswer(AnswerInfo bean) {
        return bean != null&& bean.isAnswerOther();
    }

    private boolean isOtherLabelFilled() {
        // With no otherAnswer or no extend, the label counts as filled.
        if (otherAnswer != null && otherAnswer.extend != null) {
            return !TextUtils.isEmpty(otherAnswer.extend.extraLabel);
        }
        return true;
    }

    private boolean isOtherEnabled() {
        // False until bindHeadView has bound the switch.
        return otherAddSwitch != null && otherAddSwitch.isChecked();
    }

    private void removeOtherAnswers() {
        if (questionData.answerArr == null || questionData.answerArr.isEmpty()) {
            return;
        }
        List<AnswerInfo> out = new ArrayList<>();
        for (AnswerInfo bean : questionData.answerArr) {
            if (!isOtherAnswer(bean)) {
                out.add(bean);
            }
        }
        questionData.answerArr = out;
    }

    @Override
    public void onAddClicked() {
        super.onAddClicked();
        optionsLayout.addOption();
    }

    public void clearOptions(){
        optionsLayout.highlightDuplicates();
    }

    @Override
    public boolean isValid() {
        // The answer checks run first and short-circuit, so the base checks are skipped when the
        // options fail; a pass also rewrites answerArr.
        return validateAnswers() && super.isValid();
    }

    //---------------------------------------------------头部-------------------------------------------

    @Override
    public int getHeadLayoutId() {
        return R.layout.fragment_session_questionnaire_options;
    }

    @Override
    public void updateHeadData() {
        // The setup runs once. After the first call otherAnswer is non-null, so later calls only
        // strip the "other" answers and refresh the list.
        if (otherAnswer == null) {
            otherAnswer = findOtherAnswer();
            if (otherAnswer != null) {
                // An "other" answer in the loaded data turns the switch on. Otherwise a fresh
                // answer of type "1" is prepared, but the switch is left off.
                otherAddSwitch.setChecked(true);
            } else {
                otherAddSwitch.setChecked(false);
                otherAnswer = new AnswerInfo();
                otherAnswer.type = "1";
            }
            // Empty fields get defaults: the localized "other" text for the content and the label,
            // and "1" for extraRequired, which the next lines show as the mandatory switch
            // checked.
            if (TextUtils.isEmpty(otherAnswer.answerContent)) {
                otherAnswer.answerContent = LanguageResources.getString(R.string.other);
            }
            if (otherAnswer.extend == null) {
                otherAnswer.extend = new AnswerExtend();
            }
            if (TextUtils.isEmpty(otherAnswer.extend.extraLabel)) {
                otherAnswer.extend.extraLabel = LanguageResources.getString(R.string.other);
            }
            if (TextUtils.isEmpty(otherAnswer.extend.extraRequired)) {
                otherAnswer.extend.extraRequired = "1";
            }
            otherTitleText.setText(otherAnswer.extend.extraLabel);
            otherMandatorySwitch.setChecked("1".equals(otherAnswer.extend.extraRequired));
        }

        // Every call removes the "other" answers from answerArr, so the options layout lists
        // regular options only while otherAnswer keeps the "other" answer.
        List<AnswerInfo> rawAnswer = new ArrayList<>();
        for (AnswerInfo bean : questionData.answerArr) {
            if (!isOtherAnswer(bean)) {
                rawAnswer.add(bean);
            }
        }
        questionData.answerArr = rawAnswer;

        refreshOptions();
    }

    @Override
    public void bindHeadView(View headLayout) {
        ((TextView) headLayout.findViewById(R.id.tv_question_add)).setText(LanguageResources.getString(R.string.question_add_option));
        ((TextView) headLayout.findViewById(R.id.session_question_other_title_tv)).setText(LanguageResources.getString(R.string.session_question_other_title));
        ((TextView) headLayout.findViewById(R.id.session_question_other_mandatory_hint_tv)).setText(LanguageResources.getString(R.string.session_question_other_mandatory_hint));
        ((TextView) headLayout.findViewById(R.id.session_question_other_details_tv)).setText(LanguageResources.getString(R.string.session_question_other_details));
        ((TextView) headLayout.findViewById(R.id.answer_add_other_tv)).setText(LanguageResources.getString(R.string.answer_add_other));

        anchorView = headLayout;
        optionsLayout = headLayout.findViewById(R.id.ll_options);
        otherAddSwitch = headLayout.findViewById(R.id.switch_other_add);
        otherExpandView = headLayout.findViewById(R.id.ll_other_expend);
        otherTitleText = headLayout.findViewById(R.id.tv_other_title);
        otherMandatorySwitch = headLayout.findViewById(R.id.switch_other_mandatory);

        // The "other" section is visible only for questionnaire sessions.
        headLayout.findViewById(R.id.ll_question_other).setVisibility(sessionType == SessionType.QUESTIONNAIRE.value ? View.VISIBLE : View.GONE);
        headLayout.findViewById(R.id.rl_other_title).setOnClickListener(this);
        // When an existing element is edited, the add and mandatory rows get the in-use background
        // and no click listeners, so only new elements can change them. The title row stays
        // clickable in both cases.
        if (!elementIsCreate) {
            ElementInUseHelper.applyInUseBackground(sessionType, headLayout.findViewById(R.id.rl_other_add));
            ElementInUseHelper.applyInUseBackground(sessionType, headLayout.findViewById(R.id.rl_other_mandatory));
        } else {
            headLayout.findViewById(R.id.rl_other_add).setOnClickListener(this);
            headLayout.findViewById(R.id.rl_other_mandatory).setOnClickListener(this);
        }
    }

    /**
     * 设置选项 数量改变监听
     */
    @Override
    public void setHeadListeners() {
        optionsLayout.setOnOptionCountChangeListener(this);
        // Any option edit or data change marks the key fields as changed.
        optionsLayout.setOnOptionChangedListener(optionsBean -> markKeyFieldsChanged());
        optionsLayout.setOnDataChangedListener(this::markKeyFieldsChanged);
        otherAddSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch _switch, boolean checked) {
                UMULog.d("onCheckedChanged switch_other_add");
                // Toggling shows or hides the details, marks the key fields changed, and reloads
                // the options with the new 1-or-2 figure.
                otherExpandView.setVisibility(checked?View.VISIBLE:View.GONE);
                markKeyFieldsChanged();
                refreshOptions();
            }
        });
        otherMandatorySwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch aSwitch, boolean isChecked) {
                markKeyFieldsChanged();
                // extend is set in updateHeadData, so it is non-null once otherAnswer exists.
                if(otherAnswer!=null){
                    otherAnswer.extend.extraRequired = isChecked ? "1" : "0";
                }
            }
        });

        // For an existing element both switches are disabled too, matching the rows left without
        // listeners in bindHeadView.
        if(!elementIsCreate){
            otherAddSwitch.setOnClickListener(null);
            otherAddSwitch.setEnabled(false);
            otherAddSwitch.setFocusableInTouchMode(false);
            otherAddSwitch.setFocusable(false);

            otherMandatorySwitch.setOnClickListener(null);
            otherMandatorySwitch.setEnabled(false);
            otherMandatorySwitch.setFocusableInTouchMode(false);
            otherMandatorySwitch.setFocusable(false);
        }
    }

    @Override
    public void onOptionCountChanged(boolean add) {
    }

    //---------------------------------------------------底部-------------------------------------------

    @Override
    public void updateFootData() {
        super.updateFootData();

        // Enroll sessions hide the order row; its text is still set below.
        orderLayout.setVisibility(sessionType == SessionType.ENROLL.value ? View.GONE : View.VISIBLE);
        if (orderOptions == null) {
            orderOptions = LanguageResources.getStringArray(R.array.questionnaire_order);
        }
        // screenOrderType is an index into questionnaire_order and must stay within that array's
        // range.
        orderText.setText(orderOptions[NumberUtil.parseInt(questionSetup.screenOrderType)]);
    }

    @Override
    public void bindFootView(View footLayout) {
        super.bindFootView(footLayout);
        orderLayout = footLayout.findViewById(R.id.rl_order);
        orderText = footLayout.findViewById(R.id.tv_order);
    }

    @Override
    public void setFootListeners() {
        super.setFootListeners();
        orderLayout.setOnClickListener(this);
    }

    @Override
    public void onSetupReady() {
        super.onSetupReady();
        // Defaults a missing order to index 0, the first entry of questionnaire_order.
        if(questionSetup.screenOrderType == null){
            questionSetup.screenOrderType = "0";
        }
    }

    @Override
    public void onBeforeSave() {
        super.onBeforeSave();
        if(questionSetup.screenOrderType == null){
            questionSetup.screenOrderType = "0";
        }
        // The min, the max and their descriptions are cleared so none of them is saved with this
        // question.
        extendBean.maxDesc = null;
        extendBean.minDesc = null;
        extendBean.min = null;
        extendBean.max = null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_order) {//打开选择器
            // The picker spans all order entries, starts at the stored value, and writes each
            // change straight into questionSetup and the label.
            NumberPicker picker = new INumberPicker(activity);
            picker.setDisplayedValues(orderOptions);
            picker.setMinValue(0);
            picker.setMaxValue(orderOptions.length - 1);
            picker.setValue(NumberUtil.parseInt(questionSetup.screenOrderType));
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    String value = String.valueOf(newVal);
                    // The comparison is with the stored value, which moves with each step. Going
                    // from 0 to 1 and back to 0 therefore marks the key fields twice.
                    if (!value.equals(questionSetup.screenOrderType)) {
                        markKeyFieldsChanged();
                    }
                    questionSetup.screenOrderType = value;
                    orderText.setText(orderOptions[newVal]);
                }
            });

            RelativeLayout container = new RelativeLayout(activity);
            // 160 dp wide, centered in the dialog container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 160.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(picker, params);

            DialogHelper.showCustomDialog(activity, container);
        } else if (id == R.id.rl_other_add) {
            otherAddSwitch.setChecked(!otherAddSwitch.isChecked());
        } else if(id == R.id.rl_other_title) {
            // Opens the label editor with request code 2001. A new label is applied in
            // onEventMainThread, which accepts any non-empty StringHolderM.
            new ContentUpdateActivity.IntentBuilder(activity, LanguageResources.getString(R.string.title_edit_question))
                    .setContent(otherTitleText.getText().toString())
                    .setTitleHint(LanguageResources.getString(R.string.title_options))
                    .startForResult(2001);
        } else if(id == R.id.rl_other_mandatory) {
            otherMandatorySwitch.setChecked(!otherMandatorySwitch.isChecked());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, so the label event can arrive while the
        // editor screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final StringHolderM event) {
        // Empty values are ignored, so the label cannot be cleared this way. otherAnswer and its
        // extend must already exist, and updateHeadData creates both.
        if (null == event || TextUtils.isEmpty(event.value)) {
            return;
        }
        otherAnswer.extend.extraLabel = event.value;
        otherTitleText.setText(event.value);
    }

    public void focusOptionAt(int index) {
        optionsLayout.focusOption(index);
    }
}
