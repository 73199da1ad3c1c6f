package com.melsanor.business.gsa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.permission.StoragePermissions;

import com.melsanor.R;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.support.camera.record.RecordAutoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;
import route.ActivityRouter;

@RunWith(RobolectricTestRunner.class)
public class GsaTrainingTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                StoragePermissions.getStoragePermission());
    }

    private static final FlutterResponse IGNORED = new FlutterResponse() {
        @Override
        public void success(Object data) {
        }

        @Override
        public void success() {
        }

        @Override
        public void failure() {
        }
    };

    @Test
    public void startTrainingFromTheTemplatePageOpensTheRecorderWhichOpensTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRouter.open(app, FlutterGsaTemplateDetailActivity.class, "gsa/templateDetail", null, 0, null, null);
        FlutterGsaTemplateDetailActivity page = Robolectric.buildActivity(FlutterGsaTemplateDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        Map<String, Object> data = new HashMap<>();
        data.put("template_id", "t7");
        data.put("template_title", "Opening a sales talk");
        data.put("train_mode", 2);
        Map<String, Object> args = new HashMap<>();
        args.put("data", data);
        assertTrue(page.handleRequest(new RequestData(new MethodCall("gsaStartTraining", args)), IGNORED));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_train_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(GsaRecordActivity.class.getName(), next.getComponent().getClassName());
        GsaRecordActivity recorder = Robolectric.buildActivity(GsaRecordActivity.class, next).setup().get();
        assertEquals("Opening a sales talk", ((TextView) recorder.findViewById(R.id.tv_mivo_via_record_label)).getText().toString());

        recorder.findViewById(R.id.tv_mivo_via_record_start).performClick();
        assertEquals(RecordAutoActivity.class.getName(), shadowOf(recorder).getNextStartedActivity().getComponent().getClassName());
    }
}
