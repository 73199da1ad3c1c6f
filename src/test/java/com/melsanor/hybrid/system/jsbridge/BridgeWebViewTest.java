package com.melsanor.hybrid.system.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;




import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;


/**
 * Each test builds its own BridgeWebView on the application context.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {


    @Test
    public void aPageCallToARegisteredHandlerIsAnsweredBackToThePage() throws Exception {
        BridgeWebView web = new BridgeWebView(RuntimeEnvironment.getApplication());
        // The bridge installs its own client; the tests call it as a page would.
        WebViewClient client = shadowOf(web).getWebViewClient();
        List<String> received = new ArrayList<>();
        web.registerHandler("getUserInfo", (data, function) -> {
            received.add(data.optString("groupId"));
            function.onCallBack("{\"name\":\"Ann\"}");
        });

        // The page signals a message; the bridge asks for the queue, the page returns it.
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        // A queue signal is answered by asking the page for its queue.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        String queue = "[{\"handlerName\":\"getUserInfo\",\"callbackId\":\"cb_1\",\"data\":{\"groupId\":\"42\"}}]";
        // The queue JSON is URL-encoded, as a page sends it in the return URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));

        // The handler ran once, with the data's groupId.
        assertEquals(List.of("42"), received);
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative('"));
        // The reply is routed back under cb_1 and carries the handler's data.
        assertTrue(answer, answer.contains("cb_1"));
        assertTrue(answer, answer.contains("Ann"));
    }

    @Test
    public void theAppCallsAPageHandlerAndGetsThePagesAnswer() throws Exception {
        BridgeWebView web = new BridgeWebView(RuntimeEnvironment.getApplication());
        WebViewClient client = shadowOf(web).getWebViewClient();
        List<String> answers = new ArrayList<>();
        // The page has loaded, so what the app sends reaches it at once.
        client.onPageFinished(web, "https://m.example.com/notice");
        // callHandler sends at once because the page has finished loading.
        web.callHandler("refresh", new JSONObject().put("page", 2), answers::add);

        String sent = shadowOf(web).getLastLoadedUrl();
        assertTrue(sent, sent.contains("refresh"));
        // Pulls the generated JAVA_CB_ id out of the sent script; the page's response must carry
        // it as responseId to reach the callback.
        String callbackId = sent.replaceAll(".*(JAVA_CB_[0-9_]+).*", "$1");

        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        String queue = "[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"done\"}]";
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        // Only the responseData "done" reaches the callback.
        assertEquals(List.of("done"), answers);
    }

    @Test
    public void aCallMadeWhileThePageLoadsReachesItOnce() throws Exception {
        List<String> loaded = new ArrayList<>();
        // The subclass records every loadUrl before passing it on.
        BridgeWebView web = new BridgeWebView(RuntimeEnvironment.getApplication()) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
                super.loadUrl(url);
            }
        };
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Made before onPageFinished, so the message has to be held until the page loads.
        web.callHandler("refresh", new JSONObject().put("page", 2), data -> { });
        client.onPageFinished(web, "https://m.example.com/notice");

        // Exactly one loaded URL carries the call: it is sent once, after the page finished, not
        // both before and after.
        assertEquals(1, loaded.stream().filter(url -> url.contains("refresh")).count());
    }
}
