/*
 * Checks the course cover picker with a stub server started per test, without a signed-in session.
 * open() launches the picker the same way the course editor does and builds the activity from the
 * recorded Intent. One test taps a server preset. The other feeds back an album pick as if the
 * photo chooser had returned it. Both then press the toolbar's OK item and check the cover string
 * in the result.
 */
package com.melsanor.activity.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.common.photo.select.PhotoChooseVerticalActivity;
import com.melsanor.activity.login.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import stubs.server.StubServer;

/** Course cover: the server's preset covers are offered, and the chosen one (or an album photo) comes back on OK. */
@RunWith(RobolectricTestRunner.class)
public class CoverEditActivityTest {
    /**
     * A new server is created for each test in setUp and stopped in tearDown, so no state carries
     * over between tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Redirects the app's network requests to this stub server.
        server.pointAppAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tappedPresetIsReturnedAsTheCover() throws Exception {
        CoverEditActivity page = open();
        RecyclerView options = page.findViewById(R.id.rv_cover_options);
        // The presets load asynchronously; the stub is expected to offer three.
        SignIn.waitFor(() -> options.getAdapter().getItemCount() == 3);
        assertEquals(3, options.getAdapter().getItemCount());
        // getChildAt needs laid-out child views; before layout the list has none.
        layOut(options);

        // Child index 1 is the second preset, whose URL is the "banner-2" one checked below.
        options.getChildAt(1).performClick();
        // Runs pending main-thread work so the selection can update the toolbar's menu.
        SignIn.idle();
        // OK is enabled once something is chosen; the album test shows it starts disabled.
        assertTrue(okItem(page).isEnabled());
        pressOk(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("https://example.com/banner-banner-2.png", shadowOf(page).getResultIntent().getStringExtra("resultCover"));
    }

    @Test
    public void albumPhotoIsReturnedAsTheCover() throws Exception {
        CoverEditActivity page = open();
        assertFalse(okItem(page).isEnabled());
        // The album button starts the vertical photo chooser for a result instead of picking
        // inline.
        page.findViewById(R.id.tv_cover_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoChooseVerticalActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/cover.jpg");
        // Delivers the chooser's result directly: one path under RESULT_IMG_URLS_KEY.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY, picked));

        SignIn.idle();
        pressOk(page);
        assertTrue(page.isFinishing());
        // The local file path comes back unchanged as the cover.
        assertEquals("/sdcard/DCIM/cover.jpg", shadowOf(page).getResultIntent().getStringExtra("resultCover"));
    }

    /**
     * OK is the first item of the cover toolbar's menu.
     */
    private static MenuItem okItem(CoverEditActivity page) {
        return ((Toolbar) page.findViewById(R.id.tb_cover_edit)).getMenu().getItem(0);
    }

    private static void pressOk(CoverEditActivity page) {
        Menu menu = ((Toolbar) page.findViewById(R.id.tb_cover_edit)).getMenu();
        // Invokes the item's handler the way a tap would; flags 0 means no special options.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
    }

    /** Opens the cover picker the way the course editor does. */
    private static CoverEditActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoverEditActivity.startGroupCoverEdit(host, "1001", null, 5);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CoverEditActivity.class.getName(), started.intent.getComponent().getClassName());
        CoverEditActivity page = Robolectric.buildActivity(CoverEditActivity.class, started.intent).setup().get();
        // Lets queued main-thread work run, including the start of preset loading.
        SignIn.idle();
        return page;
    }
}
