/*
 * Checks the teacher's points board. Both tests save a course on the stub server and build
 * GroupData from the saved JSON, so the teacher id and setup match what the server stored. They
 * open the board through CourseNavigator and build the activity from the recorded Intent. The
 * first test seeds awards directly on the server and reads the board's texts in view order to
 * check summing and ranking. The second joins one learner, adds points through the row's dialog,
 * and checks both the screen and the server's rank summary.
 */
package com.melsanor.activity.course.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;
import start.Screens;

/** Course points board: the teacher sees the course's students with their summed points, most points first, in the course's colours. */
@RunWith(RobolectricTestRunner.class)
public class CourseLeaderboardActivityTest {
    /**
     * The rule signs a teacher in and provides the stub server that every request goes to.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void pointsBoardListsTheStudentsMostPointsFirst() throws Exception {
        // a coloured course: its screens take the course's colour theme
        JsonObject saved = signedIn.server.post("www/ajax/e_saveGroup", "data",
                "{\"groupInfo\":{\"groupTitle\":\"Negotiation\",\"setup\":{\"themeColor\":\"3\"}}}")
                .getAsJsonObject("data").getAsJsonObject("groupInfo").getAsJsonObject("groupInfo");
        // The course id sits two levels down, under data.groupInfo.groupInfo of the save response.
        String groupId = saved.get("groupId").getAsString();
        // Ann gets a single award of 30 points.
        signedIn.server.post("api/points/award", "group_id", groupId, "student_id", "s1", "name", "Ann Lee", "points", "30");
        // Bo gets two awards, 20 and 25, for a total of 45. He should outrank Ann even though her
        // single award is larger than either of his, which proves the board sums awards per
        // student before sorting.
        signedIn.server.post("api/points/award", "group_id", groupId, "student_id", "s2", "name", "Bo Chen", "points", "20");
        signedIn.server.post("api/points/award", "group_id", groupId, "student_id", "s2", "name", "Bo Chen", "points", "25");
        GroupData course = new GroupData();
        course.groupInfo = new GroupInfo();
        // responseJson fills GroupInfo from the saved course, including the teacher id checked on
        // the next line.
        course.groupInfo.responseJson(saved.toString());
        assertEquals(TeacherConfig.getTeacherId(), course.groupInfo.teacherId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCourseLeaderboard(host, course, 1, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseLeaderboardActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(CourseLeaderboardActivity.class, intent).setup().get();
        // The texts are gathered in view order, so an item's index tells where it sits on screen.
        List<String> texts = new ArrayList<>();
        SignIn.waitFor(() -> {
            // The list is cleared on each poll so that texts from an earlier, partly loaded screen
            // do not linger.
            texts.clear();
            Screens.collect(page.getWindow().getDecorView(), texts);
            return texts.contains("Bo Chen");
        });
        // The text right after Bo's name is expected to be his summed total: 20 + 25 = 45.
        int top = texts.indexOf("Bo Chen");
        assertTrue(texts.toString(), top >= 0 && "45".equals(texts.get(top + 1)));
        // If Ann is shown, she must come after Bo. The assertion also passes if her row is not
        // among the collected texts.
        assertTrue(texts.toString(), !texts.contains("Ann Lee") || texts.indexOf("Ann Lee") > top);
    }

    /** Job: Add points on a learner's row adds them to the learner; the row shows the new total. */
    @Test
    public void addedPointsChangeTheBoard() throws Exception {
        // This course has no theme colour set, unlike the one in the first test.
        JsonObject saved = signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Negotiation\"}}")
                .getAsJsonObject("data").getAsJsonObject("groupInfo").getAsJsonObject("groupInfo");
        String groupId = saved.get("groupId").getAsString();
        // a learner joins through the course's web page
        signedIn.server.post("api/studentManage/join", "group_id", groupId, "user_name", "Ann Lee");
        GroupData course = new GroupData();
        course.groupInfo = new GroupInfo();
        course.groupInfo.responseJson(saved.toString());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCourseLeaderboard(host, course, 1, false);
        Activity page = Robolectric.buildActivity(CourseLeaderboardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View screen = page.getWindow().getDecorView();
        // The add-points control exists only once Ann's row is laid out, so the test waits for it.
        SignIn.waitFor(() -> Screens.textView(Screens.layOut(screen), "Ann Lee") != null);

        // The button is found by its localized label, so the tap follows the app's current
        // language resources.
        Screens.tap(screen, LanguageResources.getString(R.string.add_point));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_add_points_score)).setText("5");
        // Confirming the dialog sends the 5 points to the server, which answers asynchronously.
        Screens.tap(dialog, LanguageResources.getString(R.string.OK));
        // 0 + 5 = 5, so the test waits for that total to appear on the board.
        SignIn.waitFor(() -> Screens.textView(Screens.layOut(screen), "5") != null);
        assertNotNull(Screens.textView(screen, "5"));
        // The server's rank summary lists Ann first under "approbate". This proves the award was
        // recorded on the server and not only on screen.
        assertEquals("Ann Lee", signedIn.server.get("m/napi/rank/rank-summary?group_id=" + groupId)
                .getAsJsonObject("data").getAsJsonArray("approbate").get(0).getAsJsonObject().get("name").getAsString());
    }
}
