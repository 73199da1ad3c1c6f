package com.melsanor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.LoginActivity;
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

/** The groups tab lists the courses the server holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTabTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupsTabListsTheUsersCourses() throws Exception {
        LoginActivity login = SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD);
        Intent main = SignIn.awaitStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Onboarding\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.main_tab_group).performClick();
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || Screens.textView(list, "Onboarding") == null); i++) {
            SignIn.idle();
            list = activity.findViewById(R.id.rv_group_created);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
            }
        }
        assertNotNull(list);
        assertNotNull(Screens.textView(list, "Onboarding"));
    }
}
