/*
 * Saves a setup to v1/setup/save and, on success, attaches it to the inherited element. getBody
 * uses parent_type to pick which parent_id is sent and whether setup_data goes along. setResult
 * holds lockObj and copies elementSetup into element.elementData.setup only when the response
 * status is 1 and parent_type is "4".
 */
package com.melsanor.http.api.body;

import android.text.TextUtils;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * v1/setup/save
 */
public class ApiElementSetupSave extends ApiElementBody {

	private static final String TAG = "ApiElementSS";

	public ElementSetupBean elementSetup;
	public String parent_id;
	public String parent_type;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/setup/save", 2, this);
	}

	@Override
	public void setResult(String result) {
		synchronized (lockObj) {
			try {
				JSONObject o = new JSONObject(result);
				// Any one of these conditions leaves the element untouched; a missing status reads
				// as 0 through optInt and so also returns early.
				if (element == null
						|| o.optInt("status") != 1
						|| !"4".equals(parent_type)) {
					return;
				}
				if (element.elementData == null) {
					element.elementData = new ElementDataBean();
				}
				element.elementData.setup = elementSetup;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("parent_type", parent_type);
		// For parent_type "6" the explicit parent_id is sent and element is not consulted at all.
		if ("6".equals(parent_type)) {
			hashMap.put("parent_id", parent_id);
			if (elementSetup != null) {
				hashMap.put("setup_data", elementSetup.resultJson());
			}
		} else if (element != null) {
			String ei = element.elementId;
			// The element's own id wins when non-empty: elementId "" with parent_id "p1" sends
			// "p1". Other parent types send only these two fields.
			hashMap.put("parent_id", TextUtils.isEmpty(ei) ? parent_id : ei);
			if ("4".equals(parent_type) && elementSetup != null) {
				if (element.elementData != null) {
					// The element data's type is copied into the setup before resultJson
					// serializes it.
					elementSetup.setElementType(element.elementData.type);
				}
				hashMap.put("setup_data", elementSetup.resultJson());
			}
		}
		UMULog.e(TAG, elementSetup == null ? "null" : elementSetup.toString());
		return hashMap;
	}

}
