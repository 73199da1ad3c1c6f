/*
 * Builds a feedback-edit record from a map keyed by FeedbackEditKeys constants. parsingMap copies
 * plain values directly and hands the nested audio map to AudioBean. List values become
 * TinyRecordActionBean and ImgtxtFeedbackEditPhotoBean lists through their fromListMap methods,
 * and the text and segment entries are kept as raw objects.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import com.melsanor.business.common.flutter.bean.AudioBean;
import com.melsanor.util.MapValueUtil;

import flutterkeys.FeedbackEditKeys;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * describe :图文回复
 */
public class ImgtxtFeedbackEditBean implements Serializable {
    public String homeworkId;
    public int feedbackType;
    public String prevFeedbackId;
    /**
     * Stored as whatever object the map held under the TEXT key, without conversion.
     */
    public Object tinyTextMap;
    public Object tinySegmentMap;
    public AudioBean audio;
    public List<TinyRecordActionBean> imageActionBeans;
    public List<ImgtxtFeedbackEditPhotoBean> photos;

    public ImgtxtFeedbackEditBean() {
    }

    public Map<String, Object> resultMap() {
        return null;
    }

    /**
     * Fills the fields from a map keyed by FeedbackEditKeys constants and returns this, so a call can
     * be chained.
     */
    public ImgtxtFeedbackEditBean parsingMap(Map<String, Object> map) {
        // The map itself must not be null, and a non-String value under this key throws
        // ClassCastException.
        homeworkId = (String) map.get(FeedbackEditKeys.HOMEWORK_ID);
        feedbackType = MapValueUtil.getInt(map, FeedbackEditKeys.FEEDBACK_TYPE);
        prevFeedbackId = (String) map.get(FeedbackEditKeys.PREV_FEEDBACK_ID);
        Map audioMap = (Map) map.get(FeedbackEditKeys.AUDIO);
        // Without an audio entry the audio field keeps its previous value, which is null on a
        // fresh bean.
        if (audioMap != null) {
            audio = new AudioBean();
            audio.parsingMap(audioMap);
        }
        Object imageActions = map.get(FeedbackEditKeys.IMAGE_ACTION);
        // A missing or non-List value leaves imageActionBeans untouched rather than throwing.
        if (imageActions instanceof List) {
            imageActionBeans = TinyRecordActionBean.fromListMap((List<Map<String, Object>>) imageActions);
        }
        Object photoList = map.get(FeedbackEditKeys.PHOTOS);
        if (photoList instanceof List) {
            photos = ImgtxtFeedbackEditPhotoBean.fromListMap((List<Map<String, Object>>) photoList);
        }
        tinyTextMap = map.get(FeedbackEditKeys.TEXT);
        tinySegmentMap = map.get(FeedbackEditKeys.SEGMENT);
        return this;
    }
}
