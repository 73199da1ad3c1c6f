/*
 * Covers three entries on the sign-in screen besides the password: a verification code texted to a
 * phone number, the sign-up link and the Google button. The code test seeds a phone account on the
 * server, reads back the code the server recorded as texted, and types it into the verify screen,
 * so no real message is sent. setUp gives each test its own StubServer and tearDown stops it; none
 * of these tests signs in first.
 */
package com.melsanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.home.profile.bind.FillVerifyCodeActivity;
import com.melsanor.activity.login.perfect.PerfectBaseInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The sign-in screen's other ways in (LoginFlow): a texted code, Google, registration. */
@RunWith(RobolectricTestRunner.class)
public class SignInEntriesTest {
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
    public void aCodeTextedToTheBoundPhoneSignsInAndAsksForTheMissingName() throws Exception {
        // Seeded as area "44" with number "7700900456"; the screen below is given "+44", and the
        // later lastTextTo lookups use the same "44" pair.
        server.backend().addPhoneAccount("44", "7700900456", "pass123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_area)).setText("+44");
        ((TextView) login.findViewById(R.id.et_login_account)).setText("7700900456");
        login.findViewById(R.id.tv_login_code).performClick();
        Intent code = SignIn.awaitStarted(login);
        assertEquals(FillVerifyCodeActivity.class.getName(), code.getComponent().getClassName());

        FillVerifyCodeActivity screen = Robolectric.buildActivity(FillVerifyCodeActivity.class, code).setup().get();
        // The code is sent asynchronously, so the backend is polled for up to about 10 s before
        // the code is read and typed in.
        SignIn.waitFor(() -> server.backend().lastTextTo("44", "7700900456") != null);
        ((TextView) screen.findViewById(R.id.et_verify_code)).setText(server.backend().lastTextTo("44", "7700900456"));
        screen.findViewById(R.id.tv_verify_code_submit).performClick();
        Intent next = SignIn.awaitStarted(screen);
        assertNotNull("the checked code opened no screen", next);
        assertEquals(PerfectBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the bare number, without the area code.
        assertEquals("7700900456", next.getStringExtra("request_account"));
    }

    @Test
    public void signUpOpensRegistration() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        assertEquals(RegisterActivity.class.getName(), SignIn.awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void googleWithoutPlayServicesSaysSo() {
        // In this Robolectric environment the test expects no Google Play services, so the button
        // shows the error text instead of starting a screen; nothing is awaited.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_google).performClick();
        assertEquals(login.getString(R.string.google_play_not_installed),
                ((TextView) login.findViewById(R.id.tv_login_error)).getText().toString());
    }
}
