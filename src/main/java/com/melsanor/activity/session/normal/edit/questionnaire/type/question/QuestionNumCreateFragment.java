/*
 * Edits a numeric-scale ("number") question: a range from min to max, optional labels for each
 * end, and a default value. The range is stored as ints in extendBean.min and extendBean.max, the
 * labels in minDesc and maxDesc, and the default in setupBean.defaultValue. The head view holds
 * the range and label fields; the foot view holds the default row. Picker changes go through
 * updateRange, which keeps min at most 9 and max between min+1 and 10, then calls updateDisplay to
 * refit the default inside the new range. onArgumentsLoaded seeds a 1..10 range, and onPreSave
 * clears the answer list and the option-limit settings.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.question;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.constants.Views;
import com.melsanor.model.QuestionData;
import com.melsanor.view.INumberPicker;

import app.resource.LanguageResources;

import app.dialog3.DialogHelper;

import app.density.DensityUtil;

/**
 * 问题-数字
 */
public class QuestionNumCreateFragment extends QuestionSetCreateFragment {

    /**设置默认值*/
    private RelativeLayout dataContainer;
    /**
     * Shows the default value. Whether it is empty tells updateDisplay if this is the first fill.
     */
    private TextView dataText;
    /**
     * String copies of the current range, kept by updateDisplay and used as the bounds of the
     * default picker.
     */
    private String minValue, maxValue;

    private TextView minText;
    private EditText minLabelEdit;
    private TextView maxText;
    private EditText maxLabelEdit;

    public static QuestionNumCreateFragment newInstance(QuestionData question, int sessionType, boolean isCreate) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putInt("sessionType", sessionType);
        args.putBoolean("element_is_create", isCreate);
        QuestionNumCreateFragment fragment = new QuestionNumCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHeadLayoutId() {
        return R.layout.fragment_session_questionnaire_num;
    }

    @Override
    public void initHeadView() {}

    @Override
    public void initFootView() {
        super.initFootView();

        this.dataContainer.setVisibility(View.VISIBLE);
        // Sets the default row from the stored range, which has already passed through parseInt.
        if (this.extendBean != null) {
            updateDisplay(String.valueOf(NumberUtil.parseInt(this.extendBean.min)), String.valueOf(NumberUtil.parseInt(this.extendBean.max)));
        }

    }

    @Override
    public void addHeadView(View view) {
        this.minText = view.findViewById(R.id.et_min);
        this.maxText = view.findViewById(R.id.et_max);
        this.minLabelEdit = view.findViewById(R.id.et_min_label);
        this.minLabelEdit.setHint(LanguageResources.getString(R.string.num_hint_label));
        this.maxLabelEdit = view.findViewById(R.id.et_max_label);
        this.maxLabelEdit.setHint(LanguageResources.getString(R.string.num_hint_label));

        // Writes the stored range into the fields and clamps it. If dataText has not been found
        // yet, updateDisplay only records the range strings.
        updateRange(String.valueOf(NumberUtil.parseInt(this.extendBean.min)), String.valueOf(NumberUtil.parseInt(extendBean.max)));

        this.minLabelEdit.setText(this.extendBean.minDesc);
        this.maxLabelEdit.setText(this.extendBean.maxDesc);

        TextView textFrom = view.findViewById(R.id.tv_from);
        textFrom.setText(LanguageResources.getString(R.string.num_from));
        TextView textTo = view.findViewById(R.id.tv_to);
        textTo.setText(LanguageResources.getString(R.string.num_to));
        Views.equalizeWidth(textFrom, textTo);
    }

