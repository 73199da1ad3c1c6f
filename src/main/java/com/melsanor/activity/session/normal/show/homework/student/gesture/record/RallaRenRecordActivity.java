/*
 * Starts a gesture recording and passes the take through a review page back to the caller. The
 * gesture list stored in LargeDataStorage under the "gesture_record_data_provider" id labels the
 * screen. The start button launches BaseRecordActivity. onActivityResult then stores the recorded
 * path in LargeDataStorage and routes to the gesture end page with that new id and the same
 * gesture id. When the end page returns OK, its data, holding "outputPath", becomes this
 * activity's result.
 */
package com.melsanor.activity.session.normal.show.homework.student.gesture.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.support.camera.record.BaseRecordActivity;

import app.dispatch2.RouteNavigator;
import app.largedata.LargeDataStorage;

import java.util.HashMap;
import java.util.List;

/**
 * Records a homework take of the AI gestures to practise. The gestures come from
 * LargeDataStorage under the "gesture_record_data_provider" id of the "map" bundle; the take goes
 * to the gesture end page, whose result is handed back to the caller.
 */
public class RallaRenRecordActivity extends BaseActivity {
    /**
     * The two request codes tell the recorder's result apart from the end page's.
     */
    private static final int REQUEST_RECORD = 1;
    private static final int REQUEST_RECORD_END = 2;

    private int gestureProvider;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mivo_via_record);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        Bundle map = intent.getBundleExtra("map");
        // No bundle or no key gives 0.
        gestureProvider = map == null ? 0 : map.getInt("gesture_record_data_provider", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_mivo_via_record);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_mivo_via_record_label)).setText(gestureNames(LargeDataStorage.INSTANCE.get(gestureProvider)));
        findViewById(R.id.tv_mivo_via_record_start).setOnClickListener(v ->
                new BaseRecordActivity.RecordBuilder(this, 2).withRequestCode(REQUEST_RECORD).launch());
    }

    /**
     * Joins the names of GestureData items with newlines and skips other items; a null or non-list
     * input gives "". For example, [A, "x", B] gives "A\nB".
     */
    public static String gestureNames(Object gestures) {
        StringBuilder names = new StringBuilder();
        if (gestures instanceof List) {
            for (Object gesture : (List<?>) gestures) {
                if (gesture instanceof GestureData) {
                    if (names.length() > 0) {
                        names.append('\n');
                    }
                    names.append(((GestureData) gesture).getName());
                }
            }
        }
        return names.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both steps, so a retake on the end page
        // returns here and the user can record again.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A recording with no data string matches neither branch and is dropped.
        if (requestCode == REQUEST_RECORD && !TextUtils.isEmpty(data.getDataString())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("gesture_record_end_data_provider", LargeDataStorage.INSTANCE.add(data.getDataString()));
            // Only ids travel to the end page; the gesture id is passed on unchanged.
            params.put("gesture_record_end_gesture_provider", gestureProvider);
            RouteNavigator.dispatch(this, "umu://umu/app/ai_gesture_record_end_page", params, REQUEST_RECORD_END);
        } else if (requestCode == REQUEST_RECORD_END) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
