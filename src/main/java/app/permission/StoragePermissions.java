/*
 * Chooses storage permission names by SDK level. From Android 13 (TIRAMISU) it uses the per-media
 * READ_MEDIA_* permissions, from Android 10 (Q) to 12 READ_EXTERNAL_STORAGE, and below 10
 * WRITE_EXTERNAL_STORAGE. The other getters build on getStoragePermission and getPermissions.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

/**
 * The storage permissions to ask for on this Android version.
 */
public class StoragePermissions {

    private static boolean mediaPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Reading (and, before Android 10, writing) pictures. */
    public static String getStoragePermission() {
        if (mediaPermissions()) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static String getImagePermission() {
        // Same as getStoragePermission on every version: READ_MEDIA_IMAGES from Android 13,
        // otherwise its older choice.
        return mediaPermissions() ? Manifest.permission.READ_MEDIA_IMAGES : getStoragePermission();
    }

    public static String getVideoPermission() {
        // From Android 13 video has its own permission; earlier versions fall back to the general
        // storage permission.
        return mediaPermissions() ? Manifest.permission.READ_MEDIA_VIDEO : getStoragePermission();
    }

    /** Saving a download to shared storage. */
    public static String getDownloadPermission() {
        // From Android 13 this is READ_MEDIA_IMAGES; below it, it is always
        // WRITE_EXTERNAL_STORAGE, even on Android 10 to 12.
        return mediaPermissions() ? getStoragePermission() : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** Picking pictures and videos from the gallery. */
    public static String[] getPermissions() {
        return mediaPermissions()
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{getStoragePermission()};
    }

    public static String[] withoutCamera() {
        return getPermissions();
    }

    /**
     * Appends CAMERA last: on Android 13 and up this gives {READ_MEDIA_IMAGES, READ_MEDIA_VIDEO,
     * CAMERA}, and on earlier versions two entries.
     */
    public static String[] withCamera() {
        String[] base = getPermissions();
        String[] all = new String[base.length + 1];
        System.arraycopy(base, 0, all, 0, base.length);
        all[base.length] = Manifest.permission.CAMERA;
        return all;
    }
}
