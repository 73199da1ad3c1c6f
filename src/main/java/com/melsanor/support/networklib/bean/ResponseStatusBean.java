/*
 * Carries a response's error code and message as strings, and lets them be passed through an
 * Android Parcel.
 */
package com.melsanor.support.networklib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返回请求结果状态Bean
 * get status and message
 */
public class ResponseStatusBean implements Parcelable {
    public String error_code;
    public String error_message;

    /**
     * Fields are read in the same order writeToParcel writes them; changing one side without the
     * other swaps the values.
     */
    protected ResponseStatusBean(Parcel in) {
        error_code = in.readString();
        error_message = in.readString();
    }

    public static final Creator<ResponseStatusBean> CREATOR = new Creator<ResponseStatusBean>() {
        @Override
        public ResponseStatusBean createFromParcel(Parcel in) {
            return new ResponseStatusBean(in);
        }

        @Override
        public ResponseStatusBean[] newArray(int size) {
            return new ResponseStatusBean[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(error_code);
        parcel.writeString(error_message);
    }
}
