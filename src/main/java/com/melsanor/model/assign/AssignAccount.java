/*
 * Represents an assignment target, which can be a user group, a single user or a class, with a
 * name, type, id, avatar and flags. responseJson and resultJSONObj convert it to and from JSON,
 * choosing the id key by account type. The Parcelable methods carry it between Android components,
 * and getContent exposes the account name.
 */
package com.melsanor.model.assign;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.content.ContentHolder;

public class AssignAccount implements Serializable, Parcelable, JsonBean, ContentHolder {

    public String accountName;
    public String accountType;
    /**
     * Starts true, and responseJson never sets it, so it changes only by assignment or when read
     * from a parcel.
     */
    public boolean isValid = true;
    public String accountId;

    public String avatarUrl;
    public int is_empty = 0;//空班级/分组 1是 0否

    @Override
    public String getContent() {
        return accountName;
    }

    @Override
    public void responseJson(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            accountName = jsonObject.optString("account");
            accountType = jsonObject.optString("account_type");
            is_empty = jsonObject.optInt("is_empty");

            // The account type decides which key holds the id: group reads user_group_id, user
            // reads umu_id, class reads class_id. For example, type "class" with class_id "42"
            // sets accountId to "42". An empty or other type leaves accountId unchanged.
            if (!TextUtils.isEmpty(accountType))
                switch (accountType) {
                    case "group":
                        accountId = jsonObject.optString("user_group_id");
                        break;
                    case "user":
                        accountId = jsonObject.optString("umu_id");
                        break;
                    case "class":
                        accountId = jsonObject.optString("class_id");
                        break;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null name or type is absent
            // from the output.
            jsonObject.put("account", accountName);
            jsonObject.put("account_type", accountType);
            // An empty or unrecognized type writes no id key at all.
            if (!TextUtils.isEmpty(accountType))
                switch (accountType) {
                    case "group":
                        jsonObject.put("user_group_id", accountId);
                        break;
                    case "user":
                        jsonObject.put("umu_id", accountId);
                        break;
                    case "class":
                        jsonObject.put("class_id", accountId);
                        break;
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Never null, because resultJSONObj always returns an object, even after a failed put.
     */
    public String resultJson() {
        return resultJSONObj().toString();
    }

    public AssignAccount() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountName);
        dest.writeString(this.accountType);
        dest.writeString(this.accountId);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.is_empty);
        dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
    }

    protected AssignAccount(Parcel in) {
        this.accountName = in.readString();
        this.accountType = in.readString();
        this.accountId = in.readString();
        this.avatarUrl = in.readString();
        this.is_empty = in.readInt();
        // Any non-zero byte reads as true.
        this.isValid = in.readByte() != 0;
    }

    /**
     * Android calls this through the Parcelable contract to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<AssignAccount> CREATOR = new Parcelable.Creator<AssignAccount>() {
        @Override
        public AssignAccount createFromParcel(Parcel source) {
            return new AssignAccount(source);
        }

        @Override
        public AssignAccount[] newArray(int size) {
            return new AssignAccount[size];
        }
    };
}
