/*
 * Opens the auto open/close route through RouteNavigator with an element id. It checks that the
 * started intent names ElementAutoOpenCloseActivity and that the built page keeps both the route
 * url and the element id as its url params. It then replays a Flutter method call asking to start
 * a live session, and checks that the page takes the call and starts an activity carrying the live
 * id.
 */
package com.melsanor.element.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melsanor.activity.login.SignIn;
import com.melsanor.flutter.channel.model.RequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.dispatch2.RouteNavigator;
import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;

/** The session menu's auto open/close page: its url opens in the container that answers its native calls. */
@RunWith(RobolectricTestRunner.class)
public class ElementAutoOpenCloseActivityTest {

    /** Job: the menu's url opens ElementAutoOpenCloseActivity with the element, which opens the live page Flutter asks for. */
    @Test
    public void autoOpenCloseUrlOpensItsOwnContainer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("elementId", "5001");
        // The route string alone picks the activity; the map's entries come back out of the page
        // as getUrlParams.
        RouteNavigator.openWithMap(host, "umu://element/auto-open-close", params);
        Intent intent = SignIn.awaitStarted(host);
        assertEquals(ElementAutoOpenCloseActivity.class.getName(), intent.getComponent().getClassName());
        ElementAutoOpenCloseActivity page = Robolectric.buildActivity(ElementAutoOpenCloseActivity.class, intent).setup().get();
        assertEquals("umu://element/auto-open-close", page.getUrl());
        assertEquals("5001", page.getUrlParams().get("elementId"));

        Map<String, Object> args = new HashMap<>();
        args.put("liveId", "77");
        // The live id is nested under "data", as the page reads Flutter's arguments; the response
        // stub ignores every answer because only handleRequest's return and the started intent are
        // checked.
        assertTrue(page.handleRequest(new RequestData(new MethodCall("umu://live/start", java.util.Collections.singletonMap("data", args))), new FlutterResponse() {
            @Override public void success(Object result) { }
            @Override public void success() { }
            @Override public void failure() { }
        }));
        Intent live = SignIn.awaitStarted(page);
        // The live id arrives as the element_id extra, so "77" from Flutter must come out
        // unchanged.
        assertEquals("77", live.getStringExtra("element_id"));
    }
}
