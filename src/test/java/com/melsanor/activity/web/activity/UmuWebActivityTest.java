package com.melsanor.activity.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** The web page screen loads the page it is opened with into its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UmuWebActivityTest.LoadRecordingWebView.class)
public class UmuWebActivityTest {
    private StubServer server;

    /** Keeps every url a web view is asked to load, in order (the bridge's javascript: loads follow the page). */
    @Implements(WebView.class)
    public static class LoadRecordingWebView extends ShadowWebView {
        static final List<String> LOADS = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            LOADS.add(url);
            super.loadUrl(url, headers);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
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
        shadowOf(Looper.getMainLooper()).idle();
        List<String> pages = new ArrayList<>();
        for (String url : LoadRecordingWebView.LOADS) {
            if (!url.startsWith("javascript:")) {
                pages.add(url);
            }
        }
        assertEquals(List.of(page), pages);
    }
}
