/*
 * Saves a game session with one gameInfo section in a new course and opens it through
 * ActivityNavigator.openElementByType, as the course would. The results page is built from the
 * intent that call starts. The test waits until the saved title appears, which shows the page
 * bound the session. The controller is destroyed at the end.
 */
package com.melsanor.activity.session.normal.show;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A game session's results page, opened from the course. */
@RunWith(RobolectricTestRunner.class)
public class SessionShowGameActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the session answer carries the game results, so the page binds the session instead of stopping. */
    @Test
    public void showsTheGameSession() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        // sessionType 5 here matches the type passed to openElementByType below; the sectionArr's
        // gameInfo is the result data the page binds.
        String gameId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Memory match\",\"sessionType\":5},"
                        + "\"sectionArr\":[{\"gameInfo\":{\"gameId\":\"1004\",\"totalCount\":\"6\"}}]}");

        // Only groupInfo.groupId is filled in, so the course id is all the navigator gets from the
        // group.
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openElementByType(host, group, gameId, 5, false);
        ActivityController<SessionShowGameActivity> shown = Robolectric.buildActivity(SessionShowGameActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        SessionShowGameActivity page = shown.get();
        // tv_title may not exist before the layout binds, so null is checked first; contentEquals
        // compares the CharSequence without a toString.
        SignIn.waitFor(() -> title(page) != null && "Memory match".contentEquals(title(page).getText()));
        assertEquals("Memory match", title(page).getText().toString());
        // Destroying the controller ends the page's lifecycle inside the test.
        shown.destroy();
    }

    /**
     * Returns the page's tv_title view, or null when the current layout has none.
     */
    private static TextView title(Activity page) {
        return page.findViewById(R.id.tv_title);
    }
}
