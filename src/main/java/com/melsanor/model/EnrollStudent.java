/*
 * Represents one enrolled student, with profile, payment, expiry, audit and cancellation data plus
 * contact info and questionnaire answers, mapped by Gson through the annotated keys. It extends
 * IStudentDetail and supplies that type's name, id, avatar, amount and time accessors. Equality
 * and hash depend only on studentId. As a Parcelable, writeToParcel writes the superclass state
 * first and then each field in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. The nested QuestionEntity follows the same scheme.
 */
package com.melsanor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.json.adapter.String2LongAdapter;

import java.io.Serializable;
import java.util.List;

import app.media4.DateTimeUtil;
import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

public class EnrollStudent extends IStudentDetail implements Serializable, Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<EnrollStudent> CREATOR = new Creator<EnrollStudent>() {
        @Override
        public EnrollStudent createFromParcel(Parcel in) {
            return new EnrollStudent(in);
        }

        @Override
        public EnrollStudent[] newArray(int size) {
            return new EnrollStudent[size];
        }
    };

    /**
     * One questionnaire question with its input type, title and the student's answers, parcelled
     * field by field in declaration order.
     */
    public static class QuestionEntity implements Serializable, Parcelable {
        public static final Creator<QuestionEntity> CREATOR = new Creator<QuestionEntity>() {
            @Override
            public QuestionEntity createFromParcel(Parcel in) {
                return new QuestionEntity(in);
            }

            @Override
            public QuestionEntity[] newArray(int size) {
                return new QuestionEntity[size];
            }
        };
        public String questionId;
        public String domType;
        public String questionTitle;
        public List<String> answerList;

        /**
         * Maps the question's input type to a localized label. Any type other than the four known
         * ones gives an empty string, and a null domType makes the String switch throw a
         * NullPointerException.
         */
        public String getTypeString(Context context) {
            switch (domType) {
                case "number":
                    return LanguageResources.getString(R.string.questionnaire_num);
                case "radio":
                    return LanguageResources.getString(R.string.questionnaire_single);
                case "checkbox":
                    return LanguageResources.getString(R.string.questionnaire_multiple_name);
                case "textarea":
                    return LanguageResources.getString(R.string.questionnaire_open);
                default:
                    return "";
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor below, or the
            // fields come back shifted.
            dest.writeString(this.questionId);
            dest.writeString(this.domType);
            dest.writeString(this.questionTitle);
            dest.writeStringList(this.answerList);
        }

        public QuestionEntity() {
        }

        protected QuestionEntity(Parcel in) {
            this.questionId = in.readString();
            this.domType = in.readString();
            this.questionTitle = in.readString();
            this.answerList = in.createStringArrayList();
        }
    }

    @SerializedName("username")
    public String username;
    @SerializedName("studentId")
    public String studentId;
    @SerializedName("submitTime")
    public int submitTime;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("amount")
    public String amount;
    @SerializedName("pay_time")
    public String payTime;
    @SerializedName("invalid_ts")
    public String invalidTs;
    @SerializedName("expiry_days")
    public String expiryDays;
    @SerializedName("expire_ts")
    public String expireTs;
    @SerializedName("audit_ts")
    public String auditTs;
    @SerializedName("allow_reject")
    public int allowReject;
    @SerializedName("cancel_reason")
    public String cancelReason;
    @SerializedName("cancel_ts")
    @JsonAdapter(String2LongAdapter.class)
    public long cancelTs;
    public List<ContactInfo> contactInfo;
    public List<QuestionEntity> question;

    public EnrollStudent() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EnrollStudent that = (EnrollStudent) o;

        // Two students are equal when their studentIds match, with null equal to null; every other
        // field is ignored. hashCode below uses the same field so the two stay consistent in
        // hash-based collections.
        return studentId != null ? studentId.equals(that.studentId) : that.studentId == null;
    }

    @Override
    public int hashCode() {
        return studentId != null ? studentId.hashCode() : 0;
    }

    @Override
    public String getAmount() {
        return amount;
    }

    @Override
    public String getAvatar() {
        // Returns the avatar URL after passing it through ImageUrlHelper.appendSizedWidth, not the
        // raw field.
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public String getStudentId() {
        return studentId;
    }

    public long getTime() {
        // Treats submitTime as seconds and widens it to long before scaling to milliseconds. For
        // example, 1600000000 becomes 1600000000000, which would overflow an int product.
        return NumberUtil.parseLong(submitTime) * 1000L;
    }

    @Override
    public String getTimeString() {
        // Formats the submit time to the minute and inserts it into the enroll_student_time
        // resource string.
        return LanguageResources.getFormattedString(R.string.enroll_student_time, DateTimeUtil.formatDateTimeMinuteLocale(getTime()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setName(String name) {
        // The superclass always receives the name. The local username is only replaced when the
        // name is non-empty, so null or "" keeps the old username.
        super.setName(name);
        if (!TextUtils.isEmpty(name)) {
            this.username = name;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before
        // reading its own fields. Every write below must keep its position to match the reads.
        super.writeToParcel(dest, flags);
        dest.writeString(this.username);
        dest.writeString(this.studentId);
        dest.writeInt(this.submitTime);
        dest.writeString(this.avatar);
        dest.writeString(this.mobile);
        dest.writeString(this.amount);
        dest.writeString(this.payTime);
        dest.writeString(this.invalidTs);
        dest.writeString(this.expiryDays);
        dest.writeString(this.expireTs);
        dest.writeString(this.auditTs);
        dest.writeInt(this.allowReject);
        dest.writeString(this.cancelReason);
        dest.writeLong(this.cancelTs);
        // The typed lists are rebuilt on the reading side through ContactInfo.CREATOR and
        // QuestionEntity.CREATOR.
        dest.writeTypedList(this.contactInfo);
        dest.writeTypedList(this.question);
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them. Adding a field means inserting
     * it at the same position in both places.
     */
    protected EnrollStudent(Parcel in) {
        super(in);
        this.username = in.readString();
        this.studentId = in.readString();
        this.submitTime = in.readInt();
        this.avatar = in.readString();
        this.mobile = in.readString();
        this.amount = in.readString();
        this.payTime = in.readString();
        this.invalidTs = in.readString();
        this.expiryDays = in.readString();
        this.expireTs = in.readString();
        this.auditTs = in.readString();
        this.allowReject = in.readInt();
        this.cancelReason = in.readString();
        this.cancelTs = in.readLong();
        this.contactInfo = in.createTypedArrayList(ContactInfo.CREATOR);
        this.question = in.createTypedArrayList(QuestionEntity.CREATOR);
    }
}
