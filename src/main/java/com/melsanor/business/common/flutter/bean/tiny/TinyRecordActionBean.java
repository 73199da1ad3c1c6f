/*
 * Holds four int fields as a value object that converts to and from a String-keyed map, JSON, and
 * an Android Parcel. The map, JSON and toString forms all use the field names as keys. equals and
 * hashCode compare all four fields, so two beans with equal fields count as the same entry in
 * hash-based collections. fromListMap builds beans in bulk from a list of maps by calling
 * parsingMap on each one.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import com.melsanor.util.MapValueUtil;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TinyRecordActionBean implements Parcelable, Serializable, JsonBean {

    public int id;
    public int a;
    public int t;
    public int idx;

    /**
     * Returns null for null input and an empty list for empty input. Otherwise it creates one new
     * bean per map, keeping the input order, so two maps give two beans.
     */
    public static List<TinyRecordActionBean> fromListMap(List<Map<String, Object>> list) {
        if (list != null) {
            List<TinyRecordActionBean> actions = new ArrayList<>();
            if (!list.isEmpty()) {
                for (Map<String, Object> actionMap : list) {
                    TinyRecordActionBean tinyActionBean = new TinyRecordActionBean();
                    tinyActionBean.parsingMap(actionMap);
                    actions.add(tinyActionBean);
                }
            }
            return actions;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TinyRecordActionBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TinyRecordActionBean that = (TinyRecordActionBean) o;

        if (id != that.id) return false;
        if (a != that.a) return false;
        if (t != that.t) return false;
        return idx == that.idx;
    }

    @Override
    public int hashCode() {
        // Combines id, a, t and idx in that order with the multiplier 31, and overflow wraps
        // silently. For example, fields 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int result = id;
        result = 31 * result + a;
        result = 31 * result + t;
        result = 31 * result + idx;
        return result;
    }

    public void parsingMap(Map<String, Object> map) {
        id = MapValueUtil.getInt(map, "id");
        a = MapValueUtil.getInt(map, "a");
        idx = MapValueUtil.getInt(map, "idx");
        t = MapValueUtil.getInt(map, "t");
    }

    @Override
    public void responseJson(String json) {
        // If the string is not valid JSON, the JSONObject constructor throws before any field is
        // assigned, so the bean keeps its earlier values. A key that is missing or not a number
        // makes optInt return 0.
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optInt("id");
            a = jsonObject.optInt("a");
            t = jsonObject.optInt("t");
            idx = jsonObject.optInt("idx");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        // put with an int value throws JSONException only for a null key, so these constant keys
        // always fill all four entries.
        try {
            jsonObject.put("id", id);
            jsonObject.put("a", a);
            jsonObject.put("t", t);
            jsonObject.put("idx", idx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    /**
     * The map keys match the JSON keys, and the ints are stored as boxed Integer values.
     */
    public Map<String, Object> resultMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("a", a);
        map.put("idx", idx);
        map.put("t", t);
        return map;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, for example TinyRecordAction{id='1', a='2',
        // t='3', idx='4'}.
        return "TinyRecordAction{" +
                "id='" + id + '\'' +
                ", a='" + a + '\'' +
                ", t='" + t + '\'' +
                ", idx='" + idx + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, a, t, idx) must match the reads in the Parcel constructor, or the
        // values will land in the wrong fields.
        dest.writeInt(this.id);
        dest.writeInt(this.a);
        dest.writeInt(this.t);
        dest.writeInt(this.idx);
    }

    protected TinyRecordActionBean(Parcel in) {
        this.id = in.readInt();
        this.a = in.readInt();
        this.t = in.readInt();
        this.idx = in.readInt();
    }

    public static final Creator<TinyRecordActionBean> CREATOR = new Creator<TinyRecordActionBean>() {
        @Override
        public TinyRecordActionBean createFromParcel(Parcel source) {
            return new TinyRecordActionBean(source);
        }

        @Override
        public TinyRecordActionBean[] newArray(int size) {
            return new TinyRecordActionBean[size];
        }
    };
}
