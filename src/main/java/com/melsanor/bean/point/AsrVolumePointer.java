/*
 * Keeps one answer's recognition word groups in an AsrObj and its volume samples in a VolumeObj,
 * and writes each to its own JSON file. The file path comes from the element id and a point type.
 * addVolume keeps at most one sample per wall-clock second, stamped with seconds since the first
 * sample. Each save deletes the old file and writes a new one only when data exists, so saving
 * with nothing recorded leaves no file. Both saves lock on the class, so writes from different
 * instances never interleave.
 */
package com.melsanor.bean.point;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.library.util.JsonUtil;
import com.melsanor.asr.basic.VolumeInfo;
import com.melsanor.asr.basic.WordsGroup;

import ai.storage.AiFileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * <p>
 * description: 用于维护一次回答的ASR以及volume的数据
 */
public class AsrVolumePointer {
    private final AsrObj asrObj = new AsrObj();
    private final VolumeObj volumeObj = new VolumeObj();

    /**
     * -1 marks that no volume sample has been taken yet.
     */
    private long startVolumeTime = -1;
    private long lastVolumeTime = -1;
    private final String elementId;

    public AsrVolumePointer(String elementId) {
        this.elementId = elementId;
    }

    public static String getPointPath(Context context, String elementId,
                                      @PointType String pointType) {
        return AiFileUtil.getJsonPath(context, elementId, pointType);
    }

    public void addVolume(long volume) {
        // Whole seconds of wall-clock time.
        long now = System.currentTimeMillis() / 1000;
        boolean needInit = startVolumeTime == -1;
        if (needInit) {
            startVolumeTime = now;
            lastVolumeTime = now;
        }
        // Example: the first call at second 100 sets start and last to 100 and records offset 0. A
        // second call in second 100 is dropped. A call at 103 records offset 3 and moves last to
        // 103. If the clock moves backwards, samples are dropped until it passes last again.
        if (now <= lastVolumeTime && !needInit) {
            // 同一秒内只记录一次音量
            return;
        }
        VolumeInfo info = new VolumeInfo(volume,
                now - startVolumeTime);
        volumeObj.addVolumeInfo(info);
        lastVolumeTime = now;
    }

    public void addWordsGroup(WordsGroup wordsGroup) {
        asrObj.addWordsGroup(wordsGroup);
    }

    public void saveVolumeData(Context context) {
        synchronized (AsrVolumePointer.class) {
            if (context == null || TextUtils.isEmpty(elementId)) {
                return;
            }

            // The path is built from the element id and "volume".
            File file = new File(getPointPath(context, elementId,
                    PointType.VOLUME));
            // The stale file is removed even when nothing new is written.
            if (file.isFile()) {
                file.delete();
            }

            if (volumeObj.hasData()) {
                try {
                    file.createNewFile();
                    try (FileWriter fileWriter = new FileWriter(file);
                         BufferedWriter bw = new BufferedWriter(fileWriter)) {
                        bw.write(JsonUtil.object2Json(volumeObj));
                        bw.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveWordsData(Context context) {
        synchronized (AsrVolumePointer.class) {
            if (context == null || TextUtils.isEmpty(elementId)) {
                return;
            }

            // The ASR file uses the same element id with "asr", so it sits beside the volume file.
            File file = new File(getPointPath(context, elementId, PointType.ASR));
            if (file.isFile()) {
                file.delete();
            }

            // With no word groups, the earlier delete leaves no ASR file at all.
            if (asrObj.hasData()) {
                try {
                    file.createNewFile();
                    try (FileWriter fileWriter = new FileWriter(file);
                         BufferedWriter bw = new BufferedWriter(fileWriter)) {
                        bw.write(JsonUtil.object2Json(asrObj));
                        bw.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * StringDef lets lint limit pointType arguments to these two strings, which getJsonPath puts
     * into the file path.
     */
    @StringDef({PointType.ASR, PointType.VOLUME})
    public @interface PointType {
        String ASR = "asr";
        String VOLUME = "volume";
    }
}
