/*
 * Drives LoginActivity against a StubServer that is started for each test and stopped after it.
 * Each test either fills the form itself or uses SignIn.submit, then checks the error line, the
 * latest toast, or the intent of the next activity. The cases are: a missing password refused on
 * the spot, a wrong password showing the server's text, the seeded account reaching MainActivity,
 * an account added with only email and password being sent to the base-info screen, and a stopped
 * server producing the service-error toast.
 */
package com.melsanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Backend;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // This runs before any activity is built, so every sign-in screen below is created after
        // the app is pointed at this server.
        server.pointAppAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyPasswordIsRefusedWithoutACall() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_login_account)).setText(Backend.SEED_ACCOUNT);
        activity.findViewById(R.id.btn_login).performClick();
        TextView error = activity.findViewById(R.id.tv_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.login_empty_field), error.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = SignIn.submit(Backend.SEED_ACCOUNT, "not-the-password");
        TextView error = activity.findViewById(R.id.tv_login_error);
        // The test idles up to 100 rounds until the error line becomes visible, because the
        // message only arrives with the server's reply.
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            SignIn.idle();
        }
        // The text is compared with the backend's own wording, not with a string resource.
        assertEquals("Wrong account or password", error.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void seededAccountReachesTheMainScreen() throws Exception {
        LoginActivity activity = SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD);
        Intent next = SignIn.awaitStarted(activity);
        assertNotNull("no screen opened after sign-in", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountWithoutANameIsAskedForItInsteadOfEnteringTheMainScreen() throws Exception {
        // This account gets only an email and a password, and that leads sign-in to the base-info
        // screen instead of MainActivity.
        server.backend().addAccount("half.done@example.com", "pass123");
        Intent next = SignIn.awaitStarted(SignIn.submit("half.done@example.com", "pass123"));
        assertNotNull("no screen opened after sign-in", next);
        // The class is named as a string, and the request_account extra must carry the same email
        // that was typed.
        assertEquals("com.melsanor.activity.login.perfect.PerfectBaseInfoActivity", next.getComponent().getClassName());
        assertEquals("half.done@example.com", next.getStringExtra("request_account"));
    }

    @Test
    public void anUnreachableServerIsReportedWithTheServiceErrorText() throws Exception {
        // The server is stopped before submitting, so the sign-in request has nothing to connect
        // to.
        server.stop();
        LoginActivity activity = SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD);
        // The failure is reported as a toast, not on the error line, so the test waits for a toast
        // to appear.
        SignIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
