/*
 * Writes the segment and text data of a micro-course element to cache files and builds the
 * recording path, all named by version type, teacher id and element id. Each save method checks
 * its inputs, turns the given object into text with toString, writes it through writeFile, and
 * returns the path only if the file exists afterwards; otherwise it returns null.
 */
package flutter.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.library.util.VersionTypeHelper;
import com.melsanor.business.common.flutter.bean.tiny.TinyDataBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.util.AppFileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class TinyFileStore {

    /**
     * Returns null for a null context or empty eid. For example, version type V, teacher 7 and eid
     * e1 give the tiny/record cache folder plus a separator and V_7_e1.pcm, or V_7_e1.mp3 when
     * isMp3 is true.
     */
    public static String getRecordPath(Context context, String eid, boolean isMp3) {
        return context == null || TextUtils.isEmpty(eid) ? null :
                AppFileUtil.getCacheFolderPath(context, "tiny", "record").concat(File.separator)
                        + VersionTypeHelper.getVersionType() + "_"
                        + TeacherConfig.getTeacherId() + "_"
                        + eid + (isMp3 ? ".mp3" : ".pcm");
    }

    /**
     * 获取微课录音文件分段存储地址
     */
    private static String getSegmentPath(Context context, String eid) {
        return context == null || TextUtils.isEmpty(eid) ? null :
                AppFileUtil.getCacheFolderPath(context, "tiny", "segment").concat(File.separator)
                        + VersionTypeHelper.getVersionType() + "_"
                        + TeacherConfig.getTeacherId() + "_"
                        + eid + ".txt";
    }

    /**
     * 获取微课文本文件存储地址
     */
    private static String getTextPath(Context context, String eid) {
        // Uses the same naming as the segment path but under the text folder, so an element's
        // segment and text files share a file name and differ only by folder.
        return context == null || TextUtils.isEmpty(eid) ? null :
                AppFileUtil.getCacheFolderPath(context, "tiny", "text").concat(File.separator)
                        + VersionTypeHelper.getVersionType() + "_"
                        + TeacherConfig.getTeacherId() + "_"
                        + eid + ".txt";
    }

    private static void writeFile(String path, String data) {
        // Empty content writes nothing and leaves any old file in place, yet the callers still
        // return the path when that old file exists.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(data)) return;
        // An existing file is deleted first, so the new content replaces it entirely instead of
        // being mixed with old data.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            // The writer is closed even if write throws.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                writer.write(data);
                writer.flush();
            }
        } catch (IOException e) {
            // On an I/O failure the partial file is removed, so the caller's exists check returns
            // null rather than a half-written path.
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * A null bean gives null; otherwise its tinySegmentMap is saved.
     */
    public static String saveSegments(Context context, String eid, TinyDataBean bean) {
        return bean == null ? null : saveSegmentData(context, eid, bean.tinySegmentMap);
    }

    /**
     * 存储语音分段
     */
    public static String saveSegmentData(Context context, String eid, Object segMap) {
        if (context == null || TextUtils.isEmpty(eid) || segMap == null) {
            return null;
        }
        // The file holds segMap.toString(), so its format is whatever that object's toString
        // produces.
        String content = segMap.toString();
        String path = getSegmentPath(context, eid);
        writeFile(path, content);
        return new File(path).exists() ? path : null;
    }

    public static String saveTexts(Context context, String eid, TinyDataBean bean) {
        // A null bean gives null; otherwise its tinyTextMap is saved through the same steps as
        // segments.
        return bean == null ? null : saveTextData(context, eid, bean.tinyTextMap);
    }

    /**
     * 存储文本分段
     */
    public static String saveTextData(Context context, String eid, Object textMap) {
        if (context == null || TextUtils.isEmpty(eid) || textMap == null) {
            return null;
        }
        String content = textMap.toString();
        String path = getTextPath(context, eid);
        writeFile(path, content);
        return new File(path).exists() ? path : null;
    }

}
