package com.melsanor.activity.session.normal.edit.homework.expressive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.expressive.bean.HomeworkExpressiveSetupBean;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplate;
import com.melsanor.view.HomeworkAiFeedbackView;

import java.util.List;

import app.cache.LegacyDataCache;
import app.resource.LanguageResources;

/**
 * AI expression scoring of a homework (route homework-ai-expressive-setup): the feedback template
 * and dimension weights in HomeworkAiFeedbackView. Takes the setup under
 * "homework_ai_expressive_setup" and the template list from LegacyDataCache under
 * "large_data_id" (the same list object the homework keeps, so templates saved or deleted here
 * show there); a homework in use can't be edited. Hands the setup back under
 * "homework_ai_expressive_setup_back".
 */
public class AIExpressiveSettingActivity extends BaseActivity {
    private static final int MENU_SAVE = 1;

    private HomeworkExpressiveSetupBean setup;
    private boolean inUse;
    private HomeworkAiFeedbackView feedbackView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_expressive_setting);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        Intent intent = getIntent();
        setup = (HomeworkExpressiveSetupBean) intent.getSerializableExtra("homework_ai_expressive_setup");
        if (setup == null) {
            setup = new HomeworkExpressiveSetupBean();
        }
        inUse = intent.getBooleanExtra("homework_is_in_use", false);
        List<AiFeedbackTemplate> templates = (List<AiFeedbackTemplate>) LegacyDataCache.getInstance()
                .takeObject(intent.getIntExtra("large_data_id", 0));

        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.ai_homework_expressive_template_title));
        }

        feedbackView = findViewById(R.id.v_ai_feedback);
        feedbackView.setSpeakerMode(intent.getIntExtra("homework_speaker_mode", 0));
        feedbackView.setVoiceCheckOpen(setup.isOpenAIAdditionFun());
        feedbackView.setFullMarkScore(String.valueOf(setup.getFullMarkScore()));
        if (setup.isSetLowestSubLimit()) {
            feedbackView.setLowestSubmitScore(String.valueOf(setup.getMinSubmitScore()));
        }
        feedbackView.setTemplates(templates, setup.getAiFeedbackTemplateId(), setup.getAiFeedbackTemplateItem());
        feedbackView.setEnable(!inUse);
    }

    private void save() {
        setup.setAiFeedbackTemplateItem(feedbackView.getAiLabel());
        setup.setAiFeedbackTemplateId(feedbackView.getSelectTemplateId());
        Intent data = new Intent();
        data.putExtra("homework_ai_expressive_setup_back", setup);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!inUse) {
            menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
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
