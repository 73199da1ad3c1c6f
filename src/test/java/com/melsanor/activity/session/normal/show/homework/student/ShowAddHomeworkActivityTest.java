/*
 * Checks that homework handed in by a learner reaches the teacher's view. The test adds a learner
 * account, signs in as that learner and saves a text homework through the homework service. It
 * then signs back in as the seed account and opens the homework the way a course card does. Both
 * sign-ins use the same server stub, so order matters: the homework must be saved before the
 * teacher's page loads its list.
 */
package com.melsanor.activity.session.normal.show.homework.student;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.shows;

import android.app.Activity;
import android.view.View;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.model.GroupData;
import com.melsanor.util.ElementOpener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import callback.DataCallback;
import homework.HomeworkServiceImpl;
import com.melsanor.http.api.body.homework.ApiHomeworkSave;
import stubs.server.Backend;

/** A homework session's page: the teacher sees what learners handed in. */
@RunWith(RobolectricTestRunner.class)
public class ShowAddHomeworkActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the homework's card on the course page opens the page, whose element load (with v1/element/stat) and v1/homework/list show a learner's homework. */
    @Test
    public void theTeacherSeesALearnersHomework() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        // Type 16 is also the type the card uses below, and it selects the homework page.
        String homeworkId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Essay\",\"sessionType\":16}}");
        signedIn.server.backend().addAccount("learner@example.com", "secret2");

        // A started next page shows the sign-in worked, so the save below goes out as the learner.
        assertNotNull(SignIn.awaitStarted(SignIn.submit("learner@example.com", "secret2")));
        AtomicBoolean handedIn = new AtomicBoolean();
        // The callback may run later, so it sets a flag that the waiting lambda reads. Failure and
        // end are left empty, so a failed save leaves the flag false and the assertion fails.
        new HomeworkServiceImpl().saveTextHomework(homeworkId, "My essay on tides", false, new DataCallback<ApiHomeworkSave>() {
            @Override
            public void success(ApiHomeworkSave data) {
                handedIn.set(true);
            }

            @Override
            public void failure(String code, String msg) {
            }

            @Override
            public void end() {
            }
        });
        SignIn.waitFor(handedIn::get);
        assertTrue(handedIn.get());

        // Back as the teacher before the page loads, so the list is the teacher's view.
        assertNotNull(SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD)));
        // the teacher taps the homework's card on the course page
        ElementDataBean card = new ElementDataBean();
        card.elementId = homeworkId;
        card.type = 16;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The card carries the element id and type, so an empty GroupData is passed.
        ElementOpener.openElementByType(host, new GroupData(), card);
        ActivityController<ShowAddHomeworkActivity> shown = Robolectric.buildActivity(ShowAddHomeworkActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        View list = shown.get().findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> shows(list, "My essay on tides"));
        assertTrue(shows(list, "My essay on tides"));
        // Destroys the page so it does not outlive the test.
        shown.destroy();
    }
}
