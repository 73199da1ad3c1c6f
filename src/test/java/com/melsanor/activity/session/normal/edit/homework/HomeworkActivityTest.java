package com.melsanor.activity.session.normal.edit.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.evaluate.enterprise.edit.EvaluateEntEditActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.homework.keyword.AIKeywordSettingActivity2;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import app.resource.LanguageResources;
import app.template.TemplateEntity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.Screens;

/** The homework editor: a new homework typed in the form is saved into the course. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        groupId = signedIn.server.createCourse("Course");
    }

    /** Job: Done on a filled-in new Image and text homework stores it in the course with its setup and closes the editor. */
    @Test
    public void newHomeworkIsSavedToTheCourse() throws Exception {
        HomeworkActivity page = filledInNewHomework();
        // the Image and text kind, its kind name left as the kind fills it in
        Screens.tap(page.findViewById(R.id.scrollView), LanguageResources.getString(R.string.homework_type_imgtxt_short));
        page.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        JsonArray list = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        JsonObject stored = list.get(0).getAsJsonObject();
        assertEquals("Pitch practice", stored.get("title").getAsString());
        assertEquals("Record a one-minute pitch", stored.get("desc").getAsString());
        JsonObject setup = signedIn.server.post("api/v1/setup/get", "parent_type", "4", "parent_id",
                stored.get("element_id").getAsString()).getAsJsonObject("data");
        assertEquals("100", setup.get("full_marks").getAsString());
        assertEquals("3", setup.get("homework_type").getAsString());
    }

    /** Job: a homework evaluated by the teacher with an edited evaluation template is published, the template stored under the homework's id. */
    @Test
    public void homeworkWithAnEvaluationTemplateIsPublishedWithIt() throws Exception {
        HomeworkActivity page = filledInNewHomework();
        Screens.tap(page.findViewById(R.id.scrollView), LanguageResources.getString(R.string.homework_evaluation_switch_title));
        // the template's editor, as its page opens it, hands the edited template back
        TemplateEntity template = new TemplateEntity();
        template.list = new ArrayList<>(Collections.singletonList(new TemplateEntity.TemplateInfo2()));
        template.list.get(0).list = new ArrayList<>(Collections.singletonList(new TemplateEntity.TemplateInfo2.TemplateDetail()));
        template.list.get(0).list.get(0).setTitle("Clarity");
        EvaluateEntEditActivity.launchWithData(page, template, "Rubric");
        Robolectric.buildActivity(EvaluateEntEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get()
                .findViewById(R.id.bt_save).performClick();
        page.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        String id = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("element_id").getAsString();
        assertEquals("Clarity", signedIn.server.post("api/v1/poll/get", "id", id).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());
    }

    /** Job: with keyword scoring on, tapping the keyword row's title opens the AI keyword page (through its route) with its own toolbar and both tabs. */
    @Test
    public void keywordRowOpensTheKeywordPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the Flutter side turns on AI keywords for the homework types that support them
        AppStart.flag(host, "element/homework/aiKeywords", "1");
        HomeworkActivity page = openNewHomework(host);
        View root = page.getWindow().getDecorView();
        String accurate = LanguageResources.getString(R.string.ai_homework_keywords_score_accurate);
        SignIn.waitFor(() -> Screens.shows(root, accurate));
        Screens.tap(root, accurate);
        String title = LanguageResources.getString(R.string.ai_homework_keywords_set);
        assertTrue(Screens.textView(Screens.layOut(root), title).isShown());
        Screens.tap(root, title);
        Intent next = SignIn.awaitStarted(page);
        assertEquals(AIKeywordSettingActivity2.class.getName(), next.getComponent().getClassName());
        AIKeywordSettingActivity2 keywords = Robolectric.buildActivity(AIKeywordSettingActivity2.class, next).setup().get();
        assertEquals(title, keywords.getSupportActionBar().getTitle().toString());
        assertEquals(2, keywords.viewPager.getAdapter().getCount());
    }

    /** Job: a saved homework's Edit in its course row's menu opens its editor showing its title and requirement. */
    @Test
    public void savedHomeworksRowEditOpensItsEditor() throws Exception {
        HomeworkActivity page = filledInNewHomework();
        page.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
        SignIn.waitFor(page::isFinishing);
        GroupDetailActivity course = Robolectric.buildActivity(GroupDetailActivity.class, new Intent()
                .putExtra("group_id", groupId).setClassName("com.melsanor", GroupDetailActivity.class.getName())).setup().get();
        SignIn.waitFor(() -> Screens.shows(course.findViewById(R.id.recyclerView), "Pitch practice"));
        Screens.rowMenu(course, Screens.textViewContaining(Screens.layOut(course.findViewById(R.id.recyclerView)), "Pitch practice"),
                LanguageResources.getString(R.string.Edit));
        Intent editing = SignIn.awaitStarted(course);
        assertEquals(HomeworkActivity.class.getName(), editing.getComponent().getClassName());
        HomeworkActivity editor = Robolectric.buildActivity(HomeworkActivity.class, editing).setup().get();
        SignIn.waitFor(() -> "Pitch practice".equals(((EditText) editor.findViewById(R.id.et_session_title)).getText().toString()));
        assertEquals("Pitch practice", ((EditText) editor.findViewById(R.id.et_session_title)).getText().toString());
        assertEquals("Record a one-minute pitch", ((EditText) editor.findViewById(R.id.et_homework_des)).getText().toString());
    }

    /** Job: the kind-name row shows, in the editor's window, its hint, its field, the field's counter and Preview. */
    @Test
    public void kindNameRowShowsItsHintFieldCounterAndPreview() throws Exception {
        HomeworkActivity page = filledInNewHomework();
        SignIn.idle();
        for (int id : new int[] {R.id.tv_hint_type_name, R.id.et_session_type_title, R.id.tv_type_name_length_limit, R.id.tv_type_name_preview}) {
            assertTrue(page.getResources().getResourceEntryName(id), page.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
    }

    /** A new homework's editor, its title "Pitch practice", requirement and full marks 100 filled in. */
    private HomeworkActivity filledInNewHomework() throws InterruptedException {
        HomeworkActivity page = openNewHomework(Robolectric.buildActivity(Activity.class).setup().get());
        // the form shows once the new homework's data has loaded (updateElementData)
        SignIn.waitFor(() -> page.getWindow().getDecorView().findViewById(R.id.nav_button) != null && page.findViewById(R.id.ll_content).isShown());
        ((EditText) page.findViewById(R.id.et_session_title)).setText("Pitch practice");
        ((EditText) page.findViewById(R.id.et_homework_des)).setText("Record a one-minute pitch");
        ((EditText) page.findViewById(R.id.et_full_mark)).setText("100");
        return page;
    }

    /** A new homework of the course, opened from host as the session sheet does: its editor. */
    private HomeworkActivity openNewHomework(Activity host) throws InterruptedException {
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        ActivityNavigator.openHomework(host, group, null, "course", 0, null);
        return Robolectric.buildActivity(HomeworkActivity.class, SignIn.awaitStarted(host)).setup().get();
    }
}
