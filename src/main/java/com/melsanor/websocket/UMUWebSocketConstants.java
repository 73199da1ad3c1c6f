/*
 * Holds the message path names and builds the server URLs. The production URL reuses the host of
 * HostUtil.HOST_SCREEN, with "aiws." put before it and "/rtms" after it.
 */
package com.melsanor.websocket;

import android.net.Uri;

import com.library.util.HostUtil;

public class UMUWebSocketConstants {

    public static final String kUMUWebSocketBizLog = "UMUWebSocket";

    /**
     * Each constant carries the lowercase path string returned by getPath.
     */
    public enum UMUWebSocketPath {
        PING("ping"),
        PUSH("push");

        private final String path;

        UMUWebSocketPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public static String getDevWebSocketUrl() {
        return "wss://dev-aiws.host.example/rtms";
    }

    public static String getProdWebSocketUrl() {
        Uri uri = Uri.parse(HostUtil.HOST_SCREEN);
        return "wss://aiws." + uri.getHost() + "/rtms";
    }
}
