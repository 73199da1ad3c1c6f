/*
 * Holds a user's participation status and the accept and refuse submission times, with predicates
 * that interpret them. A participate_status of -1 marks values not yet fetched.
 * responseParticipateStatus copies all three values from another instance. writeToParcel and the
 * Parcel constructor use the same int, long, long order.
 */
package com.melsanor.bean.submit;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

//提交或活动参与时间
public class SubmissionTimeBean implements Serializable, Parcelable {

    //默认 = -1
    public int participate_status = -1;
    public long accept_submission_time;
    public long refuse_submission_time;

    public long getAccept_submission_time() {
        return accept_submission_time;
    }

    public int getParticipate_status() {
        return participate_status;
    }

    public long getRefuse_submission_time() {
        return refuse_submission_time;
    }

    //是否有数据可用
    public boolean isDataAvailable() {
        // Zero means unset, so accept 0 and refuse 0 give false, while either time being nonzero
        // gives true.
        return accept_submission_time != 0 || refuse_submission_time != 0;
    }

    //是否已经获取
    public boolean isObtainStatus() {
        // Stays false until a status other than the default -1 is set.
        return participate_status != -1;

    }

    //当前用户是否是未提交状态
    public boolean isSubmitStatus() {
        // Only statuses 1 and 3 count as submitted; 2, and also the unfetched -1, return true.
        return participate_status != 1 && participate_status != 3;
    }

    public void responseParticipateStatus(SubmissionTimeBean bean) {
        // A null argument leaves all three values unchanged.
        if (bean != null) {
            this.accept_submission_time = bean.getAccept_submission_time();
            this.refuse_submission_time = bean.getRefuse_submission_time();
            this.participate_status = bean.getParticipate_status();
        }
    }


    public void setAccept_submission_time(long accept_submission_time) {
        this.accept_submission_time = accept_submission_time;
    }

    public void setParticipate_status(int participate_status) {
        this.participate_status = participate_status;
    }

    public void setRefuse_submission_time(long refuse_submission_time) {
        this.refuse_submission_time = refuse_submission_time;
    }

    @Override
    public String toString() {
        return "SubmitTimeBean{" +
                "participate_status=" + participate_status +
                ", accept_submission_time=" + accept_submission_time +
                ", refuse_submission_time=" + refuse_submission_time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.participate_status);
        dest.writeLong(this.accept_submission_time);
        dest.writeLong(this.refuse_submission_time);
    }

    public SubmissionTimeBean() {
    }

    /**
     * Reads in the same order as writeToParcel; reordering either side would swap the two times.
     */
    protected SubmissionTimeBean(Parcel in) {
        this.participate_status = in.readInt();
        this.accept_submission_time = in.readLong();
        this.refuse_submission_time = in.readLong();
    }

    public static final Parcelable.Creator<SubmissionTimeBean> CREATOR = new Parcelable.Creator<SubmissionTimeBean>() {
        @Override
        public SubmissionTimeBean createFromParcel(Parcel source) {
            return new SubmissionTimeBean(source);
        }

        @Override
        public SubmissionTimeBean[] newArray(int size) {
            return new SubmissionTimeBean[size];
        }
    };
}
