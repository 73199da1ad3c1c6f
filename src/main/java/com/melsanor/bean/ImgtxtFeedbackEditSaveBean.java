/*
 * Extends the feedback edit bean with four strings for audio duration and paths, and turns a plain
 * bean into this extended form.
 */
package com.melsanor.bean;

import com.melsanor.business.common.flutter.bean.tiny.ImgtxtFeedbackEditBean;

public class ImgtxtFeedbackEditSaveBean extends ImgtxtFeedbackEditBean {

    public String audioDuration;
    public String segmentPath;
    public String spareAudioPath;
    public String textPath;

    /**
     * Returns null for null input. The eight listed fields are assigned by reference, so any
     * mutable object among them is shared with the source. The four new fields start null, and any
     * parent field not listed keeps its default.
     */
    public static ImgtxtFeedbackEditSaveBean valueOf(ImgtxtFeedbackEditBean bean) {
        if (bean == null) {
            return null;
        }
        ImgtxtFeedbackEditSaveBean result = new ImgtxtFeedbackEditSaveBean();
        result.homeworkId = bean.homeworkId;
        result.feedbackType = bean.feedbackType;
        result.prevFeedbackId = bean.prevFeedbackId;
        result.audio = bean.audio;
        result.imageActionBeans = bean.imageActionBeans;
        result.photos = bean.photos;

        result.tinyTextMap = bean.tinyTextMap;
        result.tinySegmentMap = bean.tinySegmentMap;
        return result;
    }
}
