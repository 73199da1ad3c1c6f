/*
 * Opens the feedback page through the course navigator, enters text and submits it as a signed-in
 * user. The test waits for the page to finish and checks that the latest toast shows the success
 * string.
 */
package com.melsanor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resource.LanguageResources;

/** Feedback: the sent text is taken and the page closes with its thanks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void sentFeedbackClosesThePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The navigator starts the page from host, so its intent is read from host's shadow and
        // used to build the page.
        CourseNavigator.openFeedback(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((TextView) page.findViewById(R.id.et_feedback_content)).setText("The course list loads slowly");
        page.findViewById(R.id.btn_feedback_submit).performClick();
        // Sending goes to the server, so the page finishes only after the reply; the test polls
        // until then.
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // Compares against the resource string, so the check holds in whatever language is
        // current.
        assertEquals(LanguageResources.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
    }
}
