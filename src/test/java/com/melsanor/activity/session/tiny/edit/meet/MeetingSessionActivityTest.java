package com.melsanor.activity.session.tiny.edit.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.CourseNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.resource.LanguageResources;
import java.util.ArrayList;
import java.util.List;
import start.AppStart;
import start.Screens;

/** The meeting session editor: a new meeting is saved into the course, a saved one is loaded for editing. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSessionActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        groupId = signedIn.server.createCourse("Course");
    }

    /** Job: Done on a new meeting stores it in the course, opens the course page and closes the editor. */
    @Test
    public void newMeetingIsSavedToTheCourse() throws Exception {
        MeetingSessionActivity page = open(null);
        ((EditText) page.findViewById(R.id.et_session_title)).setText(" Team sync ");
        done(page);
        Intent next = SignIn.awaitStarted(page);
        assertEquals("com.melsanor.activity.course.display.detail.GroupDetailActivity", next.getComponent().getClassName());
        assertEquals(groupId, next.getStringExtra("group_id"));
        assertTrue(page.isFinishing());
        JsonArray list = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        JsonObject stored = list.get(0).getAsJsonObject();
        assertEquals("Team sync", stored.get("title").getAsString());
        assertEquals(17, stored.get("type").getAsInt());
    }

    /** Job: a saved meeting opens with its title from the server; a blank title is refused and nothing changes. */
    @Test
    public void savedMeetingIsLoadedAndBlankTitleRefused() throws Exception {
        String id = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Kick-off\",\"sessionType\":17}}");
        SessionData saved = new SessionData();
        saved.sessionInfo = new SessionInfo();
        saved.sessionInfo.sessionId = id;
        MeetingSessionActivity page = open(saved);
        EditText title = page.findViewById(R.id.et_session_title);
        SignIn.waitFor(() -> "Kick-off".equals(title.getText().toString()));
        assertEquals("Kick-off", title.getText().toString());
        title.setText("  ");
        done(page);
        SignIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(page.isFinishing());
        assertEquals("Kick-off", signedIn.server.post("www/ajax/sessionResult", "sessionId", id).getAsJsonObject("data")
                .getAsJsonObject("sessionInfo").get("sessionTitle").getAsString());
    }

    /** Job: with meetings on, a saved meeting asks its state (meeting/info) and opens without the no-permission tip. */
    @Test
    public void savedMeetingAsksItsStateAndShowsNoPermissionTip() throws Exception {
        SessionData saved = new SessionData();
        saved.sessionInfo = new SessionInfo();
        saved.sessionInfo.sessionId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Kick-off\",\"sessionType\":17}}");
        AppStart.flag(RuntimeEnvironment.getApplication(), "element/meetings", "1");
        MeetingSessionActivity page = open(saved);
        View tips = page.findViewById(R.id.tv_top_tips);
        SignIn.waitFor(() -> tips.getVisibility() == View.GONE);
        List<String> shown = new ArrayList<>();
        Screens.collect(Screens.layOut(page.getWindow().getDecorView()), shown);
        assertTrue(shown.contains("Kick-off"));
        assertFalse(shown.contains(LanguageResources.getString(R.string.permission_denied_for_view_meetings)));
    }

    /** A save the server refuses (a course that is not the teacher's) shows the server's message and keeps the editor open. */
    @Test
    public void refusedSaveShowsTheServersMessage() throws Exception {
        groupId = "999999";
        MeetingSessionActivity page = open(null);
        ((EditText) page.findViewById(R.id.et_session_title)).setText("Team sync");
        done(page);
        SignIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Course not found", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** Job: tapping More settings opens the meeting's settings page. */
    @Test
    public void moreSettingsOpensTheSettingsPage() throws Exception {
        MeetingSessionActivity page = open(null);
        Screens.tap(page, LanguageResources.getString(R.string.more_settings));
        assertEquals("com.melsanor.element.meeting.moresetting.MeetingSettingActivity",
                SignIn.awaitStarted(page).getComponent().getClassName());
    }

    /** Opens the editor as the course's add-content menu (new) or the meeting's edit item does. */
    private MeetingSessionActivity open(SessionData session) throws Exception {
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openMeetingSession(host, group, session);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MeetingSessionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MeetingSessionActivity.class, intent).setup().get();
    }

    /** Taps the toolbar's Done button once the toolbar menu is built. */
    private static void done(Activity page) throws InterruptedException {
        SignIn.waitFor(() -> page.getWindow().getDecorView().findViewById(R.id.nav_button) != null);
        page.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
    }
}
