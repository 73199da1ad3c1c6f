/*
 * Records a take and hands it to the presenter. A tap on the start label launches the recorder
 * under REQUEST_RECORD. The returned file is moved to the presenter's video path, its duration is
 * measured, and the presenter is given that duration and then reloaded. The presenter is built
 * from the launching intent, and this activity serves as its ActivityHost. An OK result for
 * REQUEST_UPLOAD is passed unchanged to this activity's caller, and the activity then closes.
 */
package com.melsanor.business.gsa.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.support.camera.record.BaseRecordActivity;

import java.io.File;

import app.activity.ActivityHost;
import record.GsaRecordPresenter;

/**
 * Records a GSA training take for a template. The take is handed to {@link GsaRecordPresenter},
 * which returns it to the caller or opens the upload page (request 40001), whose result is passed
 * back.
 */
public class GsaRecordActivity extends BaseActivity implements ActivityHost {
    /**
     * Results carrying this code are sent to onRecorded.
     */
    private static final int REQUEST_RECORD = 1;
    /**
     * Results with this code take the upload branch and never reach the record check below.
     */
    private static final int REQUEST_UPLOAD = 40001;

    private GsaRecordPresenter presenter;
    /**
     * Holds microseconds (milliseconds times 1000). It is 0 when the metadata cannot be read, and
     * it keeps the last take's value until the next take.
     */
    private long recordDuration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout, from the same intent whose extras the view
        // reads.
        presenter = new GsaRecordPresenter(this, getIntent());
        setContentView(R.layout.activity_mivo_via_record);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_mivo_via_record);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_mivo_via_record_label)).setText(getIntent().getStringExtra("template_title"));
        findViewById(R.id.tv_mivo_via_record_start).setOnClickListener(v ->
                new BaseRecordActivity.RecordBuilder(this, 0).withRequestCode(REQUEST_RECORD).launch());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK upload result leaves this screen open, and the return keeps it out of the
        // record branch.
        if (requestCode == REQUEST_UPLOAD) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
            return;
        }
        // The data string is used directly as a file path, so a missing intent or an empty string
        // is ignored.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getDataString())) {
            onRecorded(new File(data.getDataString()));
        }
    }

    /**
     * Moves the take to the presenter's video path; the presenter takes durations in microseconds.
     */
    private void onRecorded(File take) {
        File target = new File(presenter.getVideoPath());
        // The parent directories are created first so the rename has a folder to move into.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // If the rename fails, the method returns quietly: the take stays where it was and the
        // presenter is not touched.
        if (!take.renameTo(target)) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(target.getAbsolutePath());
            // The metadata duration is in milliseconds, so "2500" becomes 2,500,000 microseconds.
            recordDuration = NumberUtil.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
        } catch (RuntimeException e) {
            // A file the retriever cannot open gives a duration of 0 rather than an error.
            recordDuration = 0;
        } finally {
            // The retriever is released on both paths, and any error from release itself is
            // dropped.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // The duration is set before reloadData, so the reload sees the new take's length.
        presenter.setDuration(recordDuration);
        presenter.reloadData();
    }

    @Override
    public Activity getActivity() {
        // Returns null once finishing, so a caller can tell the activity is going away.
        return isFinishing() ? null : this;
    }

    @Override
    public void onLoadingDismissed() {
        hideProgressBar();
    }

    @Override
    public long getLaunchTime() {
        // Returns microseconds, and 0 until a take has been measured.
        return recordDuration;
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down before the base activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
