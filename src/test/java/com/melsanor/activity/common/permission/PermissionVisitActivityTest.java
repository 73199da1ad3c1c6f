/*
 * Creates a course on the server with permission "1", opens the access permission page for it
 * through CourseNavigator and checks the closed option. Pressing submit saves the choice. Once the
 * page finishes, its result must be RESULT_OK with permission_code 0, read with a default of 1 so
 * that a missing extra fails the check.
 */
package com.melsanor.activity.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioGroup;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Access permission: the course's chosen permission is saved and the page hands it back. */
@RunWith(RobolectricTestRunner.class)
public class PermissionVisitActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void chosenPermissionIsSaved() throws Exception {
        GroupData course = new GroupData();
        course.groupInfo = new GroupInfo();
        // A real course id from the server, so the save call has a course to change.
        course.groupInfo.groupId = signedIn.server.createCourse("Onboarding");
        course.groupInfo.permission = "1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The navigator records an intent on the host, and the page is built from that intent.
        CourseNavigator.goGroupAccessibilitySettings(host, course);
        PermissionVisitActivity page = Robolectric.buildActivity(PermissionVisitActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the page gives the button of code c the id c + 1: closed (0) is 1
        ((RadioGroup) page.findViewById(R.id.rg_permission)).check(1);
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submit));
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("permission_code", 1));
    }
}
