/*
 * Shows the end of a gesture recording: the recorded video plays back, the practised gesture names
 * are listed, and the user either retakes or submits. The video path and the gesture list are
 * fetched from LargeDataStorage by the ids in the "map" bundle. Submit returns the path as
 * "outputPath" with RESULT_OK, while retake or navigation just finishes, so the caller gets no OK
 * result.
 */
package com.melsanor.activity.session.normal.show.homework.student.gesture.end;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.homework.student.gesture.record.RallaRenRecordActivity;

import app.largedata.LargeDataStorage;

/**
 * End of an AI gesture take: plays it back beside the gestures practised and returns the take
 * ("outputPath") on submit. Take path and gestures come from LargeDataStorage under the "map"
 * bundle's provider ids.
 */
public class MinoTraEndActivity extends BaseActivity {
    private String videoPath;
    private Object gestures;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_end);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        Bundle map = intent.getBundleExtra("map");
        if (map != null) {
            // A missing id defaults to 0 and is looked up like any other; a missing bundle leaves
            // both fields null.
            videoPath = LargeDataStorage.INSTANCE.get(map.getInt("gesture_record_end_data_provider", 0));
            gestures = LargeDataStorage.INSTANCE.get(map.getInt("gesture_record_end_gesture_provider", 0));
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_video_record_end);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_video_record_end_report)).setText(RallaRenRecordActivity.gestureNames(gestures));
        VideoView videoView = findViewById(R.id.vv_video_record_end);
        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
            // Playback starts once the video is prepared; with no path the view stays empty.
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
        findViewById(R.id.tv_video_record_end_retake).setOnClickListener(v -> finish());
        findViewById(R.id.tv_video_record_end_submit).setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("outputPath", videoPath);
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
