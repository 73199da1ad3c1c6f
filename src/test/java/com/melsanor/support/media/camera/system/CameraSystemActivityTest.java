/*
 * Tests the system camera screen. It is opened through CameraLauncher from a fragment activity
 * host and starts the system image-capture intent with an output URI. Setup points external
 * storage at the parent of the public pictures folder and clears FileProvider's cached roots, so
 * each test's folders resolve. It also grants the storage and camera permissions and launches the
 * camera. Each test builds the screen from the host's recorded start and checks that it finishes
 * with RESULT_OK. The returned path must end with the output URI's last segment, whether the
 * capture result arrives or the screen is recreated meanwhile. Teardown advances the clock one
 * second.
 */
package com.melsanor.support.media.camera.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;


import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.camera.CameraLauncher;
import app.permission.StoragePermissions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Taking a picture through the system camera: the screen hands back the path of the image taken. */
@RunWith(RobolectricTestRunner.class)
public class CameraSystemActivityTest {
    /**
     * The request code given to the launcher, which open checks the screen was started with.
     */
    private static final int REQUEST = 100;
    private FragmentActivity host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // on a device the public picture folder lies under the external storage root; Robolectric's don't
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps the roots it first found, and each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granted before launching so the launcher goes on to start the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                StoragePermissions.getStoragePermission(), Manifest.permission.CAMERA);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraLauncher.launchCamera(host, 0, REQUEST);
    }

    @After
    public void tearDown() {
        // the launcher takes one call a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aPictureTakenWithTheSystemCameraIsHandedBackByItsPath() {
        ActivityController<CameraSystemActivity> screen = open();
        // The screen starts the capture for a result, and the intent is read from its for-result
        // queue.
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The file the camera writes to. The returned path is matched against its last path
        // segment.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // Returns OK with no data intent, so the path must come from the output file the screen
        // chose and not from the reply.
        shadowOf(screen.get()).receiveResult(capture, Activity.RESULT_OK, null);

        String path = imageOf(screen.get());
        assertTrue(path, path.endsWith(output.getLastPathSegment()));
    }

    @Test
    public void aPictureTakenWhileTheScreenWasRecreatedIsHandedBackByItsPath() {
        ActivityController<CameraSystemActivity> screen = open();
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the screen is made anew while the camera is in front
        screen.recreate();

        String path = imageOf(screen.get());
        assertTrue(path, path.endsWith(output.getLastPathSegment()));
    }

    private ActivityController<CameraSystemActivity> open() {
        // Takes the host's for-result start, so the launch done in setUp must come first.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CameraSystemActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(REQUEST, started.requestCode);
        return Robolectric.buildActivity(CameraSystemActivity.class, started.intent).setup();
    }

    /**
     * Fails unless the screen is finishing with RESULT_OK. It returns the path extra of the result
     * intent.
     */
    private static String imageOf(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getStringExtra("SYSTEM_CAMERA_IMAGE");
    }
}
