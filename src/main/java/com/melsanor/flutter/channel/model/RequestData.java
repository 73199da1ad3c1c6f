/*
 * Unpacks a Flutter MethodCall into its method name, the "data" map and the "uniqueId" string,
 * copied once into final fields.
 */
package com.melsanor.flutter.channel.model;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;

public class RequestData {

    public final String method;

    public final Map<String, Object> args;

    public final String uniqueId;

    public RequestData(MethodCall methodCall) {
        this.method = methodCall.method;
        // The call's arguments must be a Map: anything else throws ClassCastException here, and
        // null arguments throw NullPointerException on the next line.
        Map arg = (Map) methodCall.arguments();
        this.args = (Map<String, Object>) (arg).get("data");
        this.uniqueId = (String) (arg).get("uniqueId");
    }
}
