/*
 * Checks a live's materials page in two ways. The first test opens the page for a live, answers
 * its add request with a picked poll, saves, and waits for the page to finish. It then reopens a
 * fresh page with the same config and waits for the poll to show. The second test drives
 * LiveLibAdapter directly with two stored items and checks how a swipe reorders them and records
 * the deletion. The open helper starts every page through LiveLibActivity.start from a bare host
 * activity.
 */
package com.melsanor.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.shows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melsanor.R;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.activity.login.SignIn;
import com.melsanor.adapter.LiveLibAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.LiveLib;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** A live session's materials: a session picked and saved is listed again when the page reopens. */
@RunWith(RobolectricTestRunner.class)
public class LiveLibActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: v1/live/resources keeps the added material and lists it with its session's title. */
    @Test
    public void aSavedMaterialIsListedAgain() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        // Both sessions are in the same course. The live's id becomes config.elementId, and the
        // poll's id is what the page must store against that live.
        String liveId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Kick-off live\",\"sessionType\":18}}");
        String pollId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Warm-up poll\",\"sessionType\":1}}");

        LiveConfig config = new LiveConfig();
        config.elementId = liveId;
        config.parentId = groupId;
        LiveLibActivity page = open(config);
        page.findViewById(R.id.tv_add).performClick();
        // The select screen is never built here. Its intent only serves as the request that
        // receiveResult answers below.
        Intent select = shadowOf(page).getNextStartedActivity();
        ElementDataBean poll = new ElementDataBean();
        poll.elementId = pollId;
        poll.type = 1;
        poll.title = "Warm-up poll";
        ArrayList<ElementDataBean> picked = new ArrayList<>();
        picked.add(poll);
        // The reply is RESULT_OK with the picked list under RESULT_ELEMENTS, in the same shape the
        // select screen returns on a pick.
        shadowOf(page).receiveResult(select, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ElementSelectActivity.RESULT_ELEMENTS, picked));
        page.findViewById(R.id.tv_save).performClick();
        // The save waits on the server, so the test waits until the page finishes before it
        // checks.
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());

        // A second page is built from the same config. Finding the title there shows the material
        // was kept after the first page closed.
        View list = open(config).findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> shows(list, "Warm-up poll"));
        assertTrue(shows(list, "Warm-up poll"));
    }

    /** Swiping away the first of two stored materials renumbers the second and queues the first for deletion. */
    @Test
    public void aSwipedMaterialIsDeletedAndTheRestRenumbered() {
        // The adapter is tied to a page opened with an empty LiveConfig, because these items are
        // set by hand and never loaded.
        LiveLibAdapter adapter = new LiveLibAdapter(open(new LiveConfig()), 0);
        LiveLib first = new LiveLib(), second = new LiveLib();
        // The orders start at 1 and 2. After the first item is swiped away, the second moves to
        // position 0 and should be renumbered to order 1.
        first.id = "7"; first.order = 1; second.id = "8"; second.order = 2;
        adapter.setLibs(new ArrayList<>(Arrays.asList(first, second)));
        adapter.onItemSwiped(0);
        assertEquals(1, second.order);
        // The deleted list must hold exactly the swiped instance and nothing else.
        assertEquals(Collections.singletonList(first), adapter.getDeletedLibs());
    }

    private static LiveLibActivity open(LiveConfig config) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveLibActivity.start(host, config);
        return Robolectric.buildActivity(LiveLibActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
