package com.melsanor.activity.session.normal.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.shows;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The questionnaire's page in a course: it shows the questions stored with the questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class SessionShowQuestionnaireActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: opened from the course, the page lists the questionnaire's questions from the signedIn.server. */
    @Test
    public void showsTheStoredQuestions() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        String sessionId = signedIn.server.post("api/session/savesession", "group_id", groupId, "session_data",
                "{\"sessionInfo\":{\"sessionTitle\":\"Feedback\",\"sessionType\":1},\"sectionArr\":["
                        + "{\"questionInfo\":{\"questionTitle\":\"What did you like most?\",\"domType\":\"textarea\"},\"answerArr\":[{}],\"userAnswerArrList\":{\"list\":[]}},"
                        + "{\"questionInfo\":{\"questionTitle\":\"What should change?\",\"domType\":\"textarea\"},\"answerArr\":[{}],\"userAnswerArrList\":{\"list\":[]}}]}")
                .getAsJsonObject("data").get("session_id").getAsString();

        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openElementByType(host, group, sessionId, 1, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SessionShowQuestionnaireActivity.class.getName(), intent.getComponent().getClassName());
        SessionShowQuestionnaireActivity page = Robolectric.buildActivity(SessionShowQuestionnaireActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> shows(list, "What should change?"));
        assertTrue(shows(list, "What did you like most?"));
        assertTrue(shows(list, "What should change?"));
    }
}
