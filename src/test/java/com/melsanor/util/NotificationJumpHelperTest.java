package com.melsanor.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.melsanor.activity.im.pm.PrivateMessageChatActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;
import stubs.server.StubServer;

/** A private-message notification opens the launcher with its extras; the app opens that chat. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJumpHelperTest {
    @Test
    public void aPrivateMessageNotificationOpensTheChatWithItsSender() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.pointAppAtMe();
            SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
            Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                    .putExtra("pType", "1")
                    .putExtra("obj", "{\"type\":824,\"msg_info\":{\"from_umu_id\":\"2001\"}}");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

            // the app is running (the sign-in screen is still open): the launcher opens the page it names
            Intent next = SignIn.awaitStarted(splash);
            assertEquals(PrivateMessageChatActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("2001", next.getStringExtra("id"));
        } finally {
            server.stop();
        }
    }
}
