/*
 * Shows one question as a picture to share. onIntentEvent reads the question, the display mode and
 * the session id, initView binds the toolbar, the question container and the Save button, and
 * onCreate renders the question into the container. When rendering reports back, a logo row is
 * appended and Save is enabled. Save turns the whole container, question and logo together, into a
 * bitmap and stores it, showing a toast on success.
 */
package com.melsanor.activity.expand.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.model.QuestionData;
import com.melsanor.util.ImageUtil2;

import app.density.ScreenUtil;
import app.resource.LanguageResources;
import app.share3.ShareSaveBitmapAction;
import com.library.util.ToastUtil;
import question.QuestionViewBuilder;
import com.library.util.VersionTypeHelper;

/**
 * 分享图片: one question drawn as a card with the logo under it; Save puts the card in the album.
 */
public class QuestionPreviewActivity extends BaseActivity {

    private QuestionData question;
    private int displayMode;
    private String sessionId;
    private LinearLayout questionLayout;
    private TextView saveView;

    /**
     * The question travels as a serializable extra and is read back with getSerializableExtra
     * under the same key.
     */
    public static void start(Activity activity, int displayMode, String sessionId, QuestionData question) {
        Intent intent = new Intent(activity, QuestionPreviewActivity.class);
        intent.putExtra("display_mode", displayMode);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("QuestionData", question);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_preview);
        // Needs question and questionLayout already set by onIntentEvent and initView; the width
        // argument is four times the screen width, e.g. 4320 for a 1080 px screen.
        QuestionViewBuilder.renderQuestion(this, question, questionLayout, ScreenUtil.getScreenWidth(this) * 4,
                displayMode, sessionId, false, value -> {
                    View logoView = LayoutInflater.from(this).inflate(R.layout.include_preview_logo, questionLayout, false);
                    ((ImageView) logoView.findViewById(R.id.iv_logo)).setImageResource(VersionTypeHelper.isCn()
                            ? R.drawable.icon_tiny_logo : R.drawable.icon_share_logo);
                    questionLayout.addView(logoView);
                    // Save is enabled only in this callback, which ties the snapshot to a finished
                    // render with the logo in place.
                    saveView.setEnabled(true);
                });
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        question = (QuestionData) intent.getSerializableExtra("QuestionData");
        // Falls back to 0 when the extra is missing.
        displayMode = intent.getIntExtra("display_mode", 0);
        sessionId = intent.getStringExtra("session_id");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.share_question_img));
        }
        questionLayout = findViewById(R.id.ll_question);
        saveView = findViewById(R.id.tv_save);
        saveView.setText(LanguageResources.getString(R.string.Save));
        // The bitmap is taken at tap time from the container's current content; only a successful
        // save shows feedback.
        saveView.setOnClickListener(v -> ShareSaveBitmapAction.saveBitmap(this, ImageUtil2.viewToBitmap(questionLayout),
                path -> ToastUtil.showText(LanguageResources.getString(R.string.save_photo_successful))));
    }
}
