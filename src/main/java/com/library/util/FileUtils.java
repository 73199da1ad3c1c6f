/*
 * Static helpers for Android file work: checking, copying, reading, writing and deleting files,
 * saving bitmaps as JPEG, and reading app assets. Stream copying is layered: copyFile opens the
 * two file streams, copyAndClose copies and then closes both, and copyStream runs the 4096-byte
 * loop. Most methods report failure with a false return, an empty string, a null result or a
 * failure callback, and log the exception instead of throwing it. readPart lets IOException
 * escape. No state is shared between calls.
 */
package com.library.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * @description：
 * <h2>文件操作类</h2>
 * <p>文件操作类</p>
 */
public class FileUtils {

    /**
     * 判断文件是否存在，且不为空。
     * @param strPath  文件路径
     * @return 文件存在且不为空，则返回true，否则返回false
     */
    public static boolean checkFile( String strPath) {
        // A directory or a zero-length file gives false, and a null path throws
        // NullPointerException from the File constructor.
        File file = new File(strPath);
        // 判断文件是否存在，且文件不为空
        return  file.exists() && file.isFile() && file.length() >0;
    }

    /**
     * Output is closed before input, and both are closed whether or not the copy succeeded. The
     * return value is copyStream's result, so an error while closing, which close swallows, never
     * changes it.
     */
    public static boolean copyAndClose(InputStream input, OutputStream output) {
        boolean copied = copyStream(input, output);
        close(output);
        close(input);
        return copied;
    }

    /** The name with its path separators (/ and \) replaced by '_', so it stays one file name; null stays null. */
    public static String toSafeFileName(String name) {
        return name == null ? null : name.replace('/', '_').replace('\\', '_');
    }

