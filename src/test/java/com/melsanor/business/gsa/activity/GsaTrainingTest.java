/*
 * Drives the GSA training flow across its screens. The first test opens the template detail page
 * through ActivityRouter and hands it a gsaStartTraining method call. It then presses start in the
 * dialog that appears and follows the started intents to GsaRecordActivity and on to
 * RecordAutoActivity. The second test opens the upload page through RouteNavigator with
 * GsaUploadParams, answers its camera request with a cover file and submits. It then checks the
 * result extras, the uploaded copy of the video, the emptied training cache and the deletion of
 * the local files. Permissions are granted before each test, and the looper is drained for a
 * second after each.
 */
package com.melsanor.business.gsa.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.melsanor.widget.composite.Filled2ButtonGroup;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.support.camera.record.RecordAutoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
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
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Before
    public void setUp() {
        // Camera, microphone and storage are granted in advance, so the permission checks on the
        // recorder and camera paths pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                StoragePermissions.getStoragePermission());
    }

    @After
    public void tearDown() {
        // the camera launcher's and the pages' click tokens are freed on this test's looper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * FlutterResponse whose callbacks all do nothing; the test checks handleRequest's return value
     * and the screens it opens, not the reply.
     */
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
        // Opening through the router records the start intent on the application's shadow, and
        // that intent then launches the page, so the page gets the extras the router builds.
        ActivityRouter.open(app, FlutterGsaTemplateDetailActivity.class, "gsa/templateDetail", null, 0, null, null);
        FlutterGsaTemplateDetailActivity page = Robolectric.buildActivity(FlutterGsaTemplateDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        Map<String, Object> data = new HashMap<>();
        data.put("template_id", "t7");
        data.put("template_title", "Opening a sales talk");
        data.put("train_mode", 2);
        Map<String, Object> args = new HashMap<>();
        args.put("data", data);
        // The template fields sit in a map under "data" in the call arguments; handleRequest must
        // return true, meaning it handled gsaStartTraining.
        assertTrue(page.handleRequest(new RequestData(new MethodCall("gsaStartTraining", args)), IGNORED));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_train_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The recorder may be started from the page or from the application context, so the page's
        // shadow is checked first and the application's second.
        Intent next = shadowOf(page).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(GsaRecordActivity.class.getName(), next.getComponent().getClassName());
        GsaRecordActivity recorder = Robolectric.buildActivity(GsaRecordActivity.class, next).setup().get();
        // The template_title sent in the call must reach the recorder as its label text.
        assertEquals("Opening a sales talk", ((TextView) recorder.findViewById(R.id.tv_mivo_via_record_label)).getText().toString());

        recorder.findViewById(R.id.tv_mivo_via_record_start).performClick();
        // Only the recorded start request is checked; RecordAutoActivity itself is never built.
        assertEquals(RecordAutoActivity.class.getName(), shadowOf(recorder).getNextStartedActivity().getComponent().getClassName());
    }
    /** Job: a submitted training (as the recorder opens the upload page) uploads video and cover, binds them to a new training (parent type 16) and adds its task. */
    @Test
    public void submittedTrainingIsUploadedAndItsTaskAdded() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File video = File.createTempFile("take", ".mp4");
        // The video holds just eight bytes shaped like an MP4 header, a big-endian box size of 24
        // followed by "ftyp"; the same bytes are later expected back from the uploaded copy.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File cover = File.createTempFile("cover", ".jpg");
        // Opens the upload page for a result with request code 40001; the params carry template
        // t7, its title, the video path, a record time of 42 and train mode 2.
        RouteNavigator.openWithExtrasForResult(host, "umu://gsa/upload", new GsaUploadParams().setTemplateId("t7")
                .setVideoPath(video.getPath()).setTemplateTitle("Opening a sales talk").setCacheId("")
                .setRecordTime(42L).setMaxPeriod("60").setTrainMode(2), 40001);
        // The bytes are read before the flow runs because the local video is deleted once the task
        // is added, as the last checks expect.
        byte[] sent = Files.readAllBytes(video.toPath());
        Intent intent = SignIn.awaitStarted(host);
        ActivityController<GsaPreviewVideoActivity> shown = Robolectric.buildActivity(GsaPreviewVideoActivity.class, intent).setup();
        GsaPreviewVideoActivity page = shown.get();
        // The page's camera request is answered with RESULT_OK and the cover path under
        // SYSTEM_CAMERA_IMAGE, so the page takes the empty temp file as its cover.
        CameraLauncher.launchCamera(page, 0, 100);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SYSTEM_CAMERA_IMAGE", cover.getPath()));

        ((Filled2ButtonGroup) page.findViewById(R.id.button_group)).getRightButton().performClick();
        SignIn.waitFor(page::isFinishing);
        // After it finishes, the page is taken through pause, stop and destroy in the order the
        // system uses.
        shown.pause().stop().destroy();
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertFalse(result.getStringExtra("umu_referer").isEmpty());
        // cache_id comes back as a URL to the stored video; its content must equal the eight bytes
        // written, which shows the whole file was uploaded.
        try (InputStream in = new URL(result.getStringExtra("cache_id")).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
        // After a successful submit, nothing is left in the local training cache under template
        // t7.
        assertTrue(GsaTrainCache.getInstance(page).queryByTemplateId("t7").isEmpty());
        // once its task is added the training's local video and cover are deleted (it has no audio)
        SignIn.waitFor(() -> !video.exists() && !cover.exists());
        assertFalse(video.exists() || cover.exists());
    }
}
