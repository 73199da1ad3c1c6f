/*
 * Answers a Flutter channel request for a custom navigation selection by handing the chosen target
 * back to the calling screen as an activity result and then closing. handleRequest lets the
 * superclass try first; only "customNavigationDidSelect" is handled here, and any other method
 * returns false so it counts as unhandled.
 */
package com.melsanor.main.use;

import android.content.Intent;

import com.melsanor.base.FlutterTransparentActivity;
import com.melsanor.flutter.channel.model.RequestData;

import channel.FlutterResponse;

import java.util.Map;

import org.json.JSONObject;

public class UseCustomNavigationSwitchActivity extends FlutterTransparentActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public boolean handleRequest(RequestData data, FlutterResponse response) {

        // Superclass handling comes first; when it returns true, nothing below runs.
        if (super.handleRequest(data, response)) {
            return true;
        }

        switch (data.method) {
            case "customNavigationDidSelect": {
                Map<String, Object> args = data.args;
                if (args != null) {
                    String targetId = (String) args.get("target_id");
                    String relatedContentUrl = (String) args.get("relatedContentUrl");
                    String dataText = (String) args.get("data");
                    String name = null;
                    if (dataText != null) {
                        try {
                            // optString gives "" when there is no "name" key; malformed JSON is
                            // caught and logged, leaving name null. Example: data {"name":"Sales"}
                            // yields "Sales".
                            name = new JSONObject(dataText).optString("name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("target_id", targetId);
                    intent.putExtra("relatedContentUrl", relatedContentUrl);
                    intent.putExtra("name", name);
                    // The extras may be null: a missing arg stays null and a failed parse leaves
                    // name null.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returns true even when args is null, so the request counts as handled although
                // no result is set and the activity stays open.
                return true;
            }
        }
        return false;
    }
}
