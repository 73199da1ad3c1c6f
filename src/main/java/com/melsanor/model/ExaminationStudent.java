/*
 * Holds an exam taker's result row on top of UserAchievement: student and user ids, scores, time
 * used, submit time, score ratio, avatar and name, all as strings. As a Parcelable, writeToParcel
 * writes the superclass state and then nine fields, and the Parcel constructor reads the same nine
 * in the same order. Equality and hash are based on student_id and user_id together.
 */
package com.melsanor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melsanor.R;

import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

public class ExaminationStudent extends UserAchievement implements Parcelable {

    public static final Creator<ExaminationStudent> CREATOR = new Creator<ExaminationStudent>() {
        @Override
        public ExaminationStudent createFromParcel(Parcel in) {
            return new ExaminationStudent(in);
        }

        @Override
        public ExaminationStudent[] newArray(int size) {
            return new ExaminationStudent[size];
        }
    };
    public String student_id;
    public String total_score;
    public String subjective_score;
    public String time_consumed;
    public String submit_time;
    public String avatar;
    public String name;
    public String user_id;
    public String score_ratio;
    public String is_passed;

    /**
     * The superclass reads first, mirroring writeToParcel. The order of the reads below must match
     * the order of the writes.
     */
    protected ExaminationStudent(Parcel in) {
        super(in);
        student_id = in.readString();
        total_score = in.readString();
        subjective_score = in.readString();
        time_consumed = in.readString();
        submit_time = in.readString();
        avatar = in.readString();
        name = in.readString();
        user_id = in.readString();
        score_ratio = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExaminationStudent that = (ExaminationStudent) o;

        // Two rows are equal only when both student_id and user_id match, with null matching null.
        if (student_id != null ? !student_id.equals(that.student_id) : that.student_id != null)
            return false;
        return user_id != null ? user_id.equals(that.user_id) : that.user_id == null;

    }

    @Override
    public int hashCode() {
        int result = student_id != null ? student_id.hashCode() : 0;
        // Combines both id hashes with the factor 31, so equal objects, which share both ids,
        // always get equal hashes.
        result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
        return result;
    }

    public String getImageUrl() {
        // Passes the avatar through ImageUrlHelper.appendSizedWidth before returning it.
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    public String getName(Context context) {
        // A null or empty name falls back to the localized tiny_anonymous string.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(student_id);
        dest.writeString(total_score);
        dest.writeString(subjective_score);
        dest.writeString(time_consumed);
        dest.writeString(submit_time);
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(user_id);
        dest.writeString(score_ratio);
    }
}
