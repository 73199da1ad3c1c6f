/*
 * Outgoing authorization message: a SendDefaultBean with op 7 whose content is a JSON object that
 * holds the token under the key auth_token.
 */
package com.melsanor.socket.data.s;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAuthorizeBean extends SendDefaultBean {

    public  String authValues;

    public SendAuthorizeBean(String authValues) {
        this.authValues = authValues;
        op = 7;
    }

    @Override
    public String getContent() {
        JSONObject body = new JSONObject();
        try {
            body.put("auth_token", authValues);
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if building the JSON throws; it falls back to the base content, which is an
        // empty string when content was never set.
        return super.getContent();
    }
}
