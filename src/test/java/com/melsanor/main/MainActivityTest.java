/*
 * Drives the main screen after a real sign-in against a stub server. Each test seeds the server's
 * backend with data for the seed account, such as messages, a course with an exam, or an
 * enterprise setting. It then opens a tab, waits until the expected text is laid out, and taps it.
 * The checks are on the intent the tap starts, or on what the tab shows. The helpers find text by
 * collecting every text under the main container, after laying out the recycler view so that its
 * rows exist. The server is started and pointed at before sign-in, and it is stopped after each
 * test.
 */
package com.melsanor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.home.profile.accountmanage.AccountManageActivity;
import com.melsanor.activity.login.AchievementActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.element.exam.ExaminationGradeBookActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;
import stubs.server.StubServer;

import app.resource.LanguageResources;

import start.Screens;

/** The main screen after sign-in: each tab shows the signed-in user's data from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started fresh for each test in signIn and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Built from the intent that sign-in started, so it runs as the signed-in seed account.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The app must be pointed at the server before the sign-in request goes out, or that
        // request would not reach the stub.
        server = StubServer.start();
        server.pointAppAtMe();
        // the user's enterprise has course templates on (the profile then offers the templates page)
        server.backend().setEnterpriseSetting(Backend.SEED_ACCOUNT, "enable_course_template", 1);
        // The submit call returns a handle that awaitStarted waits on. The result is the intent of
        // the first screen opened after sign-in, or null if no screen opened.
        Intent next = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        assertNotNull("sign-in opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileTabShowsTheSignedInUsersName() throws Exception {
        main.findViewById(R.id.main_tab_profile).performClick();
        assertTrue("user name not shown", awaitText("Test Teacher"));
        // The profile shows this entry only because signIn turned the enterprise setting on.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_mould).getVisibility());
    }

    @Test
    public void messagesTabListsTheUsersMessagesAndATapOpensTheOneTapped() throws Exception {
        // a study task assigned to the user: tapping it opens the task's page
        JsonObject task = new JsonObject();
        task.addProperty("group_title", "Sales onboarding");
        task.addProperty("assign_group_url", server.url() + "www/task/42");
        // Delivers the task to the seed account's inbox as a message from "Lin Chen", which
        // tapMessageFrom then finds by that sender name.
        server.backend().postMessage(Backend.SEED_ACCOUNT, "400", "Lin Chen", task);
        tapMessageFrom("Lin Chen");
        // Taken straight after the tap, with no waiting, so the task's page must be started within
        // the click handling itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UmuWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "www/task/42", next.getStringExtra("url"));
    }

    /** Job: a learner's exam submission in the messages tab opens the exam's grade book, told how the exam counts results. */
    @Test
    public void examSubmissionMessageOpensTheGradeBookWithTheExamsResultSetting() throws Exception {
        // The course gives the exam a parent. The exam's element id is read from the save response
        // and used as the session id of the message.
        String groupId = server.createCourse("Mechanics");
        String examId = server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Mechanics quiz\",\"type\":10}").getAsJsonObject("data").get("element_id").getAsString();
        // Sets the exam's result setting before the message is tapped, so the grade book is opened
        // with the tip text for that setting.
        server.post("api/v1/setup/save", "parent_id", examId, "parent_type", "4", "setup_data", "{\"exam_result_setting\":\"1\"}");
        JsonObject submitted = new JsonObject();
        submitted.addProperty("session_id", examId);
        submitted.addProperty("session_title", "Mechanics quiz");
        server.backend().postMessage(Backend.SEED_ACCOUNT, "19", "Lin Chen", submitted);
        tapMessageFrom("Lin Chen");
        // Waits for the start, unlike the task test, so the grade book is opened only after some
        // further step completes.
        Intent next = SignIn.awaitStarted(main);
        assertEquals(ExaminationGradeBookActivity.class.getName(), next.getComponent().getClassName());
        // The expected tip is the list-tip string formatted with the highest-score wording. It is
        // compared with the "tip" entry of the map passed as url_param.
        assertEquals(LanguageResources.getFormattedString(R.string.exam_result_list_tip, LanguageResources.getString(R.string.exam_submit_as_highest_score)),
                ((Map<?, ?>) next.getSerializableExtra("url_param")).get("tip"));
    }

    @Test
    public void aReplyToTheUsersCircleCommentShowsItsTextAndATapOnItOpensTheComment() throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_student_name", "Mei");
        reply.addProperty("reply_comment_content", "Agreed, see the notes");
        reply.addProperty("url", server.url() + "www/circle/comment/7");
        server.backend().postMessage(Backend.SEED_ACCOUNT, "812", "Lin Chen", reply);
        main.findViewById(R.id.main_tab_message).performClick();
        assertTrue("reply not listed", awaitText("Agreed, see the notes"));

        // The row's text joins "Reply", the replier's name and the reply content. That combined
        // text is the one tapped here.
        Screens.tap(main.findViewById(R.id.recycler_view), "Reply Mei : Agreed, see the notes");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UmuWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "www/circle/comment/7", next.getStringExtra("url"));
    }

    @Test
    public void profilesAchievementEntryOpensTheAchievementPage() throws Exception {
        main.findViewById(R.id.main_tab_profile).performClick();
        assertTrue("user name not shown", awaitText("Test Teacher"));
        main.findViewById(R.id.v_achievement).performClick();
        // awaitStarted waits for the next screen started from main and returns its intent, which
        // is compared by class name.
        assertEquals(AchievementActivity.class.getName(), SignIn.awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void profilesManageAccountsOpensTheAccountList() throws Exception {
        main.findViewById(R.id.main_tab_profile).performClick();
        assertTrue("user name not shown", awaitText("Test Teacher"));
        // Tapping by label finds "Manage accounts" anywhere under the main container, and not at a
        // fixed position.
        Screens.tap(main.findViewById(R.id.main_container), "Manage accounts");
        assertEquals(AccountManageActivity.class.getName(), SignIn.awaitStarted(main).getComponent().getClassName());
    }

    /** Opens the messages tab and taps the body of the message that the sender sent. */
    private void tapMessageFrom(String sender) throws InterruptedException {
        // Waits for the sender's name to be listed before walking the view tree. Otherwise
        // textViewContaining could find nothing.
        main.findViewById(R.id.main_tab_message).performClick();
        assertTrue("message not listed", awaitText(sender));
        View list = main.findViewById(R.id.recycler_view);
        View row = Screens.textViewContaining(list, sender);
        // Climbs from the name's text view up to the list's direct child, which is the whole row.
        // A name nested three levels deep takes three steps.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // Clicks the row's body container and not the name, because the message opens from that
        // view.
        row.findViewById(R.id.fl_body).performClick();
    }

    private boolean awaitText(String text) throws InterruptedException {
        // Polls until the text shows or waitFor gives up. It then checks once more, so a timeout
        // returns false and does not throw.
        SignIn.waitFor(() -> shows(text));
        return shows(text);
    }

    /** Whether the shown tab shows the text, its list laid out as on a screen. */
    private boolean shows(String text) {
        // The list can be missing on a tab that has none, so it is laid out only when found.
        View list = main.findViewById(R.id.recycler_view);
        if (list != null) {
            // Without a layout pass the recycler view creates no rows, and their texts would not
            // be collected.
            layOut(list);
        }
        List<String> texts = new ArrayList<>();
        Screens.collect(main.findViewById(R.id.main_container), texts);
        // Matches any collected text that contains the wanted text. For example, "Lin Chen" also
        // matches a row reading "From Lin Chen".
        return texts.stream().anyMatch(shown -> shown.contains(text));
    }
}
