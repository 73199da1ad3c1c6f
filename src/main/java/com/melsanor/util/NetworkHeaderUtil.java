/*
 * Returns the common request headers from DeviceIds.getHeaders(); reset has no body.
 */
package com.melsanor.util;

import com.melsanor.support.networklib.DeviceIds;

import java.util.Map;

public class NetworkHeaderUtil {

    public static Map<String, String> getCommonHeaders() {
        return DeviceIds.getHeaders();
    }

    public static void reset() {}
}
