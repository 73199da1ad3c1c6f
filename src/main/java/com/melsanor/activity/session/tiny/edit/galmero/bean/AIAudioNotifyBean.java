/*
 * Carries a single status string through a Parcel, with NOTIFY_FAIL and NOTIFY_SUCCESS as the two
 * values defined for it. CREATOR builds new instances through the protected Parcel constructor.
 * readFromParcel refills an existing one.
 */
package com.melsanor.activity.session.tiny.edit.galmero.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AIAudioNotifyBean implements Parcelable {
    public static final String NOTIFY_FAIL = "0";
    public static final String NOTIFY_SUCCESS = "1";

    public String status;

    public AIAudioNotifyBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the same single string that writeToParcel writes, so it and the Parcel constructor
     * must change together with it.
     */
    public void readFromParcel(Parcel in) {
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
    }

    public static final Creator<AIAudioNotifyBean> CREATOR = new Creator<AIAudioNotifyBean>() {
        @Override
        public AIAudioNotifyBean createFromParcel(Parcel in) {
            return new AIAudioNotifyBean(in);
        }

        @Override
        public AIAudioNotifyBean[] newArray(int size) {
            return new AIAudioNotifyBean[size];
        }
    };

    /**
     * Mirrors writeToParcel. Any field added later must be read here at the same position it is
     * written.
     */
    protected AIAudioNotifyBean(Parcel in) {
        status = in.readString();
    }
}
