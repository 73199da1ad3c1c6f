package com.melsanor.activity.session.normal.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.QuestionnaireActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireCreateActivity;
import com.melsanor.element.questionnaire.question.detail.QuestionnaireQuestionDetailActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.composite.Filled2ButtonGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The questionnaire's page in a course: it shows the results of the questions made in the app. */
@RunWith(RobolectricTestRunner.class)
public class SessionShowQuestionnaireActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a questionnaire made in the app with an open-ended question shows it on its page, in its result preview and in its question's detail. */
    @Test
    public void showsTheResultsOfAnOpenEndedQuestion() throws Exception {
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = signedIn.server.createCourse("Course");
        SessionData template = new SessionData();
        template.sessionInfo = new SessionInfo();
        template.sessionInfo.sessionType = 1;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.createSessionFromTemplate(host, group, template);
        QuestionnaireActivity editor = Robolectric.buildActivity(QuestionnaireActivity.class, SignIn.awaitStarted(host)).setup().get();
        SignIn.idle();
        Intent add = new Intent(SignIn.awaitStarted(tap(editor, "Add question")));
        QuestionnaireCreateActivity question = Robolectric.buildActivity(QuestionnaireCreateActivity.class, add).setup().get();
        SignIn.idle();
        tap(question, "Open-ended");
        SignIn.idle();
        // the question's title field, made by its title layout
        ((EditText) ((ViewGroup) question.findViewById(R.id.mtl_widget)).getChildAt(0)).setText("What did you like most?");
        tap(question, "Save");
        shadowOf(editor).receiveResult(add, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
        SignIn.idle();
        ((EditText) editor.findViewById(R.id.et_session_title)).setText("Feedback");
        tap(editor, "Save");
        SignIn.awaitStarted(editor);
        String sessionId = signedIn.server.post("api/v2/element/list", "parent_id", group.groupInfo.groupId)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("element_id").getAsString();

        ActivityNavigator.openElementByType(host, group, sessionId, 1, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SessionShowQuestionnaireActivity.class.getName(), intent.getComponent().getClassName());
        SessionShowQuestionnaireActivity page = Robolectric.buildActivity(SessionShowQuestionnaireActivity.class, intent).setup().get();
        View list = page.findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> Screens.shows(list, "What did you like most?"));
        Screens.tap(list, "View all (0)");
        QuestionnaireQuestionDetailActivity detail = Robolectric.buildActivity(QuestionnaireQuestionDetailActivity.class,
                SignIn.awaitStarted(page)).setup().get();
        SignIn.waitFor(() -> Screens.shows(detail.getWindow().getDecorView(), "What did you like most?"));
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), "What did you like most?"));

        ActivityNavigator.openQuestionnaireResultPreview(host, sessionId);
        QuestionnaireResultPreviewActivity preview = Robolectric.buildActivity(QuestionnaireResultPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        SignIn.waitFor(() -> Screens.shows(preview.findViewById(R.id.ll_question), "What did you like most?"));
        assertTrue(Screens.shows(preview.findViewById(R.id.ll_question), "What did you like most?"));
    }

    /** Taps the text the screen shows (its window, with the toolbar); returns the screen. */
    private static Activity tap(Activity screen, String text) {
        Screens.tap(Screens.layOut(screen.getWindow().getDecorView()), text);
        return screen;
    }
}
