/*
 * Wraps a response error code and a nested ConfigUpdateBean payload, and parcels both so that the
 * whole response can be passed as one object.
 */
package com.melsanor.business.config.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigResponseWrapperBean implements Parcelable {

    public String error_code;

    public ConfigUpdateBean data;

    public ConfigResponseWrapperBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.error_code);
        // writeParcelable records the class name before the payload, or a null marker when data is
        // null. The readers below therefore pass ConfigUpdateBean's class loader so the class can
        // be found again, and they get null back for a null payload.
        dest.writeParcelable(this.data, flags);
    }

    public void readFromParcel(Parcel source) {
        this.error_code = source.readString();
        this.data = source.readParcelable(ConfigUpdateBean.class.getClassLoader());
    }

    protected ConfigResponseWrapperBean(Parcel in) {
        this.error_code = in.readString();
        this.data = in.readParcelable(ConfigUpdateBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConfigResponseWrapperBean> CREATOR =
            new Parcelable.Creator<ConfigResponseWrapperBean>() {
                @Override
                public ConfigResponseWrapperBean createFromParcel(Parcel source) {
                    return new ConfigResponseWrapperBean(source);
                }

                @Override
                public ConfigResponseWrapperBean[] newArray(int size) {
                    return new ConfigResponseWrapperBean[size];
                }
            };
}
