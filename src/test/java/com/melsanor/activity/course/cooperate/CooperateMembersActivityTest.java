/*
 * Checks that the collaborators page for a new course lists exactly one member: the signed-in
 * teacher, labelled as owner. The course is created on the session's server, and the intent from
 * ActivityNavigator.openPageDefaultIndex is replayed into CooperateMembersActivity. The first row
 * is then built straight from the list's adapter.
 */
package com.melsanor.activity.course.cooperate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resource.LanguageResources;

/** Collaborators: a course's page lists its creator, the signed-in owner. */
@RunWith(RobolectricTestRunner.class)
public class CooperateMembersActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void listsTheCoursesCreator() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openPageDefaultIndex(host, groupId);
        CooperateMembersActivity page = Robolectric.buildActivity(CooperateMembersActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(R.id.lv_cooperate_members);
        // Waits for at least one member to load; the next line then requires exactly one, so any
        // extra row fails the test.
        SignIn.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // getView with no recycled view builds the row directly from the adapter, so no layout
        // pass is needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Test Teacher", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The role text is compared against the localised owner string rather than a literal.
        assertEquals(LanguageResources.getString(R.string.owner), ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
