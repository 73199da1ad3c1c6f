/*
 * Base for items that carry a text description and an optional multimedia reference, parsing desc,
 * multimedia_id and multimedia_type from JSON. Writing JSON is left to subclasses, since
 * resultJSONObj and resultJson return null here.
 */
package com.melsanor.model;

import json.JsonBean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 图文或者其他富文本如投票节点的父类
 */
public class RichTextParent implements Serializable, JsonBean {

    public String desc;

    @SerializedName("multimedia_id")
    public String multiMediaId;

    @SerializedName("multimedia_type")
    public String multiMediaType;

    /**
     * 是否有描述：带图文或者存在富文本描述信息
     * @return true：有
     */
    public boolean hasDescription() {
        return !TextUtils.isEmpty(desc) || isRichText();
    }

    public boolean isRichText() {
        // Both strings must parse as numbers: type 1 with id 35 counts as rich text, while type 1
        // with id 0, or type 2 with any id, does not.
        int type = NumberUtil.parseInt(multiMediaType);
        int dataID = NumberUtil.parseInt(multiMediaId);
        return type == 1 && dataID != 0;
    }

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            desc = obj.optString("desc");
            multiMediaId = obj.optString("multimedia_id");
            multiMediaType = obj.optString("multimedia_type");
        } catch (Exception e) {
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
}
