// Stand-in for FlutterBoost's FlutterBoostDelegate (not served): how the host opens pages Dart asks for.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    default boolean popRoute(FlutterBoostRouteOptions options) {
        return false;
    }
}
