/*
 * Copies, moves, merges, reads, deletes and measures files with plain java.io streams. copy and
 * move both end in readInputStream, which creates missing parent folders and streams in 8 KB
 * chunks; merge and readString use the same read loop. Deletion is one post-order recursion shared
 * by a synchronous call and one run on OS.async that reports the removed paths. IO errors become
 * false or null results instead of exceptions.
 */
package com.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件的复制、移动、合并、删除与大小计算；IO 失败时返回 false / null，不抛异常
 */
public class FileBaseHandlerHelper {

    /**
     * Both methods are called on the background thread of the async delete, not on the main
     * thread.
     */
    public interface FileDelCallback {
        /**
         * @param success 已删除的文件路径
         */
        void done(List<String> success);

        void fail();
    }

    public static boolean copy(File source, File target) {
        try (InputStream in = new FileInputStream(source)) {
            // readInputStream closes in as well, and the try block closes it again; a second close
            // of a FileInputStream has no effect.
            return readInputStream(target.getPath(), in);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 先尝试重命名，跨分区时改为复制后删除原文件
     */
    public static boolean move(File source, File target) {
        // Parent folders are created first so that renameTo has a place to land.
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // renameTo fails, for example, across file systems; the fallback copies and then deletes,
        // and returns false when the copy works but the source cannot be deleted.
        if (source.renameTo(target)) {
            return true;
        }
        return copy(source, target) && source.delete();
    }

    /**
     * 把输入流写入文件 dst，写完关闭输入流
     */
    public static boolean readInputStream(String dst, InputStream in) {
        File target = new File(dst);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Listing in as a resource closes the caller's stream on success and on failure, so
        // callers must not reuse it; FileOutputStream truncates an existing target.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end; only the count actually read is written, since the last
            // chunk is usually shorter than 8192.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 按顺序把多个文件首尾相接写入 output（用于分段录音的合并）
     */
    public static boolean merge(List<String> paths, String output) {
        File target = new File(output);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[8192];
        // The output is opened once and the inputs are appended in list order; one unreadable path
        // ends the whole merge with false, and an empty list yields an empty file and true.
        try (OutputStream out = new FileOutputStream(target)) {
            for (String path : paths) {
                try (InputStream in = new FileInputStream(path)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readString(String path) {
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole file is buffered in memory and decoded as UTF-8.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean delete(String path) {
        // A null path gives false, and a path that does not exist counts as success because
        // deleteFile returns true for it.
        return path != null && deleteFile(new File(path), new ArrayList<>());
    }

    /**
     * 在后台线程删除文件或目录，完成后在该线程回调
     */
    public static void delete(String path, FileDelCallback callback) {
        // With a null callback the deletion still runs and is simply not reported.
        OS.async(() -> {
            List<String> deleted = new ArrayList<>();
            boolean ok = path != null && deleteFile(new File(path), deleted);
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.done(deleted);
            } else {
                callback.fail();
            }
        });
    }

    /**
     * Children are deleted before their folder, so a folder is empty when its own delete runs. A
     * failure does not stop the walk; ok gathers every failure, so as much as possible is removed
     * and the result is false if anything stayed. Each removed path is added to deleted.
     */
    private static boolean deleteFile(File file, List<String> deleted) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        // listFiles returns null for a plain file, so a file goes straight to its own delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteFile(child, deleted);
            }
        }
        if (file.delete()) {
            deleted.add(file.getPath());
        } else {
            ok = false;
        }
        return ok;
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // A null listing means a plain file, whose length is counted; folders add only the sizes
        // of their contents.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 字节数转成可读的大小，如 1.5 MB
     */
    public static String getFileSize(long size) {
        // Below 1024 the count is shown in whole bytes, e.g. 512 gives "512 B".
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // unit starts at -1 and size is at least 1024 here, so the first division lands on KB;
        // e.g. 1572864 becomes 1536 KB, then 1.5 MB, giving "1.5 MB". Division stops at TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US forces "." as the decimal separator whatever the device language.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * @return 不含点的扩展名，没有扩展名时为 ""
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // A trailing dot gives "", e.g. "a." gives "", while "a.tar.gz" gives "gz".
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
    }
}
