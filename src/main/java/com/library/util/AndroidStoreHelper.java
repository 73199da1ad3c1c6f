/*
 * Resolves the folders for pictures and videos, reports free external space, and empties the cache
 * folders. getPicturePath and getVideoPath both delegate to dir, which chooses public or
 * app-specific storage and creates the folder if needed.
 */
package com.library.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 拍照 / 视频的存储目录、可用空间与缓存清理
 */
public class AndroidStoreHelper {

    /**
     * 有公共存储写权限时存到系统相册目录下的 folder，否则存到应用自己的图片目录
     */
    public static String getPicturePath(Context context, String folder, boolean canWritePublic) {
        return dir(context, Environment.DIRECTORY_PICTURES, folder, canWritePublic);
    }

    public static String getVideoPath(Context context, String folder, boolean canWritePublic) {
        return dir(context, Environment.DIRECTORY_MOVIES, folder, canWritePublic);
    }

    private static String dir(Context context, String type, String folder, boolean canWritePublic) {
        File base = canWritePublic ? Environment.getExternalStoragePublicDirectory(type) : context.getExternalFilesDir(type);
        // getExternalFilesDir can return null when external storage is unavailable. In that case
        // the path falls back to internal storage, under a subfolder named by the media type.
        if (base == null) {
            base = new File(context.getFilesDir(), type);
        }
        File dir = new File(base, folder);
        if (!dir.exists()) {
            // mkdirs also creates missing parents, so the first call for a new folder builds the
            // whole chain.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * @return 外部存储的可用字节数
     */
    public static long getAvailSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /**
     * 清空内部与外部缓存目录中的内容
     */
    public static void clearCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null when the folder cannot be listed. Only its children are deleted, so
        // the cache folders themselves remain.
        if (children == null) {
            return;
        }
        for (File child : children) {
            FileBaseHandlerHelper.delete(child.getPath());
        }
    }
}
