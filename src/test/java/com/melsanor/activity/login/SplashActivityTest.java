/*
 * Starts the launcher while the SignIn.Session rule has a session saved for the seed account, and
 * checks that it posts exactly one ColdStartEvent on the default EventBus and starts MainActivity.
 * An anonymous subscriber collects the events into a list; it is unregistered in finally so that a
 * failed assertion does not leave it on the shared bus for later tests.
 */
package com.melsanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melsanor.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import startup.ColdStartEvent;

/** The launcher with a saved session. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void aSavedSessionsStartTellsTheColdStartsSubscribersOnceAndOpensTheMainScreen() {
        List<ColdStartEvent> coldStarts = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void onColdStart(ColdStartEvent event) {
                coldStarts.add(event);
            }
        };
        EventBus.getDefault().register(subscriber);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Checked right after setup with no idling, so the event has to be delivered while the
            // launcher starts.
            assertEquals(1, coldStarts.size());
            assertTrue("the device's network is up", coldStarts.get(0).connected);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
