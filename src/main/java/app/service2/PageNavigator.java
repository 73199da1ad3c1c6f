package app.service2;

import android.content.Context;

import app.bridge.AnalyticsTracker;

import com.melsanor.util.CourseNavigator;

import java.util.Map;

public class PageNavigator implements AnalyticsTracker {

    @Override
    public void openWebView(Context context, String url, Map<String, Object> params) {
        CourseNavigator.openWebWithOptions(context, url, params);
    }
}
