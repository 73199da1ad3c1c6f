/*
 * Fetches a session's result using the id read from "element_id", then builds a shareable card
 * inside questionLayout. The card has a title line, then each question drawn in turn, then a logo.
 * render advances through its own completion callback, so question n+1 is only drawn after
 * QuestionViewBuilder reports question n done. The Save button is enabled when the logo is
 * appended. Tapping it snapshots the whole questionLayout as a bitmap and hands it to
 * ShareSaveBitmapAction, which shows a toast once the image is saved.
 */
package com.melsanor.activity.session.normal.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.util.ImageUtil2;

import java.util.ArrayList;
import java.util.List;

import app.density.ScreenUtil;
import app.net.NetworkCallback;
import app.resource.LanguageResources;
import app.share3.ShareSaveBitmapAction;
import question.QuestionViewBuilder;

/**
 * 结果分享: the questionnaire's questions with their results ("element_id") drawn as one card with
 * the logo under it; Save puts the card in the album.
 */
public class QuestionnaireResultPreviewActivity extends BaseActivity {

    /**
     * Read from the "element_id" extra and used both for the result request and for each rendered
     * question.
     */
    private String sessionId;
    /**
     * Container that receives the title, every question view and the logo; the saved bitmap is
     * made from exactly this view.
     */
    private LinearLayout questionLayout;
    private TextView saveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_preview);
        // Uses sessionId and questionLayout, so onIntentEvent and initView must already have run.
        // A failed request is ignored, which leaves the card empty and Save never enabled by
        // render.
        HttpRequestData.httpSessionResult(true, sessionId, new NetworkCallback<SessionData>() {
            @Override
            public void onSuccess(boolean status, SessionData session) {
                // Skips drawing when the activity is closing or the server returned no session.
                if (!isFinishing() && session != null) {
                    TextView titleView = new TextView(QuestionnaireResultPreviewActivity.this);
                    titleView.setText(session.sessionInfo == null ? null : session.sessionInfo.sessionTitle);
                    titleView.setTextSize(18);
                    titleView.setPadding(32, 32, 32, 16);
                    questionLayout.addView(titleView);
                    // With no sessionInfo the title is set to null and type 1 is used for
                    // rendering every question.
                    int type = session.sessionInfo == null ? 1 : session.sessionInfo.sessionType;
                    // A null question list becomes empty, so render(…, 0, …) goes straight to the
                    // logo step.
                    render(session.questionArr == null ? new ArrayList<>() : session.questionArr, 0, type);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String statusCode, String errorMessage) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** Questions are drawn one after another; the logo closes the card. */
    private void render(List<QuestionData> questions, int index, int sessionType) {
        // Each step runs from an asynchronous callback, so the chain stops here if the activity is
        // finishing; the logo is then never added.
        if (isFinishing()) {
            return;
        }
        // Runs once every question has been drawn. With three questions, indexes 0, 1 and 2 render
        // questions and index 3 adds the logo and enables Save.
        if (index >= questions.size()) {
            View logoView = LayoutInflater.from(this).inflate(R.layout.include_preview_logo, questionLayout, false);
            ((ImageView) logoView.findViewById(R.id.iv_logo)).setImageResource(VersionTypeHelper.isCn()
                    ? R.drawable.icon_tiny_logo : R.drawable.icon_share_logo);
            questionLayout.addView(logoView);
            saveView.setEnabled(true);
            return;
        }
        // The completion value is ignored; the callback only recurses with index + 1, keeping
        // questions in list order.
        QuestionViewBuilder.renderQuestion(this, questions.get(index), questionLayout, ScreenUtil.getScreenWidth(this) * 4,
                sessionType, sessionId, false, value -> render(questions, index + 1, sessionType));
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        sessionId = intent.getStringExtra("element_id");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.share_session_img));
        questionLayout = findViewById(R.id.ll_question);
        saveView = findViewById(R.id.tv_save);
        saveView.setText(LanguageResources.getString(R.string.Save));
        // The bitmap is taken at click time, so it contains whatever questionLayout holds at that
        // moment.
        saveView.setOnClickListener(v -> ShareSaveBitmapAction.saveBitmap(this, ImageUtil2.viewToBitmap(questionLayout),
                path -> ToastUtil.showText(LanguageResources.getString(R.string.save_photo_successful))));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
