/*
 * Wraps one exam-ranking entry as two optional parts, ranking data and student data, and exposes
 * them through the People accessors. It is filled either by responseJson from the rank_info and
 * student_info sub-objects, or by the Parcel constructor, which reads the parts in the order
 * writeToParcel wrote them. Every getter checks its part for null first, so a half-filled item
 * still gives usable values: rank 0, empty score and time, and the tiny_anonymous name. Both JSON
 * output methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.People;

import org.json.JSONObject;

public class ExamRankItem implements Parcelable, JsonBean, People {

    public ExamRankInfo rank_info;
    public ExamRankStudentInfo student_info;

    public ExamRankItem() {
    }

    /**
     * Returns 0 when rank_info is missing, so callers cannot tell a missing rank from a ranking of
     * 0.
     */
    public int getRank() {
        if (rank_info == null) {
            return 0;
        }
        return rank_info.ranking;
    }

    @Override
    public String getAvatar(Context context) {
        if (student_info == null) {
            return "";
        }
        return student_info.avatar;
    }

    /**
     * Falls back to the tiny_anonymous string in two cases: when student_info is missing, and when
     * its name is null or empty.
     */
    @Override
    public String getName(Context context) {
        if (student_info == null) {
            return LanguageResources.getString(R.string.tiny_anonymous);
        } else {
            return TextUtils.isEmpty(student_info.name) ? LanguageResources.getString(R.string.tiny_anonymous) : student_info.name;
        }
    }

    @Override
    public String getTime(Context context) {
        if (null == rank_info) {
            return "";
        }

        // time_consumed is stored as a string and parsed to a long before it is formatted; the
        // result is the time_cost label, a space, then the formatted elapsed value.
        return LanguageResources.getString(R.string.time_cost) + " " + DateTimeUtil.formatElapsed(NumberUtil.parseLong(rank_info.time_consumed));
    }

    /**
     * total_score is returned exactly as stored, with no number formatting.
     */
    public String getScore() {
        if (rank_info == null) {
            return "";
        }
        return rank_info.total_score;
    }

    @Override
    public boolean isShowAchievement() {
        return student_info != null && student_info.isShowAchievement();
    }

    @Override
    public int getLevel() {
        if (student_info == null) {
            return 0;
        }
        return student_info.getLevel();
    }

    @Override
    public int getMedalRId() {
        if (student_info == null) {
            // Returns -1 when student_info is missing, unlike getLevel, which returns 0.
            return -1;
        }
        return student_info.getMedalRId();
    }

    @Override
    public String getStudentId() {
        if (student_info == null) {
            // Returns the string "0", not null or an empty string, when student_info is missing.
            return "0";
        }
        return student_info.student_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is rank first, then student, and the Parcel constructor must read them in that
     * same order; a null part is written as a null marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.rank_info, flags);
        dest.writeParcelable(this.student_info, flags);
    }

    protected ExamRankItem(Parcel in) {
        this.rank_info = in.readParcelable(ExamRankInfo.class.getClassLoader());
        this.student_info = in.readParcelable(ExamRankStudentInfo.class.getClassLoader());
    }

    public static final Creator<ExamRankItem> CREATOR = new Creator<ExamRankItem>() {
        @Override
        public ExamRankItem createFromParcel(Parcel source) {
            return new ExamRankItem(source);
        }

        @Override
        public ExamRankItem[] newArray(int size) {
            return new ExamRankItem[size];
        }
    };
    @Override
    public void responseJson(String jsonStr){
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optJSONObject yields null for an absent key. Any exception, including one for
            // invalid JSON, is printed and swallowed, so the fields may be left unchanged or only
            // rank_info may be set.
            rank_info = JsonParser.parseObject(json.optJSONObject("rank_info"),ExamRankInfo.class);
            student_info = JsonParser.parseObject(json.optJSONObject("student_info"),ExamRankStudentInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public String resultJson(){
        return null;
    }
    @Override
    public JSONObject resultJSONObj(){return null;}
}
