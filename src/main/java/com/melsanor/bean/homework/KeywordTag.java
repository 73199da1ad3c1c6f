/*
 * Holds one keyword label with an optional id, type and synonym list, and converts it to and from
 * JSON, Android Parcels and Java serialization. responseJson fills the fields from a JSON string,
 * and resultJSONObj builds a JSONObject from them. writeToParcel and the Parcel constructor,
 * reached through CREATOR, must read and write the fields in the same order. Equality and hashing
 * rest on the keyword alone, so tags that differ only in id, type or synonyms count as duplicates
 * in sets and list lookups. getContent gives ContentHolder callers the keyword as the tag's
 * content.
 */
package com.melsanor.bean.homework;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.content.ContentHolder;

/**
 * <p>
 * 关键词标签
 */

public class KeywordTag implements JsonBean, ContentHolder, Serializable, Parcelable {
    /**
     * Constant id string; nothing in this class compares id against it, so callers make that check
     * themselves.
     */
    public static final String ADD_TAG_ID = "-1";

    public String id;
    public String keyword;
    public String type;
    /**
     * May be null, and resultJSONObj leaves the "synonyms" key out when it is null or empty.
     */
    public List<String> synonyms;

    public KeywordTag() {
    }

    public KeywordTag(String keyword) {
        this.keyword = keyword;
    }

    public KeywordTag(String id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public KeywordTag(String keyword, List<String> synonyms) {
        this.keyword = keyword;
        this.synonyms = synonyms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain KeywordTag.
        if (o == null || getClass() != o.getClass()) return false;
        KeywordTag that = (KeywordTag) o;
        // Only keyword is compared, and two tags with null keywords are equal, e.g. new
        // KeywordTag("1","a") equals new KeywordTag("2","a").
        if (keyword != null) {
            return keyword.equals(that.keyword);
        } else {
            return that.keyword == null;
        }
    }

    @Override
    public String getContent() {
        return keyword;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal tags hash alike; a null keyword hashes to
        // 0.
        return keyword != null ? keyword.hashCode() : 0;
    }

    @Override
    public void responseJson(String json) {
        // If the string is not valid JSON, the JSONObject constructor throws before any field is
        // assigned, so the tag keeps its previous values. optString gives "" for a missing key, so
        // absent id, keyword or type become empty strings, not null.
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optString("id");
            keyword = jsonObject.optString("keyword");
            type = jsonObject.optString("type");
            synonyms = JsonParser.parseStringList(jsonObject.optJSONArray("synonyms"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null id or keyword is
            // simply absent from the output.
            jsonObject.put("id", id);
            jsonObject.put("keyword", keyword);
            // An empty type, such as the "" that responseJson stores for a missing key, is not
            // written back.
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
            if (synonyms != null && !synonyms.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String synonym : synonyms) {
                    jsonArray.put(synonym);
                }

                jsonObject.put("synonyms", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public String toString() {
        return "KeywordTag{" +
                "id='" + id + '\'' +
                ", keyword='" + keyword + '\'' +
                ", type='" + type + '\'' +
                ", synonyms=" + synonyms +
                '}';
    }

    /**
     * Fluent setter that returns this, so it can follow a constructor, e.g. new
     * KeywordTag("word").type("t").
     */
    public KeywordTag type(String type) {
        this.type = type;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, keyword, type, synonyms, and the Parcel constructor reads in
        // exactly this order; reordering one side corrupts the fields.
        dest.writeString(this.id);
        dest.writeString(this.keyword);
        dest.writeString(this.type);
        dest.writeStringList(this.synonyms);
    }

    protected KeywordTag(Parcel in) {
        this.id = in.readString();
        this.keyword = in.readString();
        this.type = in.readString();
        // createStringArrayList rebuilds the list as an ArrayList whatever list type was written,
        // and a null list comes back as null.
        this.synonyms = in.createStringArrayList();
    }

    /**
     * Android uses this Creator to rebuild tags and arrays of tags from a Parcel.
     */
    public static final Creator<KeywordTag> CREATOR = new Creator<KeywordTag>() {
        @Override
        public KeywordTag createFromParcel(Parcel source) {
            return new KeywordTag(source);
        }

        @Override
        public KeywordTag[] newArray(int size) {
            return new KeywordTag[size];
        }
    };
}
