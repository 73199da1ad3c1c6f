/*
 * Signs in, opens settings and scrolls the list to its last row so the logout row is bound. It
 * taps logout and confirms with OK. The test checks that the app starts the login screen and that
 * the server no longer holds a session for the seed account.
 */
package com.melsanor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;
import stubs.server.Backend;

/** Sign-out: the push token step fails without Google services, the app goes on to close the server's session and shows sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void signingOutClosesTheSessionAndReturnsToSignIn() throws Exception {
        // Confirms a session exists first, so the last assertion shows that sign-out removed it.
        assertTrue(signedIn.server.backend().hasSession(Backend.SEED_ACCOUNT));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // The logout row is the last row, and the recycler view binds rows only near what is
        // shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The scroll takes effect on a later layout, so the test polls until the row's view
        // exists.
        SignIn.waitFor(() -> settings.findViewById(R.id.settings_logout) != null);
        settings.findViewById(R.id.settings_logout).performClick();
        // Logging out asks for confirmation in a dialog, and the OK button is found by its text in
        // the dialog's views.
        Screens.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();

        // Waits because the login screen starts only after the steps that run before it.
        Intent next = SignIn.awaitStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(signedIn.server.backend().hasSession(Backend.SEED_ACCOUNT));
    }
}
