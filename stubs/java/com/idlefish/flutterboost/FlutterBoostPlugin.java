// Stand-in for FlutterBoost's FlutterBoostPlugin (not served): the end of FlutterBoost's channel
// where Dart's BoostNavigator.push arrives; it hands the route to the host's delegate.
package com.idlefish.flutterboost;

import java.util.Map;

public class FlutterBoostPlugin {
    private final FlutterBoostDelegate delegate;

    FlutterBoostPlugin(FlutterBoostDelegate delegate) {
        this.delegate = delegate;
    }

    /** Dart pushes a page the host opens itself (a native page or a route of its router). */
    public void pushNativeRoute(String pageName, Map<String, Object> arguments, int requestCode) {
        delegate.pushNativeRoute(new FlutterBoostRouteOptions(pageName, arguments, null, requestCode));
    }
}
