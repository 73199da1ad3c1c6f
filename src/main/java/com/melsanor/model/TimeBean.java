/*
 * Holds one scheduled time slot for a group as strings: a day, its timestamp and a start-end time
 * range. Gson maps the annotated fields by their serialized names, while responseJson and
 * resultJSONObj read and write only unixTime, groupDay, startTime and endTime. The four transient
 * hour and minute fields exist only for editing. Each of their setters rebuilds startTime or
 * endTime from its pair, and setGroupDay recomputes unixTime, so edits should go through the
 * setters rather than the public fields.
 */
package com.melsanor.model;

import json.JsonBean;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.media4.DateTimeUtil;

public class TimeBean implements Serializable, JsonBean {

    private static final long serialVersionUID = 1L;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("unixTime")
    public String unixTime;

    @SerializedName("groupTimeId")
    private String groupTimeId;

    @SerializedName("groupDay")
    public String groupDay;

    @SerializedName("groupMonth")
    public String groupMonth;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;

    /**
     * Transient, so neither Java serialization nor Gson keeps it; only the composed startTime and
     * endTime survive.
     */
    public transient String startHour;

    private transient String startMinute;

    public transient String endHour;

    private transient String endMinute;

    /**
     * Parses the time string with DateTimeUtil and pads the hour to two digits, so a nine o'clock
     * time gives 09; getMinute does the same for minutes.
     */
    public String getHour(String time) {
        Date date = DateTimeUtil.parseTime(time);
        return String.format("%02d", date.getHours());
    }

    public String getMinute(String time) {
        Date date = DateTimeUtil.parseTime(time);
        return String.format("%02d", date.getMinutes());
    }

    public String getGroupDay() {
        return groupDay;
    }

    public String getTime() {
        // unixTime is scaled by 1000, treating it as seconds, before date formatting. The result
        // is the date, a space, then startTime-endTime, such as a formatted date followed by
        // 09:00-10:30.
        return DateTimeUtil.formatDateOnly(NumberUtil.parseLong(unixTime) * 1000) + " " + startTime + "-" + endTime;
    }

    public void setGroupDay(String groupDay) {
        this.groupDay = groupDay;
        // Keeps unixTime in step with the day; writing the public groupDay field directly skips
        // this.
        unixTime = DateTimeUtil.toTimestamp(groupDay);
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
        // Until setStartMinute has run, the minute half reads null, since Java concatenation
        // renders a null String that way. The three sibling setters follow the same rule.
        startTime = this.startHour + ":" + startMinute;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
        startTime = startHour + ":" + this.startMinute;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
        endTime = this.endHour + ":" + endMinute;
    }

    public void setEndMinute(String endMinute) {
        this.endMinute = endMinute;
        endTime = endHour + ":" + this.endMinute;
    }

    @Override
    public void responseJson(String json) {
        try {
            // Only this constructor can throw, so malformed JSON leaves every field unchanged; a
            // missing key yields an empty string from optString.
            JSONObject jsonObject = new JSONObject(json);
            unixTime = jsonObject.optString("unixTime");
            groupDay = jsonObject.optString("groupDay");
            startTime = jsonObject.optString("startTime");
            endTime = jsonObject.optString("endTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field leaves its key out of the object.
            jsonObject.put("unixTime", unixTime);
            jsonObject.put("groupDay", groupDay);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public String toString() {
        return "TimeBean{" +
                "groupId='" + groupId + '\'' +
                ", unixTime='" + unixTime + '\'' +
                ", groupTimeId='" + groupTimeId + '\'' +
                ", groupDay='" + groupDay + '\'' +
                ", groupMonth='" + groupMonth + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startHour='" + startHour + '\'' +
                ", startMinute='" + startMinute + '\'' +
                ", endHour='" + endHour + '\'' +
                ", endMinute='" + endMinute + '\'' +
                '}';
    }

    /**
     * A null groupDay equals only another null groupDay; hashCode is derived from groupDay to
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (getClass() != o.getClass()) {
            return false;
        } else if (o == this) {
            return true;
        } else {
            TimeBean other = (TimeBean) o;
            // Times and ids are ignored, so two slots on the same day compare equal even when
            // their ranges differ.
            return Objects.equals(this.groupDay, other.groupDay);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(groupDay);
    }
}
