/*
 * Tests for the questionnaire editor. Each test builds QuestionnaireActivity with Robolectric from
 * an intent made either by SessionTemplates.newFromTemplate or by the course page's add-session
 * dialog. It then drives the editor's views and checks either what the session's server reports
 * back or which activity the editor starts. The signedIn rule is the only shared state: its server
 * creates each test's course and answers the read-back queries.
 */
package com.melsanor.activity.session.normal.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** The questionnaire editor: a questionnaire made from a template is saved with its questions into the course. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {
    /**
     * A JUnit rule, so each test gets its own signed-in session and server, and nothing stored by
     * one test is seen by another.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: Save stores the titled questionnaire with the template's question in the course. */
    @Test
    public void savesTheQuestionnaireWithTheTemplatesQuestion() throws Exception {
        // The returned group id ties the template intent to the later element/list lookup, so the
        // saved questionnaire is looked for under this same course.
        String groupId = signedIn.server.createCourse("Course");
        QuestionData question = new QuestionData();
        question.questionInfo = new QuestionInfo();
        question.questionInfo.domType = "textarea";
        question.questionInfo.questionTitle = "How useful was the workshop?";
        // The setup object is set here, with required "0"; the second test leaves it unassigned to
        // cover the case without setup.
        question.questionInfo.setup = new QuestionSetupBean();
        question.questionInfo.setup.required = "0";
        List<QuestionData> sections = new ArrayList<>();
        sections.add(question);

        // Session type 1 goes into the template, and the stored session is later expected to
        // report the same type 1.
        Intent intent = SessionTemplates.newFromTemplate(groupId, 1, sections);
        // The template path must start the questionnaire editor and not another session editor, or
        // the rest of the test would drive the wrong screen.
        assertEquals(QuestionnaireActivity.class.getName(), intent.getComponent().getClassName());
        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
        SignIn.idle();
        // The test waits for the title field to exist before typing into it.
        SignIn.waitFor(() -> page.findViewById(R.id.et_session_title) != null);
        ((EditText) page.findViewById(R.id.et_session_title)).setText("Workshop survey");
        // The save button is looked up in the window's decor view, with up to 20 idle rounds; if
        // it never appears, save stays null and the click below throws, failing the test.
        View save = null;
        for (int i = 0; i < 20 && save == null; i++) {
            SignIn.idle();
            save = page.getWindow().getDecorView().findViewById(R.id.nav_button);
        }
        save.performClick();

        // After Save, the editor is expected to start the course detail page.
        Intent next = SignIn.awaitStarted(page);
        assertNotNull(next);
        assertEquals("com.melsanor.activity.course.display.detail.GroupDetailActivity", next.getComponent().getClassName());
        // The element list of the course must hold exactly one entry, the questionnaire just
        // saved; its element_id is the session id queried next.
        JsonArray list = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        JsonObject session = signedIn.server.post("www/ajax/sessionResult", "sessionId",
                list.get(0).getAsJsonObject().get("element_id").getAsString()).getAsJsonObject("data");
        assertEquals("Workshop survey", session.getAsJsonObject("sessionInfo").get("sessionTitle").getAsString());
        assertEquals(1, session.getAsJsonObject("sessionInfo").get("sessionType").getAsInt());
        // The first section's questionInfo must match the template's title and domType, which
        // shows the template question went through the editor into storage.
        JsonObject saved = session.getAsJsonArray("sectionArr").get(0).getAsJsonObject().getAsJsonObject("questionInfo");
        assertEquals("How useful was the workshop?", saved.get("questionTitle").getAsString());
        assertEquals("textarea", saved.get("domType").getAsString());
    }

    /** A question that comes without its setup (a template's single choice): its ⋯ "More survey settings" shows its settings page, order first by default. */
    @Test
    public void moreSettingsOfAQuestionWithoutSetupShowsItsSettings() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        QuestionData question = new QuestionData();
        question.questionInfo = new QuestionInfo();
        // Only domType and title are set; setup is never assigned on this question.
        question.questionInfo.domType = "radio";
        question.questionInfo.questionTitle = "Which room suits you?";
        List<QuestionData> sections = new ArrayList<>();
        sections.add(question);

        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class,
                SessionTemplates.newFromTemplate(groupId, 1, sections)).setup().get();
        View list = page.findViewById(R.id.recycler_view);
        // The row's title must be on screen before its row menu can be opened.
        SignIn.waitFor(() -> Screens.shows(list, "Which room suits you?"));
        Screens.rowMenu(page, Screens.textViewContaining(Screens.layOut(list), "Which room suits you?"),
                LanguageResources.getString(R.string.questionnaire_more_settings_detail));
        SignIn.idle();
        // The settings are read from the latest popup window, so the menu choice must have opened
        // a popup.
        View menu = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        // Index 0 of the questionnaire_order array is the order expected to show by default.
        assertTrue(Screens.shows(Screens.layOut(menu), LanguageResources.getStringArray(R.array.questionnaire_order)[0]));
    }

    /** Job: a survey added on the course page (Add session, Survey) shows its "Advanced settings" row, whose title opens the survey's settings. */
    @Test
    public void advancedSettingsRowOpensTheSurveysSettings() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        // The course page is built directly, with the course id as the group_id extra.
        GroupDetailActivity course = Robolectric.buildActivity(GroupDetailActivity.class, new Intent()
                .putExtra("group_id", groupId).setClassName("com.melsanor", GroupDetailActivity.class.getName())).setup().get();
        SignIn.idle();
        // Toolbar item 1 opens the add-session dialog, and "Survey" is then tapped in the latest
        // dialog.
        shadowOf(course).clickMenuItem(1);
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Survey");
        // This intent comes from the course page, so this test covers the editor when it is opened
        // without SessionTemplates.
        Intent intent = SignIn.awaitStarted(course);
        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
        View list = page.findViewById(R.id.recycler_view);
        String title = LanguageResources.getString(R.string.advanced_more_settings);
        SignIn.waitFor(() -> Screens.shows(list, title));
        Screens.tap(list, title);
        // The settings activity is compared by its class name string.
        assertEquals("com.melsanor.element.questionnaire.moresetting.QuestionnaireSettingActivity",
                SignIn.awaitStarted(page).getComponent().getClassName());
    }
}
