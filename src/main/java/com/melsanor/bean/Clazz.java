/*
 * A class record with its display, pin and sharing fields and a nested ClazzSetup. It can be built
 * from JSON and passed through a Parcel. JSON output is not implemented, because both serializing
 * methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Clazz implements Parcelable, JsonBean {
    public String id;
    public String name;
    public String cover_img;
    /**
     * Kept as the raw string from the server; nothing here converts it to a boolean.
     */
    public String is_top;
    public String share_qrc;
    public String share_url;
    public String share_card_view;
    public ClazzSetup setup;

    public Clazz() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            cover_img = jsonObject.optString("cover_img");
            is_top = jsonObject.optString("is_top");
            share_qrc = jsonObject.optString("share_qrc");
            share_url = jsonObject.optString("share_url");
            share_card_view = jsonObject.optString("share_card_view");
            // The nested "setup" object is handed to JsonParser; optJSONObject returns null when
            // the key is absent or is not an object.
            setup = JsonParser.parseObject(jsonObject.optJSONObject("setup"), ClazzSetup.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cover_img);
        dest.writeString(this.is_top);
        dest.writeString(this.share_qrc);
        dest.writeString(this.share_url);
        dest.writeString(this.share_card_view);
        // The nested setup is written with its own Parcelable code, which records its class so
        // that the matching readParcelable can rebuild it.
        dest.writeParcelable(this.setup, flags);
    }

    protected Clazz(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cover_img = in.readString();
        this.is_top = in.readString();
        this.share_qrc = in.readString();
        this.share_url = in.readString();
        this.share_card_view = in.readString();
        // The ClazzSetup class loader is passed so the parcel can find its CREATOR when rebuilding
        // the nested object.
        this.setup = in.readParcelable(ClazzSetup.class.getClassLoader());
    }

    public static final Parcelable.Creator<Clazz> CREATOR = new Parcelable.Creator<Clazz>() {
        @Override
        public Clazz createFromParcel(Parcel source) {
            return new Clazz(source);
        }

        @Override
        public Clazz[] newArray(int size) {
            return new Clazz[size];
        }
    };
}
