package com.melsanor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.melsanor.R;
import com.melsanor.activity.home.group.CollectCourseTemplateDialog;
import com.melsanor.activity.home.msg.util.MessageConstant;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;
import com.melsanor.model.GroupInfo;
import com.melsanor.profile.LanguageSettingsActivity;
import com.melsanor.profile.SettingsActivity;
import com.melsanor.service.main.UnreadMessageCount;
import com.melsanor.template.showlist.search.SearchMouldsActivity;
import com.melsanor.util.CourseNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.group2.GroupPublishDialog;
import app.resource.LanguageResources;
import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** Screens that their layouts, themes or texts stopped: notifications, settings rows, templates, course dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutsTest {
    private StubServer server;
    private Intent main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        main = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notificationsOpenWithTheirOwnToolbar() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openMessages(host, new UnreadMessageCount(), MessageConstant.MessageDrawerType.LIKE);
        MessageMainActivity screen = Robolectric.buildActivity(MessageMainActivity.class, SignIn.awaitStarted(host)).setup().get();
        SignIn.idle();
        assertEquals(LanguageResources.getString(R.string.message_center), screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aSettingsRowOpensWhenItsRowIsTapped() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.main_tab_profile).performClick();
        SignIn.idle();
        activity.findViewById(R.id.v_set).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, SignIn.awaitStarted(activity)).setup().get();
        SignIn.idle();
        View list = settings.findViewById(com.melsanor.support.ui.R.id.recyclerView);
        assertNull(Screens.textView(list, "Wrapper"));
        ((View) Screens.textView(list, LanguageResources.getString(R.string.Language)).getParent()).performClick();
        assertEquals(LanguageSettingsActivity.class.getName(), SignIn.awaitStarted(settings).getComponent().getClassName());
    }

    @Test
    public void templatesAndTheirSearchGiveTheirListsRoom() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openMould(host);
        HomeMouldActivity templates = Robolectric.buildActivity(HomeMouldActivity.class, SignIn.awaitStarted(host)).setup().get();
        SignIn.idle();
        assertTrue(templates.findViewById(R.id.viewPager).getHeight() > 0);
        assertNotNull(Screens.textView(templates.findViewById(R.id.tabs), LanguageResources.getString(R.string.template_for_course)));

        templates.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_search));
        Intent search = SignIn.awaitStarted(templates);
        assertEquals(SearchMouldsActivity.class.getName(), search.getComponent().getClassName());
        SearchMouldsActivity screen = Robolectric.buildActivity(SearchMouldsActivity.class, search).setup().get();
        SignIn.idle();
        assertTrue(screen.findViewById(R.id.viewPager).getHeight() > 0);
    }

    @Test
    public void theFavouriteDialogsButtonsAreLabelled() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        new CollectCourseTemplateDialog(activity, "1", false).show();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Screens.textView(dialog, LanguageResources.getString(R.string.dialog_confirm)));
        assertNotNull(Screens.textView(dialog, LanguageResources.getString(R.string.dialog_cancel)));
    }

    @Test
    public void thePublishConfirmOffersToSubmit() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        GroupInfo info = new GroupInfo();
        info.groupId = "1";
        info.groupTitle = "Onboarding";
        GroupPublishDialog.showSubmitDialog(activity, info, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.textView(dialog.getWindow().getDecorView(), "Submit"));
    }
}
