package com.melsanor.activity.home.fragment;

import static org.junit.Assert.assertNotNull;
import android.content.Intent;

import com.library.base.XApplication;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** The profile tab shows the profile that the app fetches again when an enterprise member returns to it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRefreshTest {
    @Test
    public void aNameChangedElsewhereShowsOnReturnToTheApp() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.pointAppAtMe();
            server.backend().setEnterprise(Backend.SEED_ACCOUNT, "7");
            Intent home = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
            main.get().findViewById(R.id.main_tab_profile).performClick();
            SignIn.waitFor(() -> Screens.textView(main.get().getWindow().getDecorView(), "Test Teacher") != null);

            // the user renames the account on another device while the app is in the background
            // (the system's report of the app leaving and coming back, as ActivityTracker makes it)
            main.pause().stop();
            XApplication.getInstance().dispatchBackground();
            server.post("api/profile/saveuserinfo", "userName", "Renamed Teacher");
            main.start().resume();
            XApplication.getInstance().dispatchForeground();

            SignIn.waitFor(() -> Screens.textView(main.get().getWindow().getDecorView(), "Renamed Teacher") != null);
            assertNotNull("new name not shown", Screens.textView(main.get().getWindow().getDecorView(), "Renamed Teacher"));
        } finally {
            server.stop();
        }
    }
}
