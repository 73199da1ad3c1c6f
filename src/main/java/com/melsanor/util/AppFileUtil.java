/*
 * Builds file and folder paths for the app's media, crash logs and temporary data, and does small
 * file chores such as copying raw resources and sizing caches. getCacheFolder and getFilesFolder
 * pick a root and create the folder. They use the external cache or files dir when
 * TeacherConfig.hasPhotoWritePermission() is true, storage is mounted and that dir exists, and the
 * internal one otherwise. Most path helpers build on these two, and the new*Path methods name
 * files by the current time through DateTimeUtil. The permission flag is read on every call, so
 * one helper can return different roots as it changes.
 */
package com.melsanor.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media4.DateTimeUtil;
import com.library.base.XApplication;
import com.library.util.AndroidStoreHelper;
import com.library.util.FileBaseHandlerHelper;
import com.library.util.MD5;
import com.library.util.aes256.AESUtil;
import com.melsanor.constants.TeacherConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;

public class AppFileUtil {


    /**
     * 是否是缩略图路径
     * {@link #newTinyImagePath}
     */
    public static boolean isTinyImagePath(String path) {
        if (path == null) return false;
        // Accepts any path whose last segment is TINY_, eight digits, an underscore, nine digits
        // and .jpg, for example /x/TINY_12345678_123456789.jpg. A null path yields false, and tiny
        // paths made without write permission have no .jpg, so they never match.
        return path.matches("^.*\\/TINY_\\d{8}_\\d{9}\\.jpg$");
    }

