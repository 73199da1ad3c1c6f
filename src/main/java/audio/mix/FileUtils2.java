/*
 * Checks that a path is non-empty and names an existing file or directory on disk.
 */
package audio.mix;

import android.text.TextUtils;

import java.io.File;

public class FileUtils2 {
    /**
     * 判断目标文件是否存在
     */
    public static boolean isFileExists(String strFile) {
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }
        return new File(strFile).exists();
    }
}
