package com.melsanor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.melsanor.activity.login.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dispatch2.RouteNavigator;
import stubs.server.Backend;
import stubs.server.StubServer;

import start.Screens;

/** The courses list as a screen of its own, opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class GroupMainActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRouteOpensTheUsersCourses() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        assertNotNull(SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD)));
        server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Quarterly Review\"}}");

        Application app = RuntimeEnvironment.getApplication();
        RouteNavigator.dispatch(app, "umu://formal/group", null, 0);
        SignIn.idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupMainActivity.class.getName(), intent.getComponent().getClassName());
        GroupMainActivity screen = Robolectric.buildActivity(GroupMainActivity.class, intent).setup().get();

        View root = screen.getWindow().getDecorView();
        for (int i = 0; i < 100 && Screens.textView(root, "Quarterly Review") == null; i++) {
            SignIn.idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        assertNotNull(Screens.textView(root, "Quarterly Review"));
    }
}
