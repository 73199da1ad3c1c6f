/*
 * Checks the course learners page against a stub server seeded with one course and two joined
 * learners. The signed-in session rule supplies that server. The page is opened through the app's
 * navigator, and the test then builds the activity from the Intent the navigator produced, so the
 * course id reaches the page the same way it does in the app. The list fills asynchronously, so
 * every assertion comes after a wait for the last row to appear.
 */
package com.melsanor.activity.course.display.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Course learners: the page lists the learners who joined, with the completion count and the points board. */
@RunWith(RobolectricTestRunner.class)
public class GroupStudentActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void joinedLearnersAreListedWithTheirCompletion() throws Exception {
        // The learners join in order, Ann Lee first, and neither has completed anything.
        String groupId = signedIn.server.createCourse("Onboarding");
        signedIn.server.post("api/studentManage/join", "group_id", groupId, "user_name", "Ann Lee");
        signedIn.server.post("api/studentManage/join", "group_id", groupId, "user_name", "Bo Chen");

        // The navigator gets only the course id; no other course field is filled in.
        GroupData groupData = new GroupData();
        groupData.groupInfo = new GroupInfo();
        groupData.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openGroupStudents(host, groupData);
        // Robolectric records the Intent instead of launching it, so the test builds the page from
        // that Intent itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupStudentActivity.class.getName(), intent.getComponent().getClassName());

        GroupStudentActivity page = Robolectric.buildActivity(GroupStudentActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // the rank line and the name (NameLayout) are separate views: wait for both
        SignIn.waitFor(() -> Screens.textView(layOut(list), "2. Bo Chen  0") != null && Screens.textView(list, "Bo Chen") != null);
        assertNotNull(Screens.textView(layOut(list), "Bo Chen"));
        assertNotNull(Screens.textView(list, "Ann Lee"));
        // Zero of the two joined learners have finished, so the page shows "0/2 completed".
        assertNotNull(Screens.textView(list, "0/2 completed"));
        // Both learners have 0 points, and the board is expected to number them in join order.
        assertNotNull(Screens.textView(list, "1. Ann Lee  0"));
        assertNotNull(Screens.textView(list, "2. Bo Chen  0"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
