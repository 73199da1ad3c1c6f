/*
 * Drives the video element editor the way the app opens it. A video element is saved on the
 * server, and ActivityNavigator.openElementEdit builds the launch intent from a plain host
 * activity. That intent then starts the editor under Robolectric. The test idles until the
 * server's title shows, edits it and selects save. It idles again until the editor finishes, then
 * reads the element back to check both title and type.
 */
package com.melsanor.activity.session.tiny.edit.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The video element editor on a saved video element: the server's element is shown and the edit is saved. */
@RunWith(RobolectricTestRunner.class)
public class TinySessionCreateVideoActivityTest {
    /**
     * The menu id is passed through a RoboMenuItem straight into onOptionsItemSelected, so the
     * test needs no inflated menu.
     */
    private static final int MENU_SAVE = R.id.menu_save;
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * Set fresh before each test; every element here is saved with it as parent.
     */
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        groupId = signedIn.server.createCourse("Course");
    }

    /** Job: the editor shows the element's title from the server; Save stores the new title and closes the editor. */
    @Test
    public void editedTitleIsSaved() throws Exception {
        // The element is stored with type 11, and its id comes back under data.element_id; the
        // final type check relies on this 11 surviving the editor's save.
        String id = signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Intro clip\",\"type\":11,\"desc\":\"First steps\"}")
                .getAsJsonObject("data").get("element_id").getAsString();
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        ElementDataBean element = new ElementDataBean();
        element.elementId = id;
        element.parentId = groupId;
        element.title = "Intro clip";
        element.index = 1;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openElementEdit(host, group, element);
        // The started intent is looked for on the host first and then on the application, so
        // either launch path is found.
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(host.getApplication()).getNextStartedActivity();
        }
        TinySessionCreateVideoActivity page = Robolectric.buildActivity(TinySessionCreateVideoActivity.class, intent).setup().get();
        EditText title = page.findViewById(R.id.et_session_title);
        // The title arrives after a server load; up to 100 idle rounds are allowed, stopping as
        // soon as the field holds the server's title.
        for (int i = 0; i < 100 && !"Intro clip".equals(title.getText().toString()); i++) {
            SignIn.idle();
        }
        assertEquals("Intro clip", title.getText().toString());

        title.setText("Intro clip, part 1");
        page.onOptionsItemSelected(new RoboMenuItem(MENU_SAVE));
        // Saving also finishes asynchronously, so finishing is polled in the same bounded way
        // before the server is read.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            SignIn.idle();
        }
        assertTrue(page.isFinishing());
        // Reads the element back: the title changed while the type stayed 11.
        JsonObject stored = signedIn.server.post("api/v1/element/" + id).getAsJsonObject("data");
        assertEquals("Intro clip, part 1", stored.get("title").getAsString());
        assertEquals(11, stored.get("type").getAsInt());
    }
}
