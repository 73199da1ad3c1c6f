/*
 * Robolectric tests of the plan-expiry notice on the home screen, against a StubServer the app is
 * pointed at before each test. Each test sets the seed account's plan end time on the stub backend
 * and signs in. It then builds MainActivity from the intent that sign-in started and waits for a
 * dialog. The notice is picked out of the shown dialogs by its "expires in" text.
 */
package app.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** The dialogs the server queues for the home screen, shown after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
    }

    @After
    public void stop() {
        // Stops the server even when a test fails.
        server.stop();
    }

    @Test
    public void aTeamPlanEndingSoonShowsTheExpiryNoticeOnceAfterSignIn() throws Exception {
        // The end time is in seconds: five days plus a minute ahead. The extra 60 s keeps the time
        // left above five whole days while the test runs.
        server.backend().setPlan(Backend.SEED_ACCOUNT, "9", System.currentTimeMillis() / 1000 + 5 * 24 * 3600 + 60);
        openHome();
        SignIn.waitFor(() -> expiryNotice() != null);
        Dialog notice = expiryNotice();
        assertNotNull("no expiry notice shown", notice);
        assertNotNull("expiry title not shown", Screens.textViewContaining(notice.getWindow().getDecorView(), "expires in 5 days"));
        assertNotNull("renew button not shown", Screens.textView(notice.getWindow().getDecorView(), "Renew"));

        // shown, so reported read: the next start shows it no more
        notice.dismiss();
        // Clears the recorded dialogs and the manager's state, so the second check sees only what
        // the new start shows.
        ShadowDialog.reset();
        UnreadDialogManager.clearState();
        openHome();
        assertNull("expiry notice shown again", expiryNotice());
    }

    @Test
    public void aPlanEndingAfterTheNoticePeriodShowsNothing() throws Exception {
        // Sixty days ahead, so no notice is expected.
        server.backend().setPlan(Backend.SEED_ACCOUNT, "9", System.currentTimeMillis() / 1000 + 60L * 24 * 3600);
        openHome();
        assertNull("expiry notice shown", expiryNotice());
    }

    /** The shown dialog that tells of the plan's expiry (the home screen shows others too, as the rate-us prompt, in the order their answers come), or null. */
    private static Dialog expiryNotice() {
        // The first shown dialog whose window contains the text, or null.
        return ShadowDialog.getShownDialogs().stream()
                .filter(shown -> Screens.textViewContaining(shown.getWindow().getDecorView(), "expires in") != null).findFirst().orElse(null);
    }

    private void openHome() throws Exception {
        Intent next = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        assertTrue("sign-in opened no home", next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()));
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Waits for any dialog, since the home screen may show other prompts before the notice.
        SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }
}
