/*
 * Runs grading end to end against the server stub: it builds a course with a one-question exam and
 * a learner, then reads that learner's result rows back from the server. Those rows and index 0
 * start the marking page, where the teacher enters 8 and submits. The same rows and index then
 * open the learner's answer sheet, which must show the score. The two pages share only server
 * state, so marking has to finish before the sheet opens.
 */
package com.melsanor.activity.session.normal.show.exam;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.library.util.JsonUtil;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.ExaminationStudent;
import com.melsanor.util.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import start.Screens;

/** Grading an exam (route umu://exam/mark) and the learner's answer sheet (umu://exam/detail) that shows the grade. */
@RunWith(RobolectricTestRunner.class)
public class ExamMarkActivityTest {
    /**
     * Supplies the server stub (signedIn.server) that every request in the test goes to.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the teacher scores a learner's open question and submits (exam/mark); the learner's sheet then shows the score. */
    @Test
    public void aGradeIsKeptForTheLearnersSheet() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        // Type 10 is the exam type that the course page also opens. The single textarea question
        // has a score setup of "10", the same value later passed to startExamDetail.
        String examId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Final\",\"sessionType\":10},\"sectionArr\":[{\"questionInfo\":"
                        + "{\"questionTitle\":\"Why does it float?\",\"domType\":\"textarea\",\"questionIndex\":1,\"setup\":{\"score\":\"10\"}}}]}");
        // The learner's student_id is used to fetch the result rows that stand in for the route's
        // data list.
        String studentId = signedIn.server.post("api/studentManage/join", "group_id", groupId, "user_name", "Ann Lee")
                .getAsJsonObject("data").get("student_id").getAsString();
        // the learner as the exam's results list them, as the route's dataListJson does
        List<ExaminationStudent> students = Arrays.asList(JsonUtil.Json2Object(signedIn.server.post("api/studentManage/getstudentresult",
                "sessionId", examId, "studentId", studentId).getAsJsonObject("data").getAsJsonArray("questionArr").get(0)
                .getAsJsonObject().get("userAnswerArr").toString(), ExaminationStudent[].class));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 picks the only learner in the list.
        ActivityNavigator.startExamMark(host, false, students, 0, examId);
        ExamMarkActivity marking = Robolectric.buildActivity(ExamMarkActivity.class, SignIn.awaitStarted(host)).setup().get();
        View page = marking.getWindow().getDecorView();
        // The question loads asynchronously, so the test waits for its title before typing a
        // score.
        SignIn.waitFor(() -> Screens.shows(page, "Why does it float?"));
        ((EditText) Screens.layOut(page).findViewById(R.id.et_mark)).setText("8");
        Screens.tap(page, "Submit");
        // A finishing page is taken as the sign that the grade was sent.
        SignIn.waitFor(marking::isFinishing);
        assertTrue(marking.isFinishing());

        // The same list, index 0 and score "10" as above, so the sheet reads the grade just saved.
        ActivityNavigator.startExamDetail(host, students, 0, "10", examId);
        ExamDetailActivity sheet = Robolectric.buildActivity(ExamDetailActivity.class, SignIn.awaitStarted(host)).setup().get();
        View shown = sheet.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.shows(shown, "Why does it float?"));
        assertTrue(Screens.shows(shown, "Score: 8"));
    }
}
