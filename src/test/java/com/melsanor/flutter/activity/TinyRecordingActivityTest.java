package com.melsanor.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.tiny.edit.SessionCreateAudioPhotoActivity;
import com.melsanor.activity.session.tiny.edit.create.SessionCreateAudioActivity;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.activity.session.tiny.show.TinySessionShowActivity;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.player.FlutterTinyPlayerServiceImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.sound.sampled.AudioFormat;

import channel.FlutterResponse;
import de.sciss.jump3r.lowlevel.LameEncoder;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import playback2.TimeListener;
import start.AppStart;
import start.ShadowMp3Media;
import stubs.server.StubServer;

/** A new micro-course from the course's add-session sheet: recorded under its draft element and saved. */
@RunWith(RobolectricTestRunner.class)
public class TinyRecordingActivityTest {
    @Rule public final SignIn.Session signedIn = new SignIn.Session();
    private StubServer server;
    private String groupId;
    private String elementId;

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

    /** Job: the recording goes on through the background-music page to the audio page, whose save uploads it into the session as MP3 and finishes the draft. */
    @Test
    public void recordedAudioIsUploadedIntoTheSession() throws Exception {
        byte[] wav = recordAndSave(true);
        String url = element(elementId).getAsJsonArray("resource_arr").get(0).getAsJsonObject()
                .getAsJsonObject("audio_weike").get("audioUrl").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            byte[] mp3 = in.readAllBytes();
            assertEquals("an MPEG audio frame's sync, not the WAV's RIFF", 0xFFE0, ((mp3[0] & 0xFF) << 8 | mp3[1] & 0xE0));
            assertArrayEquals(lame(Arrays.copyOfRange(wav, 44, wav.length)), mp3);
        }
        // saved, the session is no draft any more
        SignIn.waitFor(() -> !draft(elementId));
        assertFalse(draft(elementId));
    }

    /** Job: a saved micro-course opened for editing, as its menu's Edit opens it, shows its title and audio and saves again, still required, and closes. */
    @Test
    public void savedMicroCourseOpensInItsEditorAndSavesAgain() throws Exception {
        recordAndSave(true);
        SignIn.waitFor(() -> element(elementId).has("title"));
        // renamed since (on the web, say)
        server.post("api/v1/element/save", "element_id", elementId, "element_data", "{\"title\":\"Greeting guests\"}");
        // the draft kept on the device goes, as on another device or after a reinstall
        ElementCacheHelper.deleteTinyElement(elementId);
        // the course's session menu (or the micro-course page) hands its course and session to Edit
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        SessionData session = new SessionData();
        session.sessionInfo = new SessionInfo();
        session.sessionInfo.sessionId = elementId;
        session.sessionInfo.sessionTitle = "Greeting guests";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTinySessionEdit(host, group, session);
        SessionCreateAudioActivity page = Robolectric.buildActivity(SessionCreateAudioActivity.class, SignIn.awaitStarted(host)).setup().get();
        SignIn.waitFor(() -> page.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("the loaded session shows", View.VISIBLE, page.findViewById(R.id.scrollView).getVisibility());
        assertEquals("Greeting guests", ((TextView) page.findViewById(R.id.et_session_title)).getText().toString());

        ((TextView) page.findViewById(R.id.et_session_title)).setText("Greeting our guests");
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        SignIn.waitFor(() -> "Greeting our guests".equals(element(elementId).get("title").getAsString()));
        assertEquals("Greeting our guests", element(elementId).get("title").getAsString());
        SignIn.waitFor(page::isFinishing);
        assertTrue("the editor closes once saved", page.isFinishing());
        assertTrue(element(elementId).getAsJsonArray("resource_arr").get(0).getAsJsonObject()
                .getAsJsonObject("audio_weike").get("audioUrl").getAsString().startsWith("http"));
        // made required, it stays required as the app reads it back
        ElementDataBean saved = new ElementDataBean();
        saved.responseJson(element(elementId).toString());
        assertTrue(saved.isRequire());
    }

    /** Job: a micro-course recorded with no slides opens its audio page and saves its audio into the session. */
    @Test
    public void recordingWithoutSlidesIsSaved() throws Exception {
        recordAndSave(false);
        JsonObject audio = element(elementId).getAsJsonArray("resource_arr").get(0).getAsJsonObject().getAsJsonObject("audio_weike");
        assertTrue(audio.get("audioUrl").getAsString().startsWith("http"));
        assertEquals("3.0", audio.get("audioDuration").getAsString());
        assertEquals(0, audio.getAsJsonArray("imgArr").size());
    }

    /**
     * Job: the saved micro-course's page plays its audio as its Flutter player page asks the audio
     * player plugin (new with the session's audio url, play): getDuration answers the MP3's length,
     * the page hears the time, and after that length on the clock the player has completed.
     */
    @Test
    public void savedMicroCoursesPagePlaysItsAudio() throws Exception {
        recordAndSave(false);
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTinySession(host, group, elementId, 7);
        TinySessionShowActivity page = Robolectric.buildActivity(TinySessionShowActivity.class, SignIn.awaitStarted(host)).setup().get();
        // the player page is put in a second after the session's audio is in
        SignIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return AppStart.flutterPage(page) != null;
        });
        List<Long> heard = new ArrayList<>();
        ((FlutterTinyPlayerServiceImpl) AppStart.flutterPage(page)).setAudioCallback(new TimeListener() {
            @Override public void onTimeChanged(long time) { heard.add(time); }
            @Override public void onSeek(long time, boolean isSeeking) { }
            @Override public void onDurationChanged(long duration) { }
        });
        List<Object> events = new ArrayList<>();
        FlutterBoost.instance().getEngine().getDartExecutor().listenFromDart("umu.audioPlayer.module/event.channel", new EventChannel.EventSink() {
            @Override public void success(Object event) { events.add(event); }
            @Override public void error(String code, String message, Object details) { }
            @Override public void endOfStream() { }
        });
        String url = (String) ((Map<?, ?>) AppStart.flutterPage(page).getUrlParams().get("audio")).get("url");
        String player = "umu.audioPlayer.module/method.channel";
        AppStart.callFromDart(player, "new", Map.of("data", Map.of("url", url, "playerMode", "1")));
        AppStart.callFromDart(player, "play", null);
        long length = (Long) ((Map<?, ?>) AppStart.callFromDart(player, "getDuration", Map.of("data", Map.of("url", url))).get(0)).get("duration");
        assertEquals(3000, length, 100);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(length - 100));
        assertEquals(length - 100, heard.get(heard.size() - 1), 60);
        assertFalse(events.contains(Map.of("event", "onCompleted")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(events.contains(Map.of("event", "onCompleted")));
    }

    /** Job: on the recording page, the recorder's new, then start, pause, resume and stop a second apart leave two MP3 segments of about a second each, of the sound captured, in the folder new answered. */
    @Test
    public void aSecondRecordedOnTheRecordingPageIsASecondsMp3Segment() throws Exception {
        // a second between the user's taps: record, pause, record on, stop
        String folder = recordOnThePage("start", "pause", "resume", "stop");

        File[] mp3 = new File(folder).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(2, mp3.length);
        for (File segment : mp3) {
            assertEquals(segment.getName(), 1000, ShadowMp3Media.lengthMs(segment.getPath(), null), 150);
            // the sound captured, both channels whole: LAME's MP3 of the PCM (16-bit stereo, big-endian) kept beside it, at the recorder's 32 kbps
            byte[] pcm = Files.readAllBytes(new File(segment.getPath().replace(".mp3", ".pcm")).toPath());
            assertArrayEquals(segment.getName(), lame(pcm, true, 32), Files.readAllBytes(segment.toPath()));
        }
    }

    /** Job: a resume while the recorder already records goes on in the same segment: start, resume and stop a second apart leave one MP3 of about two seconds. */
    @Test
    public void resumeWhileRecordingGoesOnInTheSameSegment() throws Exception {
        String folder = recordOnThePage("start", "resume", "stop");

        File[] mp3 = new File(folder).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, mp3.length);
        assertEquals(mp3[0].getName(), 2000, ShadowMp3Media.lengthMs(mp3[0].getPath(), null), 150);
    }

    /** On the recording page of a new micro-course, with the microphone allowed: the recorder's new, then each of the Dart calls a second apart; the folder new answered. */
    private String recordOnThePage(String... methods) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.createTinyCourse(host, groupId);
        TinyRecordingActivity page = Robolectric.buildActivity(TinyRecordingActivity.class, SignIn.awaitStarted(host)).setup().get();
        // the user has allowed the microphone (UmuFlutterActivityTest answers the page's ask)
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        String recorder = "umu.audioRecorder.module/method.channel";
        List<Object> made = AppStart.callFromDart(recorder, "new", Collections.singletonMap("data", Collections.singletonMap("maxTime", 600000)));
        String folder = (String) ((Map<?, ?>) ((Map<?, ?>) made.get(0)).get("data")).get("url");
        SignIn.idle();
        for (String method : methods) {
            AppStart.callFromDart(recorder, method, null);
            AppStart.aSecondPasses();
        }
        return folder;
    }

    /** Records a micro-course in the course (with a slide or none) and saves it on its audio page (elementId), which closes; the audio it uploaded. */
    private byte[] recordAndSave(boolean slide) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.createTinyCourse(host, groupId);
        Intent intent = SignIn.awaitStarted(host);
        elementId = ((AudioCreateIntentBundle) intent.getParcelableExtra("bundle")).elementId;
        assertTrue(draft(elementId));
        File dir = Files.createTempDirectory("recording").toFile();
        // 3 s of 16-bit stereo at 44.1 kHz, the duration the recorder hands on
        byte[] recorded = new byte[44100 * 4 * 3];
        new Random(36).nextBytes(recorded);
        Files.write(new File(dir, "seg_1_a.pcm").toPath(), recorded);
        Map<String, Object> audio = new HashMap<>();
        audio.put("path", "file:///" + dir.getAbsolutePath() + "/");
        audio.put("duration", 3000);
        TinyRecordingActivity recording = Robolectric.buildActivity(TinyRecordingActivity.class, intent).setup().get();
        if (slide) {
            recording.handleRequest(call("addAudioSlides", Collections.singletonMap("deletable", true)), null);
            TinyCourseImageUrl picked = new TinyCourseImageUrl();
            picked.localImgUrl = Files.write(new File(dir.getParentFile(), dir.getName() + ".png").toPath(), new byte[]{9, 9}).toString();
            shadowOf(recording).getNextStartedActivity();
            shadowOf(recording).receiveResult(shadowOf(recording).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra(SessionCreateAudioPhotoActivity.RESULT_IMG_URLS, new ArrayList<>(Collections.singletonList(picked))));
        }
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
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        SignIn.waitFor(() -> element(elementId).has("resource_arr"));
        // saved, the audio page closes
        SignIn.waitFor(page::isFinishing);
        assertTrue("the audio page closes once saved", page.isFinishing());
        return wav;
    }

    /** LAME's MP3 of 16-bit stereo PCM at 44.1 kHz, at the app's conversion settings (ConvertedParamBean: 96 kbps, quality 7). */
    private static byte[] lame(byte[] pcm) {
        return lame(pcm, false, 96);
    }

    /** LAME's MP3 of 16-bit stereo PCM at 44.1 kHz (little- or big-endian) at kbps, quality 7. */
    private static byte[] lame(byte[] pcm, boolean bigEndian, int kbps) {
        LameEncoder lame = new LameEncoder(new AudioFormat(44100, 16, 2, true, bigEndian), new AudioFormat(LameEncoder.MPEG1L3,
                44100, -1, 2, -1, -1, false, Map.of(LameEncoder.P_BITRATE, kbps, LameEncoder.P_QUALITY, 7)));
        byte[] mp3 = new byte[lame.getMP3BufferSize()];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0, n; at < pcm.length; at += n) {
            n = Math.min(lame.getPCMBufferSize(), pcm.length - at);
            out.write(mp3, 0, lame.encodeBuffer(pcm, at, n, mp3));
        }
        out.write(mp3, 0, lame.encodeFinish(mp3));
        return out.toByteArray();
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
