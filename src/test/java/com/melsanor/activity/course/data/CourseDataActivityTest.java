/*
 * Covers the course data screen and its progress bar. Two tests build a course on the session's
 * server, open CourseDataActivity through CourseNavigator.openCourseData on tab 0 or 1, and poll
 * the laid-out view tree for text. The third draws a TwoIndicatorProgressBar onto a Canvas that
 * records where each string ends. The satisfaction test signs in as a second account to rate a
 * session, then signs back in with the seed account before opening the page.
 */
package com.melsanor.activity.course.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melsanor.activity.login.SignIn;
import com.melsanor.support.ui.TwoIndicatorProgressBar;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import start.Screens;
import stubs.server.Backend;

/** Course data: each session of the course is charted, with the share of learners who finished. */
@RunWith(RobolectricTestRunner.class)
public class CourseDataActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void chartsTheCoursesSessions() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Team tour\",\"type\":13}");
        // One learner joins and finishes nothing, so the finished share is expected to read 0%.
        signedIn.server.post("api/studentManage/join", "group_id", groupId, "user_name", "Ann Lee");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCourseData(host, groupId, 0);
        CourseDataActivity page = Robolectric.buildActivity(CourseDataActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        // The list is cleared and refilled on every poll, so after the wait it holds one snapshot
        // of the screen: the first one that contained Team tour.
        SignIn.waitFor(() -> {
            texts.clear();
            layOut(page.getWindow().getDecorView());
            Screens.collect(page.getWindow().getDecorView(), texts);
            // Session titles are collected with a leading space, so the check must match " Team
            // tour" exactly.
            return texts.contains(" Team tour");
        });
        // Each title must sit right after its number. If "1" is at index k, " Welcome letter" must
        // be at k + 1, so sessions appear as number then title, in the order they were saved.
        assertTrue(texts.toString(), texts.indexOf(" Welcome letter") == texts.indexOf("1") + 1);
        assertTrue(texts.toString(), texts.indexOf(" Team tour") == texts.indexOf("2") + 1);
        assertTrue(texts.toString(), texts.contains("0%"));
    }

    /** Job: the busiest session's bar (its count the chart's total) with none finished draws its connector and both counts inside the row. */
    @Test
    public void fullBarLeavesRoomForBothCounts() {
        TwoIndicatorProgressBar bar = new TwoIndicatorProgressBar(RuntimeEnvironment.getApplication());
        // According to the test's description, these arguments make the full-bar, none-finished
        // case.
        bar.setProgress(0, 100, 100);
        // The bar gets a 200 by 20 box; layout sets the bounds directly, so no measure pass is
        // needed before drawing.
        bar.layout(0, 0, 200, 20);
        float[] end = {0};
        // Only drawText is overridden. It keeps the furthest right edge reached, which is x plus
        // the measured width; a text drawn at x 150 that measures 40 ends at 190.
        bar.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                end[0] = Math.max(end[0], x + paint.measureText(text));
            }
        });
        // The furthest text end must not pass the bar's right edge at 200.
        assertTrue("text ends at " + end[0], end[0] <= 200);
    }

    /** Job: the satisfaction tab shows each session's average rating, from the learners' ratings. */
    @Test
    public void satisfactionShowsTheSessionsAverageRating() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        String sessionId = signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}").getAsJsonObject("data").get("element_id").getAsString();
        // a learner, signed in on the app, rates the session with a comment
        signedIn.server.backend().addAccount("learner@example.com", "secret2");
        // Waits for the start that the learner's sign-in triggers, so the comment below is posted
        // after that sign-in has completed.
        SignIn.awaitStarted(SignIn.submit("learner@example.com", "secret2"));
        // The extend JSON carries the 4-star rating that the page is expected to average.
        signedIn.server.post("api/v1/comment/save", "parent_id", sessionId, "comment", "Clear", "extend", "{\"star\":4}");
        // Switches back to the seed account before the course data page is opened.
        SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 is the satisfaction tab, which the rating check below relies on.
        CourseNavigator.openCourseData(host, groupId, 1);
        CourseDataActivity page = Robolectric.buildActivity(CourseDataActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // A single rating of 4 averages to 4, shown with one decimal as "4.0"; each poll lays the
        // screen out again before searching.
        SignIn.waitFor(() -> Screens.textView(Screens.layOut(page.getWindow().getDecorView()), "4.0") != null);
        assertNotNull(Screens.textView(page.getWindow().getDecorView(), "4.0"));
    }
}
