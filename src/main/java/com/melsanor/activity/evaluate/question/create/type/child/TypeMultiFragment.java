/*
 * Checkbox editor pane that adds a minimum and maximum selection limit to the options foot it
 * inherits. The limit lives in questionSetup as a Boolean switch and two numeric strings.
 * onSetupReady seeds them, updateFootData normalizes and displays them, and the switch and two
 * number-picker dialogs edit them. onBeforeSave writes "0" to both bounds when the limit is off.
 * Picker edits flag a key-field change through the base class.
 */
package com.melsanor.activity.evaluate.question.create.type.child;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.util.AnimationUtils;
import com.library.util.NumberUtil;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.view.INumberPicker;

import java.util.List;

import app.dialog3.DialogHelper;

import app.density.DensityUtil;

public class TypeMultiFragment extends TypeOptionsFragment {
    /**
     * Fallback option count, used as the default maximum and as the lowest upper bound of the
     * maximum picker.
     */
    private final int defaultOptionCount = 4;
    /* Foot */
    private LinearLayout countLimitLayout;
    private RelativeLayout countLimitTitle;
    private Switch countLimitSwitch;
    private LinearLayout countLimitDetail;
    private RelativeLayout leastLayout;
    private RelativeLayout mostLayout;
    private TextView leastText;
    private TextView mostText;
    // Variables
    private Boolean limitEnabled;

    public static TypeOptionsFragment newInstance(QuestionData questionData, int sessionType, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionData);
        bundle.putInt("sessionType", sessionType);
        bundle.putBoolean("element_is_create", isCreate);
        TypeMultiFragment fragment = new TypeMultiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getDomType() {
        return "checkbox";
    }

    /**
     * Counts rows in the options layout whether or not they are filled, unlike the valid-answer
     * count in updateFootData.
     */
    public int countOptions() {
        return optionsLayout.getOptionCount();
    }

    @Override
    public void updateFootData() {
        super.updateFootData();
        countLimitLayout.setVisibility(View.VISIBLE);
        // Counts only answers that AnswerInfo.isValid accepts; the count feeds the default maximum
        // below.
        int count = 0;
        List<AnswerInfo> options = this.questionData.answerArr;
        if (options != null) {
            for (AnswerInfo option : options) {
                if (AnswerInfo.isValid(option)) {
                    count++;
                }
            }
        }
        // A null limitOptionsCount counts as off.
        limitEnabled = questionSetup.limitOptionsCount != null && questionSetup.limitOptionsCount;
        countLimitDetail.setVisibility(limitEnabled ? View.VISIBLE : View.GONE);
        countLimitSwitch.setChecked(limitEnabled);
        // Minimum: a value that parses to 0 becomes 1, and other values are floored at 0. "3"
        // stays 3, "-2" becomes 0, and the "0" that onBeforeSave writes for a disabled limit comes
        // back as 1.
        questionSetup.limitOptionsMin = String.valueOf(NumberUtil.parseInt(questionSetup.limitOptionsMin) != 0 ? Math.max(0, NumberUtil.parseInt(questionSetup.limitOptionsMin)) : 1);
        leastText.setText(String.valueOf(questionSetup.limitOptionsMin));
        // Maximum: a value that parses to 0 becomes the larger of 4 and the valid option count, so
        // 6 valid options give 6. Other values are floored at 0.
        questionSetup.limitOptionsMax = String.valueOf(NumberUtil.parseInt(questionSetup.limitOptionsMax) == 0 ? Math.max(defaultOptionCount, count) : Math.max(0, NumberUtil.parseInt(questionSetup.limitOptionsMax)));
        mostText.setText(String.valueOf(questionSetup.limitOptionsMax));
    }

    @Override
    public void bindFootView(View view) {
        super.bindFootView(view);
        countLimitLayout = (LinearLayout) view.findViewById(R.id.ll_option_count_limit);
        countLimitTitle = (RelativeLayout) view.findViewById(R.id.rl_option_count_limit_title);
        countLimitSwitch = (Switch) view.findViewById(R.id.switch_option_count_limit);
        countLimitDetail = (LinearLayout) view.findViewById(R.id.ll_option_count_limit_detail);
        leastLayout = (RelativeLayout) view.findViewById(R.id.rl_least);
        mostLayout = (RelativeLayout) view.findViewById(R.id.rl_most);
        leastText = (TextView) view.findViewById(R.id.tv_count_least);
        mostText = (TextView) view.findViewById(R.id.tv_count_most);
        // Placeholder until updateFootData writes the stored maximum.
        mostText.setText(String.valueOf(defaultOptionCount));
    }

