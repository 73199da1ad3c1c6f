/*
 * Tests the element more-settings pages, each a MoreSettingActivity subclass hosting a Flutter
 * page. Before each test a course is created on the stub server. Helpers build a SessionInfo, open
 * a page with the group_info and session_info extras, and replay Flutter's save call through
 * handleRequest. Checks cover the url params a page hands Flutter (a saved element's id, an
 * unsaved one's field map, default seconds), how a save ends the page (RESULT_OK with the updated
 * SessionInfo, or RESULT_CANCELED), that a page ignores another page's method name, and that
 * homework settings route by homework_type.
 */
package com.melsanor.element.common.moresetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melsanor.element.ai_video.moresetting.MivoViaSettingActivity;
import com.melsanor.element.common.moresetting.base.MoreSettingActivity;
import com.melsanor.element.question.moresetting.QuestionSettingActivity;
import com.melsanor.element.video.moresetting.VideoSettingActivity;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.model.SessionInfo;

import com.melsanor.activity.login.SignIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;

/** The element more-settings pages (Flutter containers): what they hand Flutter and what a save stores. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingPagesTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * Set by makeACourse before every test; session() and open() both stamp it onto what they
     * build.
     */
    private String groupId;

    @Before
    public void makeACourse() throws Exception {
        JsonObject course = signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Course\"}}");
        // The save answer nests groupInfo twice, so the id sits at
        // data.groupInfo.groupInfo.groupId.
        groupId = course.getAsJsonObject("data").getAsJsonObject("groupInfo").getAsJsonObject("groupInfo").get("groupId").getAsString();
    }

    /** Job: the settings page of a saved video element sends its id to Flutter; Flutter's save is stored and handed back. */
    @Test
    public void videoSettingsSaveIsStoredAndReturned() throws Exception {
        String id = newElement("Intro");
        SessionInfo info = session(id, 11);
        info.isEditRout = true;
        info.extend = new ExtendBean();
        info.extend.videoResourceInfoE = new com.melsanor.bean.ResourceVideoBean();
        // The video length is a seconds string; "12.7" must reach Flutter as the integer 12, so
        // the fraction is dropped, not rounded.
        info.extend.videoResourceInfoE.file_duration = "12.7";
        VideoSettingActivity page = open(VideoSettingActivity.class, info);
        Map<String, Object> params = new HashMap<>(page.getUrlParams());
        assertEquals(id, params.get("sessionId"));
        assertEquals(12, params.get("defaultValueOfSeconds"));
        // With isEditRout set, the video page sends the string "1"; the AI video page below sends
        // the integer 1 instead.
        assertEquals("1", params.get("onlyShowSpeakSection"));

        // elementMap sets is_require to "0" while session() set "1", so the stored "0" checked
        // below can only come from Flutter's data.
        Map<String, Object> data = elementMap(id, "Renamed");
        assertTrue(flutterCalls(page, "elementVideoSetting", data));
        ShadowActivity shadow = shadowOf(page);
        // The page finishes only after the save's round trip, hence the wait; the empty save below
        // is checked at once.
        SignIn.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SessionInfo back = (SessionInfo) shadow.getResultIntent().getSerializableExtra("session_info");
        assertEquals("Renamed", back.sessionTitle);
        JsonObject stored = signedIn.server.get("api/v1/element/" + id).getAsJsonObject("data");
        assertEquals("Renamed", stored.get("title").getAsString());
        assertEquals("0", stored.get("is_require").getAsString());
        // Both the single element and the course's element list must show the new title.
        JsonObject list = signedIn.server.get("api/v2/element/list?parent_id=" + groupId + "&page=1&size=50").getAsJsonObject("data");
        assertEquals("Renamed", list.getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());
    }

    /** A save the server refuses closes the page without a result. */
    @Test
    public void refusedSaveClosesWithoutResult() throws Exception {
        // No element 999999 was ever created, so the server refuses the save.
        VideoSettingActivity page = open(VideoSettingActivity.class, session("999999", 11));
        assertTrue(flutterCalls(page, "elementVideoSetting", elementMap("999999", "Renamed")));
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // No result is set, so the result code stays at Activity's default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    /** Flutter closing with nothing to save: the page closes with no result and the element stays as it was. */
    @Test
    public void emptySaveClosesAndLeavesElement() throws Exception {
        String id = newElement("Intro");
        VideoSettingActivity page = open(VideoSettingActivity.class, session(id, 11));
        // An empty data map means nothing to save; the page is finishing as soon as handleRequest
        // returns, with no wait.
        assertTrue(flutterCalls(page, "elementVideoSetting", new HashMap<>()));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals("Intro", signedIn.server.get("api/v1/element/" + id).getAsJsonObject("data").get("title").getAsString());
    }

    /** An element not saved yet goes to Flutter as its field map; its settings come back to the editor unsent. */
    @Test
    public void unsavedElementIsSentAsMapAndNotStored() throws Exception {
        // An empty id stands for an element not yet saved, so the page must not send a sessionId.
        SessionInfo info = session("", 2);
        info.sessionTitle = "Draft question";
        QuestionSettingActivity page = open(QuestionSettingActivity.class, info);
        Map<String, Object> params = new HashMap<>(page.getUrlParams());
        assertNull(params.get("sessionId"));
        // Instead, the element's fields travel as sessionMap, with the title under its server
        // field name.
        assertEquals("Draft question", ((Map<?, ?>) params.get("sessionMap")).get("title"));

        Map<String, Object> data = elementMap("", "Asked");
        List<Object> like = new ArrayList<>();
        Map<String, Object> tag = new HashMap<>();
        tag.put("keyword", "safety");
        like.add(tag);
        // Keywords are a list of maps with a keyword field; this one entry must survive into the
        // page's sessionMap.
        data.put("temporarySpecifyKeywords", like);
        assertTrue(flutterCalls(page, "elementQuestionSetting", data));
        SignIn.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        SessionInfo back = (SessionInfo) shadowOf(page).getResultIntent().getSerializableExtra("session_info");
        assertEquals("Asked", back.sessionTitle);
        // After the save, the page's own sessionMap holds Flutter's keywords, while the course
        // list below stays empty: nothing was stored.
        Map<?, ?> map = (Map<?, ?>) page.getUrlParams().get("sessionMap");
        assertEquals(1, ((List<?>) map.get("temporarySpecifyKeywords")).size());
        assertEquals(0, signedIn.server.get("api/v2/element/list?parent_id=" + groupId).getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }

    /** A page answers only its own element's save key. */
    @Test
    public void otherElementsKeyIsNotHandled() throws Exception {
        String id = newElement("Intro");
        VideoSettingActivity page = open(VideoSettingActivity.class, session(id, 11));
        // A video page gets the question page's method name: handleRequest answers false and the
        // page stays open.
        assertFalse(flutterCalls(page, "elementQuestionSetting", elementMap(id, "Renamed")));
        assertFalse(page.isFinishing());
    }

    /** The AI video page's default length: the audio's milliseconds in whole seconds, never below 1. */
    @Test
    public void aiVideoDefaultSecondsFromAudioLength() {
        // 2500 ms becomes 2 whole seconds; 300 ms falls to 0 seconds and is raised to the minimum
        // of 1.
        assertEquals(2, aiVideoParams("2500").get("defaultValueOfSeconds"));
        assertEquals(1, aiVideoParams("300").get("defaultValueOfSeconds"));
        assertEquals(1, aiVideoParams("2500").get("onlyShowSpeakSection"));
    }

    /**
     * Builds an unsaved type-19 session whose AI audio duration is the given milliseconds string,
     * opens the AI video page, and returns a copy of its url params.
     */
    private Map<String, Object> aiVideoParams(String durationMs) {
        SessionInfo info = session("", 19);
        info.isEditRout = true;
        info.extend = new ExtendBean();
        info.extend.resourceAIAudioInfo = new ResourceAIAudioInfo();
        info.extend.resourceAIAudioInfo.data = new ResourceAIAudioInfo.AIAudioContentData();
        info.extend.resourceAIAudioInfo.data.duration = durationMs;
        return new HashMap<>(open(MivoViaSettingActivity.class, info).getUrlParams());
    }

    /** Job: a homework's more-settings (the session menu's row) opens the settings page of its homework type. */
    @Test
    public void homeworkSettingsOpenThePageOfItsType() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        // Each row holds the homework_type value, the settings activity's simple name, and the url
        // that page must load.
        String[][] pages = {{"1", "HomeworkAudioSettingActivity", "umu://element/ai-audio-homework"},
                {"3", "HomeworkImgTxtSettingActivity", "umu://element/ai-tu-wen-homework"},
                {"4", "HomeworkDocumentSettingActivity", "umu://element/ai-document-homework"}};
        for (String[] page : pages) {
            SessionData homework = new SessionData();
            // Every pass saves a fresh element, so each page's sessionId can be matched to its own
            // session.
            homework.sessionInfo = session(newElement("Pitch"), 16);
            homework.sessionInfo.setup = new SessionSetupBean();
            homework.sessionInfo.setup.homework_type = page[0];
            ActivityNavigator.openSessionSettings(host, group, homework, 204);
            // Each pass takes the next intent started from the same host, one per
            // openSessionSettings call.
            Intent next = SignIn.awaitStarted(host);
            assertEquals("com.melsanor.element.homework.moresetting." + page[1], next.getComponent().getClassName());
            // The started class is loaded by name and narrowed to MoreSettingActivity so that its
            // url and params can be read.
            MoreSettingActivity opened = (MoreSettingActivity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(MoreSettingActivity.class), next).setup().get();
            assertEquals(page[2], opened.getUrl());
            assertEquals(homework.sessionInfo.sessionId, opened.getUrlParams().get("sessionId"));
        }
    }

    // ---- helpers ----

    private SessionInfo session(String id, int type) {
        // Defaults shared by every test: title "Intro" and is_require "1"; tests override fields
        // after the call.
        SessionInfo info = new SessionInfo();
        info.sessionId = id;
        info.groupId = groupId;
        info.sessionType = type;
        info.sessionTitle = "Intro";
        info.is_require = "1";
        return info;
    }

    /** Opens the page as CourseNavigator.openSessionSettings does. */
    private <T extends MoreSettingActivity> T open(Class<T> type, SessionInfo info) {
        GroupInfo group = new GroupInfo();
        group.groupId = groupId;
        // Only the class name is set; the group_info and session_info extras are all the page
        // gets.
        Intent intent = new Intent().setClassName("com.melsanor", type.getName());
        intent.putExtra("group_info", group);
        intent.putExtra("session_info", info);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A save payload of type 11 with is_require "0", in the field names Flutter sends.
     */
    private static Map<String, Object> elementMap(String id, String title) {
        Map<String, Object> data = new HashMap<>();
        data.put("element_id", id);
        data.put("title", title);
        data.put("type", 11);
        data.put("is_require", "0");
        data.put("access_permission", 1);
        return data;
    }

    /**
     * Wraps data under "data" with a fixed uniqueId, as Flutter's call arrives, and returns
     * handleRequest's answer; whether the page handled the method is all a test checks.
     */
    private static boolean flutterCalls(MoreSettingActivity page, String method, Map<String, Object> data) {
        Map<String, Object> args = new HashMap<>();
        args.put("data", data);
        args.put("uniqueId", "u1");
        return page.handleRequest(new RequestData(new MethodCall(method, args)), new FlutterResponse() {
            @Override public void success(Object result) { }
            @Override public void success() { }
            @Override public void failure() { }
        });
    }

    /**
     * The new element is a required type-11 element filed under this test's course; its id is read
     * from data.element_id.
     */
    private String newElement(String title) throws Exception {
        JsonObject answer = signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"" + title + "\",\"type\":11,\"is_require\":\"1\"}");
        return answer.getAsJsonObject("data").get("element_id").getAsString();
    }

}
