/*
 * Fallback bridge handler that ignores the incoming data and replies with a fixed string, but only
 * when a reply function is supplied.
 */
package com.melsanor.hybrid.common;

import org.json.JSONObject;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(JSONObject data, CallBackFunction function) {

        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
