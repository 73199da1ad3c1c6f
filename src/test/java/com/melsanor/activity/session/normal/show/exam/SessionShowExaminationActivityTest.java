/*
 * Opens the exam page the same way the course page does, through openElementByType with type 10,
 * and checks what the page loads from the server stub. One test stores two questions and a
 * submission end one day ahead. It expects both titles and the submission-time column. The other
 * test saves open access through the permission page and expects the reopened page's Share sheet
 * to offer the ranking. Each open builds a new host and page, so a second page sees only what the
 * server saved.
 */
package com.melsanor.activity.session.normal.show.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.shows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.common.permission.PermissionVisitActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import app.resource.LanguageResources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import start.Screens;

/** The exam's page in a course: it shows the questions stored with the exam. */
@RunWith(RobolectricTestRunner.class)
public class SessionShowExaminationActivityTest {
    /**
     * Supplies the server stub that each request below goes to.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: opened from the course, the page lists the exam's questions from the server and when submissions end. */
    @Test
    public void showsTheStoredQuestions() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        String sessionId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Midterm\",\"sessionType\":10},\"sectionArr\":["
                        + "{\"questionInfo\":{\"questionTitle\":\"Define inertia.\",\"domType\":\"textarea\"}},"
                        + "{\"questionInfo\":{\"questionTitle\":\"State the second law.\",\"domType\":\"textarea\"}}]}");
        // The end time is in epoch seconds, one day ahead. For example, a clock of
        // 1,700,000,000,000 ms gives 1,700,000,000 s, plus 86,400 gives 1,700,086,400, so the exam
        // is still open.
        signedIn.server.post("api/v1/setup/save", "parent_type", "4", "parent_id", sessionId, "setup_data",
                "{\"refuse_submission_time\":" + (System.currentTimeMillis() / 1000 + 86400) + "}");

        SessionShowExaminationActivity page = open(groupId, sessionId);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits until both the second title and the column show, so the assertions below do not
        // race the page's loading.
        SignIn.waitFor(() -> shows(list, "State the second law.")
                && page.findViewById(R.id.rl_submission_time_column).getVisibility() == View.VISIBLE);
        assertTrue(shows(list, "Define inertia."));
        assertTrue(shows(list, "State the second law."));
        // v1/session/participate-status: the exam is open for submissions until its end time
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_submission_time_column).getVisibility());
        // The list shows the end-of-submission label because the end time is in the future.
        assertTrue(shows(list, LanguageResources.getString(R.string.session_submit_time_end_submission)));
    }

    /** Job: "Permission settings" saves the exam's access; opened again, the page offers Share with the exam's ranking. */
    @Test
    public void openedAccessOffersShareWithTheRanking() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        String sessionId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Midterm\",\"sessionType\":10},\"sectionArr\":["
                        + "{\"questionInfo\":{\"questionTitle\":\"Define inertia.\",\"domType\":\"textarea\"}}]}");
        SessionShowExaminationActivity page = open(groupId, sessionId);
        // Labels come from string resources, so the taps match whatever language is in use.
        String allow = LanguageResources.getString(R.string.permission_set_in_menu);
        SignIn.waitFor(() -> shows(page.findViewById(R.id.button_group), allow));
        Screens.tap(page.findViewById(R.id.button_group), allow);
        PermissionVisitActivity access = Robolectric.buildActivity(PermissionVisitActivity.class, SignIn.awaitStarted(page)).setup().get();
        Screens.tap(access.findViewById(R.id.rg_permission), LanguageResources.getString(R.string.state_open_in_class));
        // The menu's submit is triggered directly with a fake item, with no real options menu
        // involved.
        access.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submit));
        // A finishing permission page is taken as the sign that the access was saved.
        SignIn.waitFor(access::isFinishing);
        assertTrue(access.isFinishing());

        // A fresh page, so the Share button can only come from the access saved on the server.
        SessionShowExaminationActivity reopened = open(groupId, sessionId);
        String share = LanguageResources.getString(R.string.share);
        SignIn.waitFor(() -> shows(reopened.findViewById(R.id.button_group), share));
        Screens.tap(reopened.findViewById(R.id.button_group), share);
        assertNotNull(Screens.dialogShowing(LanguageResources.getString(R.string.share_examination_rank)));
    }

    /** The exam's page, opened from its course as the course page opens a session. */
    private static SessionShowExaminationActivity open(String groupId, String sessionId) {
        // Only the group id is filled in, which is all the navigator reads from the group here.
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 10 must route to the exam page, as the next assertion checks.
        ActivityNavigator.openElementByType(host, group, sessionId, 10, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SessionShowExaminationActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the started intent gives the page the same extras the navigator set.
        return Robolectric.buildActivity(SessionShowExaminationActivity.class, intent).setup().get();
    }
}
