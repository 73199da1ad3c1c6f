/*
 * Enrollment settings that fill themselves from JSON on top of RichTextParent. After the
 * superclass parse, responseJson reads the scalar fields, a count string list, and nested payment,
 * setup, setup info, contact and question data through JsonParser. isUsing and isOpen test the
 * parsed flags and return false for a null enroll. Both JSON output methods return null.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Enroll extends RichTextParent implements Serializable, JsonBean {

    public static final String[] CORRECT_PARAMS = new String[]{"setupInfo", "setup", "extend", "number", "weikeResult", "listenerInfo", "listening", "listened"};

    /**
     * 报名id
     */
    public String enrollId;
    public String status;
    public String title;
    public Integer autoCheck;
    public String shareUrl;
    public String shareQrc;
    public String inUse;
    public String totalAmount;
    @SerializedName("source_mark")
    public String sourceMark;

    public List<String> count;

    public PaymentBean payment;
    public EnrollSetup setup;
    public SessionSetupBean setupInfo;
    public List<ContactInfo> contactInfo;

    public List<QuestionData> sectionArr;

    public static boolean isUsing(Enroll enroll) {
        // optString turns a JSON boolean true into "true" and a number 1 into "1", so both forms
        // count as in use.
        return enroll != null && ("true".equals(enroll.inUse) || "1".equals(enroll.inUse));
    }

    public static boolean isOpen(Enroll enroll) {
        return enroll != null && "1".equals(enroll.status);
    }

    @Override
    public void responseJson(String result) {
        super.responseJson(result);
        try {
            JSONObject json = new JSONObject(result);
            enrollId = json.optString("enrollId");
            status = json.optString("status");
            title = json.optString("title");
            // opt returns null only when the key is missing, which leaves autoCheck null; any
            // value present goes through NumberUtil.parseInt.
            final Object value = json.opt("autoCheck");
            autoCheck = value == null ? null : NumberUtil.parseInt(value);
            shareUrl = json.optString("shareUrl");
            shareQrc = json.optString("shareQrc");
            inUse = json.optString("inUse");
            totalAmount = json.optString("totalAmount");
            sourceMark = json.optString("source_mark");
            // Always a fresh list, left empty when the key is missing or is not an array.
            count = new ArrayList<>();
            JSONArray countJson = json.optJSONArray("count");
            if (countJson != null) {
                int len = countJson.length();
                for (int i = 0; i < len; i++) {
                    count.add(countJson.optString(i));
                }
            }
            payment = JsonParser.parseObject(json.optJSONObject("payment"), PaymentBean.class);
            setup = JsonParser.parseObject(json.optJSONObject("setup"), EnrollSetup.class);
            setupInfo = JsonParser.parseObject(json.optJSONObject("setupInfo"), SessionSetupBean.class);
            contactInfo = JsonParser.parseList(json.optJSONArray("contactInfo"), ContactInfo.class);
            sectionArr = JsonParser.parseList(json.optJSONArray("sectionArr"), QuestionData.class);
        } catch (Exception e) {
            // A parse error stops the assignments partway: earlier fields keep their new values
            // and later ones keep their old values.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public String resultJson() {
        return null;
    }

}
