/*
 * Seeds three courses through e_saveGroup: two in category 31 "Sales" and one in category 32. It
 * launches HotGroupsActivity for category 31 from a bare host and builds the page from the started
 * intent. The test polls the page's texts until the last-saved Sales course appears. It then
 * checks that both Sales courses are listed, with the later-saved one first, and that the category
 * 32 course is absent.
 */
package com.melsanor.activity.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.component.homepage.api.model.CategoryModel;
import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Screens;

/** Hot screens: the hot-course page of a category lists the courses the server returns. */
@RunWith(RobolectricTestRunner.class)
public class HotGroupsActivityTest {
    /**
     * Signs in first, so the courses can be saved on the session's server.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void launchOpensThePageThatListsTheHotCourses() throws Exception {
        // A shared fragment, so both Sales courses carry exactly the same category id and name.
        String sales = ",\"categoryArr\":[{\"id\":\"31\",\"name\":\"Sales\"}]";
        signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Negotiation basics\"" + sales + "}}");
        signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Team rituals\","
                + "\"categoryArr\":[{\"id\":\"32\",\"name\":\"Leadership\"}]}}");
        signedIn.server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Closing deals\"" + sales + "}}");
        // The model's id must match the "31" used when seeding, or no course would be listed.
        CategoryModel category = new CategoryModel();
        category.id = "31";
        category.name = "Sales";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HotGroupsActivity.launch(host, category);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HotGroupsActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(HotGroupsActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        // Texts are cleared on each pass, so nothing left from an earlier, partly loaded pass
        // counts.
        SignIn.waitFor(() -> {
            texts.clear();
            Screens.collect(page.getWindow().getDecorView(), texts);
            return texts.contains("Closing deals");
        });
        assertTrue(texts.toString(), texts.contains("Closing deals"));
        assertTrue(texts.toString(), texts.contains("Negotiation basics"));
        // "Closing deals" was saved after "Negotiation basics", so the test expects it higher on
        // the page.
        assertTrue(texts.indexOf("Closing deals") < texts.indexOf("Negotiation basics"));
        // Proves the page filters by category, not just that it lists courses.
        assertFalse(texts.toString(), texts.contains("Team rituals"));
    }
}
