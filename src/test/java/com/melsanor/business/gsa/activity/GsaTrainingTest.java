package com.melsanor.business.gsa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.permission.StoragePermissions;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.business.gsa.gsadao.GsaTrainData;
import com.melsanor.widget.composite.Filled2ButtonGroup;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.support.camera.record.RecordAutoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.camera.CameraLauncher;
import app.dispatch2.RouteNavigator;
import app.evbeto.GsaTrainCache;
import app.gsa.params.GsaUploadParams;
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
    /** Job: submitting a recorded training (as the recorder opens the upload page) starts its upload, kept in the cache. */
    @Test
    public void submittedTrainingStartsItsUpload() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File video = File.createTempFile("take", ".mp4");
        File cover = File.createTempFile("cover", ".jpg");
        RouteNavigator.openWithExtrasForResult(host, "umu://gsa/upload", new GsaUploadParams().setTemplateId("t7")
                .setVideoPath(video.getPath()).setTemplateTitle("Opening a sales talk").setCacheId("")
                .setRecordTime(42L).setMaxPeriod("60").setTrainMode(2), 40001);
        Intent intent = SignIn.awaitStarted(host);
        GsaPreviewVideoActivity page = Robolectric.buildActivity(GsaPreviewVideoActivity.class, intent).setup().get();
        CameraLauncher.launchCamera(page, 0, 100);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SYSTEM_CAMERA_IMAGE", cover.getPath()));

        ((Filled2ButtonGroup) page.findViewById(R.id.button_group)).getRightButton().performClick();
        SignIn.waitFor(() -> !GsaTrainCache.getInstance(page).queryByTemplateId("t7").isEmpty());
        GsaTrainData kept = GsaTrainCache.getInstance(page).queryByTemplateId("t7").get(0);
        assertEquals(video.getPath(), kept.videoLocalPath);
        assertEquals(cover.getPath(), kept.cover);
        assertEquals("Opening a sales talk", kept.template_title);
    }
}
