/*
 * Drives a web page's bridge by hand and checks how the app answers. The test feeds
 * `shouldOverrideUrlLoading` two bridge URLs: a queued-message notice, then the URL-encoded queue
 * with a handler name, callback id and data. For `getPhoto`, it answers the photo chooser with a
 * file, waits for the `receivePhoto` call loaded into the web view, and downloads the address in
 * it to compare bytes. Calls that lack their data must start no screen and leave the page open. A
 * full-screen video in a magic window must restore the orientation when hidden.
 */
package com.melsanor.activity.web.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.activity.web.activity.UmuWebActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A web page's bridge asks for a photo: the app uploads the picked one to the server's bucket and hands the page its address. */
@RunWith(RobolectricTestRunner.class)
public class UmuWebFragmentUploadTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: getPhoto from the page, a picked photo, its upload (preObject, PUT, callback), receivePhoto with an address serving the photo. */
    @Test
    public void aPhotoAskedForByThePageIsUploadedAndHandedToIt() throws Exception {
        // The page must have finished loading, which `openNotice` arranges, before bridge messages
        // are sent.
        UmuWebActivity page = openNotice();
        WebView web = find(page.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // First the notice that messages are waiting, then the queue itself. Each JSON queue entry
        // names the handler, the callback id and its data.
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        String queue = "[{\"handlerName\":\"getPhoto\",\"callbackId\":\"cb_1\",\"data\":{\"type\":\"album\",\"count\":1}}]";
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));

        // `getPhoto` starts the photo chooser for a result. Its intent is kept so the result can
        // be sent back to it.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // Written to the app's cache directory. Its bytes are compared with the download at the
        // end.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The chosen file's path goes back under the chooser's result key, as a list with one
        // path.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY, paths));
        // `String.valueOf` keeps the wait going when nothing has been loaded yet and the last URL
        // is null.
        SignIn.waitFor(() -> URLDecoder.decode(String.valueOf(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8).contains("receivePhoto"));

        // Backslashes are removed so JSON-escaped slashes in the address read as plain URL
        // slashes.
        String sent = URLDecoder.decode(shadowOf(web).getLastLoadedUrl(), StandardCharsets.UTF_8).replace("\\", "");
        assertTrue(sent, sent.contains("receivePhoto"));
        // Captures an http address with `/files/` in it, up to the next quote. That is the address
        // handed to the page.
        Matcher address = Pattern.compile("(http://[^\"]*/files/[^\"]*)").matcher(sent);
        assertTrue(sent, address.find());
        // The address must serve exactly the bytes of the picked file.
        try (InputStream in = new URL(address.group(1)).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** Bridge calls the page sends without their data (jumpGroup; sendMsgToApp with no message, or type 2015 without its data) are let go, the page stays open. */
    @Test
    public void bridgeCallsWithoutTheirDataAreLetGo() throws Exception {
        UmuWebActivity page = openNotice();
        WebView web = find(page.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Three calls without what they need: `jumpGroup` with no data, `sendMsgToApp` with no
        // data, and `sendMsgToApp` of type 2015 without its payload.
        for (String queue : new String[] {"[{\"handlerName\":\"jumpGroup\",\"callbackId\":\"cb_1\"}]",
                "[{\"handlerName\":\"sendMsgToApp\",\"callbackId\":\"cb_2\"}]",
                "[{\"handlerName\":\"sendMsgToApp\",\"callbackId\":\"cb_3\",\"data\":{\"type\":2015}}]"}) {
            // Each queue is preceded by its own notice, as in the upload test.
            client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
            client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
            // Runs any work the call posted before the next one is sent.
            SignIn.idle();
        }
        // None of the calls may start a screen or close the page.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /** In a magic window, a video the page shows full screen turns the screen to landscape, and hiding it gives back the orientation it had before. */
    @Test
    @Config(shadows = UmuWebActivityTest.MagicWindowConfiguration.class)
    public void hidingAFullScreenVideoInAMagicWindowRestoresTheOrientation() throws Exception {
        UmuWebActivity page = openNotice();
        // A known starting orientation to compare against after the video is hidden.
        page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        WebChromeClient chrome = shadowOf(find(page.getWindow().getDecorView())).getWebChromeClient();
        // A plain view and an empty callback stand for the video's full-screen view.
        chrome.onShowCustomView(new View(page), () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, page.getRequestedOrientation());
    }

    /** The notice page of the stand-in, opened as a screen of the app opens it. */
    private UmuWebActivity openNotice() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened without a title. Only the address is needed.
        new UmuWebActivity.Builder(host, signedIn.server.url() + "www/notice/42").start();
        UmuWebActivity page = Robolectric.buildActivity(UmuWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = find(page.getWindow().getDecorView());
        // Page-finished is called by hand, so the page counts as loaded and the bridge is ready to
        // take messages.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        SignIn.idle();
        return page;
    }

    /**
     * Depth-first search of the view tree. It returns the first `WebView` found, or null if there
     * is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
