/*
 * Tests the record screen's launcher and capture path. With every permission granted, the
 * builder's orientation value picks the screen: 1 gives the horizontal one, 2 the vertical one and
 * 0 the auto one. A captured bitmap is saved through the content resolver and its path is returned
 * as the result. follow turns each recorded start into a built screen, with main-looper idling
 * before and after so posted work has run. The photo chooser's take-photo cell is also checked to
 * open a record screen in shot mode.
 */
package com.melsanor.support.camera.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.common.photo.select.PhotoChooseVerticalActivity;

import app.permission.StoragePermissions;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;

import start.Screens;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    /**
     * Every launch in these tests starts from this activity, and follow reads its next started
     * intent.
     */
    private Activity caller;

    /** The user grants every permission. */
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                StoragePermissions.getStoragePermission(), StoragePermissions.getImagePermission(), StoragePermissions.getVideoPermission());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Consumes the caller's next started intent, checks it targets the wanted screen, and builds
     * that screen from it. The second idle lets work the screen posts during setup run before the
     * test touches it.
     */
    private <T extends Activity> T follow(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theSceneChoosesTheRecordScreenAndAPhotoTakenThereIsHandedBack() {
        new BaseRecordActivity.RecordBuilder(caller, 1).withShot().withRequestCode(7).launch();
        // Peeks so the start stays queued for follow to take, and uses the for-result queue
        // because a request code was given.
        assertEquals(RecordHorizontalActivity.class.getName(), shadowOf(caller).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        RecordHorizontalActivity screen = follow(RecordHorizontalActivity.class);
        assertTrue(screen.getIntent().getBooleanExtra("shot", false));
        // The builder's value 1 reaches the screen as its orientation extra.
        assertEquals(1, screen.getIntent().getIntExtra("orientation", 0));

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Registers one stream for image ids 1 to 3, so a save to any of those content URIs ends
        // up in the same buffer.
        for (int id = 1; id < 4; id++) {
            shadowOf(screen.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), saved);
        }
        // Hands the screen a 30 by 20 bitmap, as the camera would after taking a shot.
        screen.onImageCaptured(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("SYSTEM_CAMERA_IMAGE");
        // The returned path must lie under the Lumen folder with an IMG_ file name.
        assertTrue(path, path.contains("/Lumen/IMG_"));
        assertTrue(screen.isFinishing());
        // Some bytes must reach the registered stream, showing that the image was written through
        // the content resolver.
        assertTrue(saved.size() > 0);

        new BaseRecordActivity.RecordBuilder(caller, 2).launch();
        // Without a request code the screen is checked through the plain started-activity queue.
        assertEquals(RecordVerticalActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        new BaseRecordActivity.RecordBuilder(caller, 0).launch();
        assertEquals(RecordAutoActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelShownUnderThePreviewClosesTheRecordScreen() {
        new BaseRecordActivity.RecordBuilder(caller, 2).launch();
        RecordVerticalActivity screen = follow(RecordVerticalActivity.class);
        // The Cancel label is found by text anywhere under the root frame.
        Screens.tap(screen.findViewById(R.id.rootFrame), "Cancel");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePhotoChoosersTakePhotoCellOpensTheRecordScreenForAPhoto() {
        new PhotoChooseActivity.Builder(caller).setSingleSelect(true).setShowCamera(true).setRequestCode(3).start();
        PhotoChooseVerticalActivity chooser = follow(PhotoChooseVerticalActivity.class);
        // The chooser's recycler view is laid out so that the take-photo cell exists to be tapped.
        Screens.tap(Screens.layOut(chooser.findViewById(R.id.recyclerView)), "Take photo");
        Intent record = shadowOf(chooser).getNextStartedActivity();
        // Accepts any record screen in the package whose class name starts with Record, so the
        // check holds whichever orientation variant the chooser picks.
        assertTrue(record.getComponent().getClassName().startsWith(BaseRecordActivity.class.getPackage().getName() + ".Record"));
        assertTrue(record.getBooleanExtra("shot", false));
    }
}
