/*
 * Holds a category id and name. It is filled from JSON by responseJson and passed between Android
 * components as a Parcelable that writes id, then name. resultJSONObj and resultJson return null,
 * so it is never turned back into JSON through those methods.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class EnterpriseCategory implements Serializable, Parcelable, JsonBean {

    public static final Creator<EnterpriseCategory> CREATOR = new Creator<EnterpriseCategory>() {
        @Override
        public EnterpriseCategory createFromParcel(Parcel in) {
            return new EnterpriseCategory(in);
        }

        @Override
        public EnterpriseCategory[] newArray(int size) {
            return new EnterpriseCategory[size];
        }
    };
    public String id;
    public String name;

    public EnterpriseCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            this.id = jsonObject.optString("id");
            this.name = jsonObject.optString("name");
        } catch (Exception e) {
            // A parse failure is printed and swallowed before either field is assigned, leaving
            // the previous values.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, id then name, must match the reads in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected EnterpriseCategory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }
}
