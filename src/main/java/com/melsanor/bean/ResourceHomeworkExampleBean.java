/*
 * An example file attached to homework, built on ResourceBaseBean with a remote url and a local
 * path. JSON carries only the id, type and url. The Parcel carries the base fields plus both url
 * and localPath, so localPath survives being passed as a Parcel but not a JSON round trip.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melsanor.business.common.resource.ResourceBaseBean;

import org.json.JSONObject;

/**
 * 作业的示例文件
 */
public class ResourceHomeworkExampleBean extends ResourceBaseBean implements JsonBean, Parcelable {
    public String url;
    public String localPath;

    public ResourceHomeworkExampleBean() {
        super();
        // The default type is 10; responseJson keeps it when the JSON has no resource_type.
        resource_type = 10;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject json_data = new JSONObject(json);
            resource_id = json_data.optString("resource_id");
            resource_type = json_data.optInt("resource_type", resource_type);
            this.url = json_data.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public JSONObject resultJSONObj() {
        // Adds url to the base class's JSON object; localPath is not written.
        JSONObject data = super.resultJSONObj();
        try {
            data.put("url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns localPath when it is set, so a local file is preferred over the remote url.
     */
    public String getUrl(Activity context) {
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.localPath);
    }

    /**
     * Reads in writeToParcel order: base fields, then url, then localPath.
     */
    protected ResourceHomeworkExampleBean(Parcel in) {
        super(in);
        this.url = in.readString();
        this.localPath = in.readString();
    }

    public static final Parcelable.Creator<ResourceHomeworkExampleBean> CREATOR = new Parcelable.Creator<ResourceHomeworkExampleBean>() {
        @Override
        public ResourceHomeworkExampleBean createFromParcel(Parcel source) {
            return new ResourceHomeworkExampleBean(source);
        }

        @Override
        public ResourceHomeworkExampleBean[] newArray(int size) {
            return new ResourceHomeworkExampleBean[size];
        }
    };
}
