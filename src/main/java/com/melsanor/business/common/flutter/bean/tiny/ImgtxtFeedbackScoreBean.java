/*
 * Holds a homework score and comment, read by parsingMap from a map keyed by FeedbackScoreKeys and
 * returned for chaining.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import flutterkeys.FeedbackScoreKeys;

import java.io.Serializable;
import java.util.Map;

/**
 * describe :成绩
 */
public class ImgtxtFeedbackScoreBean implements Serializable {

    public String homeworkId;
    public String score;
    public String comment;

    public ImgtxtFeedbackScoreBean() {
    }

    public Map<String, Object> resultMap() {
        return null;
    }


    public ImgtxtFeedbackScoreBean parsingMap(Map<String, Object> map) {
        homeworkId = (String) map.get(FeedbackScoreKeys.HOMEWORK_ID);
        // The score is cast to String, so a numeric value in the map throws ClassCastException.
        score = (String) map.get(FeedbackScoreKeys.SCORE);
        comment = (String) map.get(FeedbackScoreKeys.COMMENT);
        return this;
    }
}
