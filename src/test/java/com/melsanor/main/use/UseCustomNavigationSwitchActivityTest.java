/*
 * Opens the custom navigation picker as if a caller had started it for a result. It then hands the
 * picker a customNavigationDidSelect call built like one from Flutter. The test checks that the
 * picker finishes with RESULT_OK and returns the entry's target id, URL and name as extras.
 */
package com.melsanor.main.use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melsanor.flutter.channel.model.RequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;

/** The custom navigation picker: the entry picked on the Flutter page goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class UseCustomNavigationSwitchActivityTest {
    /**
     * A responder that drops every answer, since this test checks only the activity result and not
     * what goes back over the channel.
     */
    private static final FlutterResponse IGNORED = new FlutterResponse() {
        @Override
        public void success(Object data) {
        }

        @Override
        public void success() {
        }

        @Override
        public void failure() {
        }
    };

    @Test
    public void thePickedEntryIsReturnedAsTheResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records this start and does not run the picker, so the intent is read back
        // and the picker is built from it.
        caller.startActivityForResult(new Intent(caller, UseCustomNavigationSwitchActivity.class), 4);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        UseCustomNavigationSwitchActivity picker = Robolectric.buildActivity(UseCustomNavigationSwitchActivity.class, intent).setup().get();

        Map<String, Object> args = new HashMap<>();
        args.put("target_id", "nav-12");
        args.put("relatedContentUrl", "https://example.com/sales");
        // The entry's details arrive as a JSON string, and its name field comes back as the "name"
        // extra.
        args.put("data", "{\"name\":\"Sales Academy\"}");
        Map<String, Object> call = new HashMap<>();
        // The handler reads its arguments from under the call's "data" key.
        call.put("data", args);
        // handleRequest returning true means the picker handled this method name.
        assertTrue(picker.handleRequest(new RequestData(new MethodCall("customNavigationDidSelect", call)), IGNORED));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("nav-12", result.getStringExtra("target_id"));
        assertEquals("https://example.com/sales", result.getStringExtra("relatedContentUrl"));
        assertEquals("Sales Academy", result.getStringExtra("name"));
    }
}
