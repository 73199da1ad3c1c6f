/*
 * Holds an image-and-text resource as a total count plus a list of ResourceImgtxtInfo entries, on
 * top of the state kept by ResourceBaseBean. responseJson fills the count and list from a JSON
 * string. resultJSONObj extends the base JSON with total_num and a list array built from each
 * entry's own resultJSONObj. The parcel methods carry the same two fields after the base state, so
 * the Parcel constructor must read in exactly the order writeToParcel writes.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.JsonUtil;
import com.melsanor.business.common.resource.ResourceBaseBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceImgtxtBean extends ResourceBaseBean implements JsonBean, Parcelable {

    public long total_num;
    public List<ResourceImgtxtInfo> list;

    public ResourceImgtxtBean() {
        super();
        // Gives every new instance the type code 4 before any parsing happens.
        resource_type = 4;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The current resource_id is the fallback, so a payload without that key keeps the
            // existing value.
            resource_id = jsonObject.optString("resource_id", resource_id);
            total_num = jsonObject.optInt("total_num");
            list = JsonParser.parseList(jsonObject.optJSONArray("list"), ResourceImgtxtInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = super.resultJSONObj();
        try {
            json.put("total_num", total_num);
            JSONArray jsonArray = new JSONArray();
            for (ResourceImgtxtInfo info : list) {
                jsonArray.put(info.resultJSONObj());
            }
            json.put("list", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String resultJson() {
        // The string form comes from JsonUtil applied to the object itself, not from the
        // hand-built JSONObject of resultJSONObj.
        return JsonUtil.object2Json(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state is written first; the Parcel constructor relies on that by calling super(in)
        // before it reads total_num and list.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.total_num);
        dest.writeTypedList(this.list);
    }

    protected ResourceImgtxtBean(Parcel in) {
        // Reading the base state first mirrors writeToParcel; changing either order shifts every
        // following value.
        super(in);
        this.total_num = in.readLong();
        this.list = in.createTypedArrayList(ResourceImgtxtInfo.CREATOR);
    }

    public static final Creator<ResourceImgtxtBean> CREATOR = new Creator<ResourceImgtxtBean>() {
        @Override
        public ResourceImgtxtBean createFromParcel(Parcel source) {
            return new ResourceImgtxtBean(source);
        }

        @Override
        public ResourceImgtxtBean[] newArray(int size) {
            return new ResourceImgtxtBean[size];
        }
    };
}
