package com.melsanor.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resource.LanguageResources;
import start.Screens;
import stubs.server.Backend;

/** Live create: a new live in a course is saved as an element with its live setup, then the live library opens. */
@RunWith(RobolectricTestRunner.class)
public class LiveCreateActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        groupId = signedIn.server.createCourse("Course");
    }

    /** Job: Next on a titled live stores the element in the course with its setup (the layout tapped) and opens the live library on it. */
    @Test
    public void nextSavesTheLiveAndOpensTheLibrary() throws Exception {
        signedIn.server.backend().givePoints(Backend.SEED_ACCOUNT, 10);
        LiveCreateActivity page = open();
        ((EditText) page.findViewById(R.id.et_session_title)).setText("Weekly live");
        Screens.tap(page, LanguageResources.getString(R.string.live_content_audio_vertical));
        next(page);
        Intent lib = SignIn.awaitStarted(page);
        assertNotNull(lib);
        assertEquals(LiveLibActivity.class.getName(), lib.getComponent().getClassName());
        LiveConfig config = lib.getParcelableExtra("live_config");
        JsonArray list = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        JsonObject stored = list.get(0).getAsJsonObject();
        assertEquals(config.elementId, stored.get("element_id").getAsString());
        assertEquals("Weekly live", stored.get("title").getAsString());
        JsonObject setup = signedIn.server.post("api/v1/setup/get", "parent_type", "4", "parent_id", config.elementId)
                .getAsJsonObject("data");
        assertEquals("1", setup.get("show_video").getAsString());
        // audio on screen, portrait
        assertEquals("2", setup.get("screen_display_content").getAsString());
        assertEquals("2", setup.get("mobile_direction").getAsString());
    }

    /** Job: lives are paid in points; with none, Next opens the points page and stores nothing. */
    @Test
    public void nextWithoutPointsOpensThePointsPage() throws Exception {
        LiveCreateActivity page = open();
        ((EditText) page.findViewById(R.id.et_session_title)).setText("Weekly live");
        next(page);
        Intent points = SignIn.awaitStarted(page);
        assertNotNull(points);
        assertEquals(UmuWebActivity.class.getName(), points.getComponent().getClassName());
        assertTrue(points.getStringExtra("url").contains("live-introduction"));
        assertEquals(0, signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }

    /** A blank title is refused: nothing is stored and no next screen opens. */
    @Test
    public void blankTitleIsNotSaved() throws Exception {
        LiveCreateActivity page = open();
        ((EditText) page.findViewById(R.id.et_session_title)).setText("   ");
        next(page);
        SignIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        assertEquals(0, signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }

    /** Job: the resolution row opens the clarity list with those the profile's live quota allows. */
    @Test
    public void resolutionListsTheClaritiesOfTheLiveQuota() throws Exception {
        LiveCreateActivity page = open();
        page.findViewById(R.id.fl_px).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LiveSelectActivity.class.getName(), intent.getComponent().getClassName());
        Activity select = Robolectric.buildActivity(LiveSelectActivity.class, intent).setup().get();
        SignIn.idle();
        assertNotNull(Screens.textView(select.getWindow().getDecorView(), LanguageResources.getString(R.string.live_px_type_normal)));
    }

    /** The clarity list closed with back returns no intent: the editor stays open and counts it as an edit, so back asks before discarding (NullPointerException before). */
    @Test
    public void clarityListClosedWithoutAChoiceKeepsTheEditorOpen() throws Exception {
        LiveCreateActivity page = open();
        page.findViewById(R.id.fl_px).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(page.isFinishing());
        SignIn.idle();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(Screens.dialogShowing(LanguageResources.getString(R.string.dialog_title_give_up)));
        assertFalse(page.isFinishing());
    }

    /** Opens the editor as the course's add-live entry does. */
    private LiveCreateActivity open() throws Exception {
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startLiveCreateFromGroup(host, group, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(host.getApplication()).getNextStartedActivity();
        }
        assertEquals(LiveCreateActivity.class.getName(), intent.getComponent().getClassName());
        LiveCreateActivity page = Robolectric.buildActivity(LiveCreateActivity.class, intent).setup().get();
        SignIn.waitFor(() -> page.findViewById(R.id.ll_body).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Taps the toolbar's Next button once the toolbar menu is built. */
    private static void next(Activity page) throws InterruptedException {
        SignIn.waitFor(() -> page.getWindow().getDecorView().findViewById(R.id.nav_button) != null);
        page.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
    }
}
