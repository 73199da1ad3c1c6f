package com.melsanor.activity.session.normal.edit.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.QuestionnaireActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.composite.Filled2ButtonGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resource.LanguageResources;

/** The question editor the questionnaire editor opens to add a question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireCreateActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a question without a title is refused with a hint, the editor stays, and nothing reaches the course. */
    @Test
    public void questionWithoutTitleIsRefused() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        SessionData template = new SessionData();
        template.sessionInfo = new SessionInfo();
        template.sessionInfo.sessionType = 1;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.createSessionFromTemplate(host, group, template);
        QuestionnaireActivity questionnaire = Robolectric.buildActivity(QuestionnaireActivity.class, SignIn.awaitStarted(host)).setup().get();
        SignIn.idle();
        ((Filled2ButtonGroup) questionnaire.findViewById(R.id.button_group)).getRightButton().performClick();
        Intent intent = SignIn.awaitStarted(questionnaire);
        assertEquals(QuestionnaireCreateActivity.class.getName(), intent.getComponent().getClassName());

        QuestionnaireCreateActivity page = Robolectric.buildActivity(QuestionnaireCreateActivity.class, intent).setup().get();
        SignIn.idle();
        ((Filled2ButtonGroup) page.findViewById(R.id.button_group)).getRightButton().performClick();
        SignIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LanguageResources.getString(R.string.Please_enter_your_question), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(0, signedIn.server.post("api/v2/element/list", "parent_id", groupId)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }
}
