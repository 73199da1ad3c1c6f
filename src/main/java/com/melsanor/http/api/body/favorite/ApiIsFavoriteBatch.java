/*
 * Checks in one call whether several objects are favorites. favoriteObjIds goes out unchanged as a
 * single obj_ids string together with the object type. setResult copies every key of the reply
 * object into favoriteMap, with its value turned into a string.
 */
package com.melsanor.http.api.body.favorite;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ApiIsFavoriteBatch extends ApiFavoriteBase {
    public String favoriteObjIds;
    public int favoriteObjType;
    public HashMap<String, String> favoriteMap = new HashMap<>();

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST, "uapi/v1/collections/is-collected-multi", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        data.put("obj_ids", favoriteObjIds);
        data.put("obj_type", String.valueOf(favoriteObjType));
        return data;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String resultObj) {
        // Entries are added to the existing map and never cleared, so reusing one instance merges
        // the results of earlier replies.
        if (resultObj != null) {
            try {
                JSONObject jsonObject = new JSONObject(resultObj);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each value is stored through toString, so the reply {"5":1,"7":0} gives "5"
                    // mapped to "1" and "7" mapped to "0"; a nested object becomes its JSON text.
                    favoriteMap.put(key, jsonObject.get(key).toString());
                }
            } catch (Exception e) {
                // Any failure is only printed, and favoriteMap keeps whatever it held before.
                e.printStackTrace();
            }
        }
    }
}
