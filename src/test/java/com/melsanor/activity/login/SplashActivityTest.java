package com.melsanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsanor.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import startup.ColdStartEvent;
import stubs.server.Backend;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherOpensSignInWhenNoOneIsSignedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSavedSessionsStartTellsTheColdStartsSubscribersOnceAndOpensTheMainScreen() throws Exception {
        List<ColdStartEvent> coldStarts = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void onColdStart(ColdStartEvent event) {
                coldStarts.add(event);
            }
        };
        StubServer server = StubServer.start();
        EventBus.getDefault().register(subscriber);
        try {
            server.pointAppAtMe();
            SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(1, coldStarts.size());
            assertTrue("the device's network is up", coldStarts.get(0).connected);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(subscriber);
            server.stop();
        }
    }
}
