/*
 * Builds URIs for local files and tells local paths apart from web URLs.
 */
package com.melsanor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class MediaPathUtil {

    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) return null;
        Uri uri;
        // From Android N, files go through FileProvider, whose authority is the package name plus
        // ".provider" and must match the manifest entry; older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        context.grantUriPermission(context.getPackageName(), uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.grantUriPermission(context.getPackageName(), uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }

    /**
     * Paths starting with "/" are local and ones starting with "http" are remote; anything else,
     * null included, counts as local.
     */
    public static boolean isLocalPath(String path) {
        String sdcardPrefix = "/";
        String schemeHttpPrefix = "http";
        if (path != null) {
            if (path.startsWith(sdcardPrefix)) {
                return true;
            } else if (path.startsWith(schemeHttpPrefix)) {
                return false;
            }
        }
        return true;
    }
}
