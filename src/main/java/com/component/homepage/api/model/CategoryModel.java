/*
 * A category entry that is filled from JSON and passed between Android components as a Parcelable.
 * Equality and hashing use only id, so two entries with the same id and different names count as
 * equal in sets, maps and list lookups. Only id, name and isOpenScanModules cross a Parcel.
 */
package com.component.homepage.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonBean;

import com.library.util.HtmlUnescape;

import java.util.Objects;

import org.json.JSONObject;

public class CategoryModel implements JsonBean, Parcelable {

    public String id;

    public String name;

    /**
     * This field is not written to the Parcel, so a copy rebuilt through CREATOR always starts
     * with selected set to false.
     */
    public transient boolean selected;

    public int isOpenScanModules;// 扫一扫是否可用，1=可用

    /**
     * Only an exact 1 counts. A value of 0, 2, or a missing key (parsed as 0) gives false.
     */
    public boolean isOpenScan() {
        return isOpenScanModules == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CategoryModel model = (CategoryModel) o;
        // Two entries whose ids are both null also compare equal, because Objects.equals treats
        // two nulls as equal.
        return Objects.equals(id, model.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    //***********************************父类方法********************************************
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        // If the text is not a valid JSON object, the constructor throws before any field is
        // assigned, so all fields keep their previous values and the trace is only printed.
        try {
            JSONObject object = new JSONObject(json);
            id = object.optString("id");
            // A missing name key yields the empty string from optString, which is then passed
            // through HtmlUnescape.unescape.
            name = HtmlUnescape.unescape(object.optString("name"));
            isOpenScanModules = object.optInt("is_open_scan_modules", 0);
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

    //*****************************序列化相关方法*********************************
    public void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isOpenScanModules = in.readInt();
    }

    public CategoryModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.isOpenScanModules);
    }

    protected CategoryModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isOpenScanModules = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel source) {
            return new CategoryModel(source);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

}
