/*
 * Saves a course titled Quarterly Review on the stub server, dispatches the app's formal group
 * route against the application, and checks that the started intent targets GroupMainActivity. The
 * activity is then built from that intent, and the test waits for the course title to appear in
 * its laid-out view tree.
 */
package com.melsanor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dispatch2.RouteNavigator;

import start.Screens;

/** The courses list as a screen of its own, opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class GroupMainActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void theRouteOpensTheUsersCourses() throws Exception {
        signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Quarterly Review\"}}");

        Application app = RuntimeEnvironment.getApplication();
        // The last two arguments are null and 0. SignIn.idle lets the dispatch run before the
        // started intent is read.
        RouteNavigator.dispatch(app, "umu://formal/group", null, 0);
        SignIn.idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A route mapped to another screen fails here instead of at the text check.
        assertEquals(GroupMainActivity.class.getName(), intent.getComponent().getClassName());
        GroupMainActivity screen = Robolectric.buildActivity(GroupMainActivity.class, intent).setup().get();

        View root = screen.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.textView(layOut(root), "Quarterly Review") != null);
        assertNotNull(Screens.textView(layOut(root), "Quarterly Review"));
    }
}
