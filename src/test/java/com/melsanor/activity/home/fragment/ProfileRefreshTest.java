package com.melsanor.activity.home.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** The profile tab shows the profile that the app fetches again on a return after five minutes away. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRefreshTest {
    @Test
    public void aNameChangedElsewhereShowsOnReturnToTheApp() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.pointAppAtMe();
            Intent home = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
            main.get().findViewById(R.id.main_tab_profile).performClick();
            SignIn.waitFor(() -> Screens.textView(main.get().getWindow().getDecorView(), "Test Teacher") != null);

            // the user renames the account on another device while the app is in the background
            main.pause().stop();
            server.post("api/profile/saveuserinfo", "userName", "Renamed Teacher");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
            main.start().resume();

            SignIn.waitFor(() -> Screens.textView(main.get().getWindow().getDecorView(), "Renamed Teacher") != null);
            assertNotNull("new name not shown", Screens.textView(main.get().getWindow().getDecorView(), "Renamed Teacher"));
        } finally {
            server.stop();
        }
    }
}
