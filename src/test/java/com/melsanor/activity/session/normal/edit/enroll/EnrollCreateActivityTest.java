/*
 * Tests for the enrollment editor and its more-info page. Most tests first store a sign-up form
 * through api/enroll/saveenroll and put its enrollId into a GroupData; they then open the editor
 * through ActivityNavigator.openEnrollCreate from a bare host activity and build the started
 * screen. Save is menu item 1 on both pages. The page finishing marks that the save is done, and
 * only then is the form read back from api/v1/enroll/<id>. The last test starts with no enrollId,
 * which covers a form that is new.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import app.resource.LanguageResources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The course's enrollment editor: it shows the stored sign-up form and saves it back. */
@RunWith(RobolectricTestRunner.class)
public class EnrollCreateActivityTest {
    /**
     * A JUnit rule: each test gets a fresh signed-in session, and its server both seeds the forms
     * and returns what the pages saved.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the stored form's fields show, and Save stores the open form with them and closes the page. */
    @Test
    public void theLoadedFormIsSavedBack() throws Exception {
        // The form is posted as a JSON string in the "enroll" field. It has status "1", a required
        // Full name and an optional Company. The returned data.enrollId is the key for every
        // read-back below.
        String enrollId = signedIn.server.post("api/enroll/saveenroll", "enroll", "{\"status\":\"1\",\"contactInfo\":["
                + "{\"questionTitle\":\"Full name\",\"key\":\"name\",\"isRequired\":\"1\"},"
                + "{\"questionTitle\":\"Company\",\"key\":\"company\",\"isRequired\":\"0\"}]}")
                .getAsJsonObject("data").get("enrollId").getAsString();
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = "1";
        // The course id is the literal "1"; only enrollId links the editor to the stored form, so
        // it loads that form and does not begin a new one.
        group.groupInfo.enrollId = enrollId;

        // The host activity only serves to capture the intent that openEnrollCreate starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openEnrollCreate(host, "1", group);
        Intent intent = SignIn.awaitStarted(host);
        assertEquals(EnrollCreateActivity.class.getName(), intent.getComponent().getClassName());
        EnrollCreateActivity page = Robolectric.buildActivity(EnrollCreateActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waiting for Company, the second field, means the loaded list has been laid out; Full
        // name is then checked without another wait.
        SignIn.waitFor(() -> Screens.textView(layOut(list), "Company") != null);
        assertTrue(Screens.textView(list, "Full name") != null);
        // The open switch reflects the stored status "1".
        assertTrue(((SwitchCompat) list.findViewById(R.id.sw_enroll_open)).isChecked());

        // Menu item 1 saves the form; the test then waits for the page to finish before querying
        // the server.
        shadowOf(page).clickMenuItem(1);
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        JsonObject stored = signedIn.server.post("api/v1/enroll/" + enrollId).getAsJsonObject("data");
        assertEquals("1", stored.get("status").getAsString());
        JsonArray fields = stored.getAsJsonArray("contactInfo");
        assertEquals(2, fields.size());
        // Status stays "1", both fields remain, and their order is kept, with Company still at
        // index 1.
        assertEquals("Company", fields.get(1).getAsJsonObject().get("questionTitle").getAsString());
    }

    /** Job: Save stores the loaded form with the sign-up window it came with. */
    @Test
    public void theLoadedFormKeepsItsSignUpWindow() throws Exception {
        // The setup holds begin_time and end_time, and both values are expected back unchanged
        // after the editor's save.
        String enrollId = signedIn.server.post("api/enroll/saveenroll", "enroll", "{\"status\":\"1\","
                + "\"setup\":{\"begin_time\":1700000000,\"end_time\":1800000000},\"contactInfo\":["
                + "{\"questionTitle\":\"Full name\",\"key\":\"name\",\"isRequired\":\"1\"}]}")
                .getAsJsonObject("data").get("enrollId").getAsString();
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = "1";
        group.groupInfo.enrollId = enrollId;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openEnrollCreate(host, "1", group);
        EnrollCreateActivity page = Robolectric.buildActivity(EnrollCreateActivity.class, SignIn.awaitStarted(host)).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Save is pressed only once the loaded field shows, so the stored window comes from the
        // loaded form.
        SignIn.waitFor(() -> Screens.textView(layOut(list), "Full name") != null);
        shadowOf(page).clickMenuItem(1);
        SignIn.waitFor(page::isFinishing);
        JsonObject setup = signedIn.server.post("api/v1/enroll/" + enrollId).getAsJsonObject("data").getAsJsonObject("setup");
        assertEquals(1700000000L, setup.get("begin_time").getAsLong());
        assertEquals(1800000000L, setup.get("end_time").getAsLong());
    }

    /** Job: the editor's more-info row opens the form's more-info page, where a field ticked and saved is stored with the form. */
    @Test
    public void moreInfoAddsATickedField() throws Exception {
        // The form under edit has only Full name.
        String enrollId = signedIn.server.post("api/enroll/saveenroll", "enroll", "{\"status\":\"1\",\"contactInfo\":["
                + "{\"questionTitle\":\"Full name\",\"key\":\"name\",\"isRequired\":\"1\"}]}")
                .getAsJsonObject("data").get("enrollId").getAsString();
        // A second form is stored holding a Phone field, and its id is not kept; the more-info
        // page is expected to list Phone as a field that can be ticked.
        signedIn.server.post("api/enroll/saveenroll", "enroll", "{\"status\":\"1\",\"contactInfo\":["
                + "{\"questionTitle\":\"Phone\",\"key\":\"phone\",\"isRequired\":\"0\"}]}");
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = "1";
        group.groupInfo.enrollId = enrollId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openEnrollCreate(host, "1", group);
        EnrollCreateActivity editor = Robolectric.buildActivity(EnrollCreateActivity.class, SignIn.awaitStarted(host)).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recyclerView);
        String moreInfo = LanguageResources.getString(R.string.enroll_edit_more_info);
        SignIn.waitFor(() -> Screens.textView(layOut(rows), "Full name") != null);
        ((View) Screens.textView(rows, moreInfo).getParent()).performClick();
        Intent next = SignIn.awaitStarted(editor);
        // Tapping the more-info row's label parent must start EnrollContactInfoActivity.
        assertEquals(EnrollContactInfoActivity.class.getName(), next.getComponent().getClassName());

        EnrollContactInfoActivity page = Robolectric.buildActivity(EnrollContactInfoActivity.class, next).setup().get();
        View list = page.findViewById(R.id.lv_enroll_contact);
        SignIn.waitFor(() -> Screens.textView(layOut(list), "Phone") != null);
        ((View) Screens.textView(list, "Phone").getParent()).findViewById(R.id.iv_check).performClick();
        // Saving on the more-info page alone must store the field, because the editor's own Save
        // is never pressed in this test.
        shadowOf(page).clickMenuItem(1);
        SignIn.waitFor(page::isFinishing);
        JsonArray fields = signedIn.server.post("api/v1/enroll/" + enrollId).getAsJsonObject("data").getAsJsonArray("contactInfo");
        assertEquals(2, fields.size());
        // The ticked field is appended after Full name: two fields, with "phone" at index 1.
        assertEquals("phone", fields.get(1).getAsJsonObject().get("key").getAsString());
    }

