/*
 * Runs the photo picker end to end under Robolectric. A real PNG is written to the app's cache,
 * and albumHolds registers a content provider under the media store authority that reports it as
 * the only external image. Storage permissions are granted and a plain caller activity fires the
 * picker's Builder. The recorded intent is replayed into PhotoChooseVerticalActivity, the test
 * taps the first cell and then Send, and it reads the path list back from the result intent.
 * albumHolds runs before the picker is built so that the picker's query reaches the provider
 * holding the row.
 */
package com.melsanor.activity.common.photo.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.permission.StoragePermissions;
import start.Screens;

/** The album picker: the pictures the device's media store holds, picked by a tap. */
@RunWith(RobolectricTestRunner.class)
public class PhotoChooseActivityTest {

    /** Job: a tap on a picture (as the private message's Add photo opens the picker) selects it, and Send hands it back. */
    @Test
    public void tappedPictureIsSelectedAndSent() throws Exception {
        // The file is written with real bytes so that the length check at the end has something to
        // measure; a 40 by 30 bitmap is enough for a non-empty PNG.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        albumHolds(picture);
        // Grants the permissions StoragePermissions lists on the application before any activity
        // is built, so the picker already holds them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissions.getPermissions());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the start is only recorded on the caller; the next line takes that
        // intent, so the camera-off, up-to-9 and request-code extras reach the picker as they
        // would in the app.
        new PhotoChooseActivity.Builder(caller).setShowCamera(false).setMaxCount(9).setRequestCode(12122).start();
        PhotoChooseActivity chooser = (PhotoChooseActivity) Robolectric.buildActivity(PhotoChooseVerticalActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView grid = chooser.findViewById(R.id.recyclerView);
        // The count of 1 matches the single row the provider returns.
        SignIn.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // Laying out the grid creates its child views; without this, getChildAt(0) below would
        // have no cell to return.
        Screens.layOut(grid);

        // The touch is aimed at iv_content inside the first cell rather than at the cell itself.
        Screens.touch(grid, grid.getChildAt(0).findViewById(R.id.iv_content));
        SignIn.idle();
        // The label tapped includes the pick count, so after one selection it must read exactly
        // "Send (1)".
        Screens.tap(chooser.findViewById(R.id.body), "Send (1)");
        SignIn.waitFor(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        ArrayList<String> sent = shadowOf(chooser).getResultIntent().getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
        assertEquals(1, sent.size());
        // The message shows the returned path if the file it names is empty or missing.
        assertTrue(sent.get(0), new File(sent.get(0)).length() > 0);
    }

    /** The device's media store, holding one picture on the mounted storage. */
    private static void albumHolds(File picture) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // DATE_MODIFIED is held in seconds, so lastModified, which is in milliseconds, is
                // divided by 1000; for example, 5000 ms is stored as 5.
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED});
                // Any other URI gets an empty cursor with the same columns, so only the external
                // images query sees the picture.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    rows.addRow(new Object[]{1, picture.getPath(), picture.lastModified() / 1000});
                }
                return rows;
            }
            // The remaining methods answer with fixed values, because the picker is only expected
            // to query.
            @Override public String getType(Uri uri) { return "image/png"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }
}