    @Override
    public void bindHeadListener() {
        // When editing an existing question, the range fields get the in-use background and no
        // click listener, so the range cannot be changed; the labels stay editable.
        if (!isCreate) { ElementInUseHelper.applyInUseBackground(sessionType, minText); }
        else { minText.setOnClickListener(this); }

        if (!isCreate) { ElementInUseHelper.applyInUseBackground(sessionType, maxText); }
        else { maxText.setOnClickListener(this); }

        this.minLabelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the saved label with the full current text.
                extendBean.minDesc = s.toString();
            }
        });
        this.maxLabelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                extendBean.maxDesc = s.toString();
            }
        });
    }

    @Override
    public void onArgumentsLoaded() {
        super.onArgumentsLoaded();

        // A question without a stored range starts with 1..10; one with a range keeps it.
        if (extendBean.min == null || extendBean.max == null) {
            extendBean.min = 1;
            extendBean.max = 10;
        }

        // Seeds the order type with "0" when it is missing; onPreSave always overwrites it with
        // "1".
        if (this.setupBean.screenOrderType == null) this.setupBean.screenOrderType = "0";

    }

    @Override
    public void onPreSave() {
        super.onPreSave();

        // Drops any answer list, so only the range, labels and default are saved.
        this.questionData.answerArr = null;

        this.setupBean.limitOptionsMin = null;
        this.setupBean.limitOptionsMax = null;
        this.setupBean.limitOptionsCount = false;

        this.setupBean.screenOrderType = "1";

    }

    @Override
    public void addFootView(View view) {
        super.addFootView(view);
        this.dataContainer = view.findViewById(R.id.rl_data);
        this.dataText = view.findViewById(R.id.tv_data);

    }

    @Override
    public void bindFootListener() {
        super.bindFootListener();
        this.dataContainer.setOnClickListener(this);
    }

    /**
     * A null argument keeps the previous range string. On first fill (empty text), a stored
     * default inside the range is kept and any other becomes min. Once the text is set, every
     * later call resets the default to min. For example, with range 1..10 and default 5 the first
     * fill shows 5; changing max to 8 afterwards resets the default to 1.
     */
    public void updateDisplay(String min, String max) {
        if (min != null) {
            this.minValue = min;
        }
        if (max != null) {
            this.maxValue = max;
        }

        if (this.dataText != null) {
            if (TextUtils.isEmpty(this.dataText.getText())) {
                if (this.setupBean != null && this.setupBean.defaultValue >= NumberUtil.parseInt(minValue) && this.setupBean.defaultValue <= NumberUtil.parseInt(maxValue)) {
                    this.dataText.setText(String.valueOf(this.setupBean.defaultValue));
                } else {
                    min = minValue;
                    if (this.setupBean != null) this.setupBean.defaultValue = NumberUtil.parseInt(min);
                    this.dataText.setText(min);
                }
            } else {
                min = minValue;
                if (this.setupBean != null) this.setupBean.defaultValue = NumberUtil.parseInt(min);
                this.dataText.setText(min);
            }
        }
    }

    /**
     * Clamps the values read back from the text fields. For example, min 7 with max 4 makes max 8,
     * which is written to extendBean.max and to maxText. Min 9 with max 9 makes max 10.
     */
    private void updateRange(String min, String max) {
        if (min != null) {
            this.minText.setText(min);
        }
        if (max != null) {
            this.maxText.setText(max);
        }

        int maxValue = NumberUtil.parseInt(this.maxText.getText().toString().trim());
        int minValue = NumberUtil.parseInt(this.minText.getText().toString().trim());

        minValue = minValue < 10 ? minValue : 9;
        if (maxValue <= minValue) {
            maxValue = minValue + 1;
            maxValue = maxValue > 10 ? 10 : maxValue;

            this.extendBean.max = maxValue;
            max = String.valueOf(maxValue);
            this.maxText.setText(max);
        }
        // Passes the possibly adjusted max string on, so the default is refitted to the clamped
        // range.
        updateDisplay(min, max);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.et_min) {

            NumberPicker picker = new INumberPicker(activity);
            // The top value of 9 leaves room for a max of at least min+1 within the cap of 10.
            picker.setMinValue(0);
            picker.setMaxValue(9);
            picker.setValue(NumberUtil.parseInt(extendBean.min));
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The range is reclamped as each value is scrolled. After the text fields,
                    // extendBean.min is updated and the key-field change is recorded.
                    updateRange(String.valueOf(newVal), null);

                    extendBean.min = newVal;
                    markKeyFieldsChanged();
                }
            });

            RelativeLayout frameLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            frameLayout.addView(picker, layoutParams);

            DialogHelper.showCustomDialog(activity, frameLayout);

        } else if (id == R.id.et_max) {

            NumberPicker picker = new INumberPicker(activity);

            // Lower bound is the shown min plus one, capped at 10. For example, min 3 gives 4..10,
            // and min 9 gives 10..10.
            int minValue = this.minText != null ? NumberUtil.parseInt(this.minText.getText().toString().trim()) : 0;
            minValue ++;
            minValue = minValue > 10 ? 10 : minValue;
            picker.setMinValue(minValue);
            picker.setMaxValue(10);
            picker.setValue(extendBean.max);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRange(null, String.valueOf(newVal));
                    extendBean.max = newVal;
                    markKeyFieldsChanged();
                }
            });

            RelativeLayout frameLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            frameLayout.addView(picker, layoutParams);

            DialogHelper.showCustomDialog(activity, frameLayout);

        } else if (id == R.id.rl_data) {
            // Bounds come from the string copies, with an empty string treated as 0. A default of
            // -1 or below makes the picker start at max.
            int minValue = TextUtils.isEmpty(this.minValue) ? 0 : NumberUtil.parseInt(this.minValue);
            int maxValue = TextUtils.isEmpty(this.maxValue) ? 0 : NumberUtil.parseInt(this.maxValue);
            int curValue = setupBean != null && setupBean.defaultValue > -1 ? setupBean.defaultValue : maxValue;

            NumberPicker picker = new INumberPicker(activity);
            picker.setMinValue(minValue);
            picker.setMaxValue(maxValue);
            picker.setValue(curValue);

            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (setupBean != null) {
                        // Saved on every scroll step; the text view follows even when setupBean is
                        // null.
                        setupBean.defaultValue = newVal;
                    }
                    dataText.setText(String.valueOf(newVal));
                }
            });

            RelativeLayout frameLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            frameLayout.addView(picker, layoutParams);

            DialogHelper.showCustomDialog(activity, frameLayout);

        }
    }

    @Override
    public String getTypeName() {
        return "number";
    }
}
