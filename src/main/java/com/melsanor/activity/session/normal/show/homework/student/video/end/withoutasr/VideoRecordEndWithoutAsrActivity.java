/*
 * Follows the same end-page flow and layout as the scored variant, but its presenter comes from a
 * different model factory. When AI is enabled, the presenter loads scoring asynchronously and then
 * calls onDataReady. Retake closes the page without a result. Submit returns the take, its bin
 * path and, for AI homework, the score as JSON.
 */
package com.melsanor.activity.session.normal.show.homework.student.video.end.withoutasr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;

import homework.videorecord.VideoRecordEndModelFactory;
import homework.videorecord.VideoRecordEndPresenter;
import homework.videorecord.VideoRecordEndView;

/**
 * End of a homework video recording whose speech could not be recognised: plays the take back,
 * shows the AI score measured without speech when the homework is AI-scored, and returns the take
 * on submit.
 */
public class VideoRecordEndWithoutAsrActivity extends BaseActivity implements VideoRecordEndView {
    private VideoRecordEndPresenter presenter;
    private VideoView videoView;
    private TextView scoreText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate, so base setup and initView already have it.
        presenter = new VideoRecordEndPresenter(VideoRecordEndModelFactory.fromIntent(getIntent()));
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        setContentView(R.layout.activity_video_record_end);
        // Without AI, no scoring is requested here and the page only plays the take.
        if (presenter.isAiEnabled()) {
            presenter.initDataAsync(this, presenter.getVideoPath());
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_video_record_end);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        videoView = findViewById(R.id.vv_video_record_end);
        scoreText = findViewById(R.id.tv_video_record_end_score);
        videoView.setVideoPath(presenter.getVideoPath());
        videoView.setOnPreparedListener(mp -> videoView.start());
        findViewById(R.id.tv_video_record_end_retake).setOnClickListener(v -> finish());
        findViewById(R.id.tv_video_record_end_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        Intent result = new Intent();
        result.putExtra("outputPath", presenter.getVideoPath());
        result.putExtra("binOutputPath", presenter.getBinOutputPath());
        if (presenter.isAiEnabled()) {
            // Sent only for AI homework, matching the check in onCreate.
            result.putExtra("ai_score_json", presenter.getAiScoreJson());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onDataReady() {
        // The score may still be missing when the data is ready; the text is then left unchanged.
        if (presenter.getAiScore() != null) {
            scoreText.setText(presenter.getAiScore().getAdvantageText(this));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaches the view before destroying the presenter.
        presenter.detachView();
        presenter.onDestroy();
        super.onDestroy();
    }
}
