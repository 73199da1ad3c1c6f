/*
 * Lists images and videos from the device's media store into one list. The external volume is read
 * first, only when storage is mounted, and the internal volume is read after it. Without read
 * permission the list comes back empty and a toast is posted to the main thread, so callers may
 * run these methods off the UI thread. Image rows are kept only when their file exists on disk.
 * Video rows are kept only when they are at least 10 ms long, non-empty and MP4 or 3GPP, and each
 * carries a content URI built from its own volume. Every cursor is closed after reading, and query
 * errors are logged and skipped.
 */
package com.melsanor.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.library.base.XApplication;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.ImageInfo;
import com.melsanor.model.VideoInfo;

import java.io.File;
import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 扫描手机中图片的工具类
 */
public class MediaStoreLoader {

    /**
     * 获取本地图片
     *
     * @return 所有图片的信息
     */
    @NonNull
    public static ArrayList<ImageInfo> queryImages() {
        // Never null: a permission miss or a failed query still returns this list, which may be
        // empty.
        ArrayList<ImageInfo> sb = new ArrayList<>();

        // 检查是否有storage权限
        if (!TeacherConfig.hasPhotoReadPermission()) {
            // The toast goes through a main-thread Handler because this method may run on a worker
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showText(LanguageResources.getString(R.string.has_no_permission_album_read));
                }
            });
            return sb;
        }

        // application 上下文
        ContentResolver contentResolver = XApplication.getInstance().getContentResolver();

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // Sorted newest first by modification time. The null projection fetches every
                // column, and readImageCursor looks them up by name.
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                readImageCursor(sb, cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Internal rows are appended after external ones, so the combined list is newest-first
            // only within each volume.
            Cursor cursor1 = contentResolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            readImageCursor(sb, cursor1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 获取本地视频，时长过短、0kb大小以及非 mp4/3gp 格式的视频不加入到列表中
     *
     * @return 本地视频信息
     */
    public static ArrayList<VideoInfo> queryVideos() {
        // A limit of 0 means no limit.
        return queryVideosWithLimit(0);
    }

    /**
     * @param limit 限定查询数目
     * @return ArrayList<VideoInfo>
     */
    public static ArrayList<VideoInfo> queryVideosWithLimit(int limit) {
        ArrayList<VideoInfo> sb = new ArrayList<>();

        if (!TeacherConfig.hasPhotoReadPermission()) {
            OS.runOnUiThread(() -> ToastUtil.showText(LanguageResources.getString(R.string.has_no_permission_album_read)));
            return sb;
        }

        // readVideoCursor reads these columns by position, so this order must match its indexes 0
        // to 6.
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.MIME_TYPE,
        };

        // application 上下文
        ContentResolver contentResolver = XApplication.getInstance().getContentResolver();

        // The limit applies to each volume query before filtering (see queryVideoCursor).
        // With limit 20, up to 20 rows come from each volume, and fewer may survive the filters.
        String orderBy = MediaStore.Video.Media.DATE_ADDED + " desc";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Cursor cursor = queryVideoCursor(contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, orderBy, limit);
                readVideoCursor(sb, cursor, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Cursor cursor = queryVideoCursor(contentResolver, MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection,
                    orderBy, limit);
            readVideoCursor(sb, cursor, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }

    /**
     * Up to Android 10 the limit rides on the sort clause; newer versions take it as a query
     * argument.
     */
    private static Cursor queryVideoCursor(ContentResolver resolver, Uri uri, String[] projection, String orderBy, int limit) {
        // A zero or negative limit queries every row.
        if (limit <= 0) {
            return resolver.query(uri, projection, null, null, orderBy);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // For example, limit 20 turns the sort clause into "date_added desc LIMIT 20".
            return resolver.query(uri, projection, null, null, orderBy + " LIMIT " + limit);
        }
        // The sort order and the limit both go in the Bundle; no selection is given, so every row
        // is eligible.
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, orderBy);
        args.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        return resolver.query(uri, projection, args, null);
    }

    @SuppressWarnings("JavadocReference")
    @SuppressLint({"Range", "NewApi"})
    private static void readImageCursor(ArrayList<ImageInfo> sb, Cursor cursor) {
        // query may return null, and a null cursor adds nothing.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // 这是本机的图片路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                if (path == null) {
                    continue;
                }

                File file = new File(path);

                // Rows whose file is gone from disk are skipped, even though the media store still
                // lists them.
                if (!file.exists()) {
                    continue;
                }

                ImageInfo info = new ImageInfo();
                info.path = path;

                try {
                    // A null column also ends up in the catch, because Long.parseLong(null) throws
                    // NumberFormatException.
                    info.date = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
                } catch (NumberFormatException e) {
                    info.date = System.currentTimeMillis();
                }

                try {
                    info.id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)));
                } catch (NumberFormatException e) {
                    // An id that cannot be parsed becomes 0.
                    info.id = 0L;
                }

                sb.add(info);
            }
        } finally {
            // finally closes the cursor even when reading a row throws; the exception then reaches
            // the caller's catch.
            cursor.close();
        }
    }

    @SuppressWarnings("JavadocReference")
    private static void readVideoCursor(ArrayList<VideoInfo> sb, Cursor cursor, Uri volumeUri) {
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    VideoInfo info = new VideoInfo();
                    info.id = cursor.getLong(0);
                    info.videoName = cursor.getString(1);
                    info.size = cursor.getLong(2);
                    info.duration = cursor.getLong(3);
                    info.data = cursor.getString(4);
                    info.addDate = cursor.getLong(5);
                    info.mimeType = cursor.getString(6);

                    // Built on the volume the row came from.
                    info.uri = ContentUris.withAppendedId(volumeUri, info.id);

                    // 过滤掉时长过短的videos
                    if (info.duration < 10) {
                        // Duration is in milliseconds, so a 9 ms clip is skipped and a 10 ms clip
                        // is kept.
                        continue;
                    }
                    // 过滤掉0kb大小的视频
                    if (info.size == 0) {
                        continue;
                    }
                    // 只保留 mp4 和 3gp 格式
                    switch (info.mimeType == null ? "" : info.mimeType) {
                        // A null MIME type is mapped to the empty string before the switch,
                        // because switching on a null String throws; it then falls to default.
                        case "video/mp4":
                        case "video/3gpp":
                            // break only leaves the switch, so the row reaches sb.add.
                            break;
                        default:
                            // continue applies to the enclosing while loop, skipping sb.add for
                            // any other type.
                            continue;
                    }
                    sb.add(info);

                }
            } finally {
                cursor.close();
            }
        }
    }
}
