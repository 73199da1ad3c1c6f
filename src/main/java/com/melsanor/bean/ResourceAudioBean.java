/*
 * An audio resource that extends ResourceBaseBean with an audio info object and a list of recorded
 * actions. responseJson reads the id and both parts from JSON, and resultJSONObj adds both parts
 * to the base class's JSON. On the Parcel path the base fields are written first, then its own.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.model.TinyRecordAction;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * # 音频微课
 */
public class ResourceAudioBean extends ResourceBaseBean implements JsonBean, Parcelable, Serializable{
    public ResourceAudioInfo audio_weike;
    public List<TinyRecordAction> act_arr;

    public ResourceAudioBean(){
        super();
        // The type is fixed at 5 here; responseJson does not read resource_type, so parsed
        // instances keep 5.
        resource_type = 5;
    }

    @Override
    public void responseJson(String json) {
        // If the outer JSON fails to parse, the trace is printed and no field changes.
        try {
            JSONObject json_data = new JSONObject(json);
            resource_id = json_data.optString("resource_id");
            audio_weike = JsonParser.parseObject(json_data.optJSONObject("audio_weike"), ResourceAudioInfo.class);
            act_arr = JsonParser.parseList(json_data.optJSONArray("act_arr"), TinyRecordAction.class);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        // Starts from the base class's object so the shared resource fields are kept, then adds
        // audio_weike and act_arr as nested JSON.
        JSONObject json = super.resultJSONObj();
        try {
            json.put("audio_weike",audio_weike.resultJSONObj());
            JSONArray m_act_arr = new JSONArray();
            for (TinyRecordAction action : act_arr){
                m_act_arr.put(action.resultJSONObj());
            }
            json.put("act_arr",m_act_arr);
        } catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both audio_weike and act_arr are parcelled so they survive unparcelling.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.audio_weike, flags);
        dest.writeList(this.act_arr);
    }

    /**
     * Reads in the same order writeToParcel writes: base fields through super(in), then
     * audio_weike, then act_arr.
     */
    protected ResourceAudioBean(Parcel in) {
        super(in);
        this.audio_weike = in.readParcelable(ResourceAudioInfo.class.getClassLoader());
        this.act_arr = in.readArrayList(TinyRecordAction.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResourceAudioBean> CREATOR = new Parcelable.Creator<ResourceAudioBean>() {
        @Override
        public ResourceAudioBean createFromParcel(Parcel source) {
            return new ResourceAudioBean(source);
        }

        @Override
        public ResourceAudioBean[] newArray(int size) {
            return new ResourceAudioBean[size];
        }
    };
}
