/*
 * Robolectric tests of the course owner's popup menu in the groups tab, run in a signed-in
 * stub-server session. Each test creates a course named "Onboarding", opens MainActivity and
 * switches to the groups tab. It then finds the course's card, taps its more button and taps a
 * menu item by its localized text. The tests then check the started intent, a dialog, a toast or
 * what the server stored.
 */
package app.groupmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.shows;
import static start.Screens.tap;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.common.photo.browse.PhotoBrowseActivity;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.course.edit.CourseEditActivity;
import com.melsanor.main.MainActivity;
import com.melsanor.support.ui.widget.UMUInputBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.resource.LanguageResources;
import favorite.FavoriteHelper;
import start.Screens;

/**
 * The owner's course menu: opened from a course card's "more" button, its Edit item opens that course's editor, its QR
 * item the course's QR code, Copy a new course's page, and Add to favorites keeps the course as one of the caller's.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerGroupMenuTest {
    /**
     * Gives each test a signed-in session; its server and main intent are used below.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * Set on every tapMenuItem call, so assertions compare against the course just created.
     */
    private String groupId;

    @Test
    public void editItemOpensTheCourseEditor() throws Exception {
        Intent next = clickMenuItem(LanguageResources.getString(R.string.Edit));
        assertEquals(CourseEditActivity.class.getName(), next.getComponent().getClassName());
        // The editor must receive the id of the course that was tapped.
        assertEquals(groupId, next.getStringExtra("group_id"));
    }

    @Test
    public void qrCodeItemShowsTheCoursesQrCode() throws Exception {
        Intent next = clickMenuItem(LanguageResources.getString(R.string.qr_code_download));
        assertEquals(PhotoBrowseActivity.class.getName(), next.getComponent().getClassName());
        // The image url is the server url, "qrc/course/g" and the id: id 42 gives
        // "<server>qrc/course/g42.png".
        assertEquals(signedIn.server.url() + "qrc/course/g" + groupId + ".png", next.getStringArrayListExtra("imgUrls").get(0));
    }

    @Test
    public void copyItemOpensTheCopysPage() throws Exception {
        Intent next = clickMenuItem(LanguageResources.getString(R.string.Copy));
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // The copy must have its own id, not the original's.
        assertNotEquals(groupId, next.getStringExtra("group_id"));
        GroupDetailActivity copy = Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
        // The title appears only after the copy's page loads, so the test waits before asserting.
        SignIn.waitFor(() -> "Onboarding (copy)".contentEquals(copy.getSupportActionBar().getTitle()));
        assertEquals("Onboarding (copy)", copy.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void addToFavoritesKeepsTheCourseAsAFavorite() throws Exception {
        MainActivity activity = tapMenuItem(LanguageResources.getString(R.string.add_favorite));
        String added = LanguageResources.getString(R.string.have_add_to_favorite);
        SignIn.waitFor(() -> Screens.dialogShowing(added) != null);
        assertNotNull(Screens.dialogShowing(added));
        // the collected state as the show pages ask it
        Map<String, String> collected = new HashMap<>();
        // Asks the favorite state as the show pages do. The callback fills the map with the course
        // id mapped to its state.
        new FavoriteHelper(activity, 1).checkFavorite(groupId, collected::putAll);
        // The answer arrives asynchronously, so the test waits until the map is filled.
        SignIn.waitFor(() -> !collected.isEmpty());
        assertEquals("1", collected.get(groupId));
    }

    /** Job: Save as template keeps the course, under the name typed, among the caller's course templates. */
    @Test
    public void saveAsTemplateKeepsTheCourseAsATemplate() throws Exception {
        // The collect string labels the Save as template item.
        tapMenuItem(LanguageResources.getString(R.string.collect));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((UMUInputBox) dialog.findViewById(R.id.template_name_edit)).input.setText("Onboarding template");
        tap(dialog, LanguageResources.getString(R.string.dialog_confirm));
        // The success toast comes after the server answers, so the test waits for it.
        SignIn.waitFor(() -> LanguageResources.getString(R.string.edit_success).equals(ShadowToast.getTextOfLatestToast()));
        // Asks the server for templates of type "1" and checks that the JSON holds the typed name.
        assertTrue(signedIn.server.post("api/v1/template/course/list", "template_type", "1").toString()
                .contains("\"template_name\":\"Onboarding template\""));
    }

    /** Job: Publish, then Submit in its dialog, puts the course in review, which its card then shows. */
    @Test
    public void publishSubmitsTheCourseForReview() throws Exception {
        MainActivity activity = tapMenuItem(LanguageResources.getString(R.string.publish));
        // Confirms the publish dialog with its submit button.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LanguageResources.getString(R.string.shield_publish_submit));
        RecyclerView courses = activity.findViewById(R.id.rv_group_created);
        // The card's Review label appears only after the list refreshes.
        SignIn.waitFor(() -> Screens.textViewContaining(Screens.layOut(courses), LanguageResources.getString(R.string.Review)) != null);
        assertNotNull(Screens.textViewContaining(Screens.layOut(courses), LanguageResources.getString(R.string.Review)));
        // The server's stored release status must read "1" after the submit.
        assertEquals("1", signedIn.server.get("api/v1/group/" + groupId).getAsJsonObject("data").get("release_status").getAsString());
    }

    /** Makes a course, opens its card's "more" menu in the groups tab and taps the item; the screen it started. */
    private Intent clickMenuItem(String text) throws Exception {
        // Returns the intent that the tap started, as awaited by SignIn.
        return SignIn.awaitStarted(tapMenuItem(text));
    }

    private MainActivity tapMenuItem(String text) throws Exception {
        // A fresh course on each call keeps the tests from sharing state.
        groupId = signedIn.server.createCourse("Onboarding");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, signedIn.main).setup().get();
        activity.findViewById(R.id.main_tab_group).performClick();
        SignIn.waitFor(() -> shows(activity.findViewById(R.id.rv_group_created), "Onboarding"));
        View card = Screens.textView(activity.findViewById(R.id.rv_group_created), "Onboarding");
        // Walks up from the title text view to its card, which holds the more button.
        while (card.getId() != R.id.cardView) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.iv_more).performClick();
        // Waits for the popup menu, then checks that it is showing before tapping inside it.
        SignIn.waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());

        tap(menu.getContentView(), text);
        return activity;
    }
}
