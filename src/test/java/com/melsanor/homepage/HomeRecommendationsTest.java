package com.melsanor.homepage;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** Home tab: the user's courses and sessions are shown as its recommendations. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendationsTest {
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
    public void homeTabRecommendsTheUsersCoursesAndSessions() throws Exception {
        Intent main = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        String groupId = server.createCourse("Onboarding");
        server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.main_tab_home).performClick();
        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        SignIn.waitFor(() -> {
            texts.clear();
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 4000);
            Screens.collect(screen, texts);
            return texts.contains("Welcome letter") && texts.contains("Onboarding");
        });
        assertTrue(texts.toString(), texts.contains("Onboarding"));
        assertTrue(texts.toString(), texts.contains("Welcome letter"));
    }
}
