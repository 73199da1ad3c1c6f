/*
 * Edits a score setting. onIntentEvent takes the current SettingData and the allowed range from
 * the intent, initView shows the range, the switch and the value, and save checks the value and
 * returns the setting. The value field is shown only while the switch is on, and only then is the
 * value read and range-checked. A value out of range keeps the screen open with an error on the
 * field; otherwise the result is set to OK and the screen finishes, while the toolbar's back arrow
 * finishes without a result.
 */
package com.melsanor.activity.expand.set.score;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.expand.set.score.model.SettingData;

/**
 * Sets whether a score is given and its value within [min, max]; returns the setting under
 * "score_setting_data".
 */
public class ScoreSettingMouldActivity extends BaseActivity {
    private SettingData settingData;
    private int minValue;
    private int maxValue;
    private CompoundButton scoreSwitch;
    private EditText valueEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_setting_mould);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        settingData = (SettingData) intent.getSerializableExtra("score_setting_data");
        // A missing extra starts from a fresh setting: score off and value 0.
        if (settingData == null) {
            settingData = new SettingData();
        }
        // The range defaults to 0 - 100 when the extras are absent.
        minValue = intent.getIntExtra("score_setting_min_value", 0);
        maxValue = intent.getIntExtra("score_setting_max_value", 100);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_score_setting);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        scoreSwitch = findViewById(R.id.sw_score_setting);
        valueEdit = findViewById(R.id.et_score_setting_value);
        ((TextView) findViewById(R.id.tv_score_setting_range)).setText(minValue + " - " + maxValue);
        scoreSwitch.setChecked(settingData.isSetScore());
        // The stored value is filled in even while the field is hidden, so turning the switch on
        // shows it ready for editing.
        valueEdit.setText(String.valueOf(settingData.getValue()));
        valueEdit.setVisibility(settingData.isSetScore() ? View.VISIBLE : View.GONE);
        scoreSwitch.setOnCheckedChangeListener((button, checked) -> valueEdit.setVisibility(checked ? View.VISIBLE : View.GONE));
        findViewById(R.id.tv_score_setting_save).setOnClickListener(v -> save());
    }

    private void save() {
        boolean setScore = scoreSwitch.isChecked();
        if (setScore) {
            String text = valueEdit.getText().toString().trim();
            int value;
            try {
                // Empty or unparsable text becomes Integer.MIN_VALUE, which fails the check below
                // for any minimum greater than that value.
                value = TextUtils.isEmpty(text) ? Integer.MIN_VALUE : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                value = Integer.MIN_VALUE;
            }
            // The bounds are inclusive: with 0 - 100, "100" passes and "101" shows the error "0 -
            // 100".
            if (value < minValue || value > maxValue) {
                valueEdit.setError(minValue + " - " + maxValue);
                valueEdit.requestFocus();
                return;
            }
            settingData.setValue(value);
        }
        // With the switch off, the previous value is kept unchanged and only the flag is cleared.
        settingData.setSetScore(setScore);
        Intent result = new Intent();
        result.putExtra("score_setting_data", settingData);
        setResult(RESULT_OK, result);
        finish();
    }
}
