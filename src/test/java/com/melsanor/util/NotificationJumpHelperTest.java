package com.melsanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.shows;

import android.content.Intent;
import android.view.View;

import com.melsanor.activity.home.MessageMainActivity;
import com.melsanor.activity.im.pm.PrivateMessageChatActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.login.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** A notification opens the launcher with its extras; the app opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJumpHelperTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void aPrivateMessageNotificationOpensTheChatWithItsSender() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("pType", "1")
                .putExtra("obj", "{\"type\":824,\"msg_info\":{\"from_umu_id\":\"2001\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // the app is running (the sign-in screen is still open): the launcher opens the page it names
        Intent next = SignIn.awaitStarted(splash);
        assertEquals(PrivateMessageChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("id"));
    }

    /** Job: a notification of likes (jump type 1) opens the message center, which lists the user's messages. */
    @Test
    public void aLikesNotificationOpensTheMessageCenter() throws Exception {
        signedIn.server.backend().postMessage(Backend.SEED_ACCOUNT, "400", "Lin Chen", null);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("pType", "1").putExtra("obj", "{\"jump_type\":1}");
        Intent next = SignIn.awaitStarted(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        assertEquals(MessageMainActivity.class.getName(), next.getComponent().getClassName());
        View center = Robolectric.buildActivity(MessageMainActivity.class, next).setup().get().getWindow().getDecorView();
        SignIn.waitFor(() -> shows(center, "Lin Chen"));
        assertTrue(shows(center, "Lin Chen"));
    }
}
