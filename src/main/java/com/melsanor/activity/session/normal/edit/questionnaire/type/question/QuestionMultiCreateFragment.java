/*
 * Edits the optional limit on how many options a respondent may tick in a multiple-choice
 * ("checkbox") question. The limit lives in setupBean as a Boolean on/off flag plus min and max
 * kept as numeric strings. addFootView finds the limit views, and bindFootListener and
 * initFootView both depend on them having been found. initFootView normalises the stored bounds
 * and shows them. The switch and the two picker dialogs write straight into setupBean,
 * onOptionCountChanged resets the bounds whenever the option list changes, and onPreSave zeroes
 * them when the limit is off.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.question;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 问题-多选
 */
public class QuestionMultiCreateFragment extends QuestionOptionsCreateFragment {
    /**
     * Fallback upper bound: used when no max is stored, when a stored max is zero, or when there
     * are fewer options than this.
     */
    private final int defaultCount = 2;

    /**选项个数限制布局*/
    private LinearLayout limitLayout;
    private RelativeLayout limitTitleLayout;
    private Switch limitSwitch;
    private LinearLayout limitDetailLayout;
    private RelativeLayout leastLayout;
    private RelativeLayout mostLayout;
    private TextView leastText;
    private TextView mostText;

    /**
     * Mirror of the switch state, set in initFootView and in the switch listener; the saved value
     * is setupBean.limitOptionsCount.
     */
    private Boolean limitEnabled;

    /**
     * Packs the question, session type and create flag into the arguments bundle. The return type
     * is declared as the base class.
     */
    public static QuestionOptionsCreateFragment newInstance(QuestionData question, int sessionType, boolean isCreate) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putInt("sessionType", sessionType);
        args.putBoolean("element_is_create", isCreate);
        QuestionMultiCreateFragment fragment = new QuestionMultiCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Current number of option rows, read from optionsLayout; the max picker uses it as one
     * candidate for its upper bound.
     */
    public int getOptionCount() {
        return this.optionsLayout.getOptionCount();
    }

    @Override
    public String getTypeName() {
        return "checkbox";
    }

    @Override
    public void initFootView() {
        super.initFootView();
        this.limitLayout.setVisibility(View.VISIBLE);
        // Counts only answers that pass AnswerInfo.isValid; a null list counts as 0.
        List<AnswerInfo> answers = this.questionData.answerArr;
        int answerCount = 0;
        if (answers != null) {
            for (AnswerInfo answer : answers) {
                if (AnswerInfo.isValid(answer)) answerCount++;
            }
        }

        // A null flag is treated as off.
        this.limitEnabled = this.setupBean.limitOptionsCount != null && this.setupBean.limitOptionsCount;
        this.limitDetailLayout.setVisibility(limitEnabled ? View.VISIBLE : View.GONE);
        this.limitSwitch.setChecked(limitEnabled);

        int min = NumberUtil.parseInt(this.setupBean.limitOptionsMin);
        // A parsed 0 becomes 1, so the minimum shown is at least 1; a stored "3" stays 3.
        min = min == 0 ? 1 : Math.max(0, min);
        this.setupBean.limitOptionsMin = String.valueOf(min);
        this.leastText.setText(String.valueOf(this.setupBean.limitOptionsMin));

        int max = NumberUtil.parseInt(this.setupBean.limitOptionsMax);
        // A parsed 0 becomes the larger of 2 and the valid answer count. For example, 4 valid
        // answers give 4, and 1 valid answer gives 2.
        max = max == 0 ? Math.max(defaultCount, answerCount) : Math.max(0, max);
        this.setupBean.limitOptionsMax = String.valueOf(max);
        this.mostText.setText(String.valueOf(this.setupBean.limitOptionsMax));
    }

    @Override
    public void addFootView(View view) {
        super.addFootView(view);

        this.limitLayout = view.findViewById(R.id.ll_option_count_limit);
        this.limitTitleLayout = view.findViewById(R.id.rl_option_count_limit_title);
        this.limitSwitch = view.findViewById(R.id.switch_option_count_limit);
        this.limitDetailLayout = view.findViewById(R.id.ll_option_count_limit_detail);

        this.leastLayout = view.findViewById(R.id.rl_least);
        this.mostLayout = view.findViewById(R.id.rl_most);
        this.leastText = view.findViewById(R.id.tv_count_least);
        this.mostText = view.findViewById(R.id.tv_count_most);

        // Placeholder so the max row is not blank before initFootView writes the real value.
        this.mostText.setText(String.valueOf(defaultCount));
    }

