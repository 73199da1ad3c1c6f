/*
 * A request body listing resource ids of one type to bind and to unbind. It converts to and from
 * JSON with the same snake_case keys. It is carried through a Parcel as an int followed by two
 * string lists.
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

public class ResourceIdsV2 implements JsonBean, Parcelable {
    /**
     * resource_type
     */
    public int resource_type;
    /**
     * bind_resource_ids
     * 待绑定的resource_id的集合
     */
    public List<String> bind_resource_ids;
    /**
     * unbind_resource_ids
     * 待解绑的resource_id的集合
     */
    public List<String> unbind_resource_ids;

    public ResourceIdsV2() {
    }

    /**
     * A JSON parse failure prints the trace and leaves every field unchanged.
     */
    @Override
    public void responseJson(String json) {
        try {
            JSONObject json_data = new JSONObject(json);
            this.resource_type = json_data.optInt("resource_type");
            this.bind_resource_ids = JsonParser.parseStringList(json_data.optJSONArray("bind_resource_ids"));
            this.unbind_resource_ids = JsonParser.parseStringList(json_data.optJSONArray("unbind_resource_ids"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resource_type is always put; each id list is written as a JSON array only when it is
     * non-null. A null list therefore leaves out its key, while an empty list is written as [].
     * Example: resource_type 1, bind ["a"] and unbind null give
     * {"resource_type":1,"bind_resource_ids":["a"]}.
     */
    @Override
    public JSONObject resultJSONObj() {
        JSONObject data = new JSONObject();
        try {
            data.put("resource_type", resource_type);
            if (bind_resource_ids != null){
                data.put("bind_resource_ids",new JSONArray(bind_resource_ids));
            }
            if (unbind_resource_ids != null){
                data.put("unbind_resource_ids",new JSONArray(unbind_resource_ids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor; a null list written with writeStringList
     * comes back as null from createStringArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resource_type);
        dest.writeStringList(this.bind_resource_ids);
        dest.writeStringList(this.unbind_resource_ids);
    }

    protected ResourceIdsV2(Parcel in) {
        this.resource_type = in.readInt();
        this.bind_resource_ids = in.createStringArrayList();
        this.unbind_resource_ids = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ResourceIdsV2> CREATOR = new Parcelable.Creator<ResourceIdsV2>() {
        @Override
        public ResourceIdsV2 createFromParcel(Parcel source) {
            return new ResourceIdsV2(source);
        }

        @Override
        public ResourceIdsV2[] newArray(int size) {
            return new ResourceIdsV2[size];
        }
    };
}
