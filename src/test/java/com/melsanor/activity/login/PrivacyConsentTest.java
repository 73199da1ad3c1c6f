package com.melsanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bridge2.EventBridge;
import locator.ServiceLocator;

/** The launcher with no one signed in asks for the privacy consent once, when the privacy dialog is switched on. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    /** The flag outlives the test's Application: off again, as the app starts. */
    @After
    public void switchOff() {
        ServiceLocator.get(EventBridge.class).send("touch/privacy-dialog", null, false);
    }

    /** Job: with the privacy dialog off (as the app starts), the launcher opens sign-in at once. */
    @Test
    public void launcherOpensSignInWhenNoOneIsSignedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theLauncherWaitsForConsentOnceThenOpensSignIn() {
        // the Flutter side's updateFeatureFlagState for the privacy dialog
        ServiceLocator.get(EventBridge.class).send("touch/privacy-dialog", null, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull("opened a screen before consent", shadowOf(splash).getNextStartedActivity());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", dialog);

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull("asked again", ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }
}
