/*
 * Serves two Flutter channel requests from a category page by opening other screens.
 * "customNavigationDidSelect" opens a custom navigation web page for the chosen target, titled
 * with the name from the JSON in "data" when there is one. "routerPathJump" picks a destination by
 * "name": the group route, course search, or a web page at "path". The superclass gets the request
 * first; any other method returns false.
 */
package com.melsanor.main.use.homepage;

import android.app.Activity;
import android.text.TextUtils;

import app.dispatch2.RouteNavigator;

import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.activity.web.activity.UseCustomNavigationWebActivity;
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity;
import com.melsanor.flutter.channel.model.RequestData;

import channel.FlutterResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import route.ActivityRouter;

public class UseCategoryActivity extends FlutterDefaultLifeRecycleProxyActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public boolean handleRequest(RequestData data, FlutterResponse response) {

        if (super.handleRequest(data, response)) {
            return true;
        }

        // Read once and used as the launch context in every branch below.
        Activity activity = getActivity();

        switch (data.method) {
            case "customNavigationDidSelect": {
                if (data.args != null) {
                    String targetId = (String) data.args.get("target_id");
                    String relatedContentUrl = (String) data.args.get("relatedContentUrl");
                    String dataText = (String) data.args.get("data");
                    String name = null;
                    if (dataText != null) {
                        try {
                            // optString gives "" for a missing "name"; bad JSON is logged and
                            // leaves name null.
                            name = new JSONObject(dataText).optString("name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UmuWebActivity.Builder builder = new UseCustomNavigationWebActivity.CustomNavigationBuilder(activity, relatedContentUrl).setTargetId(targetId);
                    // isEmpty covers both null (no data or a parse failure) and "" (no name key),
                    // so only a real name fixes the title.
                    if (!TextUtils.isEmpty(name)) {
                        builder.setTitle(name).setFixTitle(true);
                    }
                    builder.start();
                }
                return true;
            }
            case "routerPathJump": {
                if (data.args != null) {
                    String name = (String) data.args.get("name");
                    // 我的课程
                    if ("my_courses".equals(name)) {
                        RouteNavigator.openUrl(activity, "umu://formal/group");
                    } else if ("all_courses".equals(name)) {
                        Map<String, Object> args = new HashMap<>();
                        // Same arguments as the homepage search box sends, so both open course
                        // search in the same state.
                        args.put("pageState", 2);
                        ActivityRouter.navigate(activity, "umu://search/course", args);
                    } else {
                        // Any other name, including null, falls through here; "path" is read only
                        // in this branch.
                        String path = (String) data.args.get("path");
                        new UmuWebActivity.Builder(activity, path).start();
                    }
                }
                // Returns true even when args is null, so the request is treated as handled
                // without opening anything.
                return true;
            }
        }
        return false;
    }
}
