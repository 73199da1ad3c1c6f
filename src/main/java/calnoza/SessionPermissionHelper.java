package calnoza;

import com.melsanor.http.HttpRequestData;

import app.net.JsonResponseCallback;

/**
 * Changes who may open a session (group/setsessionpermission).
 */
public class SessionPermissionHelper {

    /**
     * hasSchedule tells whether the element has open/close times; the request carries only the
     * permission, so the server keeps or clears the times by its own rule.
     */
    public static void updatePermission(String elementId, int permission, boolean hasSchedule,
                                        JsonResponseCallback callback) {
        HttpRequestData.setSessionPermission(elementId, permission, callback);
    }
}
