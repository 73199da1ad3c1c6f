package com.melsanor.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.tiny.edit.SessionCreateAudioPhotoActivity;
import com.melsanor.activity.session.tiny.edit.create.SessionCreateAudioActivity;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.util.CourseNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;
import stubs.server.StubServer;

/** A new micro-course from the course's add-session sheet: recorded under its draft element and saved. */
@RunWith(RobolectricTestRunner.class)
public class TinyRecordingActivityTest {
    @Rule public final SignIn.Session signedIn = new SignIn.Session();
    private StubServer server;
    private String groupId;

    @Before
    public void createCourse() throws Exception {
        server = signedIn.server;
        groupId = server.createCourse("Course");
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

    /** Job: the recording goes on through the background-music page to the audio page, whose save uploads it into the session and finishes the draft. */
    @Test
    public void recordedAudioIsUploadedIntoTheSession() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.createTinyCourse(host, groupId);
        Intent intent = SignIn.awaitStarted(host);
        String elementId = ((AudioCreateIntentBundle) intent.getParcelableExtra("bundle")).elementId;
        assertTrue(draft(elementId));
        File dir = Files.createTempDirectory("recording").toFile();
        Files.write(new File(dir, "seg_1_a.pcm").toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        Map<String, Object> audio = new HashMap<>();
        audio.put("path", "file:///" + dir.getAbsolutePath() + "/");
        audio.put("duration", 3000);
        TinyRecordingActivity recording = Robolectric.buildActivity(TinyRecordingActivity.class, intent).setup().get();
        recording.handleRequest(call("addAudioSlides", Collections.singletonMap("deletable", true)), null);
        TinyCourseImageUrl slide = new TinyCourseImageUrl();
        slide.localImgUrl = Files.write(new File(dir.getParentFile(), dir.getName() + ".png").toPath(), new byte[]{9, 9}).toString();
        shadowOf(recording).getNextStartedActivity();
        shadowOf(recording).receiveResult(shadowOf(recording).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(SessionCreateAudioPhotoActivity.RESULT_IMG_URLS, new ArrayList<>(Collections.singletonList(slide))));
        recording.handleRequest(call("saveMicroCourse", Collections.singletonMap("audio", audio)), null);

        Intent bgm = SignIn.awaitStarted(recording);
        TinyBgmActivity bgmPage = Robolectric.buildActivity(TinyBgmActivity.class, bgm).setup().get();
        SignIn.idle();
        byte[] wav = Files.readAllBytes(new File(bgmPage.wavPath).toPath());
        bgmPage.flutterAudioService.handleRequest(call("saveMicroCourse", new HashMap<>()), new FlutterResponse() {
            @Override public void success(Object result) { }
            @Override public void success() { }
            @Override public void failure() { }
        });
        Intent create = SignIn.awaitStarted(bgmPage);
        assertEquals(SessionCreateAudioActivity.class.getName(), create.getComponent().getClassName());
        SessionCreateAudioActivity page = Robolectric.buildActivity(SessionCreateAudioActivity.class, create).setup().get();
        page.onOptionsItemSelected(new RoboMenuItem(1));
        SignIn.waitFor(() -> element(elementId).has("resource_arr"));

        String url = element(elementId).getAsJsonArray("resource_arr").get(0).getAsJsonObject()
                .getAsJsonObject("audio_weike").get("audioUrl").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(wav, in.readAllBytes());
        }
        // saved, the session is no draft any more
        SignIn.waitFor(() -> !draft(elementId));
        assertFalse(draft(elementId));
    }

    private boolean draft(String elementId) {
        JsonObject element = element(elementId);
        return element.has("extend") && "1".equals(element.getAsJsonObject("extend").get("is_draft").getAsString());
    }

    private JsonObject element(String id) {
        try {
            return server.post("api/v1/element/" + id).getAsJsonObject("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static RequestData call(String method, Map<String, Object> data) {
        return new RequestData(new MethodCall(method, Collections.singletonMap("data", data)));
    }
}
