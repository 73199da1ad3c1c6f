/*
 * Sits between a caller and the system document picker: onCreate opens ACTION_OPEN_DOCUMENT for a
 * fixed set of PDF, office and text MIME types, and onActivityResult receives the chosen Uri.
 * copyToCache then streams the bytes into cache/documents on OS.async while a progress bar shows.
 * Back on the main thread a result holding the file path is set only when the copy produced one,
 * and the activity finishes once the pick is handled.
 */
package com.melsanor.activity.common.document;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.library.base.BaseActivity;
import com.library.util.OS;
import com.melsanor.activity.session.normal.show.homework.student.document.bean.LocalDocumentBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择本地文档: the system document picker; the chosen file is copied into the app's cache and
 * handed back as a LocalDocumentBean under "request_local_select_document_data".
 */
public class LocalDocumentChooseActivity extends BaseActivity {

    public static final String RESULT_DOCUMENT = "request_local_select_document_data";

    /**
     * Request code of the internal picker only; the code the caller gives to startForResult is
     * separate.
     */
    private static final int REQUEST_PICK = 1;
    private static final String[] MIME_TYPES = {
            "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain"};

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LocalDocumentChooseActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the picker is already open and its result still
        // comes here, so launching again would stack a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        // Cancel or an empty pick finishes without setting a result.
        if (resultCode != RESULT_OK || uri == null) {
            finish();
            return;
        }
        // The copy runs off the main thread because reading a content Uri is IO.
        showProgressBar();
        OS.async(() -> {
            String path = copyToCache(uri);
            // setResult and finish run on the main thread; a null path, a failed copy, finishes
            // with no document.
            OS.runOnUiThread(() -> {
                hideProgressBar();
                if (path != null) {
                    LocalDocumentBean document = new LocalDocumentBean();
                    document.path = path;
                    setResult(RESULT_OK, new Intent().putExtra(RESULT_DOCUMENT, document));
                }
                finish();
            });
        });
    }

    private String copyToCache(Uri uri) {
        String name = "document";
        // DISPLAY_NAME is the name the user sees; a failing query is logged and "document" stays
        // the name.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the part after the last '/', e.g. "a/b.pdf" gives "b.pdf",
                // and "." or ".." fall back to "document", so target lies directly in the
                // documents folder.
                String base = new File(cursor.getString(0)).getName();
                if (!base.isEmpty() && !".".equals(base) && !"..".equals(base)) {
                    name = base;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File dir = new File(getCacheDir(), "documents");
        // Creates cache/documents on first use and returns null if that fails.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // A file with the same name replaces an earlier copy, since FileOutputStream truncates it.
        File target = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // openInputStream can return null, and then null is returned so no result is set.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            // read blocks until it has at least one byte or returns -1 at the end, so > 0 ends the
            // loop at the end of the stream.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            // The absolute path is what LocalDocumentBean carries back to the caller.
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
