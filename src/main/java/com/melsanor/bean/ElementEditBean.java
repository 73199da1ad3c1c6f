/*
 * Provides the editing form of an element on top of ElementDataBean. Its no-arg constructor
 * presets the defaults for a new element, and resultJson sends a reduced payload. Parceling reuses
 * the parent's field layout unchanged.
 */
package com.melsanor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.model.SessionTag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 元素编辑数据类
 */
public class ElementEditBean extends ElementDataBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String resultJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("desc", desc);
            jsonObject.put("type", type);
            jsonObject.put("auto_check", autoCheck);
            jsonObject.put("is_require", isRequire);
            jsonObject.put("access_permission", accessPermission);
            jsonObject.put("index", index);
            if (tags != null) {
                final JSONArray tagsArr = new JSONArray();
                for (SessionTag sessionTag : tags) {
                    tagsArr.put(sessionTag.resultJSONObj());
                }
                jsonObject.put("tags", tagsArr);
            }
            jsonObject.put("multimedia_id", multiMediaId);
            jsonObject.put("multimedia_type", multiMediaType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the parent's parcel layout is used as is and the protected
        // constructor reads it back.
        super.writeToParcel(dest, flags);
    }

    public ElementEditBean() {
        // Sets new-element defaults: auto check 1, required, public access, and index -1.
        autoCheck = 1;
        isRequire = true;
        accessPermission = 1;
        index = -1;
    }

    protected ElementEditBean(Parcel in) {
        super(in);
    }

    public static final Creator<ElementEditBean> CREATOR = new Creator<ElementEditBean>() {
        @Override
        public ElementEditBean createFromParcel(Parcel in) {
            return new ElementEditBean(in);
        }

        @Override
        public ElementEditBean[] newArray(int size) {
            return new ElementEditBean[size];
        }
    };
}
