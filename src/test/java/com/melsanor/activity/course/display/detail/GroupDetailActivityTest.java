/*
 * Drives the course detail page through the signed-in session's server and the app's own entry
 * points. Most tests create a course, and sometimes chapters and sessions, on the server. They
 * then open it as a user would: MainActivity on the groups tab, a tap on the card, and the
 * recorded intent replayed into GroupDetailActivity. The helpers then act on the page: menu item 1
 * opens the add-session sheet, item 2 the sort screen, and row menus reach chapter, enrolment and
 * session actions. Server state is read back through course(), which looks the course up by the
 * groupId field.
 */
package com.melsanor.activity.course.display.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;
import static start.Screens.shows;
import static start.Screens.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.course.chapter.ChapterEditActivity;
import com.melsanor.activity.course.display.sort.ElementSortActivity;
import com.melsanor.activity.session.normal.edit.ExamActivity;
import com.melsanor.activity.session.normal.edit.QuestionnaireActivity;
import com.melsanor.activity.session.normal.edit.homework.HomeworkActivity;
import com.melsanor.activity.session.tiny.edit.create.SessionCreateArticleActivity;
import com.melsanor.activity.session.tiny.edit.imgtxt.ImgtxtCreateActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.course.edit.CourseEditActivity;
import com.melsanor.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.cache.LegacyDataCache;
import app.element3.ElementEditActivity;
import app.resource.LanguageResources;

import start.AppStart;
import start.Screens;

