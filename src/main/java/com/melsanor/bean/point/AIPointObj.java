/*
 * Gathers what is measured for one homework answer: recognition type, word and speaking totals, a
 * score object, video info, thresholds, feature samples and counts. It stores all of this as JSON
 * in a file keyed by the homework id. Feature add and get calls go to the single AIFeatureObj, and
 * the video setters go to the MivoViaInfo, so those objects hold the real state. save needs
 * setHomeworkId to be called first, and the static get reads the same path back through JsonUtil.
 * Error state only grows: the first ErrorInfo is kept and the level never drops.
 */
package com.melsanor.bean.point;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import logging.Logger;

import com.library.util.FormatUtil;
import com.library.util.JsonUtil;
import com.melsanor.asr.basic.ErrorLevel;
import com.melsanor.bean.homework.HomeworkAiScore;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

import ai.storage.AiFileUtil;

import error.ErrorInfo;

public class AIPointObj implements Serializable {
    /**
     * Set through setAsrType only while it is still 0.
     */
    public int asrType;
    public long totalWords;
    public long totalSpeakTime;

    /**
     * 所有结果
     */
    public HomeworkAiScore score = new HomeworkAiScore();

    public MivoViaInfo video = new MivoViaInfo();
    public AIEasyValue easyView = new AIEasyValue();
    /**
     * Holds every feature list; the add and get methods below all go through it.
     */
    public AIFeatureObj feature = new AIFeatureObj();
    /**
     * 采样统计
     */
    public AICountObj countObj = new AICountObj();

    /**
     * 本地结果错误信息对象
     */
    @Nullable
    private ErrorInfo errorInfo;

    /**
     * 作业id
     */
    private String homeworkId;

    /**
     * AI本地计算生效的错误等级
     */
    @ErrorLevel
    private int errorLevel = 0;

    /**
     * 读取缓存的数据
     */
    public synchronized static AIPointObj get(Context context, String homeworkId) {
        // An empty id returns null without touching the disk.
        if (TextUtils.isEmpty(homeworkId)) {
            return null;
        }
        File file = new File(getFilePath(context, homeworkId));
        // A missing file has length 0, so the buffer is empty. A read failure is only printed, and
        // parsing still runs on whatever bytes were read.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonUtil.Json2Object(new String(data), AIPointObj.class);
    }

    private static String getFilePath(Context context, String homeworkId) {
        // get and save both build the path here, so they meet at the same file for a given id.
        return AiFileUtil.getPointFilePath(context, homeworkId);
    }

    public void addDetectCount() {
        feature.addDetectCount();
    }

    public void addEye(AIFeatureEye aiFeatureEye) {
        feature.addEye(aiFeatureEye);
    }

    public void addFace(AIFeatureRect aiFeatureRect) {
        feature.addFace(aiFeatureRect);
    }

    public void addHand(AIFeatureRect aiFeatureRect) {
        feature.addHand(aiFeatureRect);
    }

    public void addSmile(AIFeatureSmile aiFeatureSmile) {
        feature.addSmile(aiFeatureSmile);
    }

    public void addSpeech(AIFeatureSpeech aiFeatureSpeech) {
        feature.addSpeech(aiFeatureSpeech);
    }

    public void addVolume(AIFeatureVolume aiFeatureVolume) {
        feature.addVolume(aiFeatureVolume);
    }

    public long getDetectCount() {
        return feature.getDetectCount();
    }

    public @ErrorLevel int getErrorLevel() {
        return errorLevel;
    }

    public LinkedList<AIFeatureEye> getEyes() {
        return feature.getEyes();
    }

    public LinkedList<AIFeatureRect> getFace() {
        return feature.getFace();
    }

    public LinkedList<AIFeatureRect> getHand() {
        return feature.getHand();
    }

    public LinkedList<AIFeatureSmile> getSmile() {
        return feature.getSmile();
    }

