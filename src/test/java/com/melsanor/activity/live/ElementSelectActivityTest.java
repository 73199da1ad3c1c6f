/*
 * Builds a course on the stub server with one chapter and two elements, one tied to the chapter
 * through its chapter_id and one with no chapter. It then opens the session-pick screen from the
 * intent that startForResult records, and checks that both titles are listed.
 */
package com.melsanor.activity.live;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Session pick (live library): the course's sessions, those in its chapters and those in none. */
@RunWith(RobolectricTestRunner.class)
public class ElementSelectActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void listsTheCoursesSessionsInAndOutOfChapters() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        // The chapter id is read from data.chapter_id in the save reply, because the second
        // element has to name that chapter.
        String chapterId = signedIn.server.post("api/v1/chapter/save", "group_id", groupId, "chapter_data", "{\"title\":\"Week 1\"}")
                .getAsJsonObject("data").get("chapter_id").getAsString();
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Kick-off\",\"type\":13,\"chapter_id\":\"" + chapterId + "\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ElementSelectActivity.startForResult(host, groupId, 1);
        // The screen is built from the intent that startForResult recorded on the host, so it gets
        // the extras that call set.
        Activity page = Robolectric.buildActivity(ElementSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        // The list fills after the server replies, so the test waits for the first title before
        // asserting both.
        SignIn.waitFor(() -> Screens.textViewContaining(root, "Welcome letter") != null);
        assertNotNull(Screens.textViewContaining(root, "Welcome letter"));
        assertNotNull(Screens.textViewContaining(root, "Kick-off"));
    }
}
