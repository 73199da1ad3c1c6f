/*
 * Extends ElementDataBean with a permission string, reads it from the same JSON string, and
 * carries it through parcels after the superclass data.
 */
package com.melsanor.bean;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveShowBean extends ElementDataBean implements android.os.Parcelable {

    public String permission;

    @Override
    public void responseJson(String jsonStr) {
        super.responseJson(jsonStr);
        try {
            JSONObject objectJSON = new JSONObject(jsonStr);
            permission = objectJSON.optString("permission");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.permission);
    }

    public LiveShowBean() {
    }

    protected LiveShowBean(android.os.Parcel in) {
        super(in);
        this.permission = in.readString();
    }

    public static final Creator<LiveShowBean> CREATOR = new Creator<LiveShowBean>() {
        @Override
        public LiveShowBean createFromParcel(android.os.Parcel source) {
            return new LiveShowBean(source);
        }

        @Override
        public LiveShowBean[] newArray(int size) {
            return new LiveShowBean[size];
        }
    };

}
