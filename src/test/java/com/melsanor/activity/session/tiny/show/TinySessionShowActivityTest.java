/*
 * Opens tiny session pages the way the course list does and checks what they show against sessions
 * seeded through the signed-in server. Each test creates its sessions with `signedIn.server` in
 * the course made before it. It then builds `TinySessionShowActivity` from the intent that `open`
 * captures, and waits for the page to show the loaded data. Some tests lay the window out so the
 * views get real sizes and positions, and so the lists bind their rows. Others follow taps into
 * the pages they start. Helpers turn a view's position into top and bottom, and read the text of a
 * downloaded QR code picture.
 */
package com.melsanor.activity.session.tiny.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.adapter.TinySessionShowAdapter;
import com.melsanor.activity.common.permission.PermissionVisitActivity;
import com.melsanor.activity.common.photo.browse.PhotoBrowseActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.tiny.edit.create.SessionCreateAudioActivity;
import com.melsanor.activity.session.tiny.edit.imgtxt.ImgtxtCreateActivity;
import com.melsanor.activity.session.tiny.show.expand.ListenerActivity;
import com.melsanor.activity.session.tiny.show.expand.SatisfyListActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.LevelComment;
import com.melsanor.util.ActivityNavigator;

import app.resource.LanguageResources;

import com.google.zxing.DecodeHintType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import start.Screens;

