/*
 * Creates an enrollment whose contact form has a single Name field and signs Ann Lee up to it. It
 * wraps the enrollment in a course GroupData so the navigator can open the enrollment review list.
 * The test then walks the screens a user would: the review list, a tap on the sign-up, its detail,
 * the action beside the name, and the edit screen, where a new name is typed and saved. Each
 * screen is built from the intent the one before it started, so the steps must run in this order.
 */
package com.melsanor.activity.expand.set.info;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;
import static start.Screens.tap;

import android.app.Activity;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.enroll.EnrollAuditActivity;
import com.melsanor.activity.session.normal.edit.enroll.verify.EnrollDetailActivity;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Learner info edit: on a course enrollment's sign-up (review list, then its detail), Edit beside the name saves a new name. */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoEditActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void signUpsNewNameIsSavedAndShown() throws Exception {
        // The only contact field is keyed username with the title Name; the sign-up below fills it
        // with Ann Lee.
        String enrollId = signedIn.server.post("api/enroll/saveenroll", "enroll",
                "{\"status\":\"1\",\"contactInfo\":[{\"key\":\"username\",\"questionTitle\":\"Name\"}]}")
                .getAsJsonObject("data").get("enrollId").getAsString();
        signedIn.server.post("api/enroll/signup", "enroll_id", enrollId, "user_name", "Ann Lee");
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        // Both groupInfo.enrollId and enroll.enrollId get the same enrollment id, alongside a real
        // course id from the stub server.
        group.groupInfo.groupId = signedIn.server.createCourse("Onboarding");
        group.groupInfo.enrollId = enrollId;
        group.enroll = new Enroll();
        group.enroll.enrollId = enrollId;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openEnrollAudit(host, group, false);
        EnrollAuditActivity audit = Robolectric.buildActivity(EnrollAuditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The review list loads its sign-ups asynchronously, so the tap waits until a view showing
        // Ann Lee exists.
        SignIn.waitFor(() -> Screens.textView(audit.getWindow().getDecorView(), "Ann Lee") != null);
        tap(audit.getWindow().getDecorView(), "Ann Lee");
        EnrollDetailActivity detail = Robolectric.buildActivity(EnrollDetailActivity.class,
                SignIn.awaitStarted(audit)).setup().get();
        // Layout is forced on each check so the action view, bound after the detail loads, can be
        // found by id.
        SignIn.waitFor(() -> layOut(detail.getWindow().getDecorView()).findViewById(R.id.tv_enroll_action) != null);
        layOut(detail.getWindow().getDecorView()).findViewById(R.id.tv_enroll_action).performClick();

        StudentInfoEditActivity edit = Robolectric.buildActivity(StudentInfoEditActivity.class,
                SignIn.awaitStarted(detail)).setup().get();
        ((TextView) edit.findViewById(R.id.et_simple_edit)).setText("Ann Smith");
        // Menu item 1 saves the edit. The edit screen finishing is taken as the save having
        // completed, and the detail screen is laid out again before its new name is read.
        shadowOf(edit).clickMenuItem(1);
        SignIn.waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        assertNotNull(Screens.textView(layOut(detail.getWindow().getDecorView()), "Ann Smith"));
    }
}
