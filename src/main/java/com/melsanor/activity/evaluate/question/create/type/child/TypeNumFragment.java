/*
 * A form fragment for a numeric-scale question. The head views show a minimum and a maximum that
 * are picked from dialog number pickers, plus a label for each end, and the foot shows a default
 * value inside that range. Picks flow through applyRange, which keeps max above min, and then
 * through updateRange, which caches the range as strings and keeps the default within it. Values
 * are written into extendBean and questionSetup, which the code reads and writes but does not
 * declare. onBeforeSave clears answers and option limits before saving.
 */
package com.melsanor.activity.evaluate.question.create.type.child;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.constants.Views;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.view.INumberPicker;

import app.resource.LanguageResources;

import app.dialog3.DialogHelper;

import app.density.DensityUtil;

public class TypeNumFragment extends TypeSetFragment {

    private TextView minValueText;
    private TextView maxValueText;
    private EditText minLabelInput;
    private EditText maxLabelInput;

    private RelativeLayout dataLayout;
    private TextView dataText;

    /**
     * The range last passed to updateRange. The default-value picker reads it, and a null argument
     * leaves the old value in place.
     */
    private String minValue;
    private String maxValue;

    public static TypeNumFragment newInstance(QuestionData questionData, int sessionType, boolean isCreate) {
        Bundle args = new Bundle();
        args.putSerializable("question",questionData);
        args.putInt("sessionType", sessionType);
        args.putBoolean("element_is_create", isCreate);
        TypeNumFragment fragment = new TypeNumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null argument leaves that text view as it is, so the range is recomputed from the views.
     * For example, min 9 with max 5 gives a max of 10, and updateRange receives "9" and "10".
     */
    private void applyRange(String minValue, String maxValue) {
        if (minValue != null) {
            minValueText.setText(minValue);
        }
        if (maxValue != null) {
            maxValueText.setText(maxValue);
        }

        int max = NumberUtil.parseInt(maxValueText.getText().toString().trim());
        int min = NumberUtil.parseInt(minValueText.getText().toString().trim());
        // The clamp is local and is not written back. It keeps min + 1 at 10 or below.
        if (min >= 10) {
            min = 9;
        }

        // keep the maximum above the minimum, capped at 10
        if (max <= min) {
            int val = min + 1;
            if (val > 10) {
                val = 10;
            }
            extendBean.max = val;
            max = val;
            // This assigns the parameter, not the field, so the corrected max reaches updateRange
            // even when the caller passed null.
            maxValue = String.valueOf(max);
            maxValueText.setText(maxValue);
        }

        updateRange(minValue, maxValue);
    }

    @Override
    public int getHeadLayoutId() {
        return R.layout.fragment_session_questionnaire_num;
    }

    @Override
    public void updateHeadData() {
    }

    @Override
    public void updateFootData() {
        super.updateFootData();
        dataLayout.setVisibility(View.VISIBLE);
        if (extendBean != null) {
            // This runs after bindFootView has set dataText, so the default value is checked
            // against the stored range here.
            updateRange(String.valueOf(NumberUtil.parseInt(extendBean.min)), String.valueOf(NumberUtil.parseInt(extendBean.max)));
        }
    }

    @Override
    public void bindHeadView(View view) {
        minValueText = view.findViewById(R.id.et_min);
        maxValueText = view.findViewById(R.id.et_max);
        minLabelInput = view.findViewById(R.id.et_min_label);
        maxLabelInput = view.findViewById(R.id.et_max_label);

        // At this point dataText is still null, so updateRange only caches the range strings.
        applyRange(String.valueOf(NumberUtil.parseInt(extendBean.min)), String.valueOf(NumberUtil.parseInt(extendBean.max)));
        minLabelInput.setHint(LanguageResources.getString(R.string.num_hint_label));
        minLabelInput.setText(extendBean.minDesc);
        maxLabelInput.setHint(LanguageResources.getString(R.string.num_hint_label));
        maxLabelInput.setText(extendBean.maxDesc);

        TextView fromText = view.findViewById(R.id.tv_from);
        fromText.setText(LanguageResources.getString(R.string.num_from));
        TextView toText = view.findViewById(R.id.tv_to);
        toText.setText(LanguageResources.getString(R.string.num_to));
        // Views.equalizeWidth is passed both the "from" and "to" labels.
        Views.equalizeWidth(fromText, toText);
    }

    @Override
    public void bindFootView(View view) {
        super.bindFootView(view);
        dataLayout = view.findViewById(R.id.rl_data);
        dataText = view.findViewById(R.id.tv_data);
    }

    @Override
    public void setHeadListeners() {
        minValueText.setOnClickListener(this);
        maxValueText.setOnClickListener(this);
        minLabelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is copied straight into extendBean, so no collection step is needed at
                // save time.
                extendBean.minDesc = s.toString();
            }
        });
        maxLabelInput.addTextChangedListener(new TextWatcher() {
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
    public void setFootListeners() {
        super.setFootListeners();
        dataLayout.setOnClickListener(this);
    }

    @Override
    public void onSetupReady() {
        super.onSetupReady();
        // New questions start with a 1 to 10 scale.
        extendBean.min = 1;
        extendBean.max = 10;

        QuestionSetupBean setups = questionSetup;
        if (setups.screenOrderType == null) {
            setups.screenOrderType = "0";
        }
    }

    @Override
    public void onBeforeSave() {
        super.onBeforeSave();
        questionData.answerArr = null;
        QuestionSetupBean setups = questionSetup;
        setups.limitOptionsMin = null;
        setups.limitOptionsMax = null;
        setups.limitOptionsCount = false;
        // screenOrderType is "0" during setup when it was unset, and it is forced to "1" on save.
        setups.screenOrderType = "1";
    }

    /**
     * If the default text is still empty and questionSetup.defaultValue lies in the range, that
     * default is shown and kept. Otherwise the default becomes the minimum. For example, with
     * range 3 to 8 and default 5, the first call shows 5, and any later call (text now set) resets
     * the default to 3. Before bindFootView, dataText is null and only the strings are stored.
     */
    public void updateRange(String minValue, String maxValue) {
        if (minValue != null) {
            this.minValue = minValue;
        }
        if (maxValue != null) {
            this.maxValue = maxValue;
        }
        if (dataText != null) {
            if (TextUtils.isEmpty(dataText.getText())) {
                QuestionSetupBean setups = questionSetup;
                if (setups != null) {
                    if (setups.defaultValue >= NumberUtil.parseInt(this.minValue) && setups.defaultValue <= NumberUtil.parseInt(this.maxValue)) {
                        this.dataText.setText(String.valueOf(setups.defaultValue));
                        return;
                    }
                }
            }

            // otherwise reset the default value to the minimum
            String defaultValue = this.minValue;
            QuestionSetupBean setups = questionSetup;
            if (setups != null) {
                setups.defaultValue = NumberUtil.parseInt(defaultValue);
            }
            dataText.setText(defaultValue);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vID = v.getId();
        // Each of the three branches wraps its picker in an 80 dp centred RelativeLayout shown as
        // a dialog.
        if (vID == R.id.et_min) {
            // min 0-9
            int minValue = 0;
            int maxValue = 9;
            // The picker starts at extendBean.min.
            int value = NumberUtil.parseInt(extendBean.min);
            final NumberPicker numberPicker = new INumberPicker(activity);
            numberPicker.setMinValue(minValue);
            numberPicker.setMaxValue(maxValue);
            numberPicker.setValue(value);
            numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // applyRange runs before extendBean.min is stored, and it may raise
                    // extendBean.max if the new min reaches it.
                    applyRange(String.valueOf(newVal), null);
                    extendBean.min = newVal;
                }
            });
            RelativeLayout parent = new RelativeLayout(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 80.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(numberPicker, lp);
            DialogHelper.showCustomDialog(activity, parent);
        } else if (vID == R.id.et_max) {
            // max min+1 - 10
            int minValue = 0;
            if (minValueText != null) {
                // The lower bound is read from the displayed minimum. For example, a min of 4
                // gives a picker range of 5 to 10.
                minValue = NumberUtil.parseInt(minValueText.getText().toString().trim());
            }
            minValue = minValue + 1;
            if (minValue > 10) {
                minValue = 10;
            }
            int maxValue = 10;
            int value = extendBean.max;
            final NumberPicker numberPicker = new INumberPicker(activity);
            numberPicker.setMinValue(minValue);
            numberPicker.setMaxValue(maxValue);
            numberPicker.setValue(value);
            numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Only the max is passed, so the displayed min is kept. A max at or below min
                    // is raised again to min + 1.
                    applyRange(null, String.valueOf(newVal));
                    extendBean.max = newVal;
                }
            });
            RelativeLayout parent = new RelativeLayout(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 80.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(numberPicker, lp);
            DialogHelper.showCustomDialog(activity, parent);
        } else if (vID == R.id.rl_data) {
            int minValue = 0;
            // An unset range end falls back to 0.
            if (!TextUtils.isEmpty(this.minValue)) {
                minValue = NumberUtil.parseInt(this.minValue);
            }
            int maxValue = 0;
            if (!TextUtils.isEmpty(this.maxValue)) {
                maxValue = NumberUtil.parseInt(this.maxValue);
            }
            // The picker starts at the stored default when it is above -1, otherwise at the range
            // maximum. For example, with range "2" to "7" and default -1, it starts at 7.
            int value = maxValue;
            QuestionSetupBean setups = questionSetup;
            if (setups != null) {
                if (setups.defaultValue > -1) {
                    value = setups.defaultValue;
                }
            }
            final NumberPicker numberPicker = new INumberPicker(activity);
            numberPicker.setMinValue(minValue);
            numberPicker.setMaxValue(maxValue);
            numberPicker.setValue(value);
            numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Each scroll writes the default and the text straight away, so there is no
                    // confirm step.
                    if (questionSetup != null) {
                        questionSetup.defaultValue = newVal;
                    }
                    dataText.setText(String.valueOf(newVal));
                }
            });
            RelativeLayout parent = new RelativeLayout(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 80.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(numberPicker, lp);
            DialogHelper.showResourceDialog(activity, -1, -1, -1, -1, null, null, null, null, parent);
        }
    }

}
