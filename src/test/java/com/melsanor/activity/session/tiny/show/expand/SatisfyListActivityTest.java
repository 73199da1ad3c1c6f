/*
 * Checks that a course's ratings page, opened the way the course's data page opens it, labels each
 * rating with its session's position and title. Two sessions are saved, a learner rates the
 * second, and the list must show "2. Micro lesson".
 */
package com.melsanor.activity.session.tiny.show.expand;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** A course's ratings, as its data page opens them: each rating with the session it rates. */
@RunWith(RobolectricTestRunner.class)
public class SatisfyListActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a learner's rating of the course's second session reads "2. Micro lesson" (star/getstarbygroupid). */
    @Test
    public void eachRatingReadsItsSessionsNumber() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        session(groupId, "Welcome");
        // Saved second, so in the course's order this rated session is number 2.
        String rated = session(groupId, "Micro lesson");
        signedIn.learnerRates(rated);
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments, flags included, are passed as the course's data page passes them.
        CourseNavigator.openSatisfyList(host, true, group, groupId, true, 1, 0);
        SatisfyListActivity ratings = Robolectric.buildActivity(SatisfyListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View list = ratings.findViewById(R.id.recyclerView);
        // Waits for the title to appear, which means the server's ratings have arrived.
        SignIn.waitFor(() -> Screens.shows(list, "Micro lesson"));
        // The list is laid out first, so its rows are bound and the numbered text can be found.
        assertNotNull(Screens.textView(Screens.layOut(list), "2. Micro lesson"));
    }

    private String session(String groupId, String title) throws Exception {
        return signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"" + title + "\",\"sessionType\":7}}");
    }
}
