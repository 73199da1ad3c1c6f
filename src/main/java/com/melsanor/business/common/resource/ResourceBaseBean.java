/*
 * Holds the id and type shared by resource beans and carries them three ways: to and from JSON
 * through responseJson and resultJSONObj, across Android parcels through writeToParcel and the
 * Parcel constructor, and through Java serialization. The shown subclass extends the JSON and
 * parcel paths by calling the super method first, so these two fields come first in both. Equality
 * and hashing use both fields.
 */
package com.melsanor.business.common.resource;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.Res;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceBaseBean implements JsonBean, Parcelable, Serializable {

    public String resource_id;
    @Res.ResourceType
    public int resource_type;

    public ResourceBaseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a ResourceImageBean never equals a plain ResourceBaseBean, even
        // with the same id and type; subclass fields are not compared.
        if (o == null || getClass() != o.getClass()) return false;

        ResourceBaseBean that = (ResourceBaseBean) o;

        if (resource_type != that.resource_type) return false;
        return resource_id != null ? resource_id.equals(that.resource_id) : that.resource_id == null;
    }

    @Override
    public int hashCode() {
        // A null id counts as 0, so a null id with type 8 hashes to 31 * 0 + 8 = 8.
        int result = resource_id != null ? resource_id.hashCode() : 0;
        result = 31 * result + resource_type;
        return result;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string for a missing key, so after parsing the id is ""
            // rather than null.
            resource_id = jsonObject.optString("resource_id");
            // The current type is the fallback, so a default set in a subclass constructor
            // survives JSON without resource_type.
            resource_type = jsonObject.optInt("resource_type", resource_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject root = new JSONObject();
        try {
            // A null id is left out of the JSON, so reading that JSON back gives "" instead of
            // null.
            if (resource_id != null) {
                root.put("resource_id", resource_id);
            }
            root.put("resource_type", resource_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public String toString() {
        return "ResourceBaseBean{" +
                "resource_id='" + resource_id + '\'' +
                ", resource_type=" + resource_type + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.resource_id);
        dest.writeInt(this.resource_type);
    }

    protected ResourceBaseBean(Parcel in) {
        this.resource_id = in.readString();
        this.resource_type = in.readInt();
    }

    public static final Parcelable.Creator<ResourceBaseBean> CREATOR = new Parcelable.Creator<ResourceBaseBean>() {
        @Override
        public ResourceBaseBean createFromParcel(Parcel source) {
            return new ResourceBaseBean(source);
        }

        @Override
        public ResourceBaseBean[] newArray(int size) {
            return new ResourceBaseBean[size];
        }
    };
}
