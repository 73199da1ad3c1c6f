/*
 * Pairs a resource type string with a list of bound resource ids and converts both to and from
 * JSON and Android parcels. The JSON side uses the keys resource_type and bind_resource_ids, and
 * resultJson is the string form of resultJSONObj. The parcel layout puts the id list first and the
 * type second, and the Parcel constructor reads in that same order.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceItem implements Parcelable, JsonBean {

    /**
     * 资源类型
     */
    public String resourceType;
    public List<String> bindResourceIds;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            resourceType = jsonObject.optString("resource_type");
            bindResourceIds = JsonParser.parseStringList(jsonObject.optJSONArray("bind_resource_ids"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("resource_type", resourceType);
            // The bind_resource_ids key is written only when there is at least one id; a null or
            // empty list leaves it out entirely.
            if (bindResourceIds != null && !bindResourceIds.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String id : bindResourceIds) {
                    jsonArray.put(id);
                }
                json.put("bind_resource_ids", jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes before the type, and the Parcel constructor must read them in that order.
        dest.writeStringList(this.bindResourceIds);
        dest.writeString(this.resourceType);
    }

    public ResourceItem() {
    }

    protected ResourceItem(Parcel in) {
        // The list is read first because writeToParcel wrote it first; swapping these reads would
        // misread both values.
        this.bindResourceIds = in.createStringArrayList();
        this.resourceType = in.readString();
    }

    public static final Parcelable.Creator<ResourceItem> CREATOR = new Parcelable.Creator<ResourceItem>() {
        @Override
        public ResourceItem createFromParcel(Parcel source) {
            return new ResourceItem(source);
        }

        @Override
        public ResourceItem[] newArray(int size) {
            return new ResourceItem[size];
        }
    };
}
