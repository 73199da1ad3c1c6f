/*
 * Checks the remind flow, from the course page to the remind screen. The test seeds one course
 * with a single session and two learners, none of whom has finished. It opens the course detail
 * page and taps "Remind all". It then checks that the remind screen receives and shows a count of
 * 2, and that sending closes it.
 */
package com.melsanor.activity.course.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Remind all: the course page counts the learners who haven't finished and the notice goes to them. */
@RunWith(RobolectricTestRunner.class)
public class SendRemindActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void coursePageRemindsTheLearnersWhoHaventFinished() throws Exception {
        // One course with one session of type 13 titled "Welcome letter" and two joined learners.
        // Nobody has finished, so both learners need reminding.
        String groupId = signedIn.server.createCourse("Onboarding");
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        signedIn.server.post("api/studentManage/join", "group_id", groupId, "user_name", "Ann Lee");
        signedIn.server.post("api/studentManage/join", "group_id", groupId, "user_name", "Bo Chen");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The detail page is opened by course id alone and loads everything else from the server.
        CourseNavigator.startGroupDetail(host, groupId);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // the title and "Remind all" show with the course's answer, before the count of learners to
        // remind has come (until then the item holds 1); the page lists the sessions only after it
        SignIn.waitFor(() -> Screens.shows(list, "Welcome letter"));
        // The list is laid out first so that the "Remind all" view exists to be tapped.
        Screens.tap(Screens.layOut(list), "Remind all");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SendRemindActivity.class.getName(), next.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the test, rather than passing by chance.
        assertEquals(2, next.getIntExtra("remind_count", 0));

        SendRemindActivity page = Robolectric.buildActivity(SendRemindActivity.class, next).setup().get();
        // The remind screen renders the count it received in the Intent extra.
        assertEquals("2 learners haven't finished", ((TextView) page.findViewById(R.id.tv_remind_count)).getText().toString());
        // Sending completes asynchronously, so the test waits for the page to finish before
        // asserting.
        page.findViewById(R.id.btn_send).performClick();
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }
}
