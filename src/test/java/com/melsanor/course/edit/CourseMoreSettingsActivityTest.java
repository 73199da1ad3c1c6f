/*
 * Robolectric test that creates a course of type 1 with one category on the signed-in session's
 * stub server, then opens that course's More settings page through CourseNavigator from a bare
 * host activity. It flips the allow-reward switch and leaves the page with Back, then reads the
 * course back from the server. The saved setup must hold the new switch state, and the type and
 * category set at creation must survive the save.
 */
package com.melsanor.course.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resource.LanguageResources;
import start.Screens;

/** A course's More settings page, as the course menu opens it (it loads and saves the course itself). */
@RunWith(RobolectricTestRunner.class)
public class CourseMoreSettingsActivityTest {
    /**
     * The rule gives each test a signed-in session, and its server field is the stub every post
     * and get here goes through.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a changed setting is saved on leaving the page; the course keeps its type and categories. */
    @Test
    public void savedSettingKeepsTheCoursesTypeAndCategories() throws Exception {
        // a course as the editor saves it: type 1, filed under a category
        String groupId = signedIn.server.post("www/ajax/e_saveGroup", "data",
                "{\"groupInfo\":{\"groupTitle\":\"Onboarding\",\"type\":1},\"categoryArr\":[{\"id\":\"31\",\"name\":\"Sales\"}]}")
                .getAsJsonObject("data").getAsJsonObject("groupInfo").getAsJsonObject("groupInfo").get("groupId").getAsString();
        // The plain activity only launches the page; the intent the navigator starts from it is
        // taken back with getNextStartedActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openGroupMoreSettings(host, groupId);
        CourseMoreSettingsActivity page = Robolectric.buildActivity(CourseMoreSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String allowRewards = LanguageResources.getString(R.string.course_setting_allow_reward);
        // The switch row is found by its text and appears only once the page has loaded the
        // course, so the test waits for it before casting.
        SignIn.waitFor(() -> Screens.textView(page.getWindow().getDecorView(), allowRewards) != null);
        SwitchCompat row = (SwitchCompat) Screens.textView(page.getWindow().getDecorView(), allowRewards);
        // This is the state the tap must produce: a switch that starts off gives true, and the
        // server must then store 1.
        boolean allowed = !row.isChecked();
        Screens.tap(page.getWindow().getDecorView(), allowRewards);
        assertEquals(allowed, row.isChecked());
        // Back is what leaves the page; waiting for isFinishing lets the save run before the
        // server is read.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SignIn.waitFor(page::isFinishing);

        JsonObject course = signedIn.server.get("api/v1/group/" + groupId).getAsJsonObject("data");
        assertEquals(allowed ? 1 : 0, course.getAsJsonObject("setup").get("allowReward").getAsInt());
        assertEquals(1, course.get("type").getAsInt());
        assertEquals("Sales", course.getAsJsonArray("category_arr").get(0).getAsJsonObject().get("name").getAsString());
    }
}