    @Override
    public void setFootListeners() {
        super.setFootListeners();
        countLimitTitle.setOnClickListener(this);
        // Toggling expands or collapses the detail rows and writes the flag straight into setup. A
        // click on the title row toggles the switch, which also lands here.
        countLimitSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                limitEnabled = isChecked;
                /* 展开/隐藏 */
                AnimationUtils.expandAnimation(countLimitDetail, null, null, limitEnabled, true, anchorView.isShown());
                /* 限制选项 */
                questionSetup.limitOptionsCount = limitEnabled;
            }
        });
        leastLayout.setOnClickListener(this);
        mostLayout.setOnClickListener(this);
    }

    @Override
    public void onSetupReady() {
        super.onSetupReady();
        // Defaults for a question with no stored bounds: at least 1 and at most 4.
        if (questionSetup.limitOptionsMin == null) {
            questionSetup.limitOptionsMin = "1";
        }
        if (questionSetup.limitOptionsMax == null) {
            questionSetup.limitOptionsMax = String.valueOf(defaultOptionCount);
        }
    }

    @Override
    public void onBeforeSave() {
        super.onBeforeSave();
        // 检查多选限制（是否启用）
        if (questionSetup.limitOptionsCount == null || !questionSetup.limitOptionsCount) {
            questionSetup.limitOptionsMin = "0";
            questionSetup.limitOptionsMax = "0";
        }
    }

    @Override
    public void onOptionCountChanged(boolean shouldChangeLimit) {
    }

    @Override
    public void onClick(View v) {
        // Superclass handling runs first, so the add box and any inherited clickable rows still
        // respond.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.rl_option_count_limit_title) {
            countLimitSwitch.setChecked(!countLimitSwitch.isChecked());
        } else if (viewId == R.id.rl_least) {
            NumberPicker me = new INumberPicker(activity);
            // The range runs from 1 to the current maximum. Integer.parseInt needs numeric
            // strings, which onSetupReady and updateFootData write.
            me.setMinValue(1);
            me.setMaxValue(Integer.parseInt(questionSetup.limitOptionsMax));
            me.setValue(Integer.parseInt(questionSetup.limitOptionsMin));
            me.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Each scroll step writes setup, updates the label and flags a key-field
                    // change; there is no confirm step.
                    questionSetup.limitOptionsMin = String.valueOf(newVal);
                    leastText.setText(String.valueOf(newVal));
                    markKeyFieldsChanged();
                }
            });
            RelativeLayout pickerContainer = new RelativeLayout(activity);
            // The picker gets a fixed 80dp width, centered in a container that becomes the
            // dialog's content.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 80.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            pickerContainer.addView(me, params);
            DialogHelper.showResourceDialog(activity, -1, -1, -1, -1, null, null, null, null, pickerContainer);
        } else if (viewId == R.id.rl_most) {
            NumberPicker me = new INumberPicker(activity);
            // The stored minimum bounds this picker from below.
            me.setMinValue(Integer.parseInt(questionSetup.limitOptionsMin));
            // The upper bound is the largest of 4, the row count and the stored maximum. With 3
            // rows and a maximum of "5" it is 5; with 7 rows it is 7.
            int originMax = Math.max(defaultOptionCount, Math.max(countOptions(), Integer.parseInt(questionSetup.limitOptionsMax)));
            me.setMaxValue(originMax);
            me.setValue(Integer.parseInt(questionSetup.limitOptionsMax));
            me.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    questionSetup.limitOptionsMax = String.valueOf(newVal);
                    mostText.setText(String.valueOf(newVal));
                    markKeyFieldsChanged();
                }
            });
            RelativeLayout pickerContainer = new RelativeLayout(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 80.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            pickerContainer.addView(me, params);
            DialogHelper.showResourceDialog(activity, -1, -1, -1, -1, null, null, null, null, pickerContainer);
        }
    }
}
