/*
 * Fetches one element by id and parses it into dataResult, choosing a LiveShowBean or a plain
 * ElementDataBean from the response's type field. Parsing runs under lockObj, so bodies that share
 * a lock through setLockObj never parse at the same time.
 */
package com.melsanor.http.api.body;

import android.text.TextUtils;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.LiveShowBean;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiElementGet extends ApiElementBody {

    public ElementDataBean dataResult;

    @Override
    public ApiObj buildApiObj() {
        // A null element or an empty elementId still builds a request, to the path "v1/element/"
        // with no id.
        String id = element == null || TextUtils.isEmpty(element.elementId) ? "" : element.elementId;
        return new ApiObj<>("v1/element/" + id, 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        return null;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        synchronized (lockObj) {
            // This local JSONObject shadows the inherited element field, so the ElementBean is not
            // touched here.
            JSONObject element;
            try {
                element = new JSONObject(result);
                int type = element.optInt("type");

                // types 12 and 18 are parsed as live show elements
                if (type == 12 || type == 18) {
                    dataResult = new LiveShowBean();
                } else {
                    dataResult = new ElementDataBean();
                }
                dataResult.responseJson(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
