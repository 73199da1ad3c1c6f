/*
 * Opens `UmuWebActivity` through its `Builder` against a local server and checks how it drives its
 * web view. A `WebView` shadow records every URL that is loaded. One test checks that the only
 * page loaded is the one given. The other swaps in a `Configuration` shadow and checks that
 * leaving full screen gives back the earlier orientation.
 */
package com.melsanor.activity.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import com.melsanor.R;
import com.melsanor.activity.web.fragment.UmuWebWithActionBarFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** The web page screen loads the page it is opened with into its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UmuWebActivityTest.LoadRecordingWebView.class)
public class UmuWebActivityTest {
    /**
     * Started before each test and stopped after it. The app is pointed at it, so page URLs
     * resolve locally.
     */
    private StubServer server;

    /** Keeps every url a web view is asked to load, in order (the bridge's javascript: loads follow the page). */
    @Implements(WebView.class)
    public static class LoadRecordingWebView extends ShadowWebView {
        /**
         * Static and shared by every web view. `setUp` clears it, so entries from an earlier test
         * never count.
         */
        static final List<String> LOADS = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // The URL is recorded before the normal loading runs, so the list keeps the order of
            // the requests.
            LOADS.add(url);
            super.loadUrl(url, headers);
        }
    }

    /** The configuration a device reports while the app is shown in a magic window. */
    @Implements(Configuration.class)
    public static class MagicWindowConfiguration {
        @Implementation
        @Override
        public String toString() {
            // While this shadow is active, every `Configuration` reports this marker as its text.
            return "{hw-magic-windows}";
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        // Needed because the list is static and outlives each test.
        LoadRecordingWebView.LOADS.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theScreenLoadsThePageItIsOpenedWith() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = server.url() + "www/notice/42";
        new UmuWebActivity.Builder(host, page).setTitle("Notice").start();
        Robolectric.buildActivity(UmuWebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Runs the work the activity posted during setup, so the page load has been requested
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> pages = new ArrayList<>();
        for (String url : LoadRecordingWebView.LOADS) {
            // The bridge's `javascript:` loads are skipped, so only real page loads remain.
            if (!url.startsWith("javascript:")) {
                pages.add(url);
            }
        }
        // Exactly one page load, the URL the screen was opened with. A second or repeated load
        // fails here.
        assertEquals(List.of(page), pages);
    }

    /** In a magic window, a page that enters and then leaves full screen gets back the orientation it had before. */
    @Test
    @Config(shadows = MagicWindowConfiguration.class)
    public void leavingFullScreenInAMagicWindowRestoresTheOrientation() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UmuWebActivity.Builder(host, server.url() + "www/notice/42").setTitle("Notice").start();
        UmuWebActivity page = Robolectric.buildActivity(UmuWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UmuWebWithActionBarFragment web = (UmuWebWithActionBarFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        // A known starting value, so the check after leaving full screen shows the earlier
        // orientation came back.
        page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        web.setFullScreen(true);
        // Full screen in a magic window turns the screen to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        web.setFullScreen(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, page.getRequestedOrientation());
    }
}
