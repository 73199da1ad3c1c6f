/*
 * Covers four hot-module pages of category 7. Each test puts content into a module on the stub
 * server through save-module-content and launches that module's screen from a fresh host. It then
 * builds the started screen and waits until its window shows an expected text. host() records the
 * host in hostActivity, which started() and the comment test read, so host() must run before
 * open(). Beyond the lists, tapping a comment must start a page with the comment's share_url as
 * "url", and tapping a circle must bring the server's topic_unread_count for it to "0".
 */
package com.melsanor.activity.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.shows;
import static start.Screens.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.component.homepage.api.model.CategoryModel;
import com.google.gson.JsonObject;
import com.melsanor.activity.login.SignIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Hot screens: each hot module page of a category lists what the server curates for it. */
@RunWith(RobolectricTestRunner.class)
public class HotModulesActivityTest {
    /**
     * Signs in first, so content can be saved to and read from the session's server.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * Filled in setUp; its id is both the sub_channel_id content is saved under and the category
     * each screen is launched with.
     */
    private final CategoryModel category = new CategoryModel();

    @Before
    public void setUp() throws Exception {
        category.id = "7";
        category.name = "Sales";
    }

    @Test
    public void hotSessionsListsTheSessionsOfEveryCategoryGroup() throws Exception {
        // The two sessions differ in session_category, and both must be listed.
        curate("hot_session", "{\"id\":\"s1\",\"title\":\"Cold calling\",\"session_category\":\"1\"}");
        curate("hot_session", "{\"id\":\"s2\",\"title\":\"Objection quiz\",\"session_category\":\"3\"}");
        HotSessionsActivity.launch(host(), category);
        // open waits for the first title, and shows then asserts the second on the same page.
        assertTrue(shows(open(HotSessionsActivity.class, "Cold calling"), "Objection quiz"));
    }

    @Test
    public void influenceTeachersListsTheCuratedTeachers() throws Exception {
        curate("influence_teacher", "{\"teacher_id\":\"t1\",\"user_name\":\"Ada Miles\",\"group_num\":\"3\"}");
        InfluenceTeachersActivity.launch(host(), category);
        // open asserts that the name is shown, so the test needs no further check.
        open(InfluenceTeachersActivity.class, "Ada Miles");
    }

    /** Job: the curated comments are listed, and a tap on one's text opens its page. */
    @Test
    public void hotCommentsListsTheCuratedCommentsAndATapOnOneOpensIt() throws Exception {
        curate("hot_comment", "{\"id\":\"c1\",\"content\":\"Great pacing\",\"session_title\":\"Cold calling\","
                + "\"share_url\":\"https://example.com/comment/c1\",\"user_info\":{\"user_name\":\"Ben\"}}");
        HotCommentsActivity.launch(host(), category);
        tap(open(HotCommentsActivity.class, "Great pacing"), "Great pacing");
        // The started page must carry the comment's share_url unchanged as its "url" extra.
        assertEquals("https://example.com/comment/c1", SignIn.awaitStarted(hostActivity).getStringExtra("url"));
    }

    @Test
    public void tappingAnUnreadCircleMarksItsTopicsReadOnTheServer() throws Exception {
        // The circle starts with "5" unread topics, so a later "0" can only come from the tap.
        curate("recommend_circle", "{\"id\":\"41\",\"title\":\"Closers club\",\"topic_unread_count\":\"5\","
                + "\"share_url\":\"https://example.com/circle/41\",\"user_info\":{\"user_name\":\"Ben\"}}");
        HotLearnCircleActivity.launch(host(), category);
        tap(open(HotLearnCircleActivity.class, "Closers club"), "Closers club");
        // Marking topics read happens on the server after the tap, so the test polls its count.
        SignIn.waitFor(() -> "0".equals(circleUnread()));
        assertEquals("0", circleUnread());
    }

    /**
     * Reads the circle back from the server; only one circle is saved, so entry 0 is the one
     * tapped.
     */
    private String circleUnread() {
        JsonObject circle;
        try {
            circle = signedIn.server.post("api/v1/recommend/get-module-content-list", "module", "recommend_circle",
                "sub_channel_id", category.id).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        } catch (IOException e) {
            // Declares no checked exception, so it can be used as a plain value inside the waitFor
            // lambda.
            throw new UncheckedIOException(e);
        }
        return circle.get("topic_unread_count").getAsString();
    }

    private void curate(String module, String content) throws Exception {
        // Each call stores one item of content for the module under this test's category.
        signedIn.server.post("api/v1/recommend/save-module-content", "module", module, "sub_channel_id", category.id, "content", content);
    }

    /**
     * Null until host() runs; each test replaces it with the host of its own launch.
     */
    private Activity hostActivity;

    private Activity host() {
        hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return hostActivity;
    }

    private Intent started(Class<?> screen) {
        // Takes the next started intent off the host and fails unless it targets the expected
        // screen.
        Intent intent = shadowOf(hostActivity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen started, once it shows expected. */
    private View open(Class<? extends Activity> screen, String expected) throws Exception {
        // The screen is built from the intent its launch method made, and its window is returned
        // for lookups.
        View page = Robolectric.buildActivity(screen, started(screen)).setup().get().getWindow().getDecorView();
        // Rows arrive after the server replies, so the test polls before asserting.
        SignIn.waitFor(() -> shows(page, expected));
        assertTrue(shows(page, expected));
        return page;
    }
}
