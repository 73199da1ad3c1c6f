/*
 * Builds per-session cache paths for AI files under an "AI" folder and deletes that folder. Every
 * path getter goes through buildAiDir, so the directory name and the file names appended to it
 * stay in step.
 */
package ai.storage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.library.util.FileBaseHandlerHelper;
import com.library.util.VersionTypeHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.util.AppFileUtil;

import java.io.File;

/**
 * 获取AI存储地址
 */
public class AiFileUtil {

    /**
     * Deletes the same directory that getAiDir yields, which removes what the path getters below
     * point into; the outcome is reported to fileDelCallback.
     */
    public static void deleteAiFiles(Activity activity, String sessionId, FileBaseHandlerHelper.FileDelCallback fileDelCallback) {
        String path = getAiDir(activity, sessionId);
        FileBaseHandlerHelper.delete(path, fileDelCallback);
    }

    public static String getAiDir(Context context, String sessionId) {
        return buildAiDir(context, sessionId, null);
    }

    /**
     * The folder name joins the version type, the teacher id and sessionId, with no separator
     * between the last two. The trailing separator lets callers append a bare file name.
     */
    public static String buildAiDir(Context context, String sessionId, String extraDir) {
        // AI/AI_V_<versionType>_<teacherId><sessionId>
        String path = AppFileUtil.getCacheFolderPath(context, "AI", "AI_V_" + VersionTypeHelper.getVersionType() + "_" + TeacherConfig.getTeacherId() + sessionId, extraDir);
        return path.concat(File.separator);
    }

    public static String getAiRootDir(Context context) {
        return AppFileUtil.newVideoPath(context);
    }

    public static String getAudioTextPath(Context context, String sessionId) {
        return context != null && !TextUtils.isEmpty(sessionId) ? getAiDir(context, sessionId) + "audioText" + ".txt" : null;
    }

    /**
     * Only context and sessionId are checked; answer is concatenated exactly as given.
     */
    public static String getJsonPath(Context context, String sessionId, String answer) {
        if (context == null || TextUtils.isEmpty(sessionId)) {
            return null;
        }
        return getAiDir(context, sessionId) + answer + ".json";
    }

    public static String getPointFilePath(Context context, String sessionId) {
        return context != null && !TextUtils.isEmpty(sessionId) ? getAiDir(context, sessionId) + "point" + ".txt" : null;
    }
}
