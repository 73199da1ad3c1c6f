/*
 * A value and display-text pair that can be read from a JSON object, written to and rebuilt from a
 * Parcel, and serialized. Both resultJson and resultJSONObj return null, so no JSON is produced
 * from it.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class QuestionDefaultValue implements Serializable , Parcelable,JsonBean {
    public String value;
    public String text;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString turns missing keys into empty strings; unparsable input leaves both fields
            // as they were.
            value = jsonObject.optString("value");
            text = jsonObject.optString("text");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // value is written first and text second; the Parcel constructor reads them in this same
        // order.
        dest.writeString(this.value);
        dest.writeString(this.text);
    }

    public QuestionDefaultValue(){

    }

    protected QuestionDefaultValue(Parcel in)
    {
        this.value = in.readString();
        this.text = in.readString();
    }

    /**
     * Recreates instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<QuestionDefaultValue> CREATOR = new Creator<QuestionDefaultValue>()
    {
        @Override
        public QuestionDefaultValue createFromParcel(Parcel source)
        {
            return new QuestionDefaultValue(source);
        }
        
        @Override
        public QuestionDefaultValue[] newArray(int size)
        {
            return new QuestionDefaultValue[size];
        }
    };
}
