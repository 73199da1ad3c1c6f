/*
 * Carries a homework's submit limits between screens as an intent extra, writing and reading its
 * seven fields through a Parcel.
 */
package com.melsanor.activity.session.normal.show.homework.student.submit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The submit limits of a homework, taken from its setup and handed to the record and submit
 * screens: lowest AI scores, lowest and highest recording time, gesture limits.
 */
public class LimitParameterBean implements Parcelable {
    public String aiExpressiveLimitScore;
    public String aiKeywordLimitScore;
    /** Shortest recording that may be submitted. */
    public String timeLimit;
    /** Longest recording allowed, 0 for no limit. */
    public long maxTimeLimit;
    public String rallaRenLimitScore;
    public boolean canSkip;
    public long refuseSubmissionTime;

    public LimitParameterBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field must change both methods, or every later field is read from the wrong bytes.
     */
    protected LimitParameterBean(Parcel in) {
        aiExpressiveLimitScore = in.readString();
        aiKeywordLimitScore = in.readString();
        // timeLimit travels as text; the video submit page parses it and compares it with whole
        // seconds.
        timeLimit = in.readString();
        maxTimeLimit = in.readLong();
        rallaRenLimitScore = in.readString();
        // canSkip travels as one byte: 1 for true, 0 for false.
        canSkip = in.readByte() != 0;
        refuseSubmissionTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aiExpressiveLimitScore);
        dest.writeString(aiKeywordLimitScore);
        dest.writeString(timeLimit);
        dest.writeLong(maxTimeLimit);
        dest.writeString(rallaRenLimitScore);
        dest.writeByte((byte) (canSkip ? 1 : 0));
        dest.writeLong(refuseSubmissionTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Required by Parcelable; getParcelableExtra uses it to rebuild the bean on the receiving
     * page.
     */
    public static final Creator<LimitParameterBean> CREATOR = new Creator<LimitParameterBean>() {
        @Override
        public LimitParameterBean createFromParcel(Parcel in) {
            return new LimitParameterBean(in);
        }

        @Override
        public LimitParameterBean[] newArray(int size) {
            return new LimitParameterBean[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        // Lists all seven fields by name.
        return "LimitParameterBean{aiExpressiveLimitScore=" + aiExpressiveLimitScore
                + ", aiKeywordLimitScore=" + aiKeywordLimitScore
                + ", timeLimit=" + timeLimit
                + ", maxTimeLimit=" + maxTimeLimit
                + ", rallaRenLimitScore=" + rallaRenLimitScore
                + ", canSkip=" + canSkip
                + ", refuseSubmissionTime=" + refuseSubmissionTime + '}';
    }
}
