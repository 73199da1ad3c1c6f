/*
 * Drives the PIN screen against the signed-in session's server. The test saves an element under a
 * new course, opens its session on the server, then taps the My PIN row on the profile and follows
 * the started intent into SessionActivationActivity. While the session is open, the screen must
 * show its switch and hide the off text. Confirming the dialog that a tap on the row brings up
 * must hide the switch and show the off text. Rebuilding the screen from the same intent checks
 * that the closed state is what the server now reports, not state left in the first screen's
 * views.
 */
package com.melsanor.activity.home.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resource.LanguageResources;

import start.Screens;
import stubs.server.Backend;

/** The PIN screen, opened from the profile: it shows the session the user opened on the PIN and closes it. */
@RunWith(RobolectricTestRunner.class)
public class SessionActivationActivityTest {
    /**
     * Signs in before each test and supplies the server handle used below to seed data and read it
     * back.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void closingTheActiveSessionTurnsTheSwitchOffOnTheServer() throws Exception {
        // the user opens one of the course's sessions on the PIN (as from the web)
        String groupId = signedIn.server.createCourse("Course");
        // The element_id in the save response's data object is the session id that the next call
        // opens.
        String sessionId = signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Quiz\",\"type\":1}").getAsJsonObject("data").get("element_id").getAsString();
        // Opening the session on the server before the screen is built is what gives the screen an
        // open session to show.
        signedIn.server.post("www/ajax/openSession", "sessionId", sessionId, "sessionStat", "1");
        ProfileEditActivity profile = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        Screens.tap(profile.getWindow().getDecorView(), LanguageResources.getString(R.string.My_PIN));
        // awaitStarted returns the intent the profile started after the tap; its target is checked
        // before it is used.
        Intent intent = SignIn.awaitStarted(profile);
        assertEquals(SessionActivationActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the profile's own intent, so the screen receives whatever extras the profile
        // put into it.
        SessionActivationActivity screen = Robolectric.buildActivity(SessionActivationActivity.class, intent).setup().get();
        View sessionSwitch = screen.findViewById(R.id.switch_session);
        View offText = screen.findViewById(R.id.tv_off);
        // The screen's visibility settles only after its load finishes, so the test polls before
        // asserting.
        SignIn.waitFor(() -> offText.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, sessionSwitch.getVisibility());
        assertEquals(View.GONE, offText.getVisibility());

        // a tap on the row's PIN (its title repeats the toolbar's)
        Screens.tap(screen.findViewById(R.id.root), signedIn.server.backend().teacherInfo(Backend.SEED_ACCOUNT).get("teacherMark").getAsString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Closing goes through the dialog's positive button. The switch hides only once the screen
        // has handled that, so the test waits again.
        SignIn.waitFor(() -> sessionSwitch.getVisibility() == View.GONE);
        assertEquals(View.GONE, sessionSwitch.getVisibility());
        assertEquals(View.VISIBLE, offText.getVisibility());

        // A fresh instance built from the same intent starts with no view state from the first
        // one. A hidden switch here can only come from what the server reports after the close.
        SessionActivationActivity reopened = Robolectric.buildActivity(SessionActivationActivity.class, intent).setup().get();
        SignIn.waitFor(() -> reopened.findViewById(R.id.switch_session).getVisibility() == View.GONE);
        assertEquals(View.GONE, reopened.findViewById(R.id.switch_session).getVisibility());
    }
}
