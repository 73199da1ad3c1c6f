/*
 * Sends the relation channel screen an associatedPracticeChannel call with an empty practice info
 * object. The test checks that the screen finishes and answers the call exactly once.
 */
package com.melsanor.main.use.relation_channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsanor.flutter.channel.model.RequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;

/** The associated-practice channel: the Flutter call is answered once the practice is passed on. */
@RunWith(RobolectricTestRunner.class)
public class RelationChannelActivityTest {

    @Test
    public void theFlutterCallIsAnsweredWhenThePracticeIsPassedOn() {
        RelationChannelActivity activity = Robolectric.buildActivity(RelationChannelActivity.class).setup().get();
        // A one-slot array, because the anonymous responder can only change captured state through
        // a final reference.
        int[] answered = new int[1];
        FlutterResponse response = new FlutterResponse() {
            @Override public void success(Object data) { answered[0]++; }
            // Either success form adds to the count, so the test allows either but not both.
            @Override public void success() { answered[0]++; }
            @Override public void failure() { }
        };
        Map<String, Object> args = new HashMap<>();
        // An empty JSON object is enough for the screen to pass the practice on.
        args.put("practice_relation_info", "{}");
        Map<String, Object> call = new HashMap<>();
        call.put("data", args);
        assertTrue(activity.handleRequest(new RequestData(new MethodCall("associatedPracticeChannel", call)), response));

        assertTrue(activity.isFinishing());
        assertEquals(1, answered[0]);
    }
}
