/*
 * Shows a session template read from the shared data cache: toolbar title, session title and
 * description, then its questions. onIntentEvent is the only place that sets mould, and onCreate
 * closes the activity when mould is still null after super.onCreate. The questions are added one
 * at a time, each rendered from the callback of the one before it.
 */
package com.melsanor.template.session.preview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionMouldData;

import java.util.List;

import app.cache.LegacyDataCache;
import app.density.ScreenUtil;
import question.QuestionViewBuilder;

/**
 * 模板预览 of a session template ("large_data_id": the SessionMouldData): its title, description
 * and questions, drawn one after another.
 */
public class SessionPreviewActivity extends BaseActivity {

    /**
     * Null when nothing was found under the passed id.
     */
    private SessionMouldData mould;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_preview);
        if (mould == null) {
            finish();
            return;
        }
        SessionData session = mould.toSession();
        // The session type defaults to 0 when the session has no info.
        int type = session.sessionInfo == null ? 0 : session.sessionInfo.sessionType;
        String id = mould.getTemplateId();
        List<QuestionData> questions = mould.getQuestionArr();
        if (questions != null) {
            // Rendering starts with the first question; each later one is started from the
            // previous question's callback.
            render(questions, 0, type, id);
        }
    }

    private void render(List<QuestionData> questions, int index, int sessionType, String templateId) {
        // The chain stops once the activity is finishing or the last question is done, so nothing
        // is added to a closing screen.
        if (isFinishing() || index >= questions.size()) {
            return;
        }
        LinearLayout questionLayout = findViewById(R.id.ll_question);
        QuestionViewBuilder.renderQuestion(this, questions.get(index), questionLayout, ScreenUtil.getScreenWidth(this) * 4,
                sessionType, templateId, false, value -> render(questions, index + 1, sessionType, templateId));
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // The mould is the object cached under the "large_data_id" extra, with 0 used when the
        // extra is absent.
        mould = (SessionMouldData) LegacyDataCache.getInstance().takeObject(intent.getIntExtra("large_data_id", 0));
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar and Up arrow are still set up when there is no template info; only the texts
        // are skipped.
        if (mould == null || mould.templateInfo == null) {
            return;
        }
        getSupportActionBar().setTitle(mould.templateInfo.name);
        ((TextView) findViewById(R.id.tv_title)).setText(mould.toSession().sessionInfo.sessionTitle);
        ((TextView) findViewById(R.id.tv_desc)).setText(mould.templateInfo.desc);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
