/*
 * Pairs a string with its position so strings can be ordered. It can be filled from JSON through
 * responseJson and passed between components as a Parcelable.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/******************************************************************************************************************
 * 保存字符串和字符串顺序
 ******************************************************************************************************************/

@SuppressWarnings("WeakerAccess")
public class OrderString implements JsonBean, Parcelable {
    // 字符串顺序
    public int index;
    // 字符串
    public String string;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric index, and optString gives "" for a
            // missing string. If the text is not valid JSON, the exception is printed and both
            // fields keep their previous values.
            index = jsonObject.optInt("index");
            string = jsonObject.optString("string");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The index is written first, then the string; the Parcel constructor reads them in this
        // same order.
        dest.writeInt(this.index);
        dest.writeString(this.string);
    }

    public OrderString() {
    }

    protected OrderString(Parcel in) {
        this.index = in.readInt();
        this.string = in.readString();
    }

    public static final Creator<OrderString> CREATOR = new Creator<OrderString>() {
        @Override
        public OrderString createFromParcel(Parcel source) {
            return new OrderString(source);
        }

        @Override
        public OrderString[] newArray(int size) {
            return new OrderString[size];
        }
    };

    public String resultJson() {
        return null;
    }
}
