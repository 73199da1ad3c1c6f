/*
 * Holds a session's participation and rating statistics, parsed by responseJson from server keys
 * in snake case, such as participate_num into participate. The star distribution is parsed into a
 * list of DistribStar entries through JsonParser.parseList.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionWeikeStat implements Serializable, JsonBean {

    public String participate;
    public String finish;
    public String averageStar;
    public String commentTotal;
    public String totalLikeCount;
    public String peopleCount;
    public String totalPlayCount;
    public List<DistribStar> distribStar;
    public String averageDuration;
    public String averageScore;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Every key is read with optString, so missing values become empty strings, not null.
            participate = jsonObject.optString("participate_num");
            finish = jsonObject.optString("finish_num");
            averageStar = jsonObject.optString("average_star");
            commentTotal = jsonObject.optString("comment_num");
            totalLikeCount = jsonObject.optString("like_num");
            peopleCount = jsonObject.optString("people_count");
            totalPlayCount = jsonObject.optString("play_num");
            distribStar = JsonParser.parseList(jsonObject.optJSONArray("distrib_star"), DistribStar.class);
            averageDuration = jsonObject.optString("average_duration");
            averageScore = jsonObject.optString("average_score");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    /**
     * One bucket of the star distribution: a star level and its count, both kept as strings.
     */
    public static class DistribStar implements Serializable, Comparable, JsonBean {

        public String star;//星级
        public String count;//数量

        /**
         * Orders by the parsed star level ascending. For example, star "5" against "3" gives 2, so
         * "3" sorts first. Any other kind of object compares as -1.
         */
        @Override
        public int compareTo(@NonNull Object o) {

            if (!(o instanceof DistribStar)) {
                return -1;
            }

            DistribStar dd = (DistribStar) o;

            return NumberUtil.parseInt(star) - NumberUtil.parseInt(dd.star);
        }

        @Override
        public void responseJson(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                star = jsonObject.optString("star");
                count = jsonObject.optString("count");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public JSONObject resultJSONObj() {
            return null;
        }

        public String resultJson() {
            return null;
        }
    }
}