/** The tiny session page: it shows the session the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TinySessionShowActivityTest {
    /**
     * The rule supplies `signedIn.server`. Every test here uses it to create its course and
     * sessions before opening a page.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * Set anew before each test. `open` reads it, so each page opens under the course just
     * created.
     */
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        // Each test gets its own course, so sessions saved in one test never show in another.
        groupId = signedIn.server.createCourse("Course");
    }

    /** Job: a document session opened from the course shows the server's title. */
    @Test
    public void documentSessionShowsTheServersTitle() throws Exception {
        // The JSON nests the title and kind under `sessionInfo`. Its `sessionType` 14 matches the
        // kind passed to `open`, so the page and the stored session agree.
        String id = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Safety manual\",\"sessionType\":14}}");
        TinySessionShowActivity page = open(id, 14);
        // Starts as null because the view may not exist yet. The loop below finds it again on
        // every pass.
        TextView title = null;
        // Polls at most 100 times, 50 ms apart, which is about five seconds. It stops as soon as
        // the title view holds the server's title.
        for (int i = 0; i < 100 && (title == null || !"Safety manual".contentEquals(title.getText())); i++) {
            // Runs everything posted to the main looper, such as the handling of the server's
            // reply, before the view is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            title = page.findViewById(R.id.tv_title);
        }
        assertEquals("Safety manual", title.getText().toString());
    }

    /** Job: an image-and-text's page shows its title and Edit on its first screen, and its bottom bar (Take notes) at the window's bottom. */
    @Test
    public void headOnTheFirstScreenAndBottomBarAtTheWindowsBottom() throws Exception {
        String id = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Lenses\",\"sessionType\":15}}");
        TinySessionShowActivity page = open(id, 15);
        View root = page.getWindow().getDecorView();
        String takeNotes = LanguageResources.getString(R.string.take_notes);
        // Both texts come from the loaded session. Measuring before they show would only test an
        // empty page.
        SignIn.waitFor(() -> Screens.shows(root, "Lenses") && Screens.shows(root, takeNotes));
        // Gives every view its final size and position. The root's height is then taken as the
        // window height for the checks below.
        layOut(root);
        int window = root.getHeight();
        for (String text : List.of("Lenses", LanguageResources.getString(R.string.Edit))) {
            // Each entry is [top, bottom]. A view passes only if it lies wholly inside the window:
            // top at 0 or more, bottom no further than the window's height.
            int[] place = placeOf(root, Screens.textView(root, text));
            assertTrue(text + " at y " + place[0] + "-" + place[1] + " of " + window, place[0] >= 0 && place[1] <= window);
        }
        int[] notes = placeOf(root, Screens.textView(root, takeNotes));
        // The height of `ll_body` is used as the height of the bottom bar.
        int bar = page.findViewById(R.id.ll_body).getHeight();
        // Take notes must lie inside the last `bar` pixels of the window. With a window of 800 and
        // a bar of 100, it must start at y 700 or lower on screen and end by 800.
        assertTrue(takeNotes + " at y " + notes[0] + "-" + notes[1] + " of " + window, notes[1] <= window && notes[0] >= window - bar);
    }

    /** Where view lies in the screen's window: its top and bottom. */
    private static int[] placeOf(View screen, View view) {
        // Index 1 of `Screens.placeOf`'s result is taken as the view's top within the screen.
        int top = Screens.placeOf(screen, view)[1];
        // The bottom is the top plus the view's height. A view at 40 that is 60 tall gives {40,
        // 100}.
        return new int[] {top, top + view.getHeight()};
    }

    /** Job: a document session's page asks its document's info; a ready document hides the waiting bar. */
    @Test
    public void readyDocumentHidesTheWaitingBar() throws Exception {
        // The resource carries a `thumb_info` list of page pictures. Its id links it to the
        // document session saved next.
        String resourceId = signedIn.server.saveResource("{\"resource_type\":2,\"file_name\":\"Safety.pdf\",\"thumb_info\":[\"https://example.com/safety-1.png\"]}");
        String id = signedIn.server.saveDocumentSession(groupId, "Safety manual", resourceId);
        TinySessionShowActivity page = open(id, 14);
        // The bar may not be inflated yet, so a null view counts as not ready rather than failing.
        SignIn.waitFor(() -> page.findViewById(R.id.rl_document_bar) != null
                && page.findViewById(R.id.rl_document_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.rl_document_bar).getVisibility());
    }

    /** Job: a learner's rated post (comment/save with a star) shows in the listeners (getWeikeListenerInfo) and ratings (star/getstarbysessionid) lists. */
    @Test
    public void aLearnersRatingShowsInTheListenersAndRatings() throws Exception {
        String id = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Safety manual\",\"sessionType\":14}}");
        // The rating is stored before the page opens, so the page's first load already includes
        // it.
        signedIn.learnerRates(id);
        TinySessionShowActivity page = open(id, 14);
        View root = page.getWindow().getDecorView();
        SignIn.waitFor(() -> {
            // laid out, so the list binds its rows
            layOut(root);
            return page.findViewById(R.id.ll_root_listened) != null && page.findViewById(R.id.tv_watch_more) != null;
        });
        // The click starts `ListenerActivity`. Its intent is taken from the page's shadow and
        // built into a real screen.
        page.findViewById(R.id.ll_root_listened).performClick();
        ListenerActivity listeners = Robolectric.buildActivity(ListenerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView listened = listeners.findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> listened.getAdapter().getItemCount() > 0);
        // Exactly one row, for the single learner who rated.
        assertEquals(1, listened.getAdapter().getItemCount());

        // laid out again on the tall screen: the window's own pass holds only the list's first rows
        layOut(root);
        // `getNextStartedActivity` hands out started intents one at a time. The listeners intent
        // was taken already, so the next one is the ratings page's.
        page.findViewById(R.id.tv_watch_more).performClick();
        SatisfyListActivity ratings = Robolectric.buildActivity(SatisfyListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView rated = ratings.findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> rated.getAdapter().getItemCount() > 0);
        assertEquals(1, rated.getAdapter().getItemCount());
    }

    /** Job: a new (private) micro-course's header shows no Share; its "Permission settings" opens the access page and its Edit its kind's editor on it (audio, image-and-text). */
    @Test
    public void microCourseHeaderOpensTheAccessPageAndTheEditor() throws Exception {
        // Kind 7 is the one whose Edit, checked below, opens `SessionCreateAudioActivity`.
        String id = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Greeting guests\",\"sessionType\":7}}");
        TinySessionShowActivity page = open(id, 7);
        View root = page.getWindow().getDecorView();
        SignIn.waitFor(() -> Screens.shows(root, "Greeting guests"));
        List<String> shown = new ArrayList<>();
        Screens.collect(root, shown);
        assertFalse(shown.contains("Share"));

        // Each tap is read back right away through `getNextStartedActivity`, so each assertion
        // checks the screen that this tap started.
        Screens.tap(page, "Permission settings");
        assertEquals(PermissionVisitActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(page, "Edit");
        assertEquals(SessionCreateAudioActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String imgtxtId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Lenses\",\"sessionType\":15}}");
        TinySessionShowActivity imgtxt = open(imgtxtId, 15);
        SignIn.waitFor(() -> Screens.shows(imgtxt.getWindow().getDecorView(), "Lenses"));
        // Moves the main looper's clock forward one second, so work posted with a delay runs
        // before Edit is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(imgtxt, "Edit");
        Intent editor = shadowOf(imgtxt).getNextStartedActivity();
        assertEquals(ImgtxtCreateActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the session's id under `element_id`.
        assertEquals(imgtxtId, editor.getStringExtra("element_id"));
    }

    /** Job: an open image-and-text's Share > QR code shows the session's QR code picture. */
    @Test
    public void shareQrCodeShowsTheSessionsQrCode() throws Exception {
        String id = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Lenses\",\"sessionType\":15}}");
        // Setting `access_permission` to "1" on the server before opening makes Share available.
        // In the micro-course test, the session without it shows no Share.
        signedIn.server.post("api/group/setsessionpermission", "session_id", id, "access_permission", "1");
        TinySessionShowActivity page = open(id, 15);
        SignIn.waitFor(() -> Screens.shows(page.getWindow().getDecorView(), "Lenses"));
        Screens.tap(page, "Share");
        String qr = LanguageResources.getString(R.string.qr_code);
        // `dialogShowing` gives null until a dialog with that text is up.
        SignIn.waitFor(() -> Screens.dialogShowing(qr) != null);
        // The option is tapped inside the dialog's own window, since the dialog's views are not in
        // the activity's decor view.
        Screens.tap(Screens.dialogShowing(qr).getWindow().getDecorView(), qr);
        Intent browse = SignIn.awaitStarted(page);
        assertEquals(PhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The QR code reaches the photo viewer as a list of exactly one picture URL.
        List<String> pictures = browse.getStringArrayListExtra("imgUrls");
        assertEquals(1, pictures.size());
        // The expected text is the server's share link for this session, compared with what the
        // picture decodes to.
        String link = signedIn.server.post("www/ajax/getSessionShareUrl", "sessionId", id).get("data").getAsString();
        assertEquals(link, qrCodeAt(pictures.get(0)));
    }

    /** The text of the QR code in the picture at url (fetched from the stand-in, read with zxing). */
    private static String qrCodeAt(String url) throws Exception {
        BufferedImage picture;
        // Try-with-resources closes the stream once the image is read.
        try (InputStream in = new URL(url).openStream()) {
            picture = ImageIO.read(in);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        // Reads the whole picture into one int per pixel, row by row, with a row stride of
        // `width`. That is the layout `RGBLuminanceSource` expects.
        int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
        // The picture is a whole code on its own (PURE_BARCODE): the finder-pattern search misses some of them.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Job: comments that arrive before the session's data (no comment list yet) make no row that gets no holder. */
    @Test
    public void commentsBeforeTheSessionDataMakeNoRowWithoutAHolder() throws Exception {
        String id = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Greeting guests\",\"sessionType\":7}}");
        // The page is opened only to give the adapter a live context.
        TinySessionShowActivity page = open(id, 7);
        RecyclerView list = new RecyclerView(page);
        // The adapter is built without session data (null arguments), so it holds no comment list
        // when comments arrive.
        TinySessionShowAdapter adapter = new TinySessionShowAdapter(page, list, null, null, 0, 7);
        // One comment is handed over before any session data.
        adapter.setData(new ArrayList<>(List.of(new LevelComment("c1"))));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // Only the rows of view types 1 and 5 are checked for a holder.
            if (type == 1 || type == 5) {
                // A null holder here fails with the row's index and type in the message.
                assertNotNull("row " + i + " of type " + type, adapter.onCreateViewHolder(list, type));
            }
        }
    }

    /** Opens the session's page as the course's list does (ActivityNavigator.openTinySession). */
    private TinySessionShowActivity open(String id, int type) {
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        // The group carries only the course id. That is all `openTinySession` is given besides the
        // session's id and kind.
        group.groupInfo.groupId = groupId;
        // A bare host activity is needed only to start from. The intent it starts is captured, not
        // run.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTinySession(host, group, id, type);
        // The captured intent builds the real page, so the page gets exactly the extras the
        // navigator puts in.
        return Robolectric.buildActivity(TinySessionShowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
