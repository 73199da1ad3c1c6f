package com.melsanor.activity.session.normal.edit.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;
import com.melsanor.view.AIReportView;

import app.resource.LanguageResources;

/**
 * Preview of the AI report a learner will get (route homework-ai-expressive-preview): the report
 * page in AIReportView with no scores, the dimension weights of "ai_expressive_preview_ai_label",
 * the AI addition switch, full marks and lowest submit score as the feedback setting passes them.
 */
public class AiReportPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_report_preview);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.preview_without_num));
        }

        Intent intent = getIntent();
        AiFeedbackTemplateItem label = (AiFeedbackTemplateItem) intent.getSerializableExtra("ai_expressive_preview_ai_label");
        AIReportView reportView = findViewById(R.id.v_ai_report);
        reportView.loadReportWithParams(null, null, null, null, null, null,
                label == null ? null : JsonUtil.object2Json(label),
                intent.getBooleanExtra("ai_expressive_preview_ai_addition_open", true),
                NumberUtil.parseInt(intent.getStringExtra("ai_expressive_preview_full_mark_score")),
                NumberUtil.parseInt(intent.getStringExtra("ai_expressive_preview_lowest_submit_score")),
                false, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
