package com.melsanor.activity.live;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melsanor.activity.login.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;
import stubs.server.StubServer;

import start.Screens;

/** Session pick (live library): the course's sessions, those in its chapters and those in none. */
@RunWith(RobolectricTestRunner.class)
public class ElementSelectActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheCoursesSessionsInAndOutOfChapters() throws Exception {
        String groupId = server.createCourse("Onboarding");
        String chapterId = server.post("api/v1/chapter/save", "group_id", groupId, "chapter_data", "{\"title\":\"Week 1\"}")
                .getAsJsonObject("data").get("chapter_id").getAsString();
        server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Kick-off\",\"type\":13,\"chapter_id\":\"" + chapterId + "\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ElementSelectActivity.startForResult(host, groupId, 1);
        Activity page = Robolectric.buildActivity(ElementSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.textViewContaining(root, "Welcome letter") != null);
        assertNotNull(Screens.textViewContaining(root, "Welcome letter"));
        assertNotNull(Screens.textViewContaining(root, "Kick-off"));
    }
}
