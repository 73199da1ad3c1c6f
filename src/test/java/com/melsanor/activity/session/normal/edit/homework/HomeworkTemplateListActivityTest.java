/*
 * Checks that an evaluation template saved through the stub server's poll/save endpoint shows up
 * on the homework template list. The test saves the template first, then opens the list through
 * CourseNavigator from a bare host activity. It builds the page from the intent the host started,
 * waits for the title to render, and then checks both the section header and the title.
 */
package com.melsanor.activity.session.normal.edit.homework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melsanor.activity.login.SignIn;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The homework editor's evaluation template list. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTemplateListActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the caller's enterprise template (parent type 4) is listed under its section (v1/poll/get-homework-multi-eval-template). */
    @Test
    public void listsTheCallersTemplates() throws Exception {
        // The template is saved before the screen opens, so the list's first load finds it; the
        // title inside the data JSON is the text the assertions look for.
        signedIn.server.post("uapi/v1/poll/save", "parent_type", "4", "data",
                "{\"title\":\"Pitch review\",\"list\":[{\"title\":\"Clear opening\",\"index\":1,\"type\":1}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openHomeworkTemplateList(host, "0");
        // getNextStartedActivity returns the intent CourseNavigator fired from the host, so the
        // page gets exactly the extras the navigator set.
        HomeworkTemplateListActivity page = Robolectric.buildActivity(HomeworkTemplateListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View screen = page.getWindow().getDecorView();
        // The list fills asynchronously after setup, so the test polls until the title appears;
        // asserting straight away could see an empty list.
        SignIn.waitFor(() -> Screens.shows(screen, "Pitch review"));
        assertTrue(Screens.shows(screen, "Enterprise templates"));
        assertTrue(Screens.shows(screen, "Pitch review"));
    }
}
