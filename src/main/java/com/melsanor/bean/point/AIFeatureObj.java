/*
 * Collects the timed feature samples of one recording into separate lists for faces, smiles,
 * hands, eyes, volume and speech, plus a running count of detection passes. Each add method
 * appends, so every list stays in call order. The getters return the live lists, so changes a
 * caller makes show up here. Speech is the only list filtered on add, and removeLastSegmentSpeech
 * removes its tail entry only when that entry is not a finished sentence.
 */
package com.melsanor.bean.point;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;

public class AIFeatureObj implements Serializable {
    private LinkedList<AIFeatureRect> face = new LinkedList<>();
    private LinkedList<AIFeatureSmile> smile = new LinkedList<>();
    private LinkedList<AIFeatureRect> hand = new LinkedList<>();
    private LinkedList<AIFeatureEye> eyes = new LinkedList<>();
    private LinkedList<AIFeatureVolume> volume = new LinkedList<>();
    private LinkedList<AIFeatureSpeech> speech = new LinkedList<>();

    /**
     * Counts addDetectCount calls, separately from any list size.
     */
    private long detectCount = 0;

    public void addDetectCount() {
        detectCount++;
    }

    public void addEye(AIFeatureEye aiFeatureEye) {
        eyes.add(aiFeatureEye);
    }

    public void addFace(AIFeatureRect aiFeatureRect) {
        face.add(aiFeatureRect);
    }

    public void addHand(AIFeatureRect aiFeatureRect) {
        hand.add(aiFeatureRect);
    }

    public void addSmile(AIFeatureSmile aiFeatureSmile) {
        smile.add(aiFeatureSmile);
    }

    public void addSpeech(AIFeatureSpeech aiFeatureSpeech) {
        // A null sample or blank text is dropped, e.g. a speech result with text "" is never
        // stored.
        if (aiFeatureSpeech != null && !TextUtils.isEmpty(aiFeatureSpeech.text)) {
            speech.add(aiFeatureSpeech);
        }
    }

    public void addVolume(AIFeatureVolume aiFeatureVolume) {
        volume.add(aiFeatureVolume);
    }

    public long getDetectCount() {
        return detectCount;
    }

    public LinkedList<AIFeatureEye> getEyes() {
        return eyes;
    }

    public LinkedList<AIFeatureRect> getFace() {
        return face;
    }

    public LinkedList<AIFeatureRect> getHand() {
        return hand;
    }

    public LinkedList<AIFeatureSmile> getSmile() {
        return smile;
    }

    public LinkedList<AIFeatureSpeech> getSpeech() {
        return speech;
    }

    public LinkedList<AIFeatureVolume> getVolume() {
        return volume;
    }

    /**
     * 删除最后一段的语音识别结果
     */
    public void removeLastSegmentSpeech() {
        if (!speech.isEmpty()) {
            AIFeatureSpeech aiFeatureSpeech = speech.getLast();
            // At most one entry is removed per call, and only when the last entry is an unfinished
            // segment; a tail with isSentence true stays.
            if (null != aiFeatureSpeech && !aiFeatureSpeech.isSentence) {
                speech.removeLast();
            }
        }
    }
}
