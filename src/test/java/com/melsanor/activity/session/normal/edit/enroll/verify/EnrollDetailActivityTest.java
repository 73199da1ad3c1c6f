/*
 * Tests review of a single sign-up from its detail page. The test stores a form, signs "Ann Lee"
 * up to it, and opens the review list through CourseNavigator.openEnrollAudit. From there it taps
 * the sign-up to open EnrollDetailActivity, then taps Allow and Reject in turn. After each tap,
 * the signUps helper asks the server how many sign-ups are in a given review state.
 */
package com.melsanor.activity.session.normal.edit.enroll.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.enroll.EnrollAuditActivity;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import start.Screens;

/** A sign-up's detail, from the enrollment's review list: Allow and Reject review it. */
@RunWith(RobolectricTestRunner.class)
public class EnrollDetailActivityTest {
    /**
     * A JUnit rule giving the test its own signed-in session and server.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a waiting sign-up's detail offers Allow, which approves it (enroll/auditenroll), and Reject, which then refuses it. */
    @Test
    public void aSignUpIsAllowedThenRejected() throws Exception {
        String enrollId = signedIn.server.post("api/enroll/saveenroll", "enroll",
                "{\"status\":\"1\",\"contactInfo\":[{\"key\":\"username\",\"questionTitle\":\"Name\"}]}")
                .getAsJsonObject("data").get("enrollId").getAsString();
        // The signed-up user name is the text later used to find the sign-up in the review list
        // and on its detail page.
        signedIn.server.post("api/enroll/signup", "enroll_id", enrollId, "user_name", "Ann Lee");
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = signedIn.server.createCourse("Onboarding");
        group.groupInfo.enrollId = enrollId;
        group.enroll = new Enroll();
        // The enrollment id is set both on groupInfo and on the group's Enroll object.
        group.enroll.enrollId = enrollId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openEnrollAudit(host, group, false);
        // The started intent is taken with getNextStartedActivity right after openEnrollAudit, so
        // it must have been started during that call.
        EnrollAuditActivity audit = Robolectric.buildActivity(EnrollAuditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View list = audit.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.shows(list, "Ann Lee"));
        Screens.tap(list, "Ann Lee");
        EnrollDetailActivity detail = Robolectric.buildActivity(EnrollDetailActivity.class, SignIn.awaitStarted(audit)).setup().get();
        View screen = detail.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.shows(screen, "Ann Lee"));
        // a waiting sign-up may be refused: no notice says it can't
        List<String> shown = new ArrayList<>();
        // All shown texts are gathered so the no-refuse notice can be checked as absent.
        Screens.collect(screen, shown);
        assertFalse(shown.contains(LanguageResources.getString(R.string.enroll_review_tip_for_no_refuse)));

        Screens.tap(detail, "Allow");
        // After Allow, exactly one sign-up must be in state "1".
        SignIn.waitFor(() -> signUps(enrollId, "1") == 1);
        assertEquals(1, signUps(enrollId, "1"));
        Screens.tap(detail, "Reject");
        SignIn.waitFor(() -> signUps(enrollId, "2") == 1);
        // After Reject, the same sign-up moves to state "2": the approved count drops back to 0
        // and it is not counted twice.
        assertEquals(0, signUps(enrollId, "1"));
        assertEquals(1, signUps(enrollId, "2"));
    }

    /** How many sign-ups the enrollment holds in the review state (1 approved, 2 refused). */
    private int signUps(String enrollId, String state) {
        // The checked IOException is wrapped as UncheckedIOException, so signUps needs no throws
        // clause and can be called from the waitFor lambdas.
        try {
            // The review state goes in the type parameter, and the size of data.list is the count
            // for that state.
            return signedIn.server.get("www/ajax/enroll/getenrolllist?enrollId=" + enrollId + "&type=" + state)
                    .getAsJsonObject("data").getAsJsonArray("list").size();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
