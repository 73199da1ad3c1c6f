/*
 * Study task card model that moves between screens as Parcelable or Serializable. Its fields are
 * mostly strings for status, timing, progress, grouping and links, plus a list of teacher avatar
 * urls. The Parcel constructor and writeToParcel must list the fields in the same order, with the
 * avatar list ninth and the card position int last. getCooperateMembers turns the avatar urls into
 * CooperateMember objects.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.Res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyTask implements Serializable, Parcelable {
    public String learn_status;
    public String teacher_name;
    public String due_time;
    public String finish_time;
    public String over_due;
    public String session_num;
    public String participate;
    public String finish_ratio;
    public List<String> teacher_avatar_arr;
    public String title;
    public String task_type;
    public String stage_num;
    public String group_num;
    public String assign_url;
    public String open_module;
    public String show_pic;
    public String session_url;

    /**
     * Limited by the Res.CardVerticalPosition annotation to that annotation's set of int values,
     * and written to the Parcel as a plain int.
     */
    @Res.CardVerticalPosition
    public int cardVerticalPosition;

    /**
     * Reads in writeToParcel order. Since almost every field is a string, a mismatch moves values
     * into the wrong fields without any error.
     */
    protected StudyTask(Parcel in) {
        learn_status = in.readString();
        teacher_name = in.readString();
        due_time = in.readString();
        finish_time = in.readString();
        over_due = in.readString();
        session_num = in.readString();
        participate = in.readString();
        finish_ratio = in.readString();
        // createStringArrayList pairs with writeStringList, so a null list that was written comes
        // back as null and an empty list comes back empty.
        teacher_avatar_arr = in.createStringArrayList();
        title = in.readString();
        task_type = in.readString();
        stage_num = in.readString();
        group_num = in.readString();
        assign_url = in.readString();
        open_module = in.readString();
        show_pic = in.readString();
        session_url = in.readString();
        cardVerticalPosition = in.readInt();
    }

    public static final Creator<StudyTask> CREATOR = new Creator<StudyTask>() {
        @Override
        public StudyTask createFromParcel(Parcel in) {
            return new StudyTask(in);
        }

        @Override
        public StudyTask[] newArray(int size) {
            return new StudyTask[size];
        }
    };

    /**
     * Builds a new list on every call, with one CooperateMember per url and only avatar set, so
     * two urls give two members. A null avatar list gives an empty list rather than null.
     */
    public ArrayList<CooperateMember> getCooperateMembers() {
        ArrayList<CooperateMember> members = new ArrayList<>();
        if (this.teacher_avatar_arr != null) {
            // 头像 url 打包
            for (String url : teacher_avatar_arr) {
                CooperateMember member = new CooperateMember();
                member.avatar = url;
                members.add(member);
            }
        }
        return members;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(learn_status);
        parcel.writeString(teacher_name);
        parcel.writeString(due_time);
        parcel.writeString(finish_time);
        parcel.writeString(over_due);
        parcel.writeString(session_num);
        parcel.writeString(participate);
        parcel.writeString(finish_ratio);
        parcel.writeStringList(teacher_avatar_arr);
        parcel.writeString(title);
        parcel.writeString(task_type);
        parcel.writeString(stage_num);
        parcel.writeString(group_num);
        parcel.writeString(assign_url);
        parcel.writeString(open_module);
        parcel.writeString(show_pic);
        parcel.writeString(session_url);
        // Written last, matching the constructor, which reads it last.
        parcel.writeInt(cardVerticalPosition);
    }
}
