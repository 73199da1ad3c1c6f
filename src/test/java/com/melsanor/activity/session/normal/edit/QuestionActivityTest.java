/*
 * Drives the Q&A editor, QuestionActivity, and its topic editor, TalkContent, against the server
 * from the SignIn.Session rule, with a new course made before each test. open builds the editor
 * from SessionTemplates.newFromTemplate; the topic editor is built from the Intent the Q&A editor
 * started, and its result is passed back with receiveResult because the two activities are built
 * separately. Save and the leave prompt are reached through tapToolbarButton or the back key, and
 * what was stored is read from the server's element/list and sessionResult endpoints.
 */
package com.melsanor.activity.session.normal.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.talk.TalkContent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.resource.LanguageResources;
import start.Screens;

/** The Q&A session editor and its topic editor: topics typed there are saved with the session into the course. */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        groupId = signedIn.server.createCourse("Course");
    }

    /** Job: two topics typed in the topic editor come back to the Q&A editor, and Save stores the session with them. */
    @Test
    public void topicsAreSavedWithTheSession() throws Exception {
        QuestionActivity page = open();
        page.findViewById(R.id.btn_add).performClick();
        // Read right after the click with no idling, so btn_add must start TalkContent at once.
        Intent topicIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(TalkContent.class.getName(), topicIntent.getComponent().getClassName());
        TalkContent topics = Robolectric.buildActivity(TalkContent.class, topicIntent).setup().get();
        EditText content = topics.findViewById(R.id.content);
        content.setText("What slowed you down?");
        topics.findViewById(R.id.tv_submit).performClick();
        // Submit adds the typed topic and clears the field; the second topic is left in the field
        // when the toolbar button is tapped, and it is still saved.
        assertEquals("", content.getText().toString());
        content.setText("What would you change?");
        tapToolbarButton(topics);
        // The toolbar button finishes TalkContent with a result, which is handed to the Q&A editor
        // below.
        assertTrue(topics.isFinishing());
        ShadowActivity shadowTopics = shadowOf(topics);
        shadowOf(page).receiveResult(topicIntent, shadowTopics.getResultCode(), shadowTopics.getResultIntent());

        ((EditText) page.findViewById(R.id.et_session_title)).setText("Retro questions");
        tapToolbarButton(page);
        Intent next = SignIn.awaitStarted(page);
        assertNotNull(next);
        assertEquals("com.melsanor.activity.course.display.detail.GroupDetailActivity", next.getComponent().getClassName());
        JsonArray list = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        String id = list.get(0).getAsJsonObject().get("element_id").getAsString();
        JsonObject session = signedIn.server.post("www/ajax/sessionResult", "sessionId", id).getAsJsonObject("data");
        assertEquals("Retro questions", session.getAsJsonObject("sessionInfo").get("sessionTitle").getAsString());
        JsonArray sections = session.getAsJsonArray("sectionArr");
        // Two sections in the typed order show that both the submitted topic and the one left in
        // the field were kept.
        assertEquals(2, sections.size());
        assertEquals("What slowed you down?", sections.get(0).getAsJsonObject().getAsJsonObject("questionInfo").get("questionTitle").getAsString());
        assertEquals("What would you change?", sections.get(1).getAsJsonObject().getAsJsonObject("questionInfo").get("questionTitle").getAsString());
    }

    /** The topic editor keeps a blank topic from being added: the page stays on the first topic. */
    @Test
    public void blankTopicIsNotAdded() throws Exception {
        QuestionActivity page = open();
        page.findViewById(R.id.btn_add).performClick();
        TalkContent topics = Robolectric.buildActivity(TalkContent.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) topics.findViewById(R.id.content)).setText("   ");
        topics.findViewById(R.id.tv_submit).performClick();
        tapToolbarButton(topics);
        assertFalse(topics.isFinishing());
    }

    /** "Continue editing" in the leave prompt of a filled-in editor keeps it open and saves nothing into the course. */
    @Test
    public void continueEditingKeepsTheEditorOpenAndSavesNothing() throws Exception {
        QuestionActivity page = open();
        page.findViewById(R.id.btn_add).performClick();
        Intent topicIntent = shadowOf(page).getNextStartedActivity();
        TalkContent topics = Robolectric.buildActivity(TalkContent.class, topicIntent).setup().get();
        ((EditText) topics.findViewById(R.id.content)).setText("What slowed you down?");
        tapToolbarButton(topics);
        ShadowActivity shadowTopics = shadowOf(topics);
        shadowOf(page).receiveResult(topicIntent, shadowTopics.getResultCode(), shadowTopics.getResultIntent());
        ((EditText) page.findViewById(R.id.et_session_title)).setText("Retro questions");

        // The back key on a filled-in editor raises the leave prompt; the prompt is found by its
        // localized Continue editing text.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String keepEditing = LanguageResources.getString(R.string.Continue_Editing);
        SignIn.waitFor(() -> Screens.dialogShowing(keepEditing) != null);
        Dialog prompt = Screens.dialogShowing(keepEditing);
        assertNotNull(prompt);
        Screens.tap(prompt.getWindow().getDecorView(), keepEditing);

        // awaitStarted spends about 5 s confirming that no screen starts before the other checks
        // run.
        assertNull(SignIn.awaitStarted(page));
        assertFalse(page.isFinishing());
        // An empty list under the course shows that nothing was saved.
        assertEquals(0, signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** Opens the editor as the course's "new from template" entry does, with a Q&A template. */
    private QuestionActivity open() throws Exception {
        // With 2 the Intent targets the Q&A editor, as the next assertion checks.
        Intent intent = SessionTemplates.newFromTemplate(groupId, 2, null);
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        // One idle lets the work posted during setup run before the test taps anything.
        SignIn.idle();
        return page;
    }

    /** Taps the toolbar's button once the toolbar menu is built. */
    private static void tapToolbarButton(Activity page) throws InterruptedException {
        // The button is looked up for up to 20 rounds of about 50 ms each; the idle after the
        // click lets the work the click posted run.
        View button = null;
        for (int i = 0; i < 20 && button == null; i++) {
            SignIn.idle();
            button = page.getWindow().getDecorView().findViewById(R.id.nav_button);
        }
        button.performClick();
        SignIn.idle();
    }
}