    @Override
    public void bindFootListener() {
        super.bindFootListener();

        this.limitTitleLayout.setOnClickListener(this);
        this.limitSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch aSwitch, boolean checked) {
                limitEnabled = checked;
                // Expands or collapses the bound rows; the last argument passes whether
                // detailLayout is currently on screen.
                AnimationUtils.expandAnimation(limitDetailLayout, null, null, limitEnabled, true, detailLayout.isShown());

                // Written through immediately. When it is false, onPreSave later overwrites both
                // bounds with "0".
                setupBean.limitOptionsCount = limitEnabled;

            }
        });

        this.leastLayout.setOnClickListener(this);
        this.mostLayout.setOnClickListener(this);
    }

    @Override
    public void onArgumentsLoaded() {
        super.onArgumentsLoaded();

        // Fills in missing bounds so the Integer.parseInt calls in onClick get numeric strings.
        if (this.setupBean.limitOptionsMin == null) this.setupBean.limitOptionsMin = "1";
        if (this.setupBean.limitOptionsMax == null) this.setupBean.limitOptionsMax = String.valueOf(defaultCount);

    }

    @Override
    public void onPreSave() {
        super.onPreSave();

        // With the limit off or unset, both bounds are saved as "0". On reload, initFootView turns
        // them back into 1 and max(2, valid answers).
        if (this.setupBean.limitOptionsCount == null || !this.setupBean.limitOptionsCount) {
            this.setupBean.limitOptionsMin = "0";
            this.setupBean.limitOptionsMax = "0";
        }
    }

    /**
     * Ignores isFootView and discards any bounds the user chose: min goes to "1" and max to the
     * option count, floored at 2. For example, 5 options give "5" and 1 option gives "2".
     */
    @Override
    public void onOptionCountChanged(boolean isFootView) {

            this.setupBean.limitOptionsMin = "1";
            this.setupBean.limitOptionsMax = String.valueOf(Math.max(this.optionsLayout.getOptionCount(), defaultCount));

            this.leastText.setText(this.setupBean.limitOptionsMin);
            this.mostText.setText(this.setupBean.limitOptionsMax);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.rl_option_count_limit_title) {

            // Tapping the title row flips the switch, and that goes through the switch listener,
            // so both paths update the state the same way.
            this.limitSwitch.setChecked(!this.limitSwitch.isChecked());

        } else if (id == R.id.rl_least) {

            // Min picker spans 1 up to the current max. Each scroll step is written through at
            // once, with no confirm step.
            NumberPicker picker = new INumberPicker(activity);
            picker.setMinValue(1);
            picker.setMaxValue(Integer.parseInt(this.setupBean.limitOptionsMax));
            picker.setValue(Integer.parseInt(this.setupBean.limitOptionsMin));

            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setupBean.limitOptionsMin = String.valueOf(newVal);
                    leastText.setText(String.valueOf(newVal));
                }
            });

            // Wraps the picker in an 80dp-wide centred container that becomes the dialog content.
            RelativeLayout frameLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            frameLayout.addView(picker, layoutParams);

            DialogHelper.showCustomDialog(activity, frameLayout);

        } else if (id == R.id.rl_most) {

            NumberPicker picker = new INumberPicker(activity);
            // Max picker spans the current min up to the largest of 2, the option count and the
            // current max. For example, with min "1", 3 options and max "5", the range is 1..5.
            picker.setMinValue(Integer.parseInt(this.setupBean.limitOptionsMin));
            picker.setMaxValue(Math.max(defaultCount, Math.max(getOptionCount(), Integer.parseInt(this.setupBean.limitOptionsMax))));
            picker.setValue(Integer.parseInt(this.setupBean.limitOptionsMax));
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setupBean.limitOptionsMax = String.valueOf(newVal);
                    mostText.setText(String.valueOf(newVal));
                }
            });

            RelativeLayout frameLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            frameLayout.addView(picker, layoutParams);

            DialogHelper.showCustomDialog(activity, frameLayout);
        }
    }
}
