package com.melsanor.activity.session.normal.edit.homework.scorelimit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;

import app.resource.LanguageResources;

/**
 * Full marks and lowest submit score of an AI homework (route homework-ai-limit-score-setup). Takes
 * the limit under "homework_ai_limit_score_setup" and hands the edited one back under
 * "homework_ai_limit_score_setup_back"; the score type is kept as given.
 */
public class AILimitScoreSettingActivity extends BaseActivity {
    private static final int MENU_SAVE = 1;

    private HomeworkScoreLimitBean limit;
    private EditText fullMarkEdit;
    private EditText lowestEdit;
    private TextView lowestHint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_limit_score_setting);
    }

    @Override
    protected void initView() {
        limit = (HomeworkScoreLimitBean) getIntent().getSerializableExtra("homework_ai_limit_score_setup");
        if (limit == null) {
            limit = new HomeworkScoreLimitBean();
        }
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.homework_score_limit));
        }
        ((TextView) findViewById(R.id.tv_full_mark_label)).setText(LanguageResources.getString(R.string.ratting_full_marks));
        ((TextView) findViewById(R.id.tv_lowest_label)).setText(LanguageResources.getString(R.string.ratting_lowest));
        fullMarkEdit = findViewById(R.id.et_full_mark);
        lowestEdit = findViewById(R.id.et_lowest);
        lowestHint = findViewById(R.id.tv_lowest_hint);
        fullMarkEdit.setText(String.valueOf(limit.getFullMarkScore()));
        lowestEdit.setText(String.valueOf(limit.getLowestScore()));
        lowestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLowestHint();
            }
        });
        updateLowestHint();
    }

    private void updateLowestHint() {
        lowestHint.setText(String.format(LanguageResources.getString(R.string.ai_homework_min_submit_score_explain),
                NumberUtil.parseInt(lowestEdit.getText().toString().trim())));
    }

    private void save() {
        int fullMark = NumberUtil.parseInt(fullMarkEdit.getText().toString().trim());
        int lowest = NumberUtil.parseInt(lowestEdit.getText().toString().trim());
        if (fullMark <= 0) {
            ToastUtil.showText(LanguageResources.getString(R.string.set_homework_full_marks));
            return;
        }
        if (lowest < 0 || lowest > fullMark) {
            ToastUtil.showText(LanguageResources.getString(R.string.mark_has_overflow));
            return;
        }
        limit.setFullMarkScore(fullMark);
        limit.setLowestScore(lowest);
        Intent data = new Intent();
        data.putExtra("homework_ai_limit_score_setup_back", limit);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
