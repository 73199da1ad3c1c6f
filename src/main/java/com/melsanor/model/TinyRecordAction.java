/*
 * Holds one recorded action as four int fields and converts it between Parcel, JSON and Map forms,
 * and from a TinyRecordActionBean. The JSON and Map forms both use the keys id, a, t and idx, so a
 * value written by resultJSONObj or resultMap can be read back by responseJson or parsingMap.
 * equals and hashCode cover all four fields.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.util.MapValueUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TinyRecordAction implements Parcelable, Serializable, JsonBean {

    public int id;

    public int a;

    public int t;

    public int idx;

    public TinyRecordAction() {

    }

    /**
     * Reads id, a, t and idx in exactly the order writeToParcel writes them.
     */
    protected TinyRecordAction(Parcel in) {
        id = in.readInt();
        a = in.readInt();
        t = in.readInt();
        idx = in.readInt();
    }

    public static final Creator<TinyRecordAction> CREATOR = new Creator<TinyRecordAction>() {
        @Override
        public TinyRecordAction createFromParcel(Parcel in) {
            return new TinyRecordAction(in);
        }

        @Override
        public TinyRecordAction[] newArray(int size) {
            return new TinyRecordAction[size];
        }
    };

    /**
     * Copies the four values field by field; the bean itself is not kept.
     */
    public static TinyRecordAction valueOf(TinyRecordActionBean actionBean) {
        TinyRecordAction action = new TinyRecordAction();
        action.idx = actionBean.idx;
        action.a = actionBean.a;
        action.t = actionBean.t;
        action.id = actionBean.id;
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(a);
        parcel.writeInt(t);
        parcel.writeInt(idx);
    }

    public void parsingMap(Map map) {
        // Values are read through MapValueUtil under the same keys resultMap writes.
        this.id = MapValueUtil.getInt(map,"id");
        this.a = MapValueUtil.getInt(map,"a");
        this.idx = MapValueUtil.getInt(map,"idx");
        this.t = MapValueUtil.getInt(map,"t");
    }

    @Override
    public void responseJson(String json) {
        try {
            // Only this constructor can throw, so bad JSON leaves all four fields unchanged; a
            // missing key reads as 0 through optInt.
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optInt("id");
            a = jsonObject.optInt("a");
            t = jsonObject.optInt("t");
            idx = jsonObject.optInt("idx");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("a", a);
            jsonObject.put("t", t);
            jsonObject.put("idx", idx);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    public Map resultMap() {
        // Values go in boxed as Integer, under the same keys parsingMap reads.
        Map map = new HashMap<>();
        map.put("id", id);
        map.put("a", a);
        map.put("idx", idx);
        map.put("t", t);
        return map;
    }

    @Override
    public String toString() {
        // Each int is wrapped in single quotes, as in id='3'.
        return "TinyRecordAction{" +
                "id='" + id + '\'' +
                ", a='" + a + '\'' +
                ", t='" + t + '\'' +
                ", idx='" + idx + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TinyRecordAction action = (TinyRecordAction) o;

        if (id != action.id) return false;
        if (a != action.a) return false;
        if (t != action.t) return false;
        return idx == action.idx;

    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the fields that equals compares. For id 1, a 2, t 3 and idx 4,
        // it runs 1, 33, 1026, 31810.
        int result = id;
        result = 31 * result + a;
        result = 31 * result + t;
        result = 31 * result + idx;
        return result;
    }
}
