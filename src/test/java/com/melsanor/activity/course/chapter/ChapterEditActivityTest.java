/*
 * Tests the chapter editor against the signed-in session's server. setUp creates a course and
 * saves one chapter, Week 1 with status 0, on that server. Each test then opens
 * ChapterEditActivity through CourseNavigator with a Chapter bean carrying the same values. Saving
 * is triggered by selecting the MENU_SAVE item. The outcome is checked both on the page, by
 * whether it finishes or shows a toast, and on the server, where storedChapter reads the chapter
 * back out of the course list.
 */
package com.melsanor.activity.course.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.bean.Chapter;
import com.melsanor.util.CourseNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Chapters: the chapter editor opened from the course shows the chapter and saves its edits. */
@RunWith(RobolectricTestRunner.class)
public class ChapterEditActivityTest {
    /**
     * This is the item id that these tests pass to the editor's onOptionsItemSelected to save.
     */
    private static final int MENU_SAVE = 1;
    /**
     * JUnit creates a new test instance per test, so each test gets its own session and server,
     * and the fields below start empty every time.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String groupId;
    private String chapterId;

    /**
     * Runs before every test, so each test starts with exactly one course and one chapter on its
     * server.
     */
    @Before
    public void setUp() throws Exception {
        groupId = signedIn.server.createCourse("Onboarding");
        // The saved chapter's id comes back under data.chapter_id. Its title, describe and status
        // match what open() puts in the bean, so the page and the server agree at the start.
        chapterId = signedIn.server.post("api/v1/chapter/save", "group_id", groupId, "chapter_data",
                "{\"title\":\"Week 1\",\"describe\":\"Basics\",\"status\":\"0\"}")
                .getAsJsonObject("data").get("chapter_id").getAsString();
    }

    @Test
    public void editedChapterIsSavedToTheCourseAndThePageCloses() throws Exception {
        Activity page = open();
        EditText title = page.findViewById(R.id.et_chapter_title);
        assertEquals("Week 1", title.getText().toString());
        assertEquals("Basics", ((EditText) page.findViewById(R.id.et_chapter_desc)).getText().toString());
        title.setText("Week one");
        // Clicking the open switch is expected to change the status from 0 to 1, which is checked
        // on the server below.
        page.findViewById(R.id.switch_chapter_open).performClick();
        page.onOptionsItemSelected(new RoboMenuItem(MENU_SAVE));
        // Waits for the page to finish before reading the server, so the stored values reflect the
        // save.
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        JsonObject stored = storedChapter();
        assertEquals("Week one", stored.get("title").getAsString());
        assertEquals("1", stored.get("status").getAsString());
        assertEquals("0", stored.get("sync_session_status").getAsString());
    }

    @Test
    public void emptyTitleIsRefusedWithoutACall() throws Exception {
        Activity page = open();
        ((EditText) page.findViewById(R.id.et_chapter_title)).setText("  ");
        page.onOptionsItemSelected(new RoboMenuItem(MENU_SAVE));
        // When nothing is sent there is no event to wait for, so the loop idles ten times to let
        // any stray call run before the test checks that the page stayed open and the server still
        // holds Week 1.
        for (int i = 0; i < 10; i++) {
            SignIn.idle();
        }
        assertFalse(page.isFinishing());
        assertEquals("Week 1", storedChapter().get("title").getAsString());
    }

    @Test
    public void chapterGoneOnTheServerShowsTheErrorAndStays() throws Exception {
        Activity page = open();
        // The chapter is deleted on the server after the page has opened, so the editor still
        // holds it and its save targets a chapter that no longer exists.
        signedIn.server.post("api/v1/chapter/delete", "group_id", groupId, "chapter_id", chapterId);
        ((EditText) page.findViewById(R.id.et_chapter_title)).setText("Week one");
        page.onOptionsItemSelected(new RoboMenuItem(MENU_SAVE));
        // Waits for any toast to appear, then checks that its text is the not-found message and
        // that the page stays open.
        SignIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Chapter not found", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** Opens the editor the way the course page does. */
    private Activity open() throws Exception {
        // The bean mirrors what setUp stored; sessionCount is 0 because no session belongs to the
        // chapter.
        Chapter chapter = new Chapter();
        chapter.groupId = groupId;
        chapter.chapterId = chapterId;
        chapter.sessionCount = "0";
        chapter.title = "Week 1";
        chapter.describe = "Basics";
        chapter.status = "0";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openChapterEditWithData(host, groupId, chapter);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Confirms the navigator targets ChapterEditActivity, then builds the page from that same
        // intent so it reads the navigator's extras.
        assertEquals(ChapterEditActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ChapterEditActivity.class, intent).setup().get();
        // One idle lets the page's startup work run before the tests read its fields.
        SignIn.idle();
        return page;
    }

    /** The chapter as the server keeps it in the course, read back through the course list. */
    private JsonObject storedChapter() throws Exception {
        // Only page 1 with 20 courses is read; each test creates a single course, so it is among
        // them.
        JsonObject list = signedIn.server.post("api/group/getgrouplist", "page", "1", "size", "20");
        for (JsonElement item : list.getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject info = item.getAsJsonObject().getAsJsonObject("groupInfo");
            if (info.get("groupId").getAsString().equals(groupId)) {
                // Chapters in the course list are matched on their id field, while the save reply
                // names the same value chapter_id.
                for (JsonElement c : info.getAsJsonArray("chapters")) {
                    if (c.getAsJsonObject().get("id").getAsString().equals(chapterId)) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        throw new AssertionError("chapter " + chapterId + " not stored");
    }

}
