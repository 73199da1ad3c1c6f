package com.melsanor.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.util.CourseNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;
import stubs.server.Backend;
import stubs.server.StubServer;

/** A new micro-course from the course's add-session sheet: recorded under its draft element and saved. */
@RunWith(RobolectricTestRunner.class)
public class TinyRecordingActivityTest {
    private StubServer server;
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        groupId = server.createCourse("Course");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job: the recorder gets the draft's element id, and saving the recording keeps it under that id and goes on. */
    @Test
    public void newRecordingIsSavedUnderItsDraft() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.createTinyCourse(host, groupId);
        Intent intent = SignIn.awaitStarted(host);
        assertEquals(TinyRecordingActivity.class.getName(), intent.getComponent().getClassName());
        String elementId = ((AudioCreateIntentBundle) intent.getParcelableExtra("bundle")).elementId;
        JsonObject draft = server.post("api/v1/element/" + elementId).getAsJsonObject("data");
        assertEquals(7, draft.get("type").getAsInt());
        assertEquals(groupId, draft.get("parent_id").getAsString());

        TinyRecordingActivity page = Robolectric.buildActivity(TinyRecordingActivity.class, intent).setup().get();
        Map<String, Object> audio = new HashMap<>();
        audio.put("path", "file:///recording/");
        audio.put("duration", 3000);
        Map<String, Object> args = new HashMap<>();
        args.put("audio", audio);
        assertTrue(page.handleRequest(new RequestData(new MethodCall("saveMicroCourse", java.util.Collections.singletonMap("data", args))), new FlutterResponse() {
            @Override public void success(Object result) { }
            @Override public void success() { }
            @Override public void failure() { }
        }));
        Intent next = SignIn.awaitStarted(page);
        AudioCreateIntentBundle saved = next.getParcelableExtra("bundle");
        assertTrue(saved.tinyCourse.spareAudioUrl.endsWith("_" + elementId + ".pcm"));
        assertEquals("3000", saved.tinyCourse.audioDuration);
    }
}
