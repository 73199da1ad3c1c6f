/*
 * Runs the crop screen the way the photo picker starts it. setUp writes a 40 by 20 red PNG into
 * the app's cache directory. open builds the activity from CropImage's own intent and drains the
 * main looper, and waitForResult drains it until the activity finishes and unpacks its result.
 * Saving without edits must return the source Uri with no error. Cancel must give RESULT_CANCELED,
 * and an empty Uri must close the screen during open.
 */
package com.melsanor.business.common.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;


import com.melsanor.activity.common.photo.select.PhotoChooseCropImageActivity;
import com.melsanor.business.widget.R;
import com.melsanor.support.imagehandler.cropper.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    /**
     * File Uri of the PNG written in setUp; each test opens the crop screen on it.
     */
    private Uri source;

    @Before
    public void setUp() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // try-with-resources closes the stream, so the PNG is fully on disk before a test opens
        // it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        source = Uri.fromFile(file);
    }

    /** Opens the crop screen with the intent the photo picker's CropImage builder sends. */
    private <T extends CropImageActivity> T open(Class<T> type, Uri uri) {
        Intent intent = CropImage.activity(uri).getIntent(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The looper is idled a fixed 100 times, so work posted during setup, and work that this
        // work posts, runs before the test touches the views.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static CropImage.ActivityResult waitForResult(Activity activity) throws InterruptedException {
        // Up to 100 rounds of idling plus a 50 ms sleep, about 5 seconds in all; the sleep gives
        // other threads time to post back, and the loop stops once the activity is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return CropImage.getActivityResult(shadow.getResultIntent());
    }

    @Test
    public void doneWithoutEditsHandsBackThePickedPhotoItself() throws Exception {
        PhotoChooseCropImageActivity activity = open(PhotoChooseCropImageActivity.class, source);
        activity.findViewById(R.id.tv_save).performClick();
        CropImage.ActivityResult result = waitForResult(activity);
        assertEquals(source, result.getUri());
        assertNull(result.getError());
    }

    @Test
    public void cancelReturnsNothingAndAMissingPhotoClosesTheScreen() {
        CropImageActivity activity = open(CropImageActivity.class, source);
        activity.findViewById(R.id.tv_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Uri.EMPTY gives no photo to load, so the screen must be finishing when open returns,
        // without any click.
        assertTrue(open(CropImageActivity.class, Uri.EMPTY).isFinishing());
    }
}
