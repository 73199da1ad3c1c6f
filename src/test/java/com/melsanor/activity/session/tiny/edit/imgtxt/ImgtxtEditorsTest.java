/*
 * Tests the image-text editors through their launchers. ActivityNavigator.openImgtxtEditor opens
 * the content editor, whose Done starts the settings page. CourseNavigator.goImgtxtAttach opens
 * the settings page on its own. The tests wait on server-backed screens with SignIn.waitFor and
 * SignIn.idle, and lay out the recycler view before searching it. Stored data is read back through
 * api/v1/element/{id}. Elements are saved straight to the server with type 15 when only the
 * settings page is tested.
 */
package com.melsanor.activity.session.tiny.edit.imgtxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.CourseNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The image-text editors: the content editor's add rows, its save and reopening, and the settings page after a save. */
@RunWith(RobolectricTestRunner.class)
public class ImgtxtEditorsTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        groupId = signedIn.server.createCourse("Course");
    }

    /**
     * Job: the editor's add-text row can be seen and tapped, the text written there joins the content, and saved
     * (multimedia/imgtextupd) it is listed again (multimedia/getimgtextlist) when the editor is reopened on the element.
     */
    @Test
    public void addedTextIsSavedAndShownWhenReopened() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no element id, the editor opens on new, empty content.
        ActivityNavigator.openImgtxtEditor(host, groupId, null, null);
        ImgtxtCreateActivity page = Robolectric.buildActivity(ImgtxtCreateActivity.class, SignIn.awaitStarted(host)).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // A one-slot array lets the lambda keep the view it found, since a lambda may only capture
        // effectively final locals.
        View[] add = new View[1];
        // layOut measures and positions the list before each search. The add-text row is found
        // only once the adapter has bound it, and only then does it have a height.
        SignIn.waitFor(() -> (add[0] = layOut(list).findViewById(R.id.rl_add_txt)) != null);
        assertTrue(add[0].getHeight() > 0);
        add[0].performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        // The text editor started by the row is answered directly with RESULT_OK and a content
        // extra, so the text reaches the list without running that editor.
        shadowOf(page).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("content", "Step one: unpack"));
        SignIn.waitFor(() -> Screens.textView(layOut(list), "Step one: unpack") != null);
        assertNotNull(Screens.textView(list, "Step one: unpack"));
        ((EditText) list.findViewById(R.id.et_session_title)).setText("Unpacking");
        SignIn.idle();
        page.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
        Intent attach = SignIn.awaitStarted(page);
        // Done on the content editor leads to the settings page, whose intent carries the saved
        // element's id.
        assertEquals(ImgtxtAttachActivity.class.getName(), attach.getComponent().getClassName());
        // Reopening with that id makes the editor load the saved content from the server rather
        // than start empty.
        ActivityNavigator.openImgtxtEditor(host, groupId, attach.getStringExtra("element_id"), null);
        ImgtxtCreateActivity again = Robolectric.buildActivity(ImgtxtCreateActivity.class, SignIn.awaitStarted(host)).setup().get();
        RecyclerView shown = again.findViewById(R.id.recycler_view);
        SignIn.waitFor(() -> Screens.textView(layOut(shown), "Step one: unpack") != null);
        assertNotNull(Screens.textView(shown, "Step one: unpack"));
    }

    /** Job: the settings page after the content was saved stores the new title and leaves the element an image-text (15). */
    @Test
    public void attachSaveKeepsTheImageTextType() throws Exception {
        // Type 15 is stored up front, so the final check shows the settings save kept it.
        String id = signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Unpacking\",\"type\":15}").getAsJsonObject("data").get("element_id").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.goImgtxtAttach(host, groupId, id);
        ImgtxtAttachActivity page = Robolectric.buildActivity(ImgtxtAttachActivity.class, SignIn.awaitStarted(host)).setup().get();
        EditText title = page.findViewById(R.id.et_session_title);
        SignIn.waitFor(() -> "Unpacking".equals(title.getText().toString()));
        title.setText("Unpacking the kit");
        // The menu item with id 1 is clicked through the shadow; the test then waits for the page
        // to finish before reading the element back.
        shadowOf(page).clickMenuItem(1);
        SignIn.waitFor(page::isFinishing);
        JsonObject stored = signedIn.server.post("api/v1/element/" + id).getAsJsonObject("data");
        assertEquals("Unpacking the kit", stored.get("title").getAsString());
        assertEquals(15, stored.get("type").getAsInt());
    }

    /** Job: the settings page reopened on an image-text with a cover shows the cover. */
    @Test
    public void reopenedSettingsShowTheCover() throws Exception {
        String id = signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Unpacking\",\"type\":15}").getAsJsonObject("data").get("element_id").getAsString();
        // The cover is saved as a resource with a URL, then bound to the element by passing its id
        // in a one-item JSON array.
        String cover = signedIn.server.saveResource("{\"url\":\"https://example.com/kit.png\"}");
        signedIn.server.post("api/v1/resource/bind-upd", "parent_id", id, "parent_type", "4", "resource_type", "6",
                "bind_resource_ids", "[\"" + cover + "\"]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.goImgtxtAttach(host, groupId, id);
        ImgtxtAttachActivity page = Robolectric.buildActivity(ImgtxtAttachActivity.class, SignIn.awaitStarted(host)).setup().get();
        // The cover view turns visible only after the page has loaded the bound cover, so
        // visibility is polled.
        SignIn.waitFor(() -> page.findViewById(R.id.iv_cover).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_cover).getVisibility());
    }
}
