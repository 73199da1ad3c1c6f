/*
 * Builds three rows and starts the sort screen through ActivityNavigator.startSortList with tag 4
 * and session s-9, then builds the screen from the recorded intent. After laying out the list, it
 * checks that the rows appear in input order. It then moves row 0 to position 1 through the
 * adapter's onItemMove, as one drag step would, and presses save. Last, it checks that an
 * anonymous listener on the default EventBus received a SortedListHolder with the tag, the session
 * and the new order.
 */
package com.melsanor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.adapter.SortAdapter;
import com.melsanor.model.SortInfo;
import com.melsanor.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

import app.holder.SortedListHolder;

/** Sorting: the rows show in the order given, and saving a dragged order posts it with its tag and session. */
@RunWith(RobolectricTestRunner.class)
public class SortActivityTest {
    private static final int MENU_SAVE = 1;
    /**
     * Set by the listener when the save posts; null until then.
     */
    private SortedListHolder posted;
    /** Hears the saved order (not the test class itself: JUnit reads its methods' annotations outside the sandbox). */
    private final Object listener = new Object() {
        @Subscribe
        public void onSorted(SortedListHolder holder) {
            posted = holder;
        }
    };

    @After
    public void tearDown() {
        // Unregistering after each test keeps the listener on the shared default bus from hearing
        // later tests' events.
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void draggedOrderIsPostedOnSave() {
        EventBus.getDefault().register(listener);
        ArrayList<SortInfo> rows = new ArrayList<>();
        for (String title : new String[] {"Intro", "Quiz", "Wrap-up"}) {
            SortInfo info = new SortInfo();
            // Ids are the lowercased titles, so the posted order is checked by id: intro, quiz,
            // wrap-up.
            info.id = title.toLowerCase();
            info.title = title;
            rows.add(info);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startSortList(host, 4, "s-9", rows);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SortActivity.class.getName(), intent.getComponent().getClassName());

        SortActivity page = Robolectric.buildActivity(SortActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_sort);
        // layOut is called so the list has child views to count and read.
        layOut(list);
        assertEquals(3, list.getChildCount());
        assertEquals("Quiz", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        // one drag step moves the first row below the second
        ((SortAdapter) list.getAdapter()).onItemMove(0, 1);
        page.onOptionsItemSelected(new RoboMenuItem(MENU_SAVE));
        // The default EventBus thread mode delivers on the posting thread, so posted is already
        // set when onOptionsItemSelected returns.
        assertTrue(page.isFinishing());
        assertNotNull(posted);
        assertEquals(4, posted.tag);
        assertEquals("s-9", posted.sessionId);
        assertEquals("quiz", posted.sortList.get(0).id);
        assertEquals("intro", posted.sortList.get(1).id);
        assertEquals("wrap-up", posted.sortList.get(2).id);
    }
}
