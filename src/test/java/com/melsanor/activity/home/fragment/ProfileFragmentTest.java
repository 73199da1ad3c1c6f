package com.melsanor.activity.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.activity.home.MessageMainActivity;
import com.melsanor.activity.home.associated.AssociatedListActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.http.api.body.ApiTeacherFollowAdd;
import com.melsanor.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resource.LanguageResources;

import start.Screens;
import stubs.server.Backend;

/** The profile tab's header and rows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a tap on the header (the user's name) opens the account's profile page. */
    @Test
    public void headerOpensTheAccountsProfilePage() throws Exception {
        Intent page = tapProfileRow("Test Teacher");
        assertEquals(UmuWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HostUtil.HOST_M + "profile/" + signedIn.server.backend().teacherInfo(Backend.SEED_ACCOUNT)
                .get("encrypt_umu_id").getAsString(), page.getStringExtra("url"));
    }

    /** Job: a tap on "Enrolled courses" opens the page of the courses the user enrolled in. */
    @Test
    public void enrolledCoursesRowOpensItsPage() throws Exception {
        Intent page = tapProfileRow(LanguageResources.getString(R.string.mine_enrolled_courses));
        assertEquals(UmuWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HostUtil.HOST_M + "profile/index#/enrollCourse", page.getStringExtra("url"));
    }

    /** Job: a tap on "Academy" opens the academy's page. */
    @Test
    public void academyRowOpensItsPage() throws Exception {
        String academy = LanguageResources.getString(R.string.profile_academy);
        Intent page = tapProfileRow(academy);
        assertEquals(UmuWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(academy, page.getStringExtra("title"));
    }

    /** Job: "Message center" shows the unread count beside it, and a tap on it opens the messages. */
    @Test
    public void messageCenterRowShowsItsCountAndOpensTheMessages() throws Exception {
        signedIn.server.backend().postMessage(Backend.SEED_ACCOUNT, "400", "Lin Chen", null);
        MainActivity main = openProfile(LanguageResources.getString(R.string.message_center));
        View row = main.findViewById(R.id.v_notifications);
        SignIn.waitFor(() -> Screens.textView(row, "1") != null);
        assertNotNull(Screens.textView(row, "1"));
        Screens.tap(row, LanguageResources.getString(R.string.message_center));
        assertEquals(MessageMainActivity.class.getName(), SignIn.awaitStarted(main).getComponent().getClassName());
    }

    /** Job: an account that follows the user is listed under "Linked to me", and a tap on it opens its profile page. */
    @Test
    public void linkedToMeListsTheFollowersAndOpensTheirPage() throws Exception {
        ApiTeacherFollowAdd follow = new ApiTeacherFollowAdd();
        follow.teacherId = signedIn.server.backend().teacherInfo(Backend.SEED_ACCOUNT).get("teacherId").getAsString();
        signedIn.server.backend().addAccount("ada@example.com", "secret2");
        assertNotNull(SignIn.awaitStarted(SignIn.submit("ada@example.com", "secret2")));
        signedIn.server.post("passport/account/perfect", "user_name", "Ada Miles");
        SignIn.send(follow);
        assertNotNull(SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD)));
        String label = LanguageResources.getString(R.string.profile_associated_myself);
        Intent list = tapProfileRow(label);
        assertEquals(AssociatedListActivity.class.getName(), list.getComponent().getClassName());
        AssociatedListActivity page = Robolectric.buildActivity(AssociatedListActivity.class, list).setup().get();
        assertEquals(label, page.getSupportActionBar().getTitle().toString());
        SignIn.waitFor(() -> Screens.shows(page.getWindow().getDecorView(), "Ada Miles"));
        Screens.tap(page, "Ada Miles");
        assertEquals(signedIn.server.backend().teacherInfo("ada@example.com").get("home_url").getAsString(),
                SignIn.awaitStarted(page).getStringExtra("url"));
    }

    /** Opens the profile tab and taps the row that shows label, as a user does; returns the page it started. */
    public static Intent tapProfileRow(String label) throws InterruptedException {
        MainActivity main = openProfile(label);
        // in the page's scroll view: the hidden app bar above it bears the user's name as its title
        Screens.tap(main.findViewById(R.id.scrollView), label);
        return SignIn.awaitStarted(main);
    }

    /** Opens the profile tab and waits until its page shows label. */
    public static MainActivity openProfile(String label) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_profile).performClick();
        SignIn.waitFor(() -> Screens.textView(main.getWindow().getDecorView(), label) != null);
        return main;
    }
}
