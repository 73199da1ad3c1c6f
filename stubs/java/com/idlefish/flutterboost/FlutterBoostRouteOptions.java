// Stand-in for FlutterBoost's FlutterBoostRouteOptions (not served): a route that Dart asks the host to open.
package com.idlefish.flutterboost;

import java.util.Map;

public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final String uniqueId;
    private final int requestCode;

    /**
     * Routes are built here through a public constructor; FlutterBoost's own class builds them
     * with its FlutterBoostRouteOptions.Builder instead.
     */
    public FlutterBoostRouteOptions(String pageName, Map<String, Object> arguments, String uniqueId, int requestCode) {
        this.pageName = pageName;
        this.arguments = arguments;
        this.uniqueId = uniqueId;
        this.requestCode = requestCode;
    }

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public String uniqueId() {
        return uniqueId;
    }

    public int requestCode() {
        return requestCode;
    }
}