    /**
     * A null argument is ignored and an IOException from close is dropped, so cleanup paths can
     * call this without their own try block.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // do nothing.
        }
    }

    public static boolean copyStream(InputStream input, OutputStream output) {
        try {
            byte[] bytes = new byte[4096];
            int read = -1;
            while ((read = input.read(bytes)) != -1) {
                output.write(bytes, 0, read);
                // Each chunk is flushed right after it is written, so bytes reach the output as
                // the copy proceeds. Neither stream is closed here; copyAndClose or the caller
                // must do that.
                output.flush();
            }
            Log.e("copyStream", "end");
            return true;
        } catch (IOException e) {
            // A failed read or write returns false, so callers can tell a truncated copy from a
            // complete one.
            Log.e("copyStream", "IOException : " + e.toString());
            return false;
        }
    }

    public static boolean copyFile(File src, File desc) {
        if (src == null || desc == null) {
            return false;
        }
        try {
            // A missing source or an unwritable destination surfaces as FileNotFoundException,
            // which is an IOException, so the outer catch logs it and the method returns false.
            FileInputStream inputStream = new FileInputStream(src);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(desc);
            } catch (IOException e) {
                close(inputStream);
                throw e;
            }
            // Both streams are closed by copyAndClose; if opening the output throws, the opened
            // input stream is closed before the error is rethrown.
            return copyAndClose(inputStream, outputStream);
        } catch (IOException e) {
            Log.e("copyFile", "IOException : " + e.getMessage());
            return false;
        }
    }

    /**
     * Context.getDir returns the app-private directory for moduleNameString, creating it when
     * needed. strPath is resolved inside that directory, and the returned File itself is not
     * created.
     */
    public static File getDirFile(Context context, String moduleNameString, String strPath) {
        if (context == null || TextUtils.isEmpty(moduleNameString) || TextUtils.isEmpty(strPath)) {
            return null;
        }
        File dir = context.getDir(moduleNameString, Context.MODE_PRIVATE);
        // 判断文件夹是否存在
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, strPath);
    }

    /**
     * Overwrites the file with strContent through FileWriter, which encodes with the platform
     * default charset. Returns false if any step throws an IOException. A null fileHandle throws
     * NullPointerException out of the method, because only IOException is caught.
     */
    public static boolean saveInfo2File(File fileHandle, String strContent) {
        boolean bFlag = true;
        Writer fw = null;
        try {
            if (!fileHandle.exists()) {
                // getParentFile is null for a bare relative name, so no folder is created then.
                if (fileHandle.getParentFile() != null) {
                    fileHandle.getParentFile().mkdirs();//创建文件夹
                }
                fileHandle.createNewFile();//创建文件
            }
            // getAbsoluteFile resolves a relative handle against the process working directory.
            fw = new FileWriter(fileHandle.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            // The buffered text reaches the file only when bw is closed below, and that close also
            // closes fw. The finally block closes fw for paths where an exception skips that
            // close.
            bw.write(strContent);
            // 关闭IO流
            bw.close();
        } catch (IOException e) {
            bFlag = false;
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bFlag;
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param fileUrl 保存的路径须要精确到文件名称
     */
    public static void savePic(Bitmap bitmap, String fileUrl, HandlerCallback callback) {
        // Delegates with quality 100, the top of the JPEG quality range.
        savePic(bitmap, fileUrl, 100, callback);
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param srcPath 保存的路径须要精确到文件名称
     */
    public static void savePic(Bitmap bitmap, String srcPath, int quality, HandlerCallback callback) {
        // Without a callback the method returns at once and nothing is written, not even the file.
        if (null == callback) {
            return;
        }
        if (null == bitmap) {
            callback.onFailure();
            return;
        }
        FileOutputStream fos = null;
        try {
            // FileOutputStream creates or truncates the file, and its parent directory must
            // already exist; otherwise the constructor throws and onFailure is called. A quality
            // outside 0 to 100 makes Bitmap.compress throw IllegalArgumentException, which also
            // ends in onFailure.
            fos = new FileOutputStream(srcPath);
            // 压缩存储为JPEG
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                // A false result from compress is turned into an exception, so it takes the same
                // failure path as an I/O error.
                throw new IOException("compress returned false");
            }
            fos.flush();
            // Not reached if an exception is thrown; the catch block closes the stream then.
            fos.close();
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            // close is null-safe, which covers the case where the constructor threw before fos was
            // assigned.
            close(fos);
            callback.onFailure();
        }
    }

    /**
     * <h2>处理图片保存的结果</h2>
     **/
    public interface HandlerCallback {
        /** 图片保存成功 */
        void onSuccess();
        /** 图片保存失败 */
        void onFailure();
    }

    /**
     * 获取无后缀名的文件名
     * @return String
     */
    public static String getFileNameNoEx(String fileName) {
        if (null != fileName && fileName.length() > 0) {
            // The last dot decides, so "a.b.txt" gives "a.b" and ".hidden" gives an empty string.
            // For a path, "dir.v2/file" gives "dir", because the dot need not be in the last
            // segment. A name that is null, empty or has no dot is returned unchanged.
            int dot = fileName.lastIndexOf('.');
            if ((dot > -1) && (dot < (fileName.length()))) {
                return fileName.substring(0, dot);
            }
        }
        return fileName;
    }

    /**
     * 将字节数组的字符串形式（Arrays.toString）以UTF-8写入文件
     */
    public static void writeBytesToFile(byte[] bytes, String outPath)
    {
        File filePath;
        FileOutputStream fileOutputStream = null;

        filePath = new File(outPath);
        if(!filePath.exists() && filePath.getParentFile() != null)
        {
            // getParentFile is null for a bare file name, so no directory is created then.
            filePath.getParentFile().mkdirs();
        }

        try
        {
            // An existing file is truncated. Errors are only logged, so the caller cannot tell
            // whether the write happened.
            fileOutputStream = new FileOutputStream(filePath);

            // The file receives the text form of the array, not its raw bytes. For example, {1,
            // -2} is written as the 7 characters "[1, -2]", and a null array is written as "null".
            fileOutputStream.write( Arrays.toString(bytes).getBytes(StandardCharsets.UTF_8) );
        }
        catch (IOException e)
        {
            Log.e("writeBytesToFile","IOException " + e);
        }
        finally
        {
            if(null != fileOutputStream)
            {
                try
                {
                    fileOutputStream.close();
                }
                catch (Exception e)
                {

                }

            }

        }

    }

    /**
     * 删除文件或目录及其所有内容
     * @param file
     */
    public static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Deletion is depth-first, so children are removed before their directory, because
        // File.delete fails on a non-empty directory. If listFiles returns null on an I/O error,
        // only the directory delete is attempted. All delete results are ignored.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File f : listFiles) {
                    deleteAll(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 删除文件
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // Directories are skipped here; deleteAll handles them and their contents.
        if (!file.exists() || !file.isFile()) {
            return;
        }
        file.delete();
    }

    /**
     * 删除文件
     * @param listPath
     */
    public static void deleteFiles(List<String> listPath) {
        if (listPath == null) {
            return;
        }
        // A null list does nothing, and null or empty entries are skipped by deleteFile.
        for (String path : listPath) {
            deleteFile(path);
        }
    }



    /**
     * 判断文件路径是，是否为压缩路径
     * @param path
     * @return
     */
    public static boolean isImgCompressPath(String path) {
        // Matches a compress directory segment anywhere in the path. For example,
        // "/a/compress/b.jpg" gives true, while "/a/compress.jpg" and a path ending in "/compress"
        // give false.
        if (!TextUtils.isEmpty(path) && path.contains(File.separator + "compress" + File.separator)) {
            return true;
        }
        return false;
    }

    /**
     * Reads an asset as text in the platform default charset and ends every line, the last one
     * included, with \n, so "a\r\nb" becomes "a\nb\n". If opening or reading fails, it returns
     * what was read so far, which may be empty. A null context throws NullPointerException.
     */
    public static String getAssetsContent(Context context, String fileName) {
        InputStream inSt = null;
        AssetManager assetManager = context.getAssets();
        StringBuilder strBuilder = new StringBuilder();
        try {
            inSt = assetManager.open(fileName);
            if (inSt != null) {
                InputStreamReader reader = new InputStreamReader(inSt);
                BufferedReader bufReader = new BufferedReader(reader);
                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    strBuilder.append(line);
                    strBuilder.append("\n");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inSt != null) {
                try {
                    inSt.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return strBuilder.toString();
    }

    /**
     * Copies the asset at copyAssetsPackPah/fileName to copyDestPackPah/fileName in 1024-byte
     * chunks and returns true on success. An existing non-empty target is deleted first, and the
     * delete result is only logged.
     */
    public static boolean copyAssetsFile2Phone(Context context, String copyDestPackPah, String copyAssetsPackPah,  String fileName) {
        if (context == null || TextUtils.isEmpty(copyDestPackPah) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File desFile  = new File(copyDestPackPah, fileName);
        Log.d("lee", "copyLanguagePackage descFile: " + desFile.getAbsolutePath());
        //如果目标文件已经存在且不为空，将其删除
        if (desFile.exists() && desFile.length() > 0) {
            boolean delete = desFile.delete();
            Log.d("lee", "copyLanguagePackage delete: " + delete + "path: " + desFile.getAbsolutePath());
        }
        int READ_BUFFER = 1024;
        FileOutputStream fosAssets = null;
        InputStream ipsAssets = null;
        try {
            AssetManager assetManager = context.getAssets();
            ipsAssets = assetManager.open(copyAssetsPackPah + File.separator + fileName);
            if (ipsAssets != null) {
                // A parent that is missing and cannot be created gives false before any output is
                // opened; the finally block still closes the asset stream.
                if (!desFile.getParentFile().exists() && !desFile.getParentFile().mkdirs()) {
                    return false;
                }
                // FileOutputStream truncates whatever target is still there after the delete step,
                // such as an empty file.
                fosAssets = new FileOutputStream(desFile);
                int byteCount = 0;
                byte[] buffer = new byte[READ_BUFFER];
                while ((byteCount = ipsAssets.read(buffer)) != -1) {
                    fosAssets.write(buffer, 0, byteCount);
                }
                fosAssets.flush();
            }
        } catch (Exception ex) {
            // Failures are logged and the method returns false.
            Log.d("lee", "copyLanguagePackage IOException: " + ex.getMessage());
            return false;
        } finally {
            if (ipsAssets != null) {
                try {
                    ipsAssets.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosAssets != null) {
                try {
                    fosAssets.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when no exception was thrown.
        return true;
    }

    /**
     * A missing path or a directory gives an empty string. Otherwise every line gets a \n
     * terminator, so a file holding "x" with no trailing newline gives "x\n". On a read error, the
     * text read so far is returned.
     */
    public static String readFileContent(String path) {
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
            String s = null;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                result.append(s);
                result.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    /**
     * 读取指定长度的字节，数据不足时短暂等待后继续读取，直到读满或到达流末尾
     */
    public static byte[] readPart(FileInputStream input, int length) throws IOException {
        // Fills a buffer of exactly length bytes and pauses 10 ms after each short read before
        // reading again. It returns once the buffer is full or read reports end of stream, and any
        // bytes not filled stay zero. A length of 0 returns an empty array after one read.
        byte[] bytes = new byte[length];
        int offset = 0;
        while (true) {
            int read = input.read(bytes, offset, length - offset);
            offset += read;
            if (read < 0 || offset >= length) {
                return bytes;
            }
            try {
                // An InterruptedException is swallowed, so the loop keeps going and the thread's
                // interrupt status stays cleared.
                Thread.sleep(10L);
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

}
