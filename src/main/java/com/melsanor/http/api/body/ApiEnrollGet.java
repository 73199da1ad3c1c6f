/*
 * Fetches one enrollment by putting enrollId into the path v1/enroll/{id}. No body fields are
 * sent, and the raw response is handed to the preallocated Enroll to parse.
 */
package com.melsanor.http.api.body;

import com.melsanor.model.Enroll;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiEnrollGet implements ApiBody {

	public String enrollId;
	public Enroll enroll = new Enroll();

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/enroll/" + enrollId, 1, this);
	}

	@Override
	public void setResult(String result) {
		enroll.responseJson(result);
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public HashMap<String, String> getBody() {
		return null;
	}

}
