/*
 * Reads a raw resource as text and returns its lines joined with no separators, so "a\nb" comes
 * back as "ab". A missing resource or a read error is printed, not thrown.
 */
package com.library.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 获取RAW下文件内容工具
 */

public class RawUtils {

    /**
     * 获取raw文件的内容字符串（各行直接拼接）
     *
     * @param context   上下文对象
     * @param rawFileId res文件id
     * @return 文件内容字符串
     */
    public static String getRawFileString(Context context, int rawFileId) {
        StringBuilder stringBuilder = new StringBuilder();

        InputStream inputStream = null;
        try {
            // An unknown id throws NotFoundException, which is caught; the stream stays null and
            // the method returns an empty string.
            inputStream = context.getResources().openRawResource(rawFileId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        if (inputStream != null) {
            // Decodes the bytes with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line breaks, and nothing is added back. If an IOException
                    // occurs, the lines read so far are still returned.
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closes from the outermost wrapper inward; if one close throws, the remaining
                    // closes are skipped.
                    bufferedReader.close();
                    inputStreamReader.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
