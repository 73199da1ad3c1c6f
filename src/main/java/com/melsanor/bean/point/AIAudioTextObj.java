/*
 * Reads and writes a recognized-text string at a file path. The static get and the instance save
 * both synchronize on the class object, so within one process a read and a write never overlap.
 */
package com.melsanor.bean.point;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

public class AIAudioTextObj implements Serializable {
    /**
     * 读取保存的录音文本
     */
    public synchronized static String get(String filePath) {
        // An empty path returns null without touching the disk.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // The buffer is sized from the file length. A missing file has length 0, so after the
        // caught FileNotFoundException the method returns an empty string rather than null.
        byte[] data = new byte[Long.valueOf(file.length()).intValue()];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Bytes are decoded with the platform default charset.
        return new String(data);
    }

    /**
     * 保存录音文本
     */
    public void save(String filePath, String result) {
        synchronized (AIAudioTextObj.class) {
            // An empty path or empty text returns early and leaves any existing file as it is.
            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(result)) {
                return;
            }

            File file = new File(filePath);
            // An existing file is deleted and recreated, so the saved text replaces the old
            // content entirely.
            if (file.isFile()) {
                file.delete();
            }
            try {
                file.createNewFile();
                try (FileWriter fileWriter = new FileWriter(file);
                     BufferedWriter bw = new BufferedWriter(fileWriter)) {
                    bw.write(result);
                    bw.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
