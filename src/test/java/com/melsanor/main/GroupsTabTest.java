/*
 * Signs a user in against a stub server, saves one group titled Onboarding there, opens the main
 * screen and switches to the groups tab. It then waits until the created-groups list shows that
 * title. The Session rule supplies the server and the intent that opens the main screen.
 */
package com.melsanor.main;

import static org.junit.Assert.assertTrue;
import static start.Screens.shows;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The groups tab lists the courses the server holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTabTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void groupsTabListsTheUsersCourses() throws Exception {
        // The group is saved before the activity is built, so the first load of the tab already
        // finds it on the server.
        signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Onboarding\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, signedIn.main).setup().get();
        activity.findViewById(R.id.main_tab_group).performClick();
        // The list fills after a server round trip, so the test polls first; the assertion after
        // it reports a failure if the title never appeared.
        SignIn.waitFor(() -> shows(activity.findViewById(R.id.rv_group_created), "Onboarding"));
        assertTrue(shows(activity.findViewById(R.id.rv_group_created), "Onboarding"));
    }
}