    /** Job: a new form saved on its more-info page is stored once, and the editor's Save stores it again under the id that came back. */
    @Test
    public void aNewFormIsStoredOnceAndSavedAgainUnderItsId() throws Exception {
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        // With no enrollId, the editor works on a new form that has no stored id yet.
        group.groupInfo.groupId = "1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openEnrollCreate(host, "1", group);
        EnrollCreateActivity editor = Robolectric.buildActivity(EnrollCreateActivity.class, SignIn.awaitStarted(host)).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recyclerView);
        String moreInfo = LanguageResources.getString(R.string.enroll_edit_more_info);
        SignIn.waitFor(() -> Screens.shows(rows, moreInfo));
        Screens.tap(rows, moreInfo);
        // The more-info page is saved with nothing ticked, which stores the new form for the first
        // time.
        EnrollContactInfoActivity page = Robolectric.buildActivity(EnrollContactInfoActivity.class, SignIn.awaitStarted(editor)).setup().get();
        shadowOf(page).clickMenuItem(1);
        SignIn.waitFor(page::isFinishing);

        ((SwitchCompat) rows.findViewById(R.id.sw_enroll_open)).setChecked(false);
        shadowOf(editor).clickMenuItem(1);
        SignIn.waitFor(editor::isFinishing);
        // the stand-in numbers forms from 7000: the first save made 7000, the editor's save changed it
        assertEquals("0", signedIn.server.post("api/v1/enroll/7000").getAsJsonObject("data").get("status").getAsString());
        // Form 7001 comes back as an empty data object, so the editor's save reused the first id
        // and did not store a second form.
        assertEquals("no second form", 0, signedIn.server.post("api/v1/enroll/7001").getAsJsonObject("data").size());
    }
}
