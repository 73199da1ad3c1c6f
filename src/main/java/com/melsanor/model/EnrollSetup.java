/*
 * Holds the enrollment settings for one item: a switch status, price, begin and end times, a
 * per-user quota, expiry options and whether a user may cancel. It can be filled in two ways. Gson
 * maps the annotated keys and reads the two flag fields through BinStr2BooleanAdapter.
 * responseJson parses the same keys by hand with org.json and turns the flags into booleans
 * through FlagConverter.isOneText. Only the reading direction is implemented, since resultJSONObj
 * and resultJson both return null.
 */
package com.melsanor.model;

import json.JsonBean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.BinStr2BooleanAdapter;

import java.io.Serializable;

import conversion.FlagConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrollSetup implements Serializable, JsonBean {

    @SerializedName("switch_status")
    private int switchStatus;
    @SerializedName("amount")
    private String amount;
    @SerializedName("begin_time")
    private long startTime;
    @SerializedName("end_time")
    private long stopTime;
    /**
     * Starts at -1 so that a Gson parse without "user_quota" leaves -1 in place. The hand-written
     * parse below does not keep this default.
     */
    @SerializedName("user_quota")
    private int userQuota = -1;
    @SerializedName("expire_ts")
    private String expireTs;
    @SerializedName("expiry_days")
    private String expiryDays;
    @SerializedName("allow_cancel")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    private boolean isAllowEnrollCancel;
    @SerializedName("enable_expiry")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    private boolean enableExpiry;

    public String getAmount() {
        return amount;
    }

    public String getExpiryDays() {
        return expiryDays;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public int getUserQuota() {
        return userQuota;
    }

    public boolean isAllowEnrollCancel() {
        return isAllowEnrollCancel;
    }

    public void setAllowEnrollCancel(boolean allowEnrollCancel) {
        isAllowEnrollCancel = allowEnrollCancel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setUserQuota(int userQuota) {
        this.userQuota = userQuota;
    }

    public String getExpireTs() {
        return expireTs;
    }

    public boolean isEnableExpiry() {
        return enableExpiry;
    }

    public void setEnableExpiry(boolean enableExpiry) {
        this.enableExpiry = enableExpiry;
    }

    public void setExpiryDays(String expiryDays) {
        this.expiryDays = expiryDays;
    }

    public void setExpireTs(String expireTs) {
        this.expireTs = expireTs;
    }

    @Override
    public void responseJson(String jsonString) {
        try {
            JSONObject jsonBean = new JSONObject(jsonString);
            switchStatus = jsonBean.optInt("switch_status");
            amount = jsonBean.optString("amount");
            // Reads the same "begin_time" and "end_time" keys that Gson maps, so both paths
            // fill these fields from the same payload.
            startTime = jsonBean.optLong("begin_time");
            stopTime = jsonBean.optLong("end_time");
            // optInt gives 0 when "user_quota" is missing or not numeric. This overwrites the -1
            // default, so an absent quota reads as 0 on this path.
            userQuota = jsonBean.optInt("user_quota");
            // The flags arrive as text and are turned into booleans by FlagConverter.isOneText.
            // This mirrors the adapter on the Gson path for the same two keys.
            isAllowEnrollCancel = FlagConverter.isOneText(jsonBean.optString("allow_cancel"));
            enableExpiry = FlagConverter.isOneText(jsonBean.optString("enable_expiry"));
            expiryDays = jsonBean.optString("expiry_days");
            expireTs = jsonBean.optString("expire_ts");

        } catch (Exception e) {
            // If the string can't be parsed, the JSONObject constructor throws before any field is
            // assigned. The exception is printed and swallowed, so the object keeps its previous
            // values and the caller gets no error.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() throws JSONException {
        // Returns null, so callers cannot get a JSON form of these settings from this bean.
        return null;
    }

    public String resultJson() {
        return null;
    }
}
