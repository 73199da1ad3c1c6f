package com.melsanor.hybrid.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the JS bridge (WebViewJavascriptBridge), in either direction: a call
 * (handlerName, data, callbackId) or the answer to one (responseId, responseData). JSON keys as
 * the bridge script uses them; an object "data" stays a JSONObject, the app's own objects and lists
 * (JsObj, HybridNativeMsg...) go as their Gson JSON (their @SerializedName keys).
 */
public class Message {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private Object data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID, callbackId);
            json.put(DATA, data instanceof java.util.Map ? new JSONObject((java.util.Map<?, ?>) data)
                    : data == null || data instanceof String || data instanceof Number || data instanceof Boolean
                    || data instanceof JSONObject || data instanceof JSONArray ? data
                    : new JSONTokener(JsonUtil.getGsonInstance().toJson(data)).nextValue());
            json.put(HANDLER_NAME, handlerName);
            json.put(RESPONSE_ID, responseId);
            json.put(RESPONSE_DATA, responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static Message toObject(String jsonStr) {
        try {
            return fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return new Message();
        }
    }

    /** The messages of a queue the page sent (a JSON array); empty for null or empty text. */
    public static List<Message> toArrayList(String jsonStr) throws JSONException {
        List<Message> list = new ArrayList<>();
        if (jsonStr == null || jsonStr.isEmpty()) {
            return list;
        }
        JSONArray array = new JSONArray(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(fromJson(item));
            }
        }
        return list;
    }

    private static Message fromJson(JSONObject json) {
        Message m = new Message();
        m.setHandlerName(json.has(HANDLER_NAME) ? json.optString(HANDLER_NAME) : null);
        m.setCallbackId(json.has(CALLBACK_ID) ? json.optString(CALLBACK_ID) : null);
        m.setResponseData(json.has(RESPONSE_DATA) ? json.optString(RESPONSE_DATA) : null);
        m.setResponseId(json.has(RESPONSE_ID) ? json.optString(RESPONSE_ID) : null);
        Object d = json.opt(DATA);
        if (d instanceof String) {
            // the page may send the data object as JSON text
            String text = ((String) d).trim();
            if (text.startsWith("{")) {
                try {
                    d = new JSONObject(text);
                } catch (JSONException ignored) {
                    // plain text stays text
                }
            }
        }
        m.setData(d == JSONObject.NULL ? null : d);
        return m;
    }
}
