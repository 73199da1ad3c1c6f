/*
 * Builds its presenter from the launching intent and plays the take as soon as the VideoView is
 * prepared. The presenter calls back through the VideoRecordEndView methods to fill in the score
 * and report. Scoring data is loaded only while the presenter reports previewing. Retake closes
 * the page without a result, while submit returns the take path and, when one exists, the AI
 * score.
 */
package com.melsanor.activity.session.normal.show.homework.student.video.end;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.bean.homework.HomeworkAiScore;

import app.homework.video.HomeworkVideoPresenter;
import app.homework.video.RecordEndIntentParser;
import app.homework.video.VideoRecordEndView;
import homework.aireport.AiReportResult;

/**
 * End of a homework video recording: plays the take back, shows its AI score and keyword report
 * when the homework is AI-scored, and returns the take ("outputPath") on submit.
 */
public class VideoRecordEndActivity extends BaseActivity implements VideoRecordEndView {
    private HomeworkVideoPresenter presenter;
    private VideoView videoView;
    private TextView scoreText;
    private TextView reportText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter already exists when base-class setup
        // runs; initView reads the video path from it.
        presenter = new HomeworkVideoPresenter(RecordEndIntentParser.fromIntent(getIntent()));
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        setContentView(R.layout.activity_video_record_end);
        // Scoring is requested only in preview mode; otherwise the page just plays the take.
        if (presenter.isPreviewing()) {
            presenter.initData(this, presenter.getVideoPath());
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_video_record_end);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        videoView = findViewById(R.id.vv_video_record_end);
        scoreText = findViewById(R.id.tv_video_record_end_score);
        reportText = findViewById(R.id.tv_video_record_end_report);
        videoView.setVideoPath(presenter.getVideoPath());
        videoView.setOnPreparedListener(mp -> videoView.start());
        // finish without setResult gives the caller RESULT_CANCELED.
        findViewById(R.id.tv_video_record_end_retake).setOnClickListener(v -> finish());
        findViewById(R.id.tv_video_record_end_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        Intent result = new Intent();
        result.putExtra("outputPath", presenter.getVideoPath());
        result.putExtra("binOutputPath", presenter.getLessonId());
        // The score is attached only in preview mode, and only when scoring produced one.
        if (presenter.isPreviewing() && presenter.getScore() != null) {
            result.putExtra("ai_score", presenter.getScore());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void showHomeworkReport(@Nullable AiReportResult aiReportResult) {
        // A null report clears the text; otherwise the result's own string form is shown.
        reportText.setText(aiReportResult == null ? "" : String.valueOf(aiReportResult));
    }

    @Override
    public void showUploadProgress() {
        // Forwards to the presenter's showResult instead of showing progress here.
        presenter.showResult();
    }

    @Override
    public void showAiScore(@NonNull HomeworkAiScore score) {
        scoreText.setText(score.getAdvantageText(this));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaches the view before destroying the presenter, then runs the base teardown.
        presenter.detachView();
        presenter.onDestroy();
        super.onDestroy();
    }
}