    //将资源写入本地
    public static String saveRawResourceToFile(Context context, int rawId) {
        try {
            // The target is <Pictures cache>/res_<rawId>.jpg whatever the resource holds, so rawId
            // 5 maps to .../Pictures/res_5.jpg and each id gets one stable file.
            String audioCacheFolder = getPicturesDir(context);
            audioCacheFolder = audioCacheFolder.concat(File.separator).concat("res_").concat(String.valueOf(rawId)).concat(".jpg");
            File file = new File(audioCacheFolder);
            // Writes only once per raw id; an existing file is reused as is. A failed copy
            // removes the partial file.
            if (!file.exists()) {
                try (InputStream is = context.getResources().openRawResource(rawId);
                     FileOutputStream os = new FileOutputStream(audioCacheFolder)) {
                    int bufferSize = 4096;
                    byte[] buffer = new byte[bufferSize];
                    int readLen = 0;
                    while ((readLen = is.read(buffer)) > 0) {
                        os.write(buffer, 0, readLen);
                    }
                } catch (Exception e) {
                    file.delete();
                    // Rethrowing after the delete sends the failure to the outer catch, so any I/O
                    // error yields null rather than a path to a partial file.
                    throw e;
                }
            }
            return audioCacheFolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void saveCrashLog(Context context, Throwable ex) {
        // write error log
        try {
            String crashFolder = getFilesFolderPath(context, "crash");
            // Each log is named yyyyMMddHHmm.txt under the files crash folder and opened in append
            // mode, so crashes within the same minute stack up in one file.
            crashFolder = crashFolder.concat(File.separator).concat(DateTimeUtil.formatCurrentWithPattern("yyyyMMddHHmm").concat(".txt"));
            FileOutputStream fileOutputStream = new FileOutputStream(crashFolder, true);
            PrintStream printStream = new PrintStream(fileOutputStream);
            ex.printStackTrace(printStream);
            printStream.flush();
            printStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletion runs on a new thread so the caller is not blocked. getClipDir and getFrameDir go
     * through getCacheFolder, which creates their folders just before they are deleted.
     */
    public static void clearTempFiles(Context context) {
        // CLEAR TEMP FILES
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileBaseHandlerHelper.delete(getClipDir(context));
                FileBaseHandlerHelper.delete(getFrameDir(context));
            }
        }).start();
    }

    // COPY FILE FROM RAW RESOURCES
    public static void copyRawToFile(Context context, int id, String dst) {
        FileBaseHandlerHelper.readInputStream(dst, context.getResources().openRawResource(id));
    }

    public static String getAacAudioDir(Context context) {
        // Resolves to <cache root>/audio/aac; the mp3 and wav siblings follow the same pattern.
        return getCacheFolderPath(context, "audio", "aac");
    }

    public static String getMp3AudioDir(Context context) {
        return getCacheFolderPath(context, "audio", "mp3");
    }

    public static String getWavAudioDir(Context context) {
        return getCacheFolderPath(context, "audio", "wav");
    }

    /**
     * A null context returns null, and getCacheFolderPath dereferences the result, so that method
     * needs a non-null context. Null or empty segments are skipped, so ("video", "", "clip") gives
     * <root>/video/clip.
     */
    public static File getCacheFolder(Context context, String... folders) {
        if (context == null) return null;
        StringBuilder folder = new StringBuilder();
        boolean v23SD = TeacherConfig.hasPhotoWritePermission();
        String fSDPath = null;
        if (v23SD && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = context.getExternalCacheDir();
            fSDPath = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null;
        }
        folder.append(fSDPath != null ? fSDPath : context.getCacheDir().getAbsolutePath());
        if (folders != null) {
            for (String path : folders) {
                if (!TextUtils.isEmpty(path)) {
                    folder.append(File.separator).append(path);
                }
            }
        }

        File cache = new File(folder.toString());
        if (!cache.exists()) cache.mkdirs();
        return cache;
    }

    public static String getCacheFolderPath(Context context, String... folders) {
        return getCacheFolder(context, folders).getAbsolutePath();
    }

    public static String getAudioCachePath(String audioLink) {
        // The name is the MD5 of the link, so a given link always maps to the same path under the
        // aac folder. It uses the application instance, not a caller context.
        return getAacAudioDir(XApplication.getInstance()).concat(MD5.getStringMD5(audioLink));
    }

    @NonNull
    public static String getPicturesDir(Context context) {
        return getCacheFolderPath(context, Environment.DIRECTORY_PICTURES);
    }

    public static String newPictureFilePath(Context context) {
        return getPicturesDir(context).concat(File.separator).concat(DateTimeUtil.formatFileTimestamp(System.currentTimeMillis()));
    }

    public static String newAudioFilePath(Context context) {
        return getAacAudioDir(context).concat(File.separator).concat(DateTimeUtil.formatFileTimestamp(System.currentTimeMillis()));
    }

    public static String newMp3FilePath(Context context) {
        return getMp3AudioDir(context).concat(File.separator).concat(DateTimeUtil.formatFileTimestamp(System.currentTimeMillis()));
    }

    public static String newImagePath(Context context) {
        // Unlike the cache helpers, the folder comes from AndroidStoreHelper, and .jpg is added
        // only when write permission is held.
        return getPictureStoreDir(context) + File.separator + "IMG_" + DateTimeUtil.formatFileTimestamp(System.currentTimeMillis()) + (TeacherConfig.hasPhotoWritePermission() ? ".jpg" : "");
    }

    public static String newVideoPath(Context context) {
        return getVideoStoreDir(context) + File.separator + "VID_" + DateTimeUtil.formatFileTimestamp(System.currentTimeMillis()) + ".mp4";
    }

    public static File getFilesFolder(Context context, String... folders) {
        if (context == null) return null;
        StringBuilder folder = new StringBuilder();
        boolean v23SD = TeacherConfig.hasPhotoWritePermission();
        String fSDPath = null;
        if (v23SD && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Passing an empty type asks for the root of the app's external files dir rather than
            // a typed subfolder.
            File externalFilesDir = context.getExternalFilesDir("");
            fSDPath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        }
        folder.append(fSDPath != null ? fSDPath : context.getFilesDir().getAbsolutePath());
        if (folders != null) {
            for (String path : folders) {
                if (!TextUtils.isEmpty(path)) {
                    folder.append(File.separator).append(path);
                }
            }
        }

        File cache = new File(folder.toString());
        if (!cache.exists()) cache.mkdirs();
        return cache;
    }

    public static String getFilesFolderPath(Context context, String... folders) {
        return getFilesFolder(context, folders).getAbsolutePath();
    }

    public static String getFlutterCachePath(Context context, String path) {
        String pathMd5 = MD5.getStringMD5(path);
        // When no MD5 can be produced, the original path is returned unchanged instead of a cache
        // path.
        if (TextUtils.isEmpty(pathMd5)) {
            return path;
        }
        return getPicturesDir(context).concat(File.separator).concat("flutter").concat(File.separator).concat(pathMd5);
    }

    public static String formatFileSize(double fileSize) {
        String fileSizeString = "";
        String wrongSize = "0K";
        // Steps down by 1024 at each unit: 1536 gives kb 1.5 and "1.50KB", and 3145728 gives mb 3
        // and "3.00MB". Anything under 1024, including zero and negative sizes, yields "0K".
        // Double.toString gives BigDecimal the shortest decimal form before it rounds half up to
        // two places.
        if (fileSize == 0) return wrongSize;
        double kb = fileSize / 1024;
        if (kb < 1) return wrongSize;
        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(kb));
            fileSizeString = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return fileSizeString;
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(mb));
            fileSizeString = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return fileSizeString;
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gb));
            fileSizeString = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return fileSizeString;
        }
        BigDecimal bd = new BigDecimal(tb);
        fileSizeString = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";

        return fileSizeString;

    }


    @NonNull
    public static String getCompressDir(Context context) {
        // Only the Pictures folder is created here; the compress subfolder is appended as text and
        // is not made on disk.
        return getCacheFolderPath(context, Environment.DIRECTORY_PICTURES).concat(File.separator).concat("compress");
    }

    /**
     * 获取小音频缓存路径
     */
    @NonNull
    public static String getTinyAudioPath(Context context, String url) {
        // With write permission the file lives under files/Music as tiny_<md5>.mp3. Otherwise the
        // MD5 of the URL is appended to the internal cache path with no extension. A null url
        // throws.
        if (TeacherConfig.hasPhotoWritePermission()) {
            return getFilesFolderPath(context, Environment.DIRECTORY_MUSIC).concat(File.separator).concat("tiny_").concat(AESUtil.getMD5(url.getBytes())).concat(".mp3");
        }
        return context.getCacheDir().getAbsolutePath().concat(AESUtil.getMD5(url.getBytes()));
    }

    public static String newTinyImagePath(Context context) {
        // Same scheme as newImagePath with a TINY_ prefix, which is the form isTinyImagePath
        // recognises.
        return getPictureStoreDir(context) + File.separator + "TINY_" + DateTimeUtil.formatFileTimestamp(System.currentTimeMillis()) + (TeacherConfig.hasPhotoWritePermission() ? ".jpg" : "");
    }

    public static String getCacheSizeText(Context context) {
        long size = 0;
        // Sums the internal cache and, when storage is mounted, the external cache and the
        // external files root. Unlike the folder helpers, this does not consult the permission
        // flag.
        size += FileBaseHandlerHelper.getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += FileBaseHandlerHelper.getFolderSize(context.getExternalCacheDir());
            size += FileBaseHandlerHelper.getFolderSize(context.getExternalFilesDir(""));
        }

        return AppFileUtil.formatFileSize(size);
    }

    /**
     * 拍照文件存储目录
     */
    public static String getPictureStoreDir(Context context) {
        // Delegates to AndroidStoreHelper with a fixed subfolder name and the current permission
        // flag; getVideoStoreDir does the same for videos.
        return AndroidStoreHelper.getPicturePath(context, "UMU", TeacherConfig.hasPhotoWritePermission());
    }

    public static String getVideoStoreDir(Context context) {
        return AndroidStoreHelper.getVideoPath(context, "UMU", TeacherConfig.hasPhotoWritePermission());
    }

    public static String getClipDir(Context context) {
        // The clip and frame folders under <cache root>/video hold temporary data that
        // clearTempFiles deletes.
        return getCacheFolderPath(context, "video", "clip");
    }

    public static String getFrameDir(Context context) {
        return getCacheFolderPath(context, "video", "frame");
    }
}
