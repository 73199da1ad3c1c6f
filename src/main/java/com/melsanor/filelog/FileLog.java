/*
 * Appends encrypted, timestamped lines to per-type log files. setLogDir gives the root, ensureDir
 * creates the type's folder and picks a file named by the current time, and log checks
 * isLoggingDisabled and hasFilePath before a background task encrypts the line and appends it. The
 * chosen path lives in the enum constant, so every caller of a type shares it.
 */
package com.melsanor.filelog;

import android.text.TextUtils;
import android.util.Base64;

import com.library.util.OS;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FileLog {

    /**
     * Root prefixed to each type's partPath; if unset when ensureDir runs, the path begins with
     * the text null.
     */
    private static String logDir;

    /**
     * 本地存储, AI视频练习
     */
    public enum Type {
        AI_VIDEO_EXERCISE(File.separator + "exercise" + File.separator + "video" + File.separator),
        ;
        private final String partPath;
        /**
         * Per-constant file path written by ensureDir and read through hasFilePath and
         * resolveFilePath.
         */
        private String filePath;

        Type(String partPath) {
            this.partPath = partPath;
        }
    }

    // Encrypts the line and appends it to the type's log file in the background.
    public static void log(Type type, String content) {
        if (isLoggingDisabled() || !hasFilePath(type)) {
            return;
        }
        // The timestamp is taken inside the task, so it marks when the line is written, not when
        // log was called.
        OS.async(() -> {
            String encrypted = encrypt(timestamp() + "  " + content);
            writeLine(resolveFilePath(type), encrypted);
        });
    }

    private static void writeLine(String path, String content) {
        try {
            FileWriter fileWriter = new FileWriter(path, true);
            BufferedWriter out = new BufferedWriter(fileWriter);
            // The break comes before the entry, so each entry starts on its own line and a new
            // file begins with an empty line.
            out.newLine();
            out.write(content);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ensureDir(Type type) {
        if (isLoggingDisabled()) {
            return;
        }
        final String dir = logDir + type.partPath;
        // Each call switches to a new file named by the current second; two calls within the same
        // second reuse one file.
        type.filePath = dir + timestamp();
        File dirF = new File(dir);
        if (!dirF.exists()) {
            dirF.mkdirs();
        }
    }

    private static String encrypt(String content) {
        try {
            SecretKeySpec key = new SecretKeySpec("REPLACE_WITH_KEY".getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedData = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT inserts line breaks into long output, so one entry can span several
            // lines; any failure returns null.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String timestamp() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and this runs inside
        // background tasks.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private static String resolveFilePath(Type type) {
        // Treats an empty path like null and creates one on demand.
        if (TextUtils.isEmpty(type.filePath)) {
            ensureDir(type);//如果进入此方法, 则表示 Type 的 filePath 为空
        }
        return type.filePath;
    }

    public static void setLogDir(String logDir) {
        FileLog.logDir = logDir;
    }

    public static boolean hasFilePath(Type type) {
        return type.filePath != null;
    }

    public static boolean isLoggingDisabled() {
        return true;
    }
}
