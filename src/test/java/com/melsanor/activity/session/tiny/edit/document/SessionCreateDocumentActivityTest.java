/*
 * Exercises the document session editor against the server held by the signed-in session rule.
 * Each test creates a course, may store a document resource and a session on it, and opens the
 * editor through open(). Loading and saving land only after the main looper runs, so the tests
 * call SignIn.idle or SignIn.waitFor until a view, a started screen or finishing shows up. Results
 * are then read back from the server through www/ajax/sessionResult, or through
 * api/v2/element/list for a new session. The cases cover editing, tagging, uploading a picked PDF,
 * and a session whose resource cannot be loaded.
 */
package com.melsanor.activity.session.tiny.edit.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.common.document.LocalDocumentChooseActivity;
import com.melsanor.activity.session.normal.show.homework.student.document.bean.LocalDocumentBean;
import com.melsanor.bean.homework.DocumentObj;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resource.LanguageResources;
import start.Screens;

/** The document session editor: it shows the session's document from the server and saves the edit. */
@RunWith(RobolectricTestRunner.class)
public class SessionCreateDocumentActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * Course id for the current test; open() and the navigation checks both use it.
     */
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        groupId = signedIn.server.createCourse("Course");
    }

    /** Job: a saved document session opens with its title and page count; Done stores the new title with the same document. */
    @Test
    public void documentSessionIsShownAndSaved() throws Exception {
        // The resource is saved first so the session can reference it; the same id is expected
        // later in the stored section's extend.resource_id.
        String resourceId = saveSafetyManual();
        String id = signedIn.server.saveDocumentSession(groupId, "Safety manual", resourceId);
        SessionCreateDocumentActivity page = open(id);
        TextView pages = page.findViewById(R.id.tv_head_page);
        // The page count text starts empty and fills once the resource info arrives; up to 100
        // idle rounds are given.
        for (int i = 0; i < 100 && pages.getText().length() == 0; i++) {
            SignIn.idle();
        }
        // 12 is the page_count stored by saveSafetyManual.
        assertTrue(pages.getText().toString().contains("12"));
        EditText title = page.findViewById(R.id.et_session_title);
        assertEquals("Safety manual", title.getText().toString());

        title.setText("Safety manual 2026");
        // Done sits in the window's decor view and may appear only after idling. It is looked up
        // again on each of up to 20 rounds; if it never appears, performClick throws.
        View done = null;
        for (int i = 0; i < 20 && done == null; i++) {
            SignIn.idle();
            done = page.getWindow().getDecorView().findViewById(R.id.nav_button);
        }
        done.performClick();
        // Saving ends by starting the next screen, which carries the course id in group_id.
        Intent next = SignIn.awaitStarted(page);
        assertNotNull(next);
        assertEquals(groupId, next.getStringExtra("group_id"));
        // The session is read back: the title is new, and the first section still points at the
        // same resource.
        JsonObject session = signedIn.server.post("www/ajax/sessionResult", "sessionId", id).getAsJsonObject("data");
        assertEquals("Safety manual 2026", session.getAsJsonObject("sessionInfo").get("sessionTitle").getAsString());
        assertEquals(resourceId, session.getAsJsonArray("sectionArr").get(0).getAsJsonObject()
                .getAsJsonObject("questionInfo").getAsJsonObject("extend").get("resource_id").getAsString());
    }

    /** Job: Add tag opens the tag bar, which takes two typed tags (each with its Add); Done stores both with the session. */
    @Test
    public void addedTagsAreSaved() throws Exception {
        String id = signedIn.server.saveDocumentSession(groupId, "Safety manual", saveSafetyManual());
        SessionCreateDocumentActivity page = open(id);
        // Tapping is by visible text, so the editor must first show the session title before the
        // tag controls are used.
        SignIn.waitFor(() -> Screens.shows(page.getWindow().getDecorView(), "Safety manual"));
        Screens.tap(page, LanguageResources.getString(R.string.tag_add_tag));
        // Each tag is typed into et_reply and added on its own. The stored order, Fire then First
        // aid, follows the order of the Adds.
        for (String tag : new String[]{"Fire", "First aid"}) {
            ((EditText) page.findViewById(R.id.et_reply)).setText(tag);
            Screens.tap(page, LanguageResources.getString(R.string.add));
        }
        // The Done label comes from the business widget module's resources, not the app's.
        Screens.tap(page, LanguageResources.getString(com.melsanor.business.widget.R.string.done_save));
        assertNotNull(SignIn.awaitStarted(page));
        JsonArray tags = signedIn.server.post("www/ajax/sessionResult", "sessionId", id).getAsJsonObject("data")
                .getAsJsonObject("sessionInfo").getAsJsonArray("tags");
        assertEquals(2, tags.size());
        assertEquals("Fire", tags.get(0).getAsJsonObject().get("tag").getAsString());
        assertEquals("First aid", tags.get(1).getAsJsonObject().get("tag").getAsString());
    }

    /** Job: a new document session shows no document's bar nor the deleted notice; Choose document uploads the one picked on the device (preObject, PUT, callback), shows it and saves it into the course. */
    @Test
    public void newDocumentSessionUploadsItsDocument() throws Exception {
        SessionCreateDocumentActivity page = open(null);
        // After one idle round the new editor must still be open. Neither the deleted-document
        // notice nor the document edit bar may be among the texts collected from the laid-out
        // window.
        SignIn.idle();
        assertFalse(page.isFinishing());
        List<String> shown = new ArrayList<>();
        Screens.collect(Screens.layOut(page.getWindow().getDecorView()), shown);
        assertFalse(shown.contains(LanguageResources.getString(R.string.state_document_delete)));
        assertFalse(shown.contains(LanguageResources.getString(R.string.document_edit)));

        // Choose document starts the picker; its intent is then used to build
        // DocumentSelectActivity itself.
        Screens.tap(page.getWindow().getDecorView(), LanguageResources.getString(R.string.choose_document));
        Intent picker = SignIn.awaitStarted(page);
        DocumentSelectActivity select = Robolectric.buildActivity(DocumentSelectActivity.class, picker).setup().get();
        LocalDocumentBean local = new LocalDocumentBean();
        local.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Handbook.pdf").getPath();
        // The small PDF in the cache dir declares a page tree with /Count 2 and two /Page objects,
        // matching the 2 checked later.
        Files.write(Paths.get(local.path), ("%PDF-1.4\n1 0 obj <</Type /Pages /Kids [2 0 R 3 0 R] /Count 2>> endobj\n"
                + "2 0 obj <</Type /Page /Parent 1 0 R>> endobj\n3 0 obj <</Type /Page /Parent 1 0 R>> endobj\n%%EOF\n").getBytes());
        // The local chooser started by select is answered with RESULT_OK and the
        // LocalDocumentBean; select then uploads and finishes with its own result.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LocalDocumentChooseActivity.RESULT_DOCUMENT, local));
        SignIn.waitFor(select::isFinishing);
        Intent uploaded = shadowOf(select).getResultIntent();
        // Select's result code and intent are handed back to the editor as the answer to the
        // picker intent.
        shadowOf(page).receiveResult(picker, shadowOf(select).getResultCode(), uploaded);
        TextView pages = page.findViewById(R.id.tv_head_page);
        SignIn.waitFor(() -> pages.getText().toString().contains("2"));
        assertTrue(pages.getText().toString().contains("2"));
        List<String> shownNow = new ArrayList<>();
        Screens.collect(page.getWindow().getDecorView(), shownNow);
        // The page text must also be among the texts collected from the window, so it is shown on
        // screen and not just set.
        assertTrue(shownNow.contains(pages.getText().toString()));
        // The title is filled from the picked file's name without its extension: Handbook.pdf
        // gives Handbook.
        assertEquals("Handbook", ((EditText) page.findViewById(R.id.et_session_title)).getText().toString());
        View done = null;
        for (int i = 0; i < 20 && done == null; i++) {
            SignIn.idle();
            done = page.getWindow().getDecorView().findViewById(R.id.nav_button);
        }
        done.performClick();
        assertNotNull(SignIn.awaitStarted(page));
        // The test never learns the new session's id. It takes the first element listed under the
        // course and uses its element_id as the sessionId.
        JsonObject element = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject session = signedIn.server.post("www/ajax/sessionResult", "sessionId", element.get("element_id").getAsString()).getAsJsonObject("data");
        // The resource id the upload returned in the document extra must be the one stored in the
        // session's first section.
        assertEquals(((DocumentObj) uploaded.getSerializableExtra("document")).resourceId, session.getAsJsonArray("sectionArr").get(0).getAsJsonObject()
                .getAsJsonObject("questionInfo").getAsJsonObject("extend").get("resource_id").getAsString());
    }

    /** Job: the editor of a session whose document can't be loaded (napi/v1/resource/info fails) closes, so Done can't store it with empty tags and description. */
    @Test
    public void editorWhoseDocumentFailsToLoadCloses() throws Exception {
        // No resource was saved under the id missing, so the editor's resource lookup fails.
        String id = signedIn.server.saveDocumentSession(groupId, "Safety manual", "missing");
        SessionCreateDocumentActivity page = open(id);
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    /** A 12-page document on the server; returns its resource id. */
    private String saveSafetyManual() throws Exception {
        // page_count is stored as the string 12, which is what the editor later shows.
        return signedIn.server.saveResource("{\"resource_type\":2,\"file_name\":\"Safety.pdf\",\"page_count\":\"12\"}");
    }

    /** Opens the session's editor (a new one for no id) as the course does (ActivityNavigator.openDocumentCreate). */
    private SessionCreateDocumentActivity open(String id) {
        // Only the group id is filled in, since that is all open() sets.
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openDocumentCreate(host, group, id);
        // setup() runs the editor through create, start and resume, so views exist when this
        // returns.
        return Robolectric.buildActivity(SessionCreateDocumentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
