/*
 * Tests the SMS code screen in two ways. The first test starts its own stub server, not a
 * signed-in session, and enters a +44 number on the bind page. It follows Next into
 * FillVerifyCodeActivity and checks the shown number, the texted code and that resend starts
 * disabled. A wrong six-digit code must leave the screen open, and the texted code must close it
 * with RESULT_OK and that code under "verify_code". The second test only checks that LoginFlow
 * opens the reset-password code screen from the login screen with request code 4.
 */
package com.melsanor.activity.home.profile.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.activity.login.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginFlow;
import stubs.server.StubServer;

/** The SMS code screen, opened from binding a phone: only the texted code is handed back. */
@RunWith(RobolectricTestRunner.class)
public class FillVerifyCodeActivityTest {
    /**
     * Kept in a field so that tearDown can stop the server even when an assertion fails partway.
     */
    private StubServer server;

    @After
    public void tearDown() {
        // Only the first test starts a server, so the field is null after the second.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theTextedCodeIsCheckedAndHandedBack() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.et_bind_phone_area_code)).setText("+44");
        ((TextView) bind.findViewById(R.id.et_bind_phone_number)).setText("7700900123");
        bind.findViewById(R.id.tv_bind_phone_next).performClick();
        Intent intent = SignIn.awaitStarted(bind);
        assertEquals(FillVerifyCodeActivity.class.getName(), intent.getComponent().getClassName());

        FillVerifyCodeActivity screen = Robolectric.buildActivity(FillVerifyCodeActivity.class, intent).setup().get();
        // The area code and the number are shown joined by a single space.
        assertEquals("+44 7700900123", ((TextView) screen.findViewById(R.id.tv_verify_code_phone)).getText().toString());
        // The backend records the text under the area code without its plus, so "+44" becomes
        // "44".
        SignIn.waitFor(() -> server.backend().lastTextTo("44", "7700900123") != null);
        String code = server.backend().lastTextTo("44", "7700900123");
        assertNotNull("no code texted", code);
        assertFalse("resend is offered only after the countdown", screen.findViewById(R.id.tv_verify_code_resend).isEnabled());

        TextView codeEdit = screen.findViewById(R.id.et_verify_code);
        // The wrong code is picked so it never equals the texted one: if the texted code is
        // 000000, 111111 is typed instead.
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.tv_verify_code_submit).performClick();
        // Ten idle passes replace a waitFor here, because the expected outcome is that the screen
        // does not finish, and a wait for finishing would only time out.
        for (int i = 0; i < 10; i++) {
            SignIn.idle();
        }
        assertFalse("a wrong code must not pass", screen.isFinishing());

        codeEdit.setText(code);
        screen.findViewById(R.id.tv_verify_code_submit).performClick();
        SignIn.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The exact texted code must come back, not just any accepted value.
        assertEquals(code, shadowOf(screen).getResultIntent().getStringExtra("verify_code"));
    }

    @Test
    public void aResetPasswordCodeIsAskedForAsAResult() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFlow.INSTANCE.openVerifyCodeFull(login, FillVerifyCodeActivity.Type.RESET_PASSWORD, "7700900123", "44", null, true, null);
        // Only the request code of the started activity is checked; the code screen itself is
        // never built.
        assertEquals(4, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }
}
