package com.melsanor.activity.live.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.live.LiveLibDetailActivity;
import com.melsanor.activity.live.live.LiveActivity;
import com.melsanor.activity.login.SignIn;
import com.rey.material.widget.Switch;
import com.melsanor.util.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;
import start.Screens;

/** A live from its course: its show page, the room the host enters there (start, end, summary, materials). */
@RunWith(RobolectricTestRunner.class)
public class LiveShowActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String groupId;
    private String liveId;

    /** A course with a video live whose material is the course's poll. */
    @Before
    public void courseWithALive() throws Exception {
        groupId = signedIn.server.createCourse("Course");
        liveId = saveSession("Kick-off live", 18);
        signedIn.server.post("api/v1/setup/save", "parent_type", "4", "parent_id", liveId, "setup_data", "{\"live_type\":\"1\"}");
        signedIn.server.post("api/v1/live/resources", "element_id", liveId, "resource_data",
                "[{\"id\":\"0\",\"index\":1,\"obj_type\":2,\"live_resource_id\":\"" + saveSession("Warm-up poll", 1) + "\"}]");
    }

    /** The pages built here close: an open course page stays registered on the EventBus and takes later tests' chapter events. */
    @After
    public void closePages() {
        for (int i = built.size() - 1; i >= 0; i--) {
            built.get(i).pause().stop().destroy();
        }
    }

    /** Job: Enter on the show page opens the room as host; started and then ended, the room shows the live's summary. */
    @Test
    public void theHostStartsAndEndsTheLiveAndSeesItsSummary() throws Exception {
        LiveActivity room = enter();
        TextView state = room.findViewById(R.id.tv_live_state);
        room.findViewById(R.id.tv_live_start).performClick();
        String started = LanguageResources.getString(R.string.live_msg_2);
        for (int i = 0; i < 200 && !started.contentEquals(state.getText()); i++) {
            SignIn.idle(); // the 3-second countdown before the start
        }
        assertEquals(started, state.getText().toString());
        room.onBackPressed();
        SignIn.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TextView summary = room.findViewById(R.id.tv_live_summary);
        String expected = LanguageResources.getFormattedString(R.string.live_summary_host, "0", "0", "1");
        SignIn.waitFor(() -> expected.contentEquals(summary.getText()));
        assertEquals(expected, summary.getText().toString());
    }

    /** Job: an ended live's row shows its replay, and its show page tells that it has ended. */
    @Test
    public void anEndedLiveShowsEndedOnItsShowPage() throws Exception {
        String resourceId = signedIn.server.post("api/v1/live/start", "parent_id", liveId, "parent_type", "4")
                .getAsJsonObject("data").getAsJsonObject("resource_data").get("resource_id").getAsString();
        signedIn.server.post("api/v1/live/stop", "resource_id", resourceId);
        LiveShowActivity show = showPage("Replay");
        TextView status = show.findViewById(R.id.tv_status);
        SignIn.waitFor(() -> status.getText().length() > 0);
        assertEquals(LanguageResources.getString(R.string.live_finished), status.getText().toString());
        assertEquals("Kick-off live", ((TextView) show.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Job: in the room a material tapped becomes the current card; tapped again, its detail page opens at it. */
    @Test
    public void theCurrentMaterialOpensItsDetailPage() throws Exception {
        LiveActivity room = enter();
        View cards = room.findViewById(R.id.live_cards);
        View[] card = new View[1];
        SignIn.waitFor(() -> (card[0] = Screens.textView(layOut(cards), "Warm-up poll")) != null);
        RecyclerView list = (RecyclerView) cardOf(card[0]).getParent();
        cardOf(card[0]).performClick();
        SignIn.idle();
        layOut(cards);
        list.getChildAt(0).performClick(); // the current card, above the list
        Intent detail = SignIn.awaitStarted(room);
        assertEquals(LiveLibDetailActivity.class.getName(), detail.getComponent().getClassName());
        LiveLibDetailActivity page = build(LiveLibDetailActivity.class, detail);
        assertNotNull(Screens.textView(layOut(page.findViewById(R.id.viewPager)), "Warm-up poll"));
    }

    /** Job: in the room the host's "Add card" opens the live settings sheet, where tapping "Microphone" turns its switch on. */
    @Test
    public void theSettingsSheetsMicrophoneRowTurnsItsSwitchOn() throws Exception {
        LiveActivity room = enter();
        View cards = room.findViewById(R.id.live_cards);
        String add = LanguageResources.getString(R.string.live_card_add);
        SignIn.waitFor(() -> Screens.shows(cards, add));
        Screens.tap(cards, add);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Switch microphone = sheet.findViewById(R.id.switch_mf);
        assertFalse(microphone.isChecked());
        Screens.tap(sheet, LanguageResources.getString(R.string.live_settings_mf));
        assertTrue(microphone.isChecked());
    }

    /** Job: while the live is on, the course page's in-progress bar takes the host back into the room, still on air. */
    @Test
    public void theInProgressBarReentersTheLiveOnAir() throws Exception {
        signedIn.server.post("api/v1/live/start", "parent_id", liveId, "parent_type", "4");
        Intent intent = new Intent().putExtra("group_id", groupId).setClassName("com.melsanor", GroupDetailActivity.class.getName());
        GroupDetailActivity course = build(GroupDetailActivity.class, intent);
        RecyclerView list = course.findViewById(R.id.recyclerView);
        String hint = LanguageResources.getString(R.string.hint_live_in_progress);
        SignIn.waitFor(() -> Screens.textView(layOut(list), hint) != null);
        Screens.textView(layOut(list), hint).performClick();
        LiveActivity room = (LiveActivity) follow(follow(course));
        TextView state = room.findViewById(R.id.tv_live_state);
        SignIn.waitFor(() -> state.getText().length() > 0);
        assertEquals(LanguageResources.getString(R.string.live_msg_2), state.getText().toString());
        assertEquals(false, room.isFinishing());
    }

    /** Job: a learner who joined the course enters the live that is on (as its message or code word opens it): the room shows it on air, without the host's Start. */
    @Test
    public void aLearnerOfTheCourseEntersTheLiveOnAir() throws Exception {
        signedIn.server.post("api/v1/live/start", "parent_id", liveId, "parent_type", "4");
        signedIn.server.backend().addAccount("learner@example.com", "secret2");
        assertNotNull(SignIn.awaitStarted(SignIn.submit("learner@example.com", "secret2")));
        signedIn.server.post("api/studentManage/join", "group_id", groupId, "user_name", "Ann Lee");
        Activity host = build(Activity.class, new Intent());
        ActivityNavigator.startLiveStart(host, liveId);
        LiveActivity room = (LiveActivity) follow(follow(host));
        TextView state = room.findViewById(R.id.tv_live_state);
        SignIn.waitFor(() -> state.getText().length() > 0);
        assertEquals(LanguageResources.getString(R.string.live_msg_2), state.getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.tv_live_start).getVisibility());
    }

    /** The host's room, entered from the live's show page. */
    private LiveActivity enter() throws Exception {
        showPage("1. Kick-off live").findViewById(R.id.tv_enter).performClick();
        Activity launcher = follow(LiveShowActivity.class.cast(last));
        return (LiveActivity) follow(launcher);
    }

    private Activity last;
    private final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    private <A extends Activity> A build(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        built.add(controller);
        return controller.setup().get();
    }

    /** The live's show page, opened by tapping its row on the course page (found by one of its texts). */
    private LiveShowActivity showPage(String rowText) throws Exception {
        Intent intent = new Intent().putExtra("group_id", groupId).setClassName("com.melsanor", GroupDetailActivity.class.getName());
        GroupDetailActivity course = build(GroupDetailActivity.class, intent);
        RecyclerView list = course.findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> Screens.textView(layOut(list), rowText) != null);
        cardOf(Screens.textView(layOut(list), rowText)).findViewById(R.id.l_root).performClick();
        return (LiveShowActivity) follow(course);
    }

    private Activity follow(Activity from) throws Exception {
        Intent next = SignIn.awaitStarted(from);
        last = build(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        SignIn.idle();
        return last;
    }

    private String saveSession(String title, int type) throws Exception {
        return signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"" + title + "\",\"sessionType\":" + type + "}}");
    }

    /** The list item that holds the view. */
    private static View cardOf(View inside) {
        while (!(inside.getParent() instanceof RecyclerView)) {
            inside = (View) inside.getParent();
        }
        return inside;
    }
}
