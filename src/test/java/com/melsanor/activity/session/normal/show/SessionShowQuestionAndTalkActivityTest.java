/*
 * Tests the teacher's side of a discussion session. A shared helper creates a course and a
 * discussion, optionally sets auto_check to 0, and signs in as a new learner to post a comment
 * through the app's request body. It then signs back in as the seed account and opens the
 * discussion page. Each test drives the page, the audit screen, the management screen or the reply
 * box, and checks the outcome by listing the stub server's comments by status. The helper stores
 * talkId and shownPage, which withStatus and closePage read, so every test calls it before
 * anything else.
 */
package com.melsanor.activity.session.normal.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.shows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.show.audit.TalkAuditActivity;
import com.melsanor.activity.session.normal.show.comment.CommentManageActivity;
import com.melsanor.http.api.body.comment.ApiCommentSave;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** A discussion's page: the teacher sees what a learner posted on its question. */
@RunWith(RobolectricTestRunner.class)
public class SessionShowQuestionAndTalkActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * An alias for the rule's stub server, set in start.
     */
    private StubServer server;
    /**
     * The discussion's element id, set by the helper and used as parent_id in every comment query.
     */
    private String talkId;
    /**
     * Kept so closePage can destroy the page after each test; the helper assigns it.
     */
    private ActivityController<SessionShowQuestionAndTalkActivity> shownPage;

    @Before
    public void start() {
        // The rule's setup runs around @Before methods, so its server already exists here.
        server = signedIn.server;
    }

    @After
    public void closePage() {
        shownPage.destroy();
    }

    /** Job: v1/comment/save keeps the learner's post; banner-info, fenci-list and v2/comment/list show it to the teacher. */
    @Test
    public void theTeacherSeesALearnersPost() throws Exception {
        // false leaves the discussion as saved, without the auto_check change.
        SessionShowQuestionAndTalkActivity shown = learnerPostsAndTeacherOpens(false).get();
        View root = shown.getWindow().getDecorView();
        SignIn.waitFor(() -> shows(root, "How fast the tide came in"));
        assertTrue(shows(root, "How fast the tide came in"));
    }

    /** Job: the page shows no button without words (its bottom bar is the page's own). */
    @Test
    public void thePageShowsNoBlankButton() throws Exception {
        View root = learnerPostsAndTeacherOpens(false).get().getWindow().getDecorView();
        SignIn.waitFor(() -> shows(root, "How fast the tide came in"));
        // The search covers the whole decor view, including the page's own bottom bar.
        assertNull(blankButton(root));
    }

    /** Job: the review area (banner-info, v2/comment/list by status) holds a post waiting for audit; "Allow all" (set-status) shows it. */
    @Test
    public void theTeacherAllowsAPostWaitingInTheReviewArea() throws Exception {
        // true sets auto_check to 0, so the learner's post waits in the review area.
        SessionShowQuestionAndTalkActivity shown = learnerPostsAndTeacherOpens(true).get();
        View page = shown.getWindow().getDecorView();
        // Waiting for the session title makes sure the page has bound before "Review area" is
        // tapped.
        SignIn.waitFor(() -> shows(page, "Field trip"));
        Screens.tap(page, "Review area");
        // The tap starts TalkAuditActivity, built here from the intent the discussion page
        // started.
        ActivityController<TalkAuditActivity> audit = Robolectric.buildActivity(TalkAuditActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup();
        View root = audit.get().getWindow().getDecorView();
        SignIn.waitFor(() -> shows(root, "How fast the tide came in"));
        assertTrue(shows(root, "How fast the tide came in"));
        Screens.textView(root, "Allow all").performClick();
        // "Allow all" updates the server asynchronously, so the test polls up to 100 idle rounds
        // until one comment has status 1. The bound keeps a missed update from looping forever,
        // and the assert below then fails.
        for (int i = 0; i < 100 && withStatus("1") == 0; i++) {
            SignIn.idle();
        }
        assertEquals(1, withStatus("1"));
        audit.destroy();
    }

    /** Job: comment management (CommentManageActivity, v2/comment/list) lists a learner's post; "Block" (set-status 2) hides it. */
    @Test
    public void theTeacherBlocksAPostFromCommentManagement() throws Exception {
        SessionShowQuestionAndTalkActivity shown = learnerPostsAndTeacherOpens(false).get();
        View page = shown.getWindow().getDecorView();
        // The test waits for the "Manage posts" label itself, since that row is what gets tapped.
        SignIn.waitFor(() -> Screens.shows(page, "Manage posts"));
        Screens.tap(page, "Manage posts");
        ActivityController<CommentManageActivity> manage = Robolectric.buildActivity(CommentManageActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup();
        View root = manage.get().getWindow().getDecorView();
        SignIn.waitFor(() -> shows(root, "How fast the tide came in"));
        assertTrue(shows(root, "How fast the tide came in"));
        Screens.textView(root, "Block").performClick();
        // The same bounded polling is used, this time for status 2, the state "Block" sets.
        for (int i = 0; i < 100 && withStatus("2") == 0; i++) {
            SignIn.idle();
        }
        assertEquals(1, withStatus("2"));
        manage.destroy();
    }

    /** Job: the teacher's reply to a learner's post (v1/comment/save) is kept under that post, not as a post of its own. */
    @Test
    public void theTeachersReplyIsKeptUnderThePost() throws Exception {
        View page = learnerPostsAndTeacherOpens(false).get().getWindow().getDecorView();
        SignIn.waitFor(() -> shows(page, "How fast the tide came in"));
        // Tapping "Reply" brings up the et_reply box filled below.
        Screens.tap(page, "Reply");
        EditText box = page.findViewById(R.id.et_reply);
        box.setText("At noon");
        page.findViewById(R.id.bt_reply).performClick();
        // The box empties once the reply has been sent, which marks the request as done.
        SignIn.waitFor(() -> box.getText().length() == 0);
        JsonArray posts = server.post("api/v2/comment/list", "parent_id", talkId, "status", "1").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, posts.size());
        // The reply shows up in the single post's child_list rather than as a second entry in the
        // top-level list.
        assertEquals(1, posts.get(0).getAsJsonObject().getAsJsonArray("child_list").size());
    }

    /** The first shown button under view that shows no text, or null. */
    private static Button blankButton(View view) {
        // The view itself is checked before its children, so the search is depth-first and returns
        // the first match in child order.
        if (view instanceof Button && view.isShown() && ((Button) view).getText().length() == 0) {
            return (Button) view;
        }
        // The instanceof check in the loop condition means plain views have no children to scan.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = blankButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Counts the comments under talkId that carry the given status, read from the stub server.
     */
    private int withStatus(String status) throws Exception {
        return server.post("api/v2/comment/list", "parent_id", talkId, "status", status).getAsJsonObject("data").getAsJsonArray("list").size();
    }

    /** A discussion (waiting for audit when audited) with a learner's post made through the app; its page opened by the teacher. */
    private ActivityController<SessionShowQuestionAndTalkActivity> learnerPostsAndTeacherOpens(boolean audited) throws Exception {
        String groupId = server.createCourse("Course");
        // sessionType 3 matches the type passed to openElementByType below.
        talkId = server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Field trip\",\"sessionType\":3},"
                        + "\"sectionArr\":[{\"questionInfo\":{\"questionTitle\":\"What surprised you?\"}}]}");
        if (audited) {
            // With auto_check set to 0, the learner's post waits for audit, as the helper's doc
            // comment describes.
            server.post("api/v1/element/save", "element_id", talkId, "element_data", "{\"auto_check\":0}");
        }
        server.backend().addAccount("learner@example.com", "secret2");

        // A non-null started intent shows that the learner's sign-in went through, so the post
        // below is sent as the learner.
        assertNotNull(SignIn.awaitStarted(SignIn.submit("learner@example.com", "secret2")));
        ApiCommentSave post = new ApiCommentSave();
        post.parent_id = talkId;
        post.question_id = "1";
        post.comment = "How fast the tide came in";
        SignIn.send(post);

        // Signing back in as the seed account makes the teacher the one who opens the page.
        assertNotNull(SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD)));
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openElementByType(host, group, talkId, 3, false);
        // The controller is stored in shownPage for closePage and also returned to the caller.
        shownPage = Robolectric.buildActivity(SessionShowQuestionAndTalkActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        return shownPage;
    }
}
