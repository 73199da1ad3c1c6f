/*
 * Exercises the exam editor against the server started by the SignIn.Session rule: each test makes
 * a course, opens ExamActivity through SessionTemplates.newFromTemplate, and drives the screens by
 * tapping views found by their text. Question pages are ExamCreateActivity instances built from
 * the Intent the editor started; because the activities are built separately, their results are
 * handed back with receiveResult. After Save, the tests read what was stored from the server's
 * element/list and sessionResult endpoints rather than from the screen. choiceQuestion and row are
 * the shared steps for adding a choice question and for finding a row on the course page.
 */
package com.melsanor.activity.session.normal.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;
import static start.Screens.shows;
import static start.Screens.tap;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.exam.ExamCreateActivity;
import com.melsanor.model.AnswerExtend;
import com.melsanor.model.AnswerInfo;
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

/**
 * The exam editor: an exam made from a template is saved with its questions into the course, and
 * edited again from the course page's session menu (megrez/exam/v1/saveExam) shows the change.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {
    /**
     * The rule signs in with the seed account before each test and stops the server after it, so
     * every test starts signed in.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the template's scored question shows in the editor, and Save stores the titled exam with it. */
    @Test
    public void savesTheExamWithTheTemplatesQuestion() throws Exception {
        // A fresh course for each test; its id is the parent under which the saved session is
        // later listed.
        String groupId = signedIn.server.createCourse("Course");
        QuestionData question = new QuestionData();
        question.questionInfo = new QuestionInfo();
        question.questionInfo.domType = "textarea";
        question.questionInfo.questionTitle = "Explain the lever rule";
        question.questionInfo.setup = new QuestionSetupBean();
        question.questionInfo.setup.score = "5";
        List<QuestionData> sections = new ArrayList<>();
        sections.add(question);

        // With 10 the Intent targets ExamActivity, as the next assertion checks.
        Intent intent = SessionTemplates.newFromTemplate(groupId, 10, sections);
        assertEquals(ExamActivity.class.getName(), intent.getComponent().getClassName());
        ExamActivity page = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        View questions = page.findViewById(R.id.recycler_view);
        // The questions load asynchronously; waitFor polls for up to about 10 s, and the
        // assertNotNull below catches a timeout.
        SignIn.waitFor(() -> shows(questions, "Explain the lever rule"));
        assertNotNull(Screens.textViewContaining(questions, "Explain the lever rule"));
        // The title field is waited for separately, since it need not exist as soon as setup
        // returns.
        SignIn.waitFor(() -> page.findViewById(R.id.et_session_title) != null);
        ((EditText) page.findViewById(R.id.et_session_title)).setText("Mechanics quiz");
        // The toolbar's nav_button exists only once its menu is built, so it is searched for up to
        // 20 times, about 1 s in all.
        View save = null;
        for (int i = 0; i < 20 && save == null; i++) {
            SignIn.idle();
            save = page.getWindow().getDecorView().findViewById(R.id.nav_button);
        }
        save.performClick();

        Intent next = SignIn.awaitStarted(page);
        assertNotNull(next);
        assertEquals("com.melsanor.activity.course.display.detail.GroupDetailActivity", next.getComponent().getClassName());
        // Exactly one element under the course shows that the save created one session and no
        // duplicate.
        JsonArray list = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        // sessionResult is fetched by the element_id from the list, so the stored title, type and
        // question are read back from the server.
        JsonObject session = signedIn.server.post("www/ajax/sessionResult", "sessionId",
                list.get(0).getAsJsonObject().get("element_id").getAsString()).getAsJsonObject("data");
        assertEquals("Mechanics quiz", session.getAsJsonObject("sessionInfo").get("sessionTitle").getAsString());
        assertEquals(10, session.getAsJsonObject("sessionInfo").get("sessionType").getAsInt());
        // sectionArr[0] is the template's only question; its score comes back as the string "5"
        // set in QuestionSetupBean.
        JsonObject saved = session.getAsJsonArray("sectionArr").get(0).getAsJsonObject().getAsJsonObject("questionInfo");
        assertEquals("Explain the lever rule", saved.get("questionTitle").getAsString());
        assertEquals("5", saved.getAsJsonObject("setup").get("score").getAsString());

        // edited again from its row's menu on the course page: the editor loads it, and the change saved shows
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
        // Opens the menu of the row showing the title and picks the entry labelled with the
        // localized Edit string; row first waits for the list to show it.
        Screens.rowMenu(detail, row(detail, "Mechanics quiz"), LanguageResources.getString(R.string.Edit));
        Intent editing = SignIn.awaitStarted(detail);
        assertEquals(ExamActivity.class.getName(), editing.getComponent().getClassName());
        ExamActivity editor = Robolectric.buildActivity(ExamActivity.class, editing).setup().get();
        // Waits until the title field holds the saved title, which shows the editor loaded the
        // stored exam before it is changed.
        SignIn.waitFor(() -> editor.findViewById(R.id.et_session_title) != null
                && "Mechanics quiz".equals(((EditText) editor.findViewById(R.id.et_session_title)).getText().toString()));
        ((EditText) editor.findViewById(R.id.et_session_title)).setText("Mechanics test");
        editor.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
        // The course page built from the editor's next Intent has to list the renamed session.
        assertNotNull(row(Robolectric.buildActivity(GroupDetailActivity.class, SignIn.awaitStarted(editor)).setup().get(), "Mechanics test"));
    }

    /** Job: "Add question", "Single choice": "Add option" twice gives two answer rows to write; a tap on one in the answer list below marks it right, and the saved exam holds both with that one right. */
    @Test
    public void singleChoiceQuestionKeepsItsAnswersAndTheRightOne() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        // No template questions are passed, so the question added below is the first entry of
        // sectionArr read back at the end.
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, SessionTemplates.newFromTemplate(groupId, 10, null)).setup().get();
        SignIn.idle();
        ExamCreateActivity page = choiceQuestion(exam, "Single choice", "Paris", "Lyon");
        ((EditText) page.findViewById(R.id.et_question_title)).setText("Capital of France?");
        // The tap goes to the answer list below the option rows, which marks Paris as the right
        // answer.
        tap(page.findViewById(R.id.ll_answer_right), "Paris");
        ((EditText) page.findViewById(R.id.et_exam_score)).setText("5");
        SignIn.idle();
        Screens.tap(page, LanguageResources.getString(R.string.Save));
        // Save finishes the question page; its result is then handed to the exam editor by hand,
        // since the two activities are built separately.
        SignIn.waitFor(page::isFinishing);
        shadowOf(exam).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ((EditText) exam.findViewById(R.id.et_session_title)).setText("Geography quiz");
        SignIn.idle();
        exam.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
        // Only waits for the next screen to start; the stored data, not the Intent, is checked
        // below.
        SignIn.awaitStarted(exam);

        String elementId = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("element_id").getAsString();
        JsonArray answers = signedIn.server.post("www/ajax/sessionResult", "sessionId", elementId).getAsJsonObject("data")
                .getAsJsonArray("sectionArr").get(0).getAsJsonObject().getAsJsonArray("answerArr");
        // Answers keep the order of the option rows: Paris first, Lyon second, with isRight as the
        // strings "1" and "0".
        assertEquals(2, answers.size());
        assertEquals("Paris", answers.get(0).getAsJsonObject().get("answerContent").getAsString());
        assertEquals("1", answers.get(0).getAsJsonObject().get("isRight").getAsString());
        assertEquals("Lyon", answers.get(1).getAsJsonObject().get("answerContent").getAsString());
        assertEquals("0", answers.get(1).getAsJsonObject().get("isRight").getAsString());
    }

    /** Job: "Multiple choice": a tap on each of two answers in the answer list shows its tick at once, and the stored question holds both right. */
    @Test
    public void multipleChoiceTicksShowAtOnceAndBothAreStored() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, SessionTemplates.newFromTemplate(groupId, 10, null)).setup().get();
        SignIn.idle();
        ExamCreateActivity page = choiceQuestion(exam, "Multiple choice", "Red", "Blue");
        // ll_options holds the editable option rows, and ll_answer_right the list below them where
        // answers are marked right.
        ViewGroup options = page.findViewById(R.id.ll_options);
        View answers = page.findViewById(R.id.ll_answer_right);
        for (int i = 0; i < 2; i++) {
            String answer = i == 0 ? "Red" : "Blue";
            // Each tap and lookup goes through layOut again rather than reusing an earlier result,
            // because the previous tap changes the rows.
            tap(layOut(answers), answer);
            ImageView tick = ((View) Screens.textView(layOut(answers), answer).getParent()).findViewById(R.id.iv_right);
            // Checked right after the tap with no idle: the tick's drawable must already be the
            // check resource.
            assertEquals(answer, R.drawable.icon_session_check_down, shadowOf(tick.getDrawable()).getCreatedFromResId());
            // The matching option row, at index i, shows its select mark too.
            assertEquals(answer, View.VISIBLE, options.getChildAt(i).findViewById(R.id.iv_select).getVisibility());
        }
        // Read from the question held in memory: for multiple choice the second tap does not clear
        // the first, so both answers are right.
        List<AnswerInfo> stored = page.getCurrentQuestion().answerArr;
        assertEquals(2, stored.size());
        assertEquals("1", stored.get(0).isRight);
        assertEquals("1", stored.get(1).isRight);
    }

    /** Job: a choice question whose last option has a picture opens in its editor from the exam's list, with a free row after that option. */
    @Test
    public void choiceQuestionWhoseLastOptionHasAPictureOpensInItsEditor() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        QuestionData question = new QuestionData();
        question.questionInfo = new QuestionInfo();
        question.questionInfo.domType = "radio";
        question.questionInfo.questionTitle = "Which lens gathers light?";
        AnswerInfo convex = new AnswerInfo("Convex");
        convex.extend = new AnswerExtend();
        // Only the last option, Convex, has a picture; Concave has no extend.
        convex.extend.picUrl = new ArrayList<>(List.of("https://example.com/convex.png"));
        question.answerArr = new ArrayList<>(List.of(new AnswerInfo("Concave"), convex));
        List<QuestionData> sections = new ArrayList<>();
        sections.add(question);
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, SessionTemplates.newFromTemplate(groupId, 10, sections)).setup().get();
        View questions = exam.findViewById(R.id.recycler_view);
        SignIn.waitFor(() -> shows(questions, "Which lens gathers light?"));
        // The row is found by containing the title and then tapped by its full text, since it may
        // show more than the title.
        tap(questions, Screens.textViewContaining(layOut(questions), "Which lens gathers light?").getText().toString());
        ExamCreateActivity page = Robolectric.buildActivity(ExamCreateActivity.class, SignIn.awaitStarted(exam)).setup().get();
        ViewGroup options = page.findViewById(R.id.ll_options);
        // Two options plus one free row after the picture option make three children; Convex stays
        // at index 1.
        assertEquals(3, options.getChildCount());
        assertEquals("Convex", ((EditText) options.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }

    /** In the exam's editor: "Add question", the type typeName, "Add option" twice with the two answers written; returns the question's page. */
    private static ExamCreateActivity choiceQuestion(ExamActivity exam, String typeName, String first, String second) throws InterruptedException {
        // Tapping "Add question" shows an AlertDialog, which is taken as ShadowDialog's latest
        // dialog.
        tap(exam.getWindow().getDecorView(), "Add question");
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        View type = Screens.textView(layOut(types), typeName);
        // performItemClick needs the row's view and its position, which getPositionForView gives;
        // the click starts the question page.
        types.performItemClick(type, types.getPositionForView(type), 0);
        ExamCreateActivity page = Robolectric.buildActivity(ExamCreateActivity.class, SignIn.awaitStarted(exam)).setup().get();
        // Two taps give option rows 0 and 1, which the next lines fill.
        tap(page.getWindow().getDecorView(), "Add option");
        tap(page.getWindow().getDecorView(), "Add option");
        ViewGroup options = page.findViewById(R.id.ll_options);
        ((EditText) options.getChildAt(0).findViewById(R.id.content)).setText(first);
        ((EditText) options.getChildAt(1).findViewById(R.id.content)).setText(second);
        return page;
    }

    /** The course page's row text holding text, once its list shows it (null after 5 s). */
    private static View row(GroupDetailActivity detail, String text) throws InterruptedException {
        View rows = detail.findViewById(R.id.recyclerView);
        // waitFor does not fail on timeout, so the lookup after it may find nothing.
        SignIn.waitFor(() -> shows(rows, text));
        return Screens.textViewContaining(layOut(rows), text);
    }
}
