package com.melsanor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.CourseNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.resource.LanguageResources;
import stubs.server.Backend;
import stubs.server.StubServer;

import start.Screens;

/** The templates page as a screen of its own: it lists the user's course templates, titled, with a back arrow that closes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeMouldActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheTemplatesPageAndItsBackArrowCloses() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        assertNotNull(SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD)));
        String groupId = server.createCourse("Onboarding");
        server.post("api/v1/template/course/add-template", "group_id", groupId,
                "course_template_name", "Onboarding template", "add_enterprise_template", "0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openMould(host);
        Intent intent = SignIn.awaitStarted(host);
        HomeMouldActivity screen = Robolectric.buildActivity(HomeMouldActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.textView(page, "Onboarding template") != null);
        assertNotNull(Screens.textView(page, "Onboarding template"));
        assertEquals(LanguageResources.getString(R.string.mould), screen.getSupportActionBar().getTitle().toString());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
