/*
 * Describes a matched account, which can be a user, a group, a class or a department, as
 * account_type gives. responseJson reads the shared keys and then only the keys of that type;
 * resultJSONObj writes back account_type, account and one type-specific id. equals and hashCode
 * compare by type plus that type's key. The Parcelable methods copy every field, including
 * showAccount, which the JSON methods never touch.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.text.TextUtils;

import app.content.ContentHolder;

import com.library.util.Res;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchAccount implements android.os.Parcelable, JsonBean, ContentHolder {
    /**
     * Not read from or written to JSON; only the parcel methods carry it.
     */
    public String showAccount;
    public String account;  //帐号
    public
    @Res.AssignType
    String account_type;    //顶层判断account类型，有user/group/class/department。
    public String is_exist;    //是否已经存在于平台上 0/1
    public String is_sug;
    // 以下字段，根据account_type不同而不同

    //---------------group 类型-----------//
    public String group_name;
    public String user_group_id;

    //---------------user 类型-----------//
    public String avatar;
    public String email;
    public String phone;
    public String login_name;
    public String umu_id;
    public String user_name;

    //---------------class 类型-----------//
    public String class_id;

    //---------------department 类型-----------//
    public String department_id;


    /**
     * Only the exact string "1" counts; null, empty or "0" give false.
     */
    public boolean accountExist() {
        return "1".equals(this.is_exist);
    }

    public MatchAccount() {
    }

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // is_sug defaults to "0" when it is absent, while the other keys default to empty
            // strings.
            this.is_sug = jsonObject.optString("is_sug", "0");
            this.is_exist = jsonObject.optString("is_exist");
            this.account = jsonObject.optString("account");
            this.account_type = jsonObject.optString("account_type");
            // Each branch returns once its type's keys are read, so fields of other types keep
            // their previous values; an unknown or empty account_type reads only the shared keys.
            if ("group".equals(account_type)) {
                this.user_group_id = jsonObject.optString("user_group_id");
                this.group_name = jsonObject.optString("group_name");
                return;
            }
            if ("user".equals(account_type)) {
                this.avatar = jsonObject.optString("avatar");
                this.email = jsonObject.optString("email");
                this.phone = jsonObject.optString("phone");
                this.login_name = jsonObject.optString("login_name");
                this.umu_id = jsonObject.optString("umu_id");
                this.user_name = jsonObject.optString("user_name");
                return;
            }
            if ("department".equals(account_type)) {
                this.department_id = jsonObject.optString("department_id");
                return;
            }
            if ("class".equals(account_type)) {
                this.class_id = jsonObject.optString("class_id");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_type", this.account_type);
            jsonObject.put("account", this.account);
            if ("user".equals(account_type)) {
                jsonObject.put("umu_id", umu_id == null ? "" : umu_id);
                return jsonObject;
            }
            if ("group".equals(account_type)) {
                jsonObject.put("group_id", this.user_group_id);
                jsonObject.put("user_group_id", this.user_group_id);
                return jsonObject;
            }
            if ("class".equals(account_type)) {
                jsonObject.put("class_id", this.class_id);
                return jsonObject;
            }
            if ("department".equals(account_type)) {
                jsonObject.put("department_id", this.department_id);
                return jsonObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showAccount);
        dest.writeString(this.account);
        dest.writeString(this.account_type);
        dest.writeString(this.is_exist);
        dest.writeString(this.is_sug);
        dest.writeString(this.group_name);
        dest.writeString(this.user_group_id);
        dest.writeString(this.avatar);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.login_name);
        dest.writeString(this.umu_id);
        dest.writeString(this.user_name);
        dest.writeString(this.class_id);
        dest.writeString(this.department_id);
    }

    protected MatchAccount(Parcel in) {
        this.showAccount = in.readString();
        this.account = in.readString();
        this.account_type = in.readString();
        this.is_exist = in.readString();
        this.is_sug = in.readString();
        this.group_name = in.readString();
        this.user_group_id = in.readString();
        this.avatar = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.login_name = in.readString();
        this.umu_id = in.readString();
        this.user_name = in.readString();
        this.class_id = in.readString();
        this.department_id = in.readString();
    }

    public static final Creator<MatchAccount> CREATOR = new Creator<MatchAccount>() {
        @Override
        public MatchAccount createFromParcel(Parcel source) {
            return new MatchAccount(source);
        }

        @Override
        public MatchAccount[] newArray(int size) {
            return new MatchAccount[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) return false;

        MatchAccount that = (MatchAccount) o;
        // 类型存在，并且匹配，才进行其他字段的检查
        if (TextUtils.isEmpty(account_type) || !account_type.equals(that.account_type)) {
            return false;
        }
        if ("user".equals(account_type)) {
            if ((!TextUtils.isEmpty(umu_id) || !TextUtils.isEmpty(that.umu_id))
                    && !TextUtils.equals(umu_id, that.umu_id)) {
                return false;
            }
            return !TextUtils.isEmpty(account) && account.equals(that.account);
        }
        if ("group".equals(account_type)) {
            return !TextUtils.isEmpty(user_group_id) && user_group_id.equals(that.user_group_id);
        }
        if ("class".equals(account_type)) {
            return !TextUtils.isEmpty(class_id) && class_id.equals(that.class_id);
        }
        if ("department".equals(account_type)) {
            return !TextUtils.isEmpty(department_id) && department_id.equals(that.department_id);
        }
        return false;
    }

    /**
     * The hash covers account_type and the type-specific key, which is account for users and
     * unknown types.
     */
    @Override
    public int hashCode() {
        String key = "group".equals(account_type) ? user_group_id
                : "class".equals(account_type) ? class_id
                : "department".equals(account_type) ? department_id : account;
        // umu_id is left out of the hash even though equals checks it for users; equal users
        // always share account, so the hash stays consistent with equals.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (account_type != null ? account_type.hashCode() : 0);
        return result;
    }

    @Override
    public String getContent() {
        return account;
    }
}
