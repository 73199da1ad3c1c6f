/*
 * Signs in against a local test server, seeds it through its HTTP endpoints, then builds
 * MainActivity, opens the Home tab and reads the screen's texts until the seeded titles show. The
 * server is started and pointed at before each test and stopped after, so seeded data never
 * carries over. Category tests give the account an enterprise before sign-in, post a group with a
 * category and module content under that category's id, then tap the category tab.
 */
package com.melsanor.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.layOut;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.melsanor.R;
import com.melsanor.activity.hot.HotSessionsActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** Home tab: the user's courses and sessions are shown as its recommendations; an enterprise's category tabs show their modules. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendationsTest {
    /**
     * Fresh per test; setUp points the app at it before any sign-in.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Must come before sign-in so login and later loads reach this server.
        server.pointAppAtMe();
    }

    @After
    public void tearDown() {
        // Runs even after a failing test, so the next test gets its own server.
        server.stop();
    }

    @Test
    public void homeTabRecommendsTheUsersCoursesAndSessions() throws Exception {
        // Sign-in submits the seed account and waits for the Intent of the screen it starts, which
        // is then built as the main screen.
        Intent main = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        String groupId = server.createCourse("Onboarding");
        // Adds an element under the new course, so the recommendations hold both a course and
        // content in it.
        server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.main_tab_home).performClick();
        View screen = activity.getWindow().getDecorView();
        // Loading is asynchronous; each poll lays the screen out again so rows added to lists are
        // counted.
        SignIn.waitFor(() -> texts(screen).contains("Welcome letter") && texts(screen).contains("Onboarding"));
        // The asserts repeat the condition with the screen's texts as the message, so a failure
        // shows what was shown.
        assertTrue(texts(screen).toString(), texts(screen).contains("Onboarding"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Welcome letter"));
    }

    /** Job: an enterprise's category tab shows its modules that hold content; a module's "View all" opens its hot page. */
    @Test
    public void categoryTabShowsItsModulesAndViewAllOpensTheHotPage() throws Exception {
        // Set before sign-in, so the signed-in user already belongs to enterprise "7".
        server.backend().setEnterprise(Backend.SEED_ACCOUNT, "7");
        Intent main = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        // Category id 31 ties the group to the Sales tab and to the module content posted next.
        server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Sales 101\",\"categoryArr\":[{\"id\":\"31\",\"name\":\"Sales\"}]}}");
        server.post("api/v1/recommend/save-module-content", "module", "hot_session", "sub_channel_id", "31",
                "content", "{\"id\":\"s1\",\"title\":\"Cold calling\",\"session_category\":\"1\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.main_tab_home).performClick();
        View screen = activity.getWindow().getDecorView();
        SignIn.waitFor(() -> texts(screen).contains("Sales"));
        // The label view itself is not the tab; walking up its parents reaches the
        // TabLayout.TabView that takes the click.
        View tab = Screens.textView(screen, "Sales");
        while (!(tab instanceof TabLayout.TabView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        SignIn.waitFor(() -> texts(screen).contains("Cold calling") && texts(screen).contains("Sales 101"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Cold calling"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Sales 101"));
        // the first module is the hot sessions'
        screen.findViewById(R.id.tv_watch_all).performClick();
        // The hot page starts later, so awaitStarted waits for its Intent.
        assertEquals(HotSessionsActivity.class.getName(), SignIn.awaitStarted(activity).getComponent().getClassName());
    }

    /** Job: a category tab's top-comments module shows each comment (writer and text) as a row of its pager. */
    @Test
    public void categoryTabCommentsModuleShowsItsComments() throws Exception {
        server.backend().setEnterprise(Backend.SEED_ACCOUNT, "7");
        Intent main = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Sales 101\",\"categoryArr\":[{\"id\":\"31\",\"name\":\"Sales\"}]}}");
        server.post("api/v1/recommend/save-module-content", "module", "hot_comment", "sub_channel_id", "31", "content",
                "{\"id\":\"c1\",\"content\":\"Great pacing\",\"user_info\":{\"id\":\"5\",\"user_name\":\"Ben\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.main_tab_home).performClick();
        View screen = activity.getWindow().getDecorView();
        // Screens.shows and Screens.tap do the lookup and click that the test above does by hand.
        SignIn.waitFor(() -> Screens.shows(screen, "Sales"));
        Screens.tap(screen, "Sales");
        SignIn.waitFor(() -> Screens.shows(screen, "Great pacing"));
        // Checked only once the comment text shows, so the writer's name comes from the same
        // loaded row.
        assertTrue(Screens.shows(screen, "Ben"));
    }

    /** The texts the screen shows, laid out tall enough for every row of its lists. */
    private static List<String> texts(View screen) {
        // Layout comes first so list rows exist before their texts are collected; each call builds
        // a new list.
        layOut(screen);
        List<String> texts = new ArrayList<>();
        Screens.collect(screen, texts);
        return texts;
    }
}
