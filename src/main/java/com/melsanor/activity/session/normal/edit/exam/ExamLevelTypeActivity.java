package com.melsanor.activity.session.normal.edit.exam;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;

import app.resource.LanguageResources;

/**
 * 题目难度: easy "1", medium "2", hard "3". The current level comes under "exam_level_type"; a tap
 * returns the chosen one under the same key.
 */
public class ExamLevelTypeActivity extends BaseActivity {

    private static final String[] LEVELS = {"1", "2", "3"};
    private static final int[] BUTTON_IDS = {R.id.rb_level_easy, R.id.rb_level_medium, R.id.rb_level_hard};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_exam_level_type);
        Toolbar toolbar = findViewById(R.id.tb_exam_level);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(LanguageResources.getString(R.string.session_question_difficulty_level));
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        String current = getIntent().getStringExtra("exam_level_type");
        RadioGroup group = findViewById(R.id.rg_exam_level);
        for (int i = 0; i < LEVELS.length; i++) {
            RadioButton button = findViewById(BUTTON_IDS[i]);
            button.setText(SessionDisplayHelper.getExamLevelLabel(this, LEVELS[i]));
            button.setChecked(LEVELS[i].equals(current));
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int i = 0; i < BUTTON_IDS.length; i++) {
                if (BUTTON_IDS[i] == checkedId) {
                    Intent data = new Intent();
                    data.putExtra("exam_level_type", LEVELS[i]);
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
            }
        });
    }
}