    public LinkedList<AIFeatureSpeech> getSpeech() {
        return feature.getSpeech();
    }

    public float getTotalTalkTime() {
        // A null video gives 0 instead of throwing.
        if (null != video) {
            return video.getDuration();
        }
        return 0;
    }

    public MivoViaInfo getVideo() {
        return video;
    }

    public LinkedList<AIFeatureVolume> getVolume() {
        return feature.getVolume();
    }

    public boolean hasAsrError() {
        return errorInfo != null;
    }

    /**
     * Returns true at the first entry with non-empty text. addSpeech already drops blank text, but
     * the scan also covers entries put straight into the live list.
     */
    public boolean hasWords() {
        Iterator<AIFeatureSpeech> iterator = getSpeech().iterator();
        while (iterator.hasNext()) {
            if (!TextUtils.isEmpty(iterator.next().text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除最后一段的语音识别结果
     */
    public void removeLastSegmentSpeech() {
        feature.removeLastSegmentSpeech();
    }

    public void save(Context context) {
        synchronized (AIPointObj.class) {
            // A null context or an unset homework id writes nothing.
            if (null == context || TextUtils.isEmpty(homeworkId)) {
                return;
            }
            // Logs the full JSON before writing; the object is serialized a second time for the
            // file.
            Logger.error("cache to file, " + JsonUtil.object2Json(this));
            File file = new File(getFilePath(context, homeworkId));
            // The data is written to a ".tmp" sibling and then renamed, e.g. path p is written as
            // p.tmp and then moved to p. A failure during the write leaves the previous file
            // untouched.
            File tmp = new File(file.getPath() + ".tmp");
            try {
                tmp.createNewFile();
                try (FileWriter fileWriter = new FileWriter(tmp);
                     BufferedWriter bw = new BufferedWriter(fileWriter)) {
                    bw.write(JsonUtil.object2Json(this));
                    bw.flush();
                }
            } catch (IOException e) {
                // On a write failure the temp file is removed and the old file stays as it was.
                e.printStackTrace();
                tmp.delete();
                return;
            }
            // If the first rename fails, any existing target is deleted and the rename is tried
            // once more.
            if (!tmp.renameTo(file)) {
                if (file.isFile()) {
                    file.delete();
                }
                tmp.renameTo(file);
            }
        }
    }

    public void saveSpeechError(ErrorInfo errorInfo, @ErrorLevel int level) {
        // Only the first non-null error is kept; later ones are ignored.
        if (null == this.errorInfo && errorInfo != null) {
            this.errorInfo = errorInfo;
        }
        // Keeps the highest level seen, e.g. levels 2 then 1 leave 2.
        this.errorLevel = Math.max(this.errorLevel, level);
    }

    public void setAsrType(int asrType) {
        // 0 means unset, so the first non-zero value wins: setAsrType(3) then setAsrType(5) keeps
        // 3.
        if (this.asrType == 0) {
            this.asrType = asrType;
        }
    }

    public void setDuration(float duration) {
        video.setDuration(duration);
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setIntervalTimeMs(float intervalTimeMs) {
        video.setIntervalTimeMs(intervalTimeMs);
    }

    public void setSize(int w, int h) {
        video.setWidth(w);
        video.setHeight(h);
    }

    public void setUrl(String url) {
        video.setUrl(url);
    }

    public String toJson() {
        // Builds a readable report of score, video, thresholds and features, each as formatted
        // JSON after a label. The labels and newlines mean the whole text is not one parseable
        // JSON document.
        return "AI打分:" + FormatUtil.formatJson(score.resultJSONObj().toString()) +
                "\n视频信息:" + FormatUtil.formatJson(JsonUtil.object2Json(video)) +
                "\n计算参数:" + FormatUtil.formatJson(JsonUtil.object2Json(easyView)) +
                "\n打点统计:" + FormatUtil.formatJson(JsonUtil.object2Json(feature)) +
                "\n";
    }
}
