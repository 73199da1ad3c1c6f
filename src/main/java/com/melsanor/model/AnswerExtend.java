/*
 * Holds the extra data attached to an answer: uploaded picture URLs, their file sizes, settings
 * for an extra text box and the attachment kind. It can be filled in two ways: by Gson through the
 * SerializedName keys, with both lists going through SafeArrayDeserializer, or by responseJson
 * with org.json. resultJSONObj writes the fields back under the same snake_case keys, and
 * AnswerInfo.resultJSONObj nests that output under "extend".
 */
package com.melsanor.model;

import json.JsonBean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.SafeArrayDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerExtend implements Serializable, JsonBean {

    /**
     * 已回答的图片数组
     */
    @SerializedName("pic_url")
    @JsonAdapter(SafeArrayDeserializer.class)
    public List<String> picUrl;

    /**
     * 是否允许自由添加文本框
     */
    @SerializedName("extra_required")
    public String extraRequired;

    /**
     * 文本框名称
     */
    @SerializedName("extra_label")
    public String extraLabel;

    /**
     * 附件类型
     */
    @SerializedName("attachment_type")
    public String attachmentType;

    /**
     * 附件文件大小
     */
    @SerializedName("pic_url_file_size")
    @JsonAdapter(SafeArrayDeserializer.class)
    public List<String> picUrlFileSize;

    /**
     * Reads picUrl from the "pic_url" key, the same key that resultJSONObj writes, so this output
     * parses back into picUrl.
     */
    @Override
    public void responseJson(String json) {
        try {
            // A malformed json string throws here, before any field is touched, so every field
            // keeps its previous value.
            JSONObject jsonObject = new JSONObject(json);
            // picUrl is replaced with a fresh list before the key is looked up, so a missing or
            // non-array "pic_url" leaves it empty rather than null.
            picUrl = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("pic_url");
            if (array != null) {
                for (int k = 0, len = array.length(); k < len; k++) {
                    picUrl.add(array.optString(k));
                }
            }
            // Missing keys yield empty strings. picUrlFileSize is not read here, so it keeps
            // whatever value it already had.
            attachmentType = jsonObject.optString("attachment_type");
            extraRequired = jsonObject.optString("extra_required");
            extraLabel = jsonObject.optString("extra_label");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null; the serialized form is only available from resultJSONObj.
     */
    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject result = new JSONObject();
        try {
            // Each list is written only when it is non-null, and an empty list still produces an
            // empty array, e.g. picUrl = [] gives "pic_url": [].
            if (picUrl != null) {
                JSONArray array = new JSONArray();
                for (String item : picUrl) {
                    array.put(item);
                }
                result.put("pic_url", array);
            }
            if (picUrlFileSize != null) {
                JSONArray array = new JSONArray();
                for (String item : picUrlFileSize) {
                    array.put(item);
                }
                result.put("pic_url_file_size", array);
            }
            // org.json drops a key when put receives a null value, so unset strings are left out
            // instead of being written as null.
            result.put("extra_required", extraRequired);
            result.put("extra_label", extraLabel);
            result.put("attachment_type", attachmentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException partway through is only logged, so the caller can receive a partly
        // filled object.
        return result;
    }
}
