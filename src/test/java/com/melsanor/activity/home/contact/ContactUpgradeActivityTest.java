/*
 * Fills in and submits the contact-for-upgrade form, waits for the form to finish, then opens it a
 * second time. The second form's name and email fields must hold the sent values. Both visits go
 * through the open helper, so each is a new activity built from the navigator's intent, and the
 * fields can only be filled from what the first submit kept.
 */
package com.melsanor.activity.home.contact;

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

/** Contact for upgrade: the form sent is kept and filled in again the next time it opens. */
@RunWith(RobolectricTestRunner.class)
public class ContactUpgradeActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void sentFormIsFilledInOnTheNextVisit() throws Exception {
        ContactUpgradeActivity form = open();
        ((TextView) form.findViewById(R.id.et_real_name)).setText("Dana Ruiz");
        ((TextView) form.findViewById(R.id.et_email)).setText("dana@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        SignIn.waitFor(form::isFinishing);
        assertTrue(form.isFinishing());

        ContactUpgradeActivity again = open();
        TextView name = again.findViewById(R.id.et_real_name);
        // The second form fills its fields after it opens, so the test waits for a non-empty name
        // before comparing both fields.
        SignIn.waitFor(() -> name.getText().length() > 0);
        assertEquals("Dana Ruiz", name.getText().toString());
        assertEquals("dana@example.com", ((TextView) again.findViewById(R.id.et_email)).getText().toString());
    }

    /**
     * Starts the form through the navigator with the argument 2 from a bare host, and builds the
     * activity from the intent the host recorded.
     */
    private static ContactUpgradeActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openContactUpgrade(host, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ContactUpgradeActivity.class, intent).setup().get();
    }
}
