/*
 * Each test signs in through the session rule and, where it needs one, seeds a course with
 * createCourse or a raw post. It starts the editor through CourseNavigator from a bare host
 * activity and builds the recorded intent with open, which waits until the form's cover row shows.
 * Edits go through the views, and save taps the toolbar's Save text. listed then checks the
 * outcome on the server by scanning the first page of up to 20 courses by title. Sub-screens are
 * either built from the intents the editor starts or answered directly with receiveResult.
 */
package com.melsanor.course.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.course.edit.GroupColorSelectActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.enroll.EnrollCreateActivity;
import com.melsanor.model.GroupColor;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.group4.GroupEditModel;
import app.resource.LanguageResources;

import mvp.ResultListener;

import start.Screens;

/**
 * Course create/edit: the editor saves the course to the signedIn.server, which then lists it; it opens
 * again with its lists cached, and its sub-screens' results reach the form.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseEditActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void newCourseIsSavedListedByTheServerAndOpened() throws Exception {
        // A plain activity whose shadow records what CourseNavigator starts; the editor is then
        // built from that recorded intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCreateCourse(host);
        CourseEditActivity page = open(shadowOf(host).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.et_course_title)).setText("Sales basics");
        save(page);
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        JsonObject course = listed("Sales basics");
        assertNotNull(course);
        // the cover and the background come from the server's picture lists
        assertTrue(course.get("headImg").getAsString().startsWith("https://example.com/banner-"));
        // Only the prefix of each URL is checked, not which picture of each list was picked.
        assertTrue(course.get("bg_img").getAsString().startsWith("https://example.com/cover-"));
        // After a new course is saved, the editor starts its detail page and passes the
        // server-assigned groupId as group_id.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(course.get("groupId").getAsString(), next.getStringExtra("group_id"));
    }

    @Test
    public void emptyTitleIsRefusedWithoutACall() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCreateCourse(host);
        CourseEditActivity page = open(shadowOf(host).getNextStartedActivity());
        save(page);
        // There is no condition to wait for when nothing should happen, so the looper is idled a
        // fixed 10 times before the checks.
        for (int i = 0; i < 10; i++) {
            SignIn.idle();
        }
        assertEquals(LanguageResources.getString(R.string.hint_course_title), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // An empty first page of the course list shows that the refused save made no course.
        assertEquals(0, signedIn.server.post("api/group/getgrouplist", "page", "1", "size", "20")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void editedCourseTitleIsSavedToThatCourse() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCourseEditForGroup(host, groupId);
        CourseEditActivity page = open(shadowOf(host).getNextStartedActivity());
        EditText title = page.findViewById(R.id.et_course_title);
        // The editor has loaded the stored title into the field before the test changes it.
        assertEquals("Onboarding", title.getText().toString());
        title.setText("Onboarding for sales");
        save(page);
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JsonObject course = listed("Onboarding for sales");
        assertNotNull(course);
        assertEquals(groupId, course.get("groupId").getAsString());
        // Exactly one course in the list shows the save updated the existing course under the same
        // groupId instead of adding another.
        assertEquals(1, signedIn.server.post("api/group/getgrouplist", "page", "1", "size", "20")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void newCourseOpensAgainOnceItsListsAreCached() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCreateCourse(host);
        // The first open fills the cache and is finished at once; only the form of the second open
        // is checked.
        open(shadowOf(host).getNextStartedActivity()).finish();
        // the second time the lists answer at once, from the cache
        CourseNavigator.openCreateCourse(host);
        CourseEditActivity page = open(shadowOf(host).getNextStartedActivity());
        assertNotNull(Screens.textView(page.findViewById(R.id.fl_course_basic_info), LanguageResources.getString(R.string.course_cover)));
    }

    @Test
    public void pickedColourShowsOnTheFormAndIsSaved() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCourseEditForGroup(host, groupId);
        CourseEditActivity page = open(shadowOf(host).getNextStartedActivity());
        Screens.tap(page.findViewById(R.id.fl_course_basic_info), LanguageResources.getString(R.string.hint_group_color));
        // The colour row starts GroupColorSelectActivity for a result; the picker is never built,
        // and its answer is supplied directly with resultColorIndex 3.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(GroupColorSelectActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("resultColorIndex", 3));
        // The form shows the name GroupColor gives index 3, and after saving, the server holds 3
        // as setup.themeColor.
        assertEquals(GroupColor.getColor(page, 3).name, ((TextView) page.findViewById(R.id.tv_color)).getText().toString());
        save(page);
        SignIn.waitFor(page::isFinishing);
        assertEquals("3", listed("Onboarding").getAsJsonObject("setup").get("themeColor").getAsString());
    }

    /** Job: the category row of a saved course's editor opens the picker; the picked category is saved with the course. */
    @Test
    public void categoryRowOfASavedCoursePicksAndSavesCategories() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCourseEditForGroup(host, groupId);
        CourseEditActivity page = open(shadowOf(host).getNextStartedActivity());
        Screens.tap(page.findViewById(R.id.fl_course_basic_info), LanguageResources.getString(R.string.course_category));
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        // Unlike the colour test, the category picker is built and used: its list is tapped, its
        // first toolbar menu item is run through MenuBuilder, and its own result code and intent
        // are passed back to the editor.
        CourseCategorySelectActivity select = Robolectric.buildActivity(CourseCategorySelectActivity.class, picker).setup().get();
        Screens.tap(Screens.layOut(select.findViewById(R.id.rv_select)), "Sales");
        Menu menu = ((Toolbar) select.findViewById(R.id.tb_select)).getMenu();
        ((MenuBuilder) menu).performItemAction(menu.getItem(0), 0);
        shadowOf(page).receiveResult(picker, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        save(page);
        SignIn.waitFor(page::isFinishing);
        assertEquals("Sales", listed("Onboarding").getAsJsonArray("categoryArr").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** The editor the system recreates (a rotation) shows its form again. */
    @Test
    public void recreatedEditorShowsItsFormAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCreateCourse(host);
        // setup().recreate() rebuilds the editor from its saved instance state, and get() returns
        // the new instance, so the cover row checked below belongs to the recreated editor.
        CourseEditActivity page = Robolectric.buildActivity(CourseEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().recreate().get();
        String cover = LanguageResources.getString(R.string.course_cover);
        SignIn.waitFor(() -> Screens.textView(page.findViewById(R.id.fl_course_basic_info), cover).isShown());
        assertTrue(Screens.textView(page.findViewById(R.id.fl_course_basic_info), cover).isShown());
    }

    /** A category taken off a saved course is an edit: leaving asks before the change is dropped. */
    @Test
    public void removedCategoryAsksBeforeLeaving() throws Exception {
        // The course is saved directly through e_saveGroup with one category, so the editor opens
        // with a category to remove; the reply nests the id at data.groupInfo.groupInfo.groupId.
        String groupId = signedIn.server.post("www/ajax/e_saveGroup", "data",
                "{\"groupInfo\":{\"groupTitle\":\"Onboarding\",\"type\":1},\"categoryArr\":[{\"id\":\"31\",\"name\":\"Sales\"}]}")
                .getAsJsonObject("data").getAsJsonObject("groupInfo").getAsJsonObject("groupInfo").get("groupId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCourseEditForGroup(host, groupId);
        CourseEditActivity page = open(shadowOf(host).getNextStartedActivity());
        View categories = page.findViewById(R.id.ll_category);
        SignIn.waitFor(() -> Screens.shows(categories, "Sales"));
        categories.findViewById(R.id.icon_del).performClick();
        // With a category removed, a back key-down must bring up the discard dialog and leave the
        // editor open.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(Screens.dialogShowing(LanguageResources.getString(R.string.dialog_course_edit_discard)));
        assertFalse(page.isFinishing());
    }

    /** Job: an enrolment form added while making a course is bound to it: the course's page shows its card, and an edit of the course keeps it. */
    @Test
    public void enrolmentAddedToANewCourseStaysBound() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCreateCourse(host);
        CourseEditActivity page = open(shadowOf(host).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.et_course_title)).setText("Sales basics");
        Screens.tap(page.findViewById(R.id.fl_course_basic_info), LanguageResources.getString(R.string.enroll));
        // The enrolment form is built from the intent the editor starts; once its list shows, it
        // is closed through menu item 1, and the test waits for it to finish before saving the
        // course.
        EnrollCreateActivity form = Robolectric.buildActivity(EnrollCreateActivity.class, SignIn.awaitStarted(page)).setup().get();
        SignIn.waitFor(() -> Screens.shows(form.findViewById(R.id.recyclerView), LanguageResources.getString(R.string.enroll_edit_more_info)));
        shadowOf(form).clickMenuItem(1);
        SignIn.waitFor(form::isFinishing);
        save(page);
        SignIn.waitFor(page::isFinishing);
        // The detail page is built from the intent the editor started after saving, and its list
        // must show an enrolment entry.
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, SignIn.awaitStarted(page)).setup().get();
        String enroll = LanguageResources.getString(R.string.enroll);
        SignIn.waitFor(() -> Screens.textView(Screens.layOut(detail.findViewById(R.id.recyclerView)), enroll) != null);
        assertNotNull(Screens.textView(detail.findViewById(R.id.recyclerView), enroll));

        // The second half reopens the saved course and saves it unchanged; the server's record
        // must still carry enroll_id 7000.
        String groupId = listed("Sales basics").get("groupId").getAsString();
        CourseNavigator.openCourseEditForGroup(host, groupId);
        CourseEditActivity edit = open(shadowOf(host).getNextStartedActivity());
        save(edit);
        SignIn.waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        assertEquals("7000", signedIn.server.post("api/v1/group/" + groupId).getAsJsonObject("data").get("enroll_id").getAsString());
    }

    /** Loading a course bound to an enrolment ends the load once, after the enrolment is fetched. */
    @Test
    public void courseWithAnEnrolmentEndsItsLoadOnce() throws Exception {
        // An enrolment is created first, so its enrollId can be written into the course's
        // groupInfo, which binds the two on the server.
        String enrollId = signedIn.server.post("api/enroll/saveenroll", "enroll", "{\"title\":\"Sign up\"}")
                .getAsJsonObject("data").get("enrollId").getAsString();
        String groupId = signedIn.server.post("www/ajax/e_saveGroup", "data",
                "{\"groupInfo\":{\"groupTitle\":\"Onboarding\",\"type\":1,\"enrollId\":\"" + enrollId + "\"}}")
                .getAsJsonObject("data").getAsJsonObject("groupInfo").getAsJsonObject("groupInfo").get("groupId").getAsString();
        // Slot 0 counts onSuccess calls and slot 1 counts end calls; an array is used because the
        // anonymous listener can only change captured locals through a reference.
        int[] successesAndEnds = new int[2];
        new GroupEditModel(groupId).setTabListener(new ResultListener() {
            @Override
            public void onSuccess() {
                successesAndEnds[0]++;
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void end() {
                successesAndEnds[1]++;
            }
        });
        // After the first success the looper is idled 10 more times, so a late second success or
        // end would be counted before both counts are checked to be exactly 1.
        SignIn.waitFor(() -> successesAndEnds[0] > 0);
        for (int i = 0; i < 10; i++) {
            SignIn.idle();
        }
        assertEquals(1, successesAndEnds[0]);
        assertEquals(1, successesAndEnds[1]);
    }

    /**
     * Checks that the intent targets CourseEditActivity, builds it, and waits until the cover row
     * is shown, which the tests take as the form being ready.
     */
    private static CourseEditActivity open(Intent intent) throws Exception {
        assertEquals(CourseEditActivity.class.getName(), intent.getComponent().getClassName());
        CourseEditActivity page = Robolectric.buildActivity(CourseEditActivity.class, intent).setup().get();
        String cover = LanguageResources.getString(R.string.course_cover);
        SignIn.waitFor(() -> Screens.textView(page.findViewById(R.id.fl_course_basic_info), cover).isShown());
        return page;
    }

    /** Presses the toolbar's Save action. */
    private static void save(CourseEditActivity page) {
        // Save is found by its text inside the toolbar; null means the action is not on screen.
        View save = Screens.textView(page.findViewById(R.id.tb_course_edit), LanguageResources.getString(R.string.Save));
        assertNotNull(save);
        save.performClick();
    }

    /** The course with this title as the server's course list gives it, or null. */
    private JsonObject listed(String title) throws Exception {
        // Only the first page of 20 courses is read, so the course must be among them; the first
        // equal title wins, and the item's groupInfo object is returned, not the item itself.
        for (JsonElement item : signedIn.server.post("api/group/getgrouplist", "page", "1", "size", "20")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject info = item.getAsJsonObject().getAsJsonObject("groupInfo");
            if (title.equals(info.get("groupTitle").getAsString())) {
                return info;
            }
        }
        return null;
    }
}
