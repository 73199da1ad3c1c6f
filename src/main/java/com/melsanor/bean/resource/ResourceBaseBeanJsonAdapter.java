/*
 * Turns JSON resource objects into the ResourceBaseBean subtype chosen by their integer
 * "resource_type", for both org.json input and Gson. fromJson is the single dispatch point.
 * fromList feeds it each array entry. deserialize re-serializes the Gson element to text and
 * reparses it as a JSONObject before calling fromJson. Serialization hands the bean back to the
 * Gson context.
 */
package com.melsanor.bean.resource;

import com.library.util.JsonUtil;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.bean.ResourceImgtxtBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceBaseBeanJsonAdapter implements JsonDeserializer<ResourceBaseBean>, JsonSerializer<ResourceBaseBean> {

    public static ResourceBaseBean fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        // optInt gives 0 when the key is missing or not numeric, so such objects reach the default
        // branch and become ResourceImageBean.
        int resourceType = json.optInt("resource_type");
        switch (resourceType) {
            case 1: {
                // The whole object is converted from its text form; for example
                // {"resource_type":5,...} reaches case 5 and becomes a ResourceAudioBean.
                return JsonUtil.Json2Object(json.toString(), ResourceVideoBean.class);
            }
            case 5: {
                return JsonUtil.Json2Object(json.toString(), ResourceAudioBean.class);
            }
            case 4: {
                return JsonUtil.Json2Object(json.toString(), ResourceImgtxtBean.class);
            }
            case 6: {
                return JsonUtil.Json2Object(json.toString(), ResourceImageBean.class);
            }

            case 16: {
                //AI audio
                return JsonUtil.Json2Object(json.toString(), ResourceAIAudioInfo.class);
            }

            // Every unlisted code, including 0, maps to the same class as code 6.
            default: {
                return JsonUtil.Json2Object(json.toString(), ResourceImageBean.class);
            }
        }
    }


    /**
     * The caller must pass a non-null array. optJSONObject returns null for entries that are not
     * objects, and fromJson returns null for those, so they are skipped and the list can be
     * shorter than the array.
     */
    public static List<ResourceBaseBean> fromList(JSONArray jsonArray) {
        List<ResourceBaseBean> list = new ArrayList<>();

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject j = jsonArray.optJSONObject(i);
            ResourceBaseBean e = fromJson(j);
            if (e != null) {
                list.add(e);
            }
        }

        return list;
    }

    @Override
    public ResourceBaseBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Arrays, primitives and JSON null yield null instead of an exception.
        if (!json.isJsonObject()) {
            return null;
        }
        try {
            // Round-trips through text so the org.json dispatch in fromJson serves Gson as well.
            return fromJson(new JSONObject(json.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public JsonElement serialize(ResourceBaseBean src, Type typeOfSrc, JsonSerializationContext context) {
        // Passes the bean to the Gson context to build its JSON tree.
        return context.serialize(src);
    }
}
