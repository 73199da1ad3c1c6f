/*
 * Contract for a bridge handler: it receives the JSON payload and a function for sending a string
 * reply back.
 */
package com.melsanor.hybrid.common;

import org.json.JSONObject;

public interface BridgeHandler {

    void handler(JSONObject data, CallBackFunction function);
}