/**
 * Course detail: a course tapped in the groups tab opens its page with what the server holds; its
 * add-session sheet opens each type's editor, its chapters' edits and deletes show, and its sort
 * screen lists the course and hands back the by-time choice, which is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    /**
     * A new session per test; its server holds the courses, and its main intent is what open()
     * builds MainActivity from.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * Set by the tests that call course() or compare parent_id extras.
     * tappedCourseOpensWithItsSessions declares a local of the same name, so this field stays
     * unset there.
     */
    private String groupId;

    @Test
    public void tappedCourseOpensWithItsSessions() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        // The main screen is built from the session's main intent, then switched to the groups
        // tab.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, signedIn.main).setup().get();
        activity.findViewById(R.id.main_tab_group).performClick();
        SignIn.waitFor(() -> shows(activity.findViewById(R.id.rv_group_created), "Onboarding"));
        // a tap on the title lands on the card around it, which the groups adapter listens to
        tap(activity.findViewById(R.id.rv_group_created), "Onboarding");
        // Waits for the start the card tap triggers and takes its intent.
        Intent next = SignIn.awaitStarted(activity);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // The card passes the course id as the group_id extra.
        assertEquals(groupId, next.getStringExtra("group_id"));

        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
        // Sessions are listed numbered from 1, so the course's only session reads "1. Welcome
        // letter".
        assertNotNull(shown(detail, "1. Welcome letter"));
        assertEquals("Onboarding", detail.getSupportActionBar().getTitle().toString());
        // tv_element_info holds the session count in brackets with a leading space; one session
        // gives " (1)".
        assertEquals(" (1)", ((TextView) detail.findViewById(R.id.tv_element_info)).getText().toString());
    }

    @Test
    public void addSessionSheetOpensTheTypesEditorWithTheCourse() throws Exception {
        GroupDetailActivity detail = openCourse("Onboarding");
        // the question-based types go through the template path with an empty session of the type
        Intent survey = addSession(detail, LanguageResources.getString(R.string.Survey));
        assertEquals(QuestionnaireActivity.class.getName(), survey.getComponent().getClassName());
        // The course is not inside the intent. It sits in LegacyDataCache under the int extra
        // large_data_id, and takeGroup looks it up by that id.
        assertEquals(groupId, LegacyDataCache.getInstance().takeGroup(survey.getIntExtra("large_data_id", 0)).groupInfo.groupId);
        // homework is a feature the Flutter side switches on, and opens after the points check
        AppStart.flag(detail, "element/homework", "1");
        // The homework label comes from the homepage module's resources, not the app's R.
        Intent homework = addSession(detail, LanguageResources.getString(com.melsanor.homepage.R.string.homework));
        assertEquals(HomeworkActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals(groupId, homework.getStringExtra("parent_id"));
        // image and text, which the account's profile allows
        Intent imgtxt = addSession(detail, LanguageResources.getString(R.string.imgtxt));
        assertEquals(ImgtxtCreateActivity.class.getName(), imgtxt.getComponent().getClassName());
        assertEquals(groupId, imgtxt.getStringExtra("parent_id"));
    }

    /**
     * Job: the add-session sheet, as the screen lays it out, shows "Exam" (its group's second row) and "Article"
     * (a row's last column) within its width; a finger's tap on each opens its editor.
     */
    @Test
    public void fingersTapOnExamAndArticleInTheSheetOpensTheirEditors() throws Exception {
        GroupDetailActivity detail = openCourse("Optics");
        // Each pair holds the sheet label's string id and the editor class its tap must start. The
        // sheet is reopened on every round, because the previous round ended with an editor
        // started.
        for (Object[] kind : new Object[][]{{R.string.examination, ExamActivity.class}, {R.string.article, SessionCreateArticleActivity.class}}) {
            detail.onOptionsItemSelected(new RoboMenuItem(1));
            // Idles so the sheet dialog is showing before its bottom-sheet view is looked up.
            SignIn.idle();
            View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.design_bottom_sheet);
            // Uses Screens.touch on the label at its laid-out place inside design_bottom_sheet,
            // not the tap helper that addSession uses, so the label's position within the sheet is
            // exercised.
            Screens.touch(sheet, Screens.textView(sheet, LanguageResources.getString((Integer) kind[0])));
            assertEquals(((Class<?>) kind[1]).getName(), SignIn.awaitStarted(detail).getComponent().getClassName());
        }
    }

    @Test
    public void ojtCoursesSheetOffersStageEvaluationWhichOpensItsEditor() throws Exception {
        // an on-the-job training course (GroupInfo type 2)
        groupId = signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Floor training\",\"type\":2}}")
                .getAsJsonObject("data").getAsJsonObject("groupInfo").getAsJsonObject("groupInfo").get("groupId").getAsString();
        // open is called directly rather than openCourse, because this course is made through
        // e_saveGroup and has no session to wait for.
        GroupDetailActivity detail = open("Floor training");
        // Waits until the toolbar shows the course title, meaning its info has loaded, before
        // opening the sheet that should offer stage evaluation.
        SignIn.waitFor(() -> "Floor training".equals(String.valueOf(detail.getSupportActionBar().getTitle())));
        // The stage evaluation entry must start ElementEditActivity with this course as parent_id.
        Intent stage = addSession(detail, LanguageResources.getString(R.string.session_phase_evaluation));
        assertEquals(ElementEditActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals(groupId, stage.getStringExtra("parent_id"));
    }

    @Test
    public void enrolmentCardsMenuOffersItsItemsAndClosesTheEnrolment() throws Exception {
        // An enrolment is saved with status "1" and its id read back; the next call links it to a
        // new course through enroll_id.
        String enrollId = signedIn.server.post("api/enroll/saveenroll", "enroll", "{\"status\":\"1\"}")
                .getAsJsonObject("data").get("enrollId").getAsString();
        signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Floor training\",\"enroll_id\":\"" + enrollId + "\"}}");
        GroupDetailActivity detail = open("Floor training");
        // The enrolment card's menu is reached through its row, like a chapter's. Choosing close
        // starts no screen, so the helper returns null and a confirmation dialog appears instead.
        Intent none = chapterMenu(detail, LanguageResources.getString(R.string.enroll), LanguageResources.getString(R.string.enroll_close));
        assertNull(none);
        // The row menu is a popup window, so its items are looked up in the latest one's content
        // view.
        View menu = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        for (int item : new int[] {R.string.share, R.string.permission_set_in_menu, R.string.Edit, R.string.more_settings}) {
            assertNotNull(Screens.textView(menu, LanguageResources.getString(item)));
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog is expected to set the enrolment's status on the server from "1"
        // to "0".
        SignIn.waitFor(() -> "0".equals(enrollStatus(enrollId)));
        assertEquals("0", enrollStatus(enrollId));
    }

    /**
     * Reads an enrolment's status from the server. The checked IOException is rethrown unchecked,
     * which lets the waitFor condition above call this method.
     */
    private String enrollStatus(String enrollId) {
        try {
            return signedIn.server.post("api/v1/enroll/" + enrollId).getAsJsonObject("data").get("status").getAsString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void chapterEditAndDeleteShowOnThePage() throws Exception {
        // Assigning the field lets course() at the end find this course.
        groupId = signedIn.server.createCourse("Onboarding");
        String chapterId = signedIn.server.post("api/v1/chapter/save", "group_id", groupId, "chapter_data",
                "{\"title\":\"Week 1\",\"status\":\"1\"}").getAsJsonObject("data").get("chapter_id").getAsString();
        // The session's element_data names the chapter by chapter_id, so the session is listed
        // under Week 1.
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Kick-off\",\"type\":13,\"chapter_id\":\"" + chapterId + "\"}");
        // the chapter holds its session, which the page asks for by chapter
        GroupDetailActivity detail = open("Onboarding");
        assertNotNull(shown(detail, "1. Kick-off"));
        // Edit on the chapter row starts ChapterEditActivity, which is built here from the intent
        // it started.
        Intent edit = chapterMenu(detail, "Week 1", LanguageResources.getString(R.string.Edit));
        Activity editor = Robolectric.buildActivity(ChapterEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_chapter_title)).setText("Week one");
        // Item 1 is the editor's save, as ChapterEditActivityTest uses it. shown then waits for
        // the new title on the detail page, which stays open.
        editor.onOptionsItemSelected(new RoboMenuItem(1));
        assertNotNull(shown(detail, "Week one"));

        // Delete starts no screen, so the returned intent is ignored; the confirmation dialog it
        // raises is answered next.
        chapterMenu(detail, "Week one", LanguageResources.getString(R.string.del));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // textViewContaining matches part of a row's text, so Week one must be gone from every
        // laid-out row.
        SignIn.waitFor(() -> Screens.textViewContaining(layOut(detail.findViewById(R.id.recyclerView)), "Week one") == null);
        assertNull(Screens.textViewContaining(layOut(detail.findViewById(R.id.recyclerView)), "Week one"));
        // The server must keep no chapters for the course after the delete.
        assertEquals(0, course().getAsJsonArray("chapters").size());
    }

    /** Job: a session deleted from a chapter leaves the chapter's other sessions numbered on from 1 (those after it step down once). */
    @Test
    public void sessionDeletedFromAChapterLeavesTheOthersNumberedInTurn() throws Exception {
        groupId = signedIn.server.createCourse("Onboarding");
        String chapterId = signedIn.server.post("api/v1/chapter/save", "group_id", groupId, "chapter_data",
                "{\"title\":\"Week 1\",\"status\":\"1\"}").getAsJsonObject("data").get("chapter_id").getAsString();
        // Three sessions in one chapter, saved in this order, so they are listed as 1, 2 and 3.
        for (String title : new String[] {"Kick-off", "Office tour", "Team lunch"}) {
            signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                    "element_data", "{\"title\":\"" + title + "\",\"type\":13,\"chapter_id\":\"" + chapterId + "\"}");
        }
        GroupDetailActivity detail = open("Onboarding");
        assertNotNull(shown(detail, "3. Team lunch"));
        // Deletes the middle session through its row menu. Kick-off keeps 1, and Team lunch must
        // step down from 3 to 2.
        Screens.rowMenu(detail, shown(detail, "Office tour"), LanguageResources.getString(R.string.del));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        SignIn.waitFor(() -> Screens.textViewContaining(layOut(detail.findViewById(R.id.recyclerView)), "Office tour") == null);
        assertNotNull(shown(detail, "1. Kick-off"));
        assertNotNull(shown(detail, "2. Team lunch"));
    }

    @Test
    public void sortScreenListsTheCourseAndItsByTimeChoiceIsSaved() throws Exception {
        GroupDetailActivity detail = openCourse("Onboarding");
        // Item 2 opens the sort screen for a result, so the request is taken from
        // getNextStartedActivityForResult.
        detail.onOptionsItemSelected(new RoboMenuItem(2));
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ElementSortActivity.class.getName(), intent.getComponent().getClassName());
        ElementSortActivity sort = Robolectric.buildActivity(ElementSortActivity.class, intent).setup().get();
        SignIn.waitFor(() -> shows(sort.findViewById(R.id.recyclerView), "1. Welcome letter"));
        assertTrue(shows(sort.findViewById(R.id.recyclerView), "1. Welcome letter"));
        SwitchCompat byTime = sort.findViewById(R.id.sw_sort_by_time);
        // The switch starts checked and the click unchecks it. The server's session_sort_flag is
        // then expected to change from "1" to "2".
        assertTrue(byTime.isChecked());
        byTime.performClick();
        sort.finish();
        // The sort screen's result code and intent are handed back to the detail page by hand,
        // against the same request intent.
        shadowOf(detail).receiveResult(intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        String flag = "1";
        // Idles and rereads the stored flag, for at most 100 rounds, stopping as soon as it is no
        // longer "1"; the flag must then be "2".
        for (int i = 0; i < 100 && flag.equals("1"); i++) {
            SignIn.idle();
            flag = course().get("session_sort_flag").getAsString();
        }
        assertEquals("2", flag);
    }

    /** Job: a course with a video session opens with no error toast (the page asks the video's subtitle task and cover). */
    @Test
    public void courseWithAVideoOpensWithoutAnErrorToast() throws Exception {
        groupId = signedIn.server.createCourse("Onboarding");
        String video = signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Intro video\",\"type\":11}").getAsJsonObject("data").get("element_id").getAsString();
        // saveResource returns the cover resource's id, and bind-upd then attaches that id to the
        // video session by its element id.
        String cover = signedIn.server.saveResource("{\"url\":\"https://example.com/intro.png\"}");
        signedIn.server.post("api/v1/resource/bind-upd", "parent_id", video, "parent_type", "4", "resource_type", "6",
                "bind_resource_ids", "[\"" + cover + "\"]");
        GroupDetailActivity detail = open("Onboarding");
        assertNotNull(shown(detail, "Intro video"));
        // No toast of any kind may have appeared while the page loaded the video session and its
        // extras.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Job: the owner's first visit to a course (none cached since sign-in) offers "Add session", which opens the add-session sheet. */
    @Test
    public void ownersFirstVisitOffersAddSession() throws Exception {
        groupId = signedIn.server.createCourse("Onboarding");
        GroupDetailActivity detail = open("Onboarding");
        // Reads the toolbar's own menu, so the item is taken from what the page actually shows.
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        // Waits for the Add session item, then runs it through the MenuBuilder the way a tap on
        // the toolbar would.
        SignIn.waitFor(() -> addSessionItem(menu) != null);
        ((MenuBuilder) menu).performItemAction(addSessionItem(menu), 0);
        // The sheet is recognised by its Survey label showing in a dialog.
        assertNotNull(Screens.dialogShowing(LanguageResources.getString(R.string.Survey)));
    }

    /** Job: a course with no sessions opens the add-session sheet from its "Add" button. */
    @Test
    public void emptyCoursesAddButtonOpensTheSheet() throws Exception {
        groupId = signedIn.server.createCourse("Onboarding");
        GroupDetailActivity detail = open("Onboarding");
        // An empty course shows the empty-content text, and the Add button in its row is tapped
        // next.
        assertNotNull(shown(detail, LanguageResources.getString(R.string.group_element_empty_content2)));
        tap(layOut(detail.findViewById(R.id.recyclerView)), LanguageResources.getString(R.string.add));
        assertNotNull(Screens.dialogShowing(LanguageResources.getString(R.string.Survey)));
    }

    /** Job: the header's "Edit course >" opens the course's editor; a title changed there shows on the course page on return. */
    @Test
    public void editedTitleShowsOnReturn() throws Exception {
        groupId = signedIn.server.createCourse("Onboarding");
        GroupDetailActivity detail = open("Onboarding");
        // The header's label is read from the row and then tapped by that exact text.
        tap(layOut(detail.findViewById(R.id.recyclerView)), shown(detail, LanguageResources.getString(R.string.group_detail_edit)).getText().toString());
        Intent editing = SignIn.awaitStarted(detail);
        assertEquals(CourseEditActivity.class.getName(), editing.getComponent().getClassName());
        assertEquals(groupId, editing.getStringExtra("group_id"));
        CourseEditActivity editor = Robolectric.buildActivity(CourseEditActivity.class, editing).setup().get();
        EditText title = editor.findViewById(R.id.et_course_title);
        // Waits until the loaded title is in the field before replacing it.
        SignIn.waitFor(() -> "Onboarding".equals(title.getText().toString()));
        title.setText("Onboarding for sales");
        tap(editor.findViewById(R.id.tb_course_edit), LanguageResources.getString(R.string.Save));
        SignIn.waitFor(editor::isFinishing);
        // The editor's result goes back to the detail page by hand. The page must then show the
        // new title both in its list and in the toolbar.
        shadowOf(detail).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertNotNull(shown(detail, "Onboarding for sales"));
        assertEquals("Onboarding for sales", detail.getSupportActionBar().getTitle().toString());
    }

    /** Job: a session saved in the course's editor (Add session, Image and text) is listed on the open course page, without reopening it. */
    @Test
    public void sessionSavedInItsEditorIsListedOnTheOpenPage() throws Exception {
        groupId = signedIn.server.createCourse("Optics");
        GroupDetailActivity detail = open("Optics");
        assertNotNull(shown(detail, LanguageResources.getString(R.string.group_element_empty_content2)));
        ImgtxtCreateActivity editor = Robolectric.buildActivity(ImgtxtCreateActivity.class,
                addSession(detail, LanguageResources.getString(R.string.imgtxt))).setup().get();
        // Waits for the editor's list to lay out its add-text control before clicking it.
        SignIn.waitFor(() -> layOut(editor.findViewById(R.id.recycler_view)).findViewById(R.id.rl_add_txt) != null);
        editor.findViewById(R.id.rl_add_txt).performClick();
        // The screen the click started is answered at once with RESULT_OK and content "Light
        // bends", the text the editor should then list.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("content", "Light bends"));
        SignIn.waitFor(() -> Screens.textView(layOut(editor.findViewById(R.id.recycler_view)), "Light bends") != null);
        ((EditText) editor.findViewById(R.id.et_session_title)).setText("Lenses");
        // Idles so the title change is handled before the nav button is pressed.
        SignIn.idle();
        // Pressing nav_button is expected to save the session and start a screen. The test waits
        // for that start, then expects "1. Lenses" on the course page that stayed open.
        editor.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
        SignIn.awaitStarted(editor);
        assertNotNull(shown(detail, "1. Lenses"));
    }

    /** The toolbar's "Add session" item, or null. */
    private static MenuItem addSessionItem(Menu menu) {
        // Compares each item's title with the localised Add session string using contentEquals,
        // because titles are CharSequences; the first match is returned.
        for (int i = 0; i < menu.size(); i++) {
            if (LanguageResources.getString(R.string.add_session).contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** Makes a course with one session and opens it from the groups tab. */
    private GroupDetailActivity openCourse(String title) throws Exception {
        // Assigns the field, so course() and the parent_id checks refer to this course.
        groupId = signedIn.server.createCourse(title);
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        GroupDetailActivity detail = open(title);
        // Returns only after the session is shown, so callers start from a loaded page.
        assertNotNull(shown(detail, "1. Welcome letter"));
        return detail;
    }

    /** The course's page, opened by tapping its card in the groups tab. */
    private GroupDetailActivity open(String title) throws Exception {
        // A new MainActivity is built on every call from the session's main intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, signedIn.main).setup().get();
        activity.findViewById(R.id.main_tab_group).performClick();
        SignIn.waitFor(() -> shows(activity.findViewById(R.id.rv_group_created), title));
        tap(activity.findViewById(R.id.rv_group_created), title);
        // The intent the card tap starts is replayed into the detail page.
        return Robolectric.buildActivity(GroupDetailActivity.class, SignIn.awaitStarted(activity)).setup().get();
    }

    /** The row text holding text once the page shows it (null after 5 s). */
    private static TextView shown(GroupDetailActivity detail, String text) throws InterruptedException {
        // The list is laid out afresh on every check and once more for the return value, so rows
        // bound during the wait are found. Matching is on part of a row's text.
        SignIn.waitFor(() -> Screens.textViewContaining(layOut(detail.findViewById(R.id.recyclerView)), text) != null);
        return Screens.textViewContaining(layOut(detail.findViewById(R.id.recyclerView)), text);
    }

    /** Taps the item of the add-session sheet; the editor it started. */
    private static Intent addSession(GroupDetailActivity detail, String item) throws Exception {
        // Item id 1 opens the sheet, and the item is then tapped in the latest dialog's decor
        // view.
        detail.onOptionsItemSelected(new RoboMenuItem(1));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        return SignIn.awaitStarted(detail);
    }

    /** Taps the item of the chapter row's menu; the screen it started, if any. */
    private static Intent chapterMenu(GroupDetailActivity detail, String chapter, String item) throws Exception {
        // Uses shown to wait for the chapter's row before its menu is opened.
        Screens.rowMenu(detail, shown(detail, chapter), item);
        return SignIn.awaitStarted(detail);
    }

    /** The course as the server keeps it. */
    private JsonObject course() throws IOException {
        // Only page 1 with 20 courses is read; each test creates one course, so it is among them.
        for (JsonElement item : signedIn.server.post("api/group/getgrouplist", "page", "1", "size", "20")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject info = item.getAsJsonObject().getAsJsonObject("groupInfo");
            if (groupId.equals(info.get("groupId").getAsString())) {
                return info;
            }
        }
        throw new AssertionError("course " + groupId + " not stored");
    }
}
