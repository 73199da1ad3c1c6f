/*
 * Carries one satisfaction rating, with its session, student and star data, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the same
 * thirteen fields in the same order. CREATOR lets the platform rebuild single instances and arrays
 * from a Parcel.
 */
package com.melsanor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * 满意度评价
 */
public class SatisfyComment extends UserAchievement implements Parcelable {

    public String id;
    public String session_id;
    public String session_type;
    public String question_id;
    public String user_id;
    public String star;
    public String extend;
    public String session_title;
    public String student_id;
    public String create_time;
    public String session_index;
    /**
     * Nested student details, parceled as a Parcelable of their own.
     */
    public SatisfyStudent student_info;
    public String is_anonymous;

    public SatisfyComment() {

    }

    public String getImageUrl() {
        return null;
    }

    /**
     * Ignores the context and returns the same localized label for every rating, so no individual
     * student name is shown.
     */
    public String getName(Context context) {
        return LanguageResources.getString(R.string.satisfy_student_name);
    }

    public static final Parcelable.Creator<SatisfyComment> CREATOR
            = new Parcelable.Creator<SatisfyComment>() {
        @Override
        public SatisfyComment createFromParcel(Parcel source) {
            return new SatisfyComment(source);
        }

        @Override
        public SatisfyComment[] newArray(int size) {
            return new SatisfyComment[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor exactly; adding or
        // reordering a field in only one place shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.session_id);
        dest.writeString(this.session_type);
        dest.writeString(this.question_id);
        dest.writeString(this.user_id);
        dest.writeString(this.star);
        dest.writeString(this.extend);
        dest.writeString(this.session_title);
        dest.writeString(this.student_id);
        dest.writeString(this.create_time);
        dest.writeString(this.session_index);
        dest.writeParcelable(this.student_info, flags);
        dest.writeString(this.is_anonymous);
    }

    protected SatisfyComment(Parcel in) {
        this.id = in.readString();
        this.session_id = in.readString();
        this.session_type = in.readString();
        this.question_id = in.readString();
        this.user_id = in.readString();
        this.star = in.readString();
        this.extend = in.readString();
        this.session_title = in.readString();
        this.student_id = in.readString();
        this.create_time = in.readString();
        this.session_index = in.readString();
        // The SatisfyStudent class loader is passed so the nested Parcelable class can be found
        // when unmarshalling.
        this.student_info = in.readParcelable(SatisfyStudent.class.getClassLoader());
        this.is_anonymous = in.readString();
    }

    /** 需要和服务器进行对比的字段 */
    public static final String[] CORRECT_PARAMS = new String[] {
            "student_info",
    };

}
