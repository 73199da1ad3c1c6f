/*
 * Each test starts a fresh server, points the app at it and stops it afterwards. A reset token
 * comes from the backend forcing a reset on the seed account, and open() builds the reset page
 * from an intent carrying code 101, that token and the account. The tests check three cases. A
 * matching pair of passwords leads to the login screen and then to a sign-in with the new
 * password. A mismatched pair starts nothing and leaves the token usable. A token already used
 * cannot set a second password.
 */
package com.melsanor.account.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;
import stubs.server.StubServer;

/** Setting a new password with the token of a forced sign-out, then signing in with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {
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

    /**
     * Builds the intent by hand with the code, token and account extras the page is opened with.
     */
    private PasswordResetActivity open(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordResetActivity.class)
                .putExtra("code", 101).putExtra("token", token).putExtra("account", Backend.SEED_ACCOUNT);
        return Robolectric.buildActivity(PasswordResetActivity.class, intent).setup().get();
    }

    /**
     * Fills both password fields and clicks submit; the page decides from their contents whether
     * to send anything.
     */
    private static void submit(PasswordResetActivity activity, String password, String confirm) {
        ((TextView) activity.findViewById(R.id.et_password_reset_new)).setText(password);
        ((TextView) activity.findViewById(R.id.et_password_reset_confirm)).setText(confirm);
        activity.findViewById(R.id.tv_password_reset_submit).performClick();
    }

    @Test
    public void newPasswordIsSetAndSignsIn() throws Exception {
        PasswordResetActivity activity = open(server.backend().forcePasswordReset(Backend.SEED_ACCOUNT));
        assertEquals(Backend.SEED_ACCOUNT,
                ((TextView) activity.findViewById(R.id.tv_password_reset_account)).getText().toString());
        submit(activity, "brandnew2", "brandnew2");
        Intent next = SignIn.awaitStarted(activity);
        assertNotNull("nothing opened after the reset", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Signs in with the new password through the login flow; reaching MainActivity shows the
        // backend accepted it.
        Intent main = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, "brandnew2"));
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void mismatchedConfirmationSendsNothing() throws Exception {
        String token = server.backend().forcePasswordReset(Backend.SEED_ACCOUNT);
        PasswordResetActivity activity = open(token);
        submit(activity, "brandnew2", "brandnew3");
        // awaitStarted returns null when nothing starts, so the mismatched pair opened no screen.
        assertNull(SignIn.awaitStarted(activity));
        // the token is still unused: the old password was kept, the reset can still be made
        submit(activity, "brandnew2", "brandnew2");
        assertNotNull(SignIn.awaitStarted(activity));
    }

    @Test
    public void usedTokenIsRefusedAndTheScreenStays() throws Exception {
        String token = server.backend().forcePasswordReset(Backend.SEED_ACCOUNT);
        PasswordResetActivity first = open(token);
        submit(first, "brandnew2", "brandnew2");
        assertNotNull(SignIn.awaitStarted(first));
        PasswordResetActivity again = open(token);
        submit(again, "other333", "other333");
        // The second page gets the same token, now spent, and must start nothing.
        assertNull(SignIn.awaitStarted(again));
    }
}
