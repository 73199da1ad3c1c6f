package app.groupmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.common.photo.browse.PhotoBrowseActivity;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.course.edit.CourseEditActivity;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.resource.LanguageResources;
import favorite.FavoriteHelper;
import stubs.server.Backend;
import stubs.server.StubServer;

import start.Screens;

/**
 * The owner's course menu: opened from a course card's "more" button, its Edit item opens that course's editor, its QR
 * item the course's QR code, Copy a new course's page, and Add to favorites keeps the course as one of the caller's.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerGroupMenuTest {
    private StubServer server;
    private String groupId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editItemOpensTheCourseEditor() throws Exception {
        Intent next = clickMenuItem(LanguageResources.getString(R.string.Edit));
        assertEquals(CourseEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(groupId, next.getStringExtra("group_id"));
    }

    @Test
    public void qrCodeItemShowsTheCoursesQrCode() throws Exception {
        Intent next = clickMenuItem(LanguageResources.getString(R.string.qr_code_download));
        assertEquals(PhotoBrowseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/qrc/course/g" + groupId + ".png", next.getStringArrayListExtra("imgUrls").get(0));
    }

    @Test
    public void copyItemOpensTheCopysPage() throws Exception {
        Intent next = clickMenuItem(LanguageResources.getString(R.string.Copy));
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(groupId, next.getStringExtra("group_id"));
        GroupDetailActivity copy = Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
        SignIn.waitFor(() -> "Onboarding (copy)".contentEquals(copy.getSupportActionBar().getTitle()));
        assertEquals("Onboarding (copy)", copy.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void addToFavoritesKeepsTheCourseAsAFavorite() throws Exception {
        MainActivity activity = tapMenuItem(LanguageResources.getString(R.string.add_favorite));
        SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(Screens.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                LanguageResources.getString(R.string.have_add_to_favorite)));
        // the collected state as the show pages ask it
        Map<String, String> collected = new HashMap<>();
        new FavoriteHelper(activity, 1).checkFavorite(groupId, collected::putAll);
        SignIn.waitFor(() -> !collected.isEmpty());
        assertEquals("1", collected.get(groupId));
    }

    /** Job: Publish, then Submit in its dialog, puts the course in review, which its card then shows. */
    @Test
    public void publishSubmitsTheCourseForReview() throws Exception {
        MainActivity activity = tapMenuItem(LanguageResources.getString(R.string.publish));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LanguageResources.getString(R.string.shield_publish_submit));
        RecyclerView courses = activity.findViewById(R.id.rv_group_created);
        SignIn.waitFor(() -> Screens.textViewContaining(layOut(courses), LanguageResources.getString(R.string.Review)) != null);
        assertNotNull(Screens.textViewContaining(layOut(courses), LanguageResources.getString(R.string.Review)));
        assertEquals("1", server.get("api/v1/group/" + groupId).getAsJsonObject("data").get("release_status").getAsString());
    }

    /** Signs in, makes a course, opens its card's "more" menu in the groups tab and taps the item; the screen it started. */
    private Intent clickMenuItem(String text) throws Exception {
        return SignIn.awaitStarted(tapMenuItem(text));
    }

    private MainActivity tapMenuItem(String text) throws Exception {
        Intent main = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        groupId = server.createCourse("Onboarding");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.main_tab_group).performClick();
        TextView row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            SignIn.idle();
            row = Screens.textView(layOut(activity.findViewById(R.id.rv_group_created)), "Onboarding");
        }
        assertNotNull(row);
        View card = row;
        while (card.getId() != R.id.cardView) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.iv_more).performClick();
        SignIn.waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());

        View item = Screens.textView(menu.getContentView(), text);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        return activity;
    }

    private static RecyclerView layOut(RecyclerView list) {
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
        }
        return list;
    }
}
