/*
 * Checks that a teacher's comment on a learner's homework is stored and shown again. A learner
 * account saves a text homework, then the seed account opens the homework page and opens the
 * comment editor from the homework's row. The teacher writes a comment, marks it with the upvote
 * label and submits. A second editor built from the same intent must load that comment with its
 * praise flag from the server. Sign-ins and saves share one server stub, so each step waits for
 * the one before it.
 */
package com.melsanor.activity.session.normal.show.homework.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.show.homework.student.ShowAddHomeworkActivity;
import com.melsanor.adapter.item.HomeworkShowItem;
import com.melsanor.http.api.body.homework.ApiHomeworkSave;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.timeline.EditTimeline;

import app.resource.LanguageResources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import callback.DataCallback;
import homework.HomeworkServiceImpl;
import start.Screens;
import stubs.server.Backend;

/** The teacher's comments on the timeline of a learner's homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCommentActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a comment the teacher saves on a learner's homework (from its row's comment button), liked in its sheet, is on its timeline when reopened. */
    @Test
    public void theTeachersCommentStaysOnTheLearnersTimeline() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        // Type 16 makes this a homework session.
        String elementId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Speech\",\"sessionType\":16}}");
        signedIn.server.backend().addAccount("learner@example.com", "secret2");
        // The homework save below goes out under this learner sign-in.
        SignIn.awaitStarted(SignIn.submit("learner@example.com", "secret2"));
        AtomicBoolean handedIn = new AtomicBoolean();
        new HomeworkServiceImpl().saveTextHomework(elementId, "My speech", false, new DataCallback<ApiHomeworkSave>() {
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
        // Waits for the learner's save before switching accounts, or the teacher's list could load
        // without it.
        SignIn.waitFor(handedIn::get);
        // Back as the teacher, who opens the page and writes the comment.
        SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openHomeworkDetail(host, elementId, false);
        ShowAddHomeworkActivity page = Robolectric.buildActivity(ShowAddHomeworkActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The row helper returns null until a laid-out row shows the homework's text.
        SignIn.waitFor(() -> row(list, "My speech") != null);
        // Calls the row's own comment action instead of tapping its button.
        row(list, "My speech").openCommentEditor();
        Intent comment = SignIn.awaitStarted(page);
        assertEquals(HomeworkCommentActivity.class.getName(), comment.getComponent().getClassName());

        HomeworkCommentActivity editor = Robolectric.buildActivity(HomeworkCommentActivity.class, comment).setup().get();
        // Lets the editor finish its loading before the buttons are used.
        SignIn.idle();
        editor.findViewById(R.id.btn_add_comment).performClick();
        ((TextView) editor.findViewById(R.id.et_comment)).setText("Slow down at the end");
        // Tapping the upvote label is what sets the praise flag checked at the end.
        Screens.tap(editor.getWindow().getDecorView(), LanguageResources.getString(R.string.timeline_upvote));
        editor.findViewById(R.id.tv_submit).performClick();
        shadowOf(editor).clickMenuItem(1);
        SignIn.waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());

        // A new activity built from the same intent, so its timeline can only come from what the
        // server saved.
        HomeworkCommentActivity reopened = Robolectric.buildActivity(HomeworkCommentActivity.class, comment).setup().get();
        EditTimeline timeline = reopened.findViewById(R.id.edit_timeline);
        SignIn.waitFor(() -> !timeline.getData().isEmpty());
        assertEquals("Slow down at the end", timeline.getData().get(0).content);
        // Praise is compared as a Boolean object, so a null flag fails as well as false.
        assertEquals(Boolean.TRUE, timeline.getData().get(0).isPraise);
    }

    /** The row of the list that shows the text, laid out as on a screen. */
    private static HomeworkShowItem row(RecyclerView list, String text) {
        // RecyclerView only creates child views once laid out, so the list is laid out first.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only HomeworkShowItem holders count, so rows of other holder types are skipped even
            // if they contain the text.
            if (Screens.textViewContaining(child, text) != null && list.getChildViewHolder(child) instanceof HomeworkShowItem) {
                return (HomeworkShowItem) list.getChildViewHolder(child);
            }
        }
        // Null means no row shows the text yet, which keeps the caller's wait going.
        return null;
    }
}
