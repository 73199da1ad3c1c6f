package gsa.cache;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.bridge.PhotoWritePermissionChecker;
import app.bridge.UserInfoProvider;

import app.media4.DateTimeUtil;

import locator.ServiceLocator;

import com.library.util.FileBaseHandlerHelper;
import com.library.util.VersionTypeHelper;
import com.melsanor.support.media.UMULog;

import java.io.File;
import java.util.UUID;

/**
 * 缓存路径管理器
 *
 */
public class CachePaths {
    /**
     * 删除 AI 缓存目录
     */
    public static void deleteCache(Activity context, String audioUrl, FileBaseHandlerHelper.FileDelCallback callback) {
        // The path is rebuilt from the current teacher id, so deletion only reaches the folder
        // created under the same teacher id as the one being removed.
        String fileName = getAiCacheDir(context, audioUrl);
        FileBaseHandlerHelper.delete(fileName, callback);
    }

    public static String getAiCacheDir(Context context, String audioUrl) {
        return buildAiCachePath(context, audioUrl, null);
    }

    /**
     * The folder key is the teacher id joined directly to the audio URL, so the same audio under
     * another login gets a separate folder; a null time adds no third level.
     */
    public static String buildAiCachePath(Context context, String audioUrl, String time) {
        VersionTypeHelper.getVersionType();
        ServiceLocator.getService(UserInfoProvider.class);
        String teacherId = ServiceLocator.getService(UserInfoProvider.class).getTeacherId();
        // getCachePath creates the directory as a side effect, so even a delete lookup leaves an
        // empty folder behind.
        return getCachePath(context, new String[]{"AI", teacherId + audioUrl, time}).concat(File.separator);
    }

    /**
     * 建立缓存目录
     *
     * @return cache dir
     */
    public static File getCacheDir(Context context, String... folders) {
        // A null context yields null here, and getCachePath then throws on getAbsolutePath.
        if (context == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();

        // 优先使用外部缓存目录，不可用时使用内部缓存目录
        String external = null;
        // External cache is tried only with photo write permission and mounted storage;
        // otherwise the internal cache dir is used.
        if (ServiceLocator.getServiceByPath(PhotoWritePermissionChecker.class, "/GET_USER_RELATIVE_ACTION").hasPhotoWritePermission()) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File externalStorage = context.getExternalCacheDir();
                if (externalStorage != null) {
                    external = externalStorage.getAbsolutePath();
                }
            }
        }
        stringBuilder.append(external != null ? external : context.getCacheDir().getAbsolutePath());

        // 文件夹
        if (folders != null) {
            for (String folder : folders) {
                // Null or empty folder names are skipped, so a missing segment shortens the path
                // instead of adding an empty level.
                if (!TextUtils.isEmpty(folder)) {
                    stringBuilder.append(File.separator);
                    stringBuilder.append(folder);
                }
            }
        }

        File cacheDir = new File(stringBuilder.toString());
        // 目录不存在则创建
        if (!cacheDir.exists()) {
            // The mkdirs result is ignored; the returned File may name a directory that could not
            // be created.
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 建立缓存路径
     *
     * @param folders 文件夹名称
     * @return cache path
     */
    public static String getCachePath(Context context, String... folders) {
        return getCacheDir(context, folders).getAbsolutePath();
    }


    public static String getVideoTempPath(Context context) {
        // The file name has the current time stamp, so two calls within the same formatter unit
        // return the same path.
        String internalStoragePath = context.getDir("gsa_dir", Context.MODE_PRIVATE).getPath() + File.separator +
                "VID_" + DateTimeUtil.formatFileTimestamp(System.currentTimeMillis()) + ".mp4";
        UMULog.d("getVideoTempPath: " + internalStoragePath);

        File videoFile = new File(internalStoragePath);
        if (!videoFile.getParentFile().exists()) {
            videoFile.getParentFile().mkdirs();
        }
        return internalStoragePath;
    }

    public static String getPicSlicesDir(Context context) {
        File dir = context.getDir("PicSlices", Context.MODE_PRIVATE);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String createImagePath(Context context) {
        String dir = getPicSlicesDir(context);
        // A random UUID name means each call returns a new, unused slice path under PicSlices.
        File lastImageSlice = new File(dir, UUID.randomUUID().toString() + ".jpg");
        // 如果对应文件夹未被创建,先创建文件夹
        if (!lastImageSlice.getParentFile().exists()) {
            lastImageSlice.getParentFile().mkdirs();
        }
        return lastImageSlice.getAbsolutePath();
    }
}
