/*
 * Extracts the entries of a zip archive into a destination directory through zip4j, optionally
 * applying a password. Empty paths or a missing archive make the method return without extracting,
 * while an archive that zip4j reports as invalid raises a ZipException. The no-password form
 * passes null, which skips the password step.
 */
package com.melsanor.util;

import android.text.TextUtils;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.ZipFile;

/**
 * @description 自定义zip解压工具类
 */
public class ZipUtil {

    /**
     * 支持带密码Zip文件的解压缩
     *
     * @param zipFilePath 待解压缩的Zip文件
     * @param destDir     目标文件夹
     * @param password    解压密码
     * @throws ZipException 压缩文件有损坏或者解压缩失败抛出
     */
    public static void unzipWithPassword(String zipFilePath, String destDir, String password)
            throws ZipException {
        // Empty archive or destination paths end the call silently, without an exception.
        if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(destDir))
            return;
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists())
            return;
        ZipFile zip4j = new ZipFile(zipFile);
        if (!zip4j.isValidZipFile()) {
            throw new ZipException("压缩文件不合法，可能已经损坏！");
        } else {
            File file = new File(destDir);
            if (file.isDirectory() && !file.exists()) {
                file.mkdirs();
            }
            // The password is applied only when it is non-empty and zip4j reports the archive as
            // encrypted; otherwise extraction runs without one.
            if (!TextUtils.isEmpty(password) && zip4j.isEncrypted()) {
                zip4j.setPassword(password.toCharArray());
            }
            zip4j.extractAll(destDir);
        }
    }

    /**
     * 解压缩Zip文件
     *
     * @param zipFilePath 待解压缩的Zip文件
     * @param destDir     目标文件夹
     * @throws ZipException 压缩文件有损坏或者解压缩失败抛出
     */
    public static void unzip(String zipFilePath, String destDir) throws ZipException {
        // A null password means the password is never set, whatever the archive's encryption.
        unzipWithPassword(zipFilePath, destDir, null);
    }
}
