/*
 * Takes the local path of a downloaded image, decodes it to a bitmap off the main thread and scans
 * it for a QR code. When decoding yields non-empty text, it stores that text in the adapter's
 * imagePath and refreshes the adapter, which makes the adapter's QR entry appear.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.library.util.OS;
import com.melsanor.util.QrCodeDecoder;

import callbacks.ValueCallback;
import scan.DeepLinkHandler;

import java.io.File;

class ImageDownloadCallback implements ValueCallback {

    final ImageLongClickAdapter adapter;
    final Activity activity;

    ImageDownloadCallback(ImageLongClickAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    /**
     * @param o downloaded file path
     */
    @Override
    public void callback(Object o) {
        String path = (String) o;
        // An empty or null path means the download produced nothing, so no scan is attempted.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        OS.async(() -> {
            Bitmap bitmap = DeepLinkHandler.loadBitmap(Uri.fromFile(new File(path)));
            QrCodeDecoder.decodeQrCode(activity, bitmap, result -> {
                if (!TextUtils.isEmpty(result)) {
                    // Adapter state is changed and notified on the UI thread, as RecyclerView
                    // requires.
                    OS.runOnUiThread(() -> {
                        adapter.imagePath = result;
                        adapter.notifyDataSetChanged();
                    });
                }
            });
        });
    }
}
