// Stand-in for FlutterBoost's FlutterViewContainer (not served): a screen that shows one Flutter page.
package com.idlefish.flutterboost.containers;

import android.app.Activity;

import java.util.Map;

public interface FlutterViewContainer {
    Activity getContextActivity();

    String getUrl();

    Map<String, Object> getUrlParams();

    String getUniqueId();
}
