/*
 * Shows a label and a start button, launches the recorder with this page's scene, then handles two
 * results in turn. The recorder's take path opens an end page. An OK from the end page opens the
 * submit page and passes that result back to this page's caller before closing. The homework
 * fields arrive in the "map" bundle and are copied into the end page's route parameters, with
 * defaults for missing ones.
 */
package com.melsanor.activity.session.normal.show.homework.student.video.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.support.camera.record.BaseRecordActivity;

import com.melsanor.util.CourseNavigator;

import app.dispatch2.RouteNavigator;
import app.largedata.LargeDataStorage;

import java.util.HashMap;

/**
 * Records a homework video in one orientation ({@link #getScene()}) and then opens the end page
 * with the take; a take submitted there goes on to the submit page, and the end page's result is
 * handed back to the caller. The page's fields come in
 * the "map" bundle.
 */
public abstract class MivoViaRecordActivity extends BaseActivity {
    /**
     * The two request codes tell recorder results apart from end-page results in onActivityResult.
     */
    private static final int REQUEST_RECORD = 1;
    private static final int REQUEST_RECORD_END = 2;

    /**
     * Never null after onIntentEvent: a missing extra becomes an empty Bundle, so later lookups
     * just get defaults.
     */
    private Bundle map;

    /**
     * The recorder's camera scene: 1 landscape, 2 portrait.
     */
    protected abstract int getScene();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mivo_via_record);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        map = intent.getBundleExtra("map");
        if (map == null) {
            map = new Bundle();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_mivo_via_record);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_mivo_via_record_label)).setText(map.getString("ai_label"));
        // The recorder gets the subclass's scene and this page's request code, so its result comes
        // back as REQUEST_RECORD.
        findViewById(R.id.tv_mivo_via_record_start).setOnClickListener(v ->
                new BaseRecordActivity.RecordBuilder(this, getScene()).withRequestCode(REQUEST_RECORD).launch());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or data-less result leaves the page open so the user can record again.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The recorder returns the take's path as the intent's data string; an empty one is
        // ignored.
        if (requestCode == REQUEST_RECORD && !TextUtils.isEmpty(data.getDataString())) {
            openRecordEnd(data.getDataString());
        } else if (requestCode == REQUEST_RECORD_END) {
            // Uses the outputPath the end page returned; large data is looked up by its stored id,
            // which is 0 when none was given.
            CourseNavigator.openMivoViaHomeworkSubmit(this, map.getString("element_id"), data.getStringExtra("outputPath"), null,
                    LargeDataStorage.INSTANCE.get(map.getInt("large_data_id", 0)), map.getParcelable("homework_limit_parameter"));
            // The end page's intent is passed on unchanged to this page's caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * A take of an AI homework gets the end page with speech scoring; others the one without.
     */
    private void openRecordEnd(String outputPath) {
        // Missing strings default to empty and flags to false; binOutputPath starts empty,
        // isForceRecordEnd false and maxTimeLimit 0.
        boolean isAi = map.getBoolean("is_ai", false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("element_id", map.getString("element_id", ""));
        params.put("outputPath", outputPath);
        params.put("binOutputPath", "");
        params.put("is_ai", isAi);
        params.put("homework_limit_parameter", map.getParcelable("homework_limit_parameter"));
        params.put("ai_voice_check_switch", map.getBoolean("ai_voice_check_switch", false));
        params.put("ai_label", map.getString("ai_label", ""));
        params.put("practiceId", map.getString("practiceId", ""));
        params.put("large_data_id", map.getInt("large_data_id", 0));
        params.put("isForceRecordEnd", false);
        params.put("maxTimeLimit", 0L);
        // is_ai chooses the route, and the result returns under REQUEST_RECORD_END.
        RouteNavigator.dispatch(this, isAi ? "umu://umu/app/homework-video-record-end"
                : "umu://umu/app/homework-video-record-end-asr-error", params, REQUEST_RECORD_END);
    }
}
