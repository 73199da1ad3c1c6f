/*
 * Exercises the course templates screen in four ways against the stub server: opened through the
 * navigator, rebuilt and then sorted, used to create a course, and fed by a homework saved as a
 * template from a course page. Each test first creates a course and adds templates to it with the
 * server's add-template call. It then builds screens from the intents earlier screens started,
 * waiting for server-supplied text before tapping or asserting. No state passes between tests
 * beyond what the signed-in session rule sets up.
 */
package com.melsanor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;
import static start.Screens.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.homework.HomeworkActivity;
import com.melsanor.support.ui.widget.UMUInputBox;
import com.melsanor.template.session.create.CreateSessionMouldListActivity;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.resource.LanguageResources;
import start.Screens;

/** The templates page as a screen of its own: it lists the user's course templates, titled, with a back arrow that closes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeMouldActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void showsTheTemplatesPageAndItsBackArrowCloses() throws Exception {
        // The template is made from this course with add_enterprise_template set to 0.
        String groupId = signedIn.server.createCourse("Onboarding");
        signedIn.server.post("api/v1/template/course/add-template", "group_id", groupId,
                "course_template_name", "Onboarding template", "add_enterprise_template", "0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openMould(host);
        Intent intent = SignIn.awaitStarted(host);
        HomeMouldActivity screen = Robolectric.buildActivity(HomeMouldActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.textView(page, "Onboarding template") != null);
        assertNotNull(Screens.textView(page, "Onboarding template"));
        // The bar title must equal the localized mould string, and the home-as-up display bit must
        // be set for the back arrow to show.
        assertEquals(LanguageResources.getString(R.string.mould), screen.getSupportActionBar().getTitle().toString());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home item is fed through onMenuItemSelected with the options-panel feature, the same
        // path a tap on the back arrow takes, and the screen must then be finishing.
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    /** Job: after the screen is built again (as on rotation), the sort button reloads the course templates shown. */
    @Test
    public void sortAfterTheScreenIsRebuiltReloadsTheShownTemplates() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        signedIn.server.post("api/v1/template/course/add-template", "group_id", groupId,
                "course_template_name", "Onboarding template", "add_enterprise_template", "0");
        // The controller is kept rather than just the activity, so the screen can be recreated.
        // After recreate, screen.get() returns the new instance, which is why every later access
        // goes through it.
        ActivityController<HomeMouldActivity> screen = Robolectric.buildActivity(HomeMouldActivity.class).setup();
        SignIn.waitFor(() -> Screens.textView(screen.get().getWindow().getDecorView(), "Onboarding template") != null);
        screen.recreate();
        // The second template is added only after the rebuild, so it can appear only through a
        // reload that the sort item triggers on the new instance.
        signedIn.server.post("api/v1/template/course/add-template", "group_id", groupId,
                "course_template_name", "Sales template", "add_enterprise_template", "0");
        screen.get().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_sort));
        View page = screen.get().getWindow().getDecorView();
        // Layout is forced on each check because the reloaded rows are added to the list after the
        // first pass.
        SignIn.waitFor(() -> Screens.textView(layOut(page), "Sales template") != null);
        assertNotNull(Screens.textView(page, "Sales template"));
    }

    /** Job: a tap on a course template in the list shows its sessions; "Use" creates a course from it and opens it. */
    @Test
    public void courseTemplateFromTheListCreatesACourse() throws Exception {
        signedIn.server.post("api/v1/template/course/add-template", "group_id", signedIn.server.createCourse("Onboarding"),
                "course_template_name", "Onboarding template", "add_enterprise_template", "0");
        HomeMouldActivity screen = Robolectric.buildActivity(HomeMouldActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.textView(page, "Onboarding template") != null);
        // The tap opens a dialog whose submit button creates a course from the template.
        tap(page, "Onboarding template");
        ShadowDialog.getLatestDialog().findViewById(R.id.template_submit).performClick();
        Intent next = SignIn.awaitStarted(screen);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // Two courses are expected: the one the template was made from and the one just created
        // from it.
        assertEquals(2, signedIn.server.post("api/group/getgrouplist", "page", "1", "size", "20")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** Job: a homework saved as a template from its menu on the course page is listed under the add-session sheet's "My templates"; a tap on it opens the homework editor with the homework's title. */
    @Test
    public void sessionSavedAsTemplateIsListedInTheCoursesTemplates() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        // An element titled Welcome letter with type 16 is saved under the course with parent_type
        // 1.
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":16}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.startGroupDetail(host, groupId);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, SignIn.awaitStarted(host)).setup().get();
        RecyclerView sessions = detail.findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> Screens.textViewContaining(layOut(sessions), "Welcome letter") != null);
        // Screens.rowMenu is given the row's text view and the collect label. The dialog it leaves
        // open supplies the template name box and the submit button used next.
        Screens.rowMenu(detail, Screens.textViewContaining(layOut(sessions), "Welcome letter"), LanguageResources.getString(R.string.collect));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((UMUInputBox) dialog.findViewById(R.id.template_name_edit)).input.setText("Letter template");
        dialog.findViewById(R.id.submit).performClick();
        // idle lets the template save finish before the add-session sheet asks for the templates.
        SignIn.idle();

        // Options item 1 opens the add-session sheet, and its My Templates entry starts the
        // course's template list.
        detail.onOptionsItemSelected(new RoboMenuItem(1));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LanguageResources.getString(R.string.My_Templates));
        Intent intent = SignIn.awaitStarted(detail);
        assertEquals(CreateSessionMouldListActivity.class.getName(), intent.getComponent().getClassName());
        CreateSessionMouldListActivity templates = Robolectric.buildActivity(CreateSessionMouldListActivity.class, intent).setup().get();
        View list = templates.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.textView(list, "Letter template") != null);
        // a tap on the template starts a new homework from it in the homework editor
        tap(list, "Letter template");
        Intent editor = SignIn.awaitStarted(templates);
        assertEquals(HomeworkActivity.class.getName(), editor.getComponent().getClassName());
        HomeworkActivity homework = Robolectric.buildActivity(HomeworkActivity.class, editor).setup().get();
        EditText title = homework.findViewById(R.id.et_session_title);
        // The editor fills its title only after the template loads, so the check waits for a
        // non-empty title. The expected title is the homework's, not the template name Letter
        // template.
        SignIn.waitFor(() -> !title.getText().toString().isEmpty());
        assertEquals("Welcome letter", title.getText().toString());
    }
}
