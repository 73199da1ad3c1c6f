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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resource.LanguageResources;
import stubs.server.Backend;
import stubs.server.StubServer;

/** Feedback: the sent text is taken and the page closes with its thanks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sentFeedbackClosesThePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openFeedback(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((TextView) page.findViewById(R.id.et_feedback_content)).setText("The course list loads slowly");
        page.findViewById(R.id.btn_feedback_submit).performClick();
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(LanguageResources.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
    }
}
