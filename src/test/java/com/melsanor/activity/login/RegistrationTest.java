/*
 * Drives a new email account through sign-up against a local StubServer: the register screen
 * starts the info screen, the name typed there starts the main screen, and the main screen's
 * success dialog is closed. Each step builds the next Robolectric activity from the Intent that
 * SignIn.awaitStarted caught, so the screens run one after another rather than through a real back
 * stack. setUp gives each test its own server and points the app at it, and tearDown stops it.
 */
package com.melsanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.perfect.PerfectBaseInfoActivity;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resource.LanguageResources;
import start.Screens;
import stubs.server.StubServer;

/** Sign-up by email, then the name on the info screen, then the main screen with its register-success dialog. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps accounts made by one test out of the next; pointAppAtMe is
        // called before any activity is built, so the screens' requests go to this server.
        server = StubServer.start();
        server.pointAppAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newEmailAccountCompletesItsNameAndReachesTheMainScreen() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((TextView) register.findViewById(R.id.et_register_email)).setText("new.learner@example.com");
        ((TextView) register.findViewById(R.id.et_register_password)).setText("pass123");
        register.findViewById(R.id.tv_register_submit).performClick();

        // awaitStarted idles the main looper up to 100 times, 50 ms apart (about 5 s), and returns
        // null rather than failing; the assertNotNull below turns that into a message.
        Intent perfect = SignIn.awaitStarted(register);
        assertNotNull("sign-up opened no screen", perfect);
        assertEquals(PerfectBaseInfoActivity.class.getName(), perfect.getComponent().getClassName());
        // Only the extra's value is checked; -1 is what getIntExtra returns when the sign-up set
        // no such extra.
        assertEquals(2, perfect.getIntExtra("request_perfect_base_type", -1));
        PerfectBaseInfoActivity info = Robolectric.buildActivity(PerfectBaseInfoActivity.class, perfect).setup().get();
        assertEquals("new.learner@example.com",
                ((TextView) info.findViewById(R.id.tv_perfect_account)).getText().toString());
        ((TextView) info.findViewById(R.id.et_perfect_name)).setText("New Learner");
        info.findViewById(R.id.tv_perfect_submit).performClick();

        Intent main = SignIn.awaitStarted(info);
        assertNotNull("completing the name opened no screen", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Checked on the server's backend rather than on screen: the name step must leave a
        // session for the new account.
        assertTrue(server.backend().hasSession("new.learner@example.com"));

        // the main screen says the account is ready; its close closes it
        Robolectric.buildActivity(MainActivity.class, main).setup();
        String ready = LanguageResources.getString(R.string.login_registration_successful);
        // waitFor does not fail after its 10 s, so the dialog is looked up again below and the
        // assertion reports a missing one.
        SignIn.waitFor(() -> Screens.dialogShowing(ready) != null);
        Dialog dialog = Screens.dialogShowing(ready);
        assertNotNull("no register-success dialog", dialog);
        Screens.tap(dialog.getWindow().getDecorView(), LanguageResources.getString(R.string.close));
        assertFalse(dialog.isShowing());
    }
}
