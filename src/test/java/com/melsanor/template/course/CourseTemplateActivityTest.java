/*
 * Drives the course template screen under Robolectric against the signed-in session's server,
 * which each test seeds or queries through posts. Two tests save a course as a template with
 * openWithTemplate, press the row's use button found through card, then check the started screen,
 * the toast and the server's course list. The other two open the screen bare and check the empty
 * message, the tab titles and that no progress overlay stays shown. templateId is set by
 * openWithTemplate and read by the deletion test, so that helper must run first.
 */
package com.melsanor.template.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.support.ui.XProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import start.Screens;

/** Course templates: the user's templates are listed, and using one creates a course from it. */
@RunWith(RobolectricTestRunner.class)
public class CourseTemplateActivityTest {
    /**
     * The rule gives each test a signed-in session and a server reached as signedIn.server.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String templateId;

    @Test
    public void usingATemplateCreatesACourseAndOpensIt() throws Exception {
        CourseTemplateActivity page = openWithTemplate();
        card(page).findViewById(R.id.course_template_use).performClick();
        // awaitStarted returns the intent of the activity the page starts next.
        Intent next = SignIn.awaitStarted(page);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // The template page closes itself once it hands over to the new course.
        assertTrue(page.isFinishing());
        List<String> titles = new ArrayList<>();
        String created = null;
        // Reads back page 1 of the group list, up to 20 items; the course made from the template
        // is expected first, ahead of the course the template was saved from.
        for (JsonElement item : signedIn.server.post("api/group/getgrouplist", "page", "1", "size", "20")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            titles.add(item.getAsJsonObject().getAsJsonObject("groupInfo").get("groupTitle").getAsString());
            // Only the first item's groupId is kept: once created is non-null, the conditional
            // keeps it.
            created = created != null ? created
                    : item.getAsJsonObject().getAsJsonObject("groupInfo").get("groupId").getAsString();
        }
        // Two courses in this order: the new one, titled with the template's name, then the seeded
        // "Onboarding".
        assertEquals(List.of("Onboarding template", "Onboarding"), titles);
        assertEquals(created, next.getStringExtra("group_id"));
    }

    @Test
    public void templateGoneFromTheServerShowsTheFailureAndStays() throws Exception {
        CourseTemplateActivity page = openWithTemplate();
        // Deletes the template on the server after the page has listed it, so the row is still
        // shown but creating from it fails.
        signedIn.server.post("api/v1/template/course/delete", "group_id", templateId, "template_type", "1");
        card(page).findViewById(R.id.course_template_use).performClick();
        // Idles the main looper up to 100 times until a toast appears; if none does, the assert
        // below fails on null.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            SignIn.idle();
        }
        assertEquals(LanguageResources.getString(R.string.create_template_fail_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // Only the seeded course remains, so the failed use created nothing.
        assertEquals(1, signedIn.server.post("api/group/getgrouplist", "page", "1", "size", "20")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** Job: with no templates, the page shows "No templates yet" in its window, under tabs named by their kinds. */
    @Test
    public void noTemplatesShowsThatThereAreNone() throws Exception {
        View screen = Robolectric.buildActivity(CourseTemplateActivity.class).setup().get().getWindow().getDecorView();
        String none = LanguageResources.getString(R.string.template_empty_describe);
        // Waits until the empty message exists and is shown, then idles once more so layout is
        // done before its visible area is checked.
        SignIn.waitFor(() -> Screens.textView(screen, none) != null && Screens.textView(screen, none).isShown());
        SignIn.idle();
        // getGlobalVisibleRect returns false when the view lies wholly outside the window, so this
        // checks that the message is really on screen.
        assertTrue(Screens.textView(screen, none).getGlobalVisibleRect(new Rect()));
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(LanguageResources.getString(R.string.My_Templates), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(LanguageResources.getString(R.string.UMU_Templates), String.valueOf(tabs.getTabAt(1).getText()));
    }

    /** Job: when the template counts can't be loaded, the tabs still show and the busy overlay, which takes every touch, goes away. */
    @Test
    public void countsThatFailToLoadLeaveNoBusyOverlay() throws Exception {
        // Points the new API host at a local address on port 1, so the request for the template
        // counts gets no answer and fails.
        HostUtil.HOST_API_NEW = "http://127.0.0.1:1/uapi/";
        CourseTemplateActivity page = Robolectric.buildActivity(CourseTemplateActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.tabs);
        SignIn.waitFor(() -> tabs.getTabCount() > 0);
        SignIn.idle();
        assertEquals(LanguageResources.getString(R.string.My_Templates), String.valueOf(tabs.getTabAt(0).getText()));
        ViewGroup content = page.findViewById(android.R.id.content);
        // Only children directly under the content frame are checked; any XProgressBar among them
        // that is still shown fails the test.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            assertFalse(child instanceof XProgressBar && child.isShown());
        }
    }

    /** Saves a course as a personal template, then opens the template screen as the create menu does. */
    private CourseTemplateActivity openWithTemplate() throws Exception {
        // Seeds a course, saves it as a personal template (add_enterprise_template "0") and keeps
        // the returned template_id for the deletion test.
        String groupId = signedIn.server.createCourse("Onboarding");
        templateId = signedIn.server.post("api/v1/template/course/add-template", "group_id", groupId,
                "course_template_name", "Onboarding template", "add_enterprise_template", "0")
                .getAsJsonObject("data").get("template_id").getAsString();
        CourseTemplateActivity page = Robolectric.buildActivity(CourseTemplateActivity.class).setup().get();
        // Idles until the template name appears in the window, at most 100 rounds; card() then
        // asserts that it was found.
        for (int i = 0; i < 100 && Screens.textView(page.getWindow().getDecorView(), "Onboarding template") == null; i++) {
            SignIn.idle();
        }
        return page;
    }

    /** The list row of the template. */
    private static View card(CourseTemplateActivity page) {
        View view = Screens.textView(page.getWindow().getDecorView(), "Onboarding template");
        assertNotNull(view);
        // Climbs from the title text to the ancestor whose parent is the RecyclerView, which is
        // the row itself, so the row's use button can be looked up in it.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
