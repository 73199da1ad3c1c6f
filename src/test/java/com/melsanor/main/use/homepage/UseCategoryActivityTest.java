/*
 * Opens the use tab's category page through ActivityRouter. It then sends the page a
 * customNavigationDidSelect call as Flutter would. The test checks that the page starts the custom
 * navigation web screen with the entry's URL, its target id and its name as the title, with the
 * title fixed.
 */
package com.melsanor.main.use.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melsanor.activity.web.activity.UseCustomNavigationWebActivity;
import com.melsanor.flutter.channel.model.RequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;
import route.ActivityRouter;

/** Use tab: picking a custom navigation entry on the category page opens its content under the entry's name. */
@RunWith(RobolectricTestRunner.class)
public class UseCategoryActivityTest {

    @Test
    public void pickingAnEntryOpensItsContentTitledWithItsName() {
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the page from the application context. That is why the started intent
        // is read from the application's shadow.
        ActivityRouter.open(app, UseCategoryActivity.class, "use/category", null, 0, null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UseCategoryActivity.class.getName(), started.getComponent().getClassName());
        UseCategoryActivity page = Robolectric.buildActivity(UseCategoryActivity.class, started).setup().get();

        // Same shape as the picker's call: target id, related content URL, and a JSON string that
        // holds the name.
        Map<String, Object> data = new HashMap<>();
        data.put("target_id", "nav-3");
        data.put("relatedContentUrl", "https://example.com/use/nav-3");
        data.put("data", "{\"name\":\"Sales playbooks\"}");
        Map<String, Object> args = new HashMap<>();
        args.put("data", data);
        // Sent along with the data, but no assertion depends on it.
        args.put("uniqueId", "u1");
        // This responder ignores every answer, because the test checks only the activity the page
        // starts.
        assertTrue(page.handleRequest(new RequestData(new MethodCall("customNavigationDidSelect", args)), new FlutterResponse() {
            @Override
            public void success(Object answer) {
            }

            @Override
            public void success() {
            }

            @Override
            public void failure() {
            }
        }));

        // The web screen starts as a plain activity, not one started for a result.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UseCustomNavigationWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/use/nav-3", next.getStringExtra("url"));
        assertEquals("nav-3", next.getStringExtra("targetId"));
        assertEquals("Sales playbooks", next.getStringExtra("title"));
        // Defaults to false, so the assertion passes only if the page sets fixTitle to true.
        assertTrue(next.getBooleanExtra("fixTitle", false));
    }
}
