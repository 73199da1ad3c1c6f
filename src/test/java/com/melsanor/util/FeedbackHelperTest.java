package com.melsanor.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.dialog.UnreadDialogManager;
import app.resource.LanguageResources;
import start.Screens;

/** The rate-us prompt that the home screen shows after sign-in (showEncourageDialog). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the home screen asks for a rating until the account has answered; "Like" answers it. */
    @Test
    public void homeAsksForARatingUntilTheAccountAnswers() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Screens.textView(prompt, signedIn.server.get("api/v1/feedback/check")
                .getAsJsonObject("data").getAsJsonObject("text").get("main").getAsString()));
        Screens.tap(prompt, LanguageResources.getString(R.string.like));
        SignIn.waitFor(() -> !asked());
        assertFalse(asked());

        // the home screen's next start asks no more
        ShadowDialog.reset();
        UnreadDialogManager.clearState();
        Robolectric.buildActivity(MainActivity.class).setup();
        SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Whether the stand-in would still ask the account for a rating. */
    private boolean asked() {
        try {
            return "1".equals(signedIn.server.get("api/v1/feedback/check").getAsJsonObject("data").get("is_show").getAsString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
