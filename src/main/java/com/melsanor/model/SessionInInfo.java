/*
 * Represents one student's entry in a session's sign-in list and exposes it through the
 * IStudentDetail accessors. Name and time come from signInData, where index 0 holds the time and
 * index 1 the name. Avatar, level, medal and contact details come from studentInfo. Equality and
 * hashing use id alone, and parceling writes the superclass state before five fields that the
 * Parcel constructor must read back in the same order.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;

import java.io.Serializable;
import java.util.List;

import app.resource.LanguageResources;

public class SessionInInfo extends IStudentDetail implements Serializable,Parcelable {
    public String id;
    public String is_suspicious;// 1 作弊
    public List<String> signInData;
    public StudentInfo studentInfo;
    public String remark;

    @Override
    public String getName() {
        // A non-empty name at index 1 of signInData takes priority. Otherwise the name comes from
        // studentInfo, or is "" when studentInfo is null.
        if (signInData != null && signInData.size() > 1 && !TextUtils.isEmpty(signInData.get(1))) {
            return signInData.get(1);
        }
        return studentInfo == null ?"" : studentInfo.userName;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void setName(String name) {
        // The name goes to the superclass first and is then written to the same slot getName
        // reads, so getName returns the new value. An empty name, or a record with neither a
        // usable index 1 nor a studentInfo, changes only the superclass copy.
        super.setName(name);
        if (!TextUtils.isEmpty(name)) {
            if (signInData != null && signInData.size() > 1 && !TextUtils.isEmpty(signInData.get(1))) {
                signInData.set(1, name);
            } else if (studentInfo != null) {
                studentInfo.userName = name;
            }
        }
    }

    @Override
    public String getAvatar() {
        return studentInfo == null ? "" : studentInfo.getAvatar();
    }

    @Override
    public String getAmount() {
        return "";
    }

    @Override
    public boolean isMyself() {
        return false;
    }

    @Override
    public boolean isShowAchievement() {
        // Achievements are shown only when show_user_level is exactly the string "1".
        return studentInfo != null && "1".equals(studentInfo.show_user_level);
    }

    @Override
    public int getLevel() {
        // Returns -1 when studentInfo is absent; otherwise returns the parsed user_level.
        if (studentInfo != null) {
            return NumberUtil.parseInt(studentInfo.user_level);
        }
        return -1;
    }

    @Override
    public int getMedalRId() {
        // As with getLevel, -1 marks a missing studentInfo.
        if (studentInfo != null) {
            return SessionDisplayHelper.getUserMedalSmallIcon(studentInfo.user_medal);
        }
        return -1;
    }

    @Override
    public String getUserId() {
        return studentInfo == null ? null : studentInfo.user_id;
    }

    public String getEmail() {
        return studentInfo == null ? null : studentInfo.email;
    }

    public String getPhone() {
        return studentInfo == null ? null : studentInfo.phoneNumber;
    }

    @Override
    public String getStudentId() {
        return studentInfo == null ? null : studentInfo.studentId;
    }

    public String getTime() {
        // A null list, a list with no entries, or an empty entry at index 0 all give "".
        return (signInData != null && signInData.size() > 0 && !TextUtils.isEmpty(signInData.get(0))) ? signInData.get(0) : "";
    }

    @Override
    public String getTimeString() {
        // getTime() is inserted into the In_Check string resource, so a missing time still
        // produces the template, with an empty value in place of the time.
        return LanguageResources.getFormattedString(R.string.In_Check, getTime());
    }



    public boolean isSuspicious() {
        // Only the exact string "1" counts as suspicious.
        return "1".equals(is_suspicious);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SessionInInfo that = (SessionInInfo) o;
        // Two records with null ids are equal, and hashCode returns 0 for both, which keeps the
        // two methods consistent.
        return this.id != null ? this.id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return this.id != null ? this.id.hashCode() : 0;
    }

    public SessionInInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first because the Parcel constructor calls super(in) before it
        // reads anything. Each field below must be read back in exactly this order, or every later
        // value shifts.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.is_suspicious);
        dest.writeStringList(this.signInData);
        dest.writeParcelable(this.studentInfo, flags);
        dest.writeString(this.remark);
    }

    protected SessionInInfo(Parcel in) {
        super(in);
        this.id = in.readString();
        this.is_suspicious = in.readString();
        // createStringArrayList pairs with the writeStringList call in writeToParcel.
        this.signInData = in.createStringArrayList();
        // Reading with StudentInfo's class loader lets the nested Parcelable be recreated.
        this.studentInfo = in.readParcelable(StudentInfo.class.getClassLoader());
        this.remark = in.readString();
    }

    /**
     * Android needs this creator to rebuild the object, and createFromParcel hands the work to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<SessionInInfo> CREATOR = new Parcelable.Creator<SessionInInfo>() {
        @Override
        public SessionInInfo createFromParcel(Parcel source) {
            return new SessionInInfo(source);
        }

        @Override
        public SessionInInfo[] newArray(int size) {
            return new SessionInInfo[size];
        }
    };
}
