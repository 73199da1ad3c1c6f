package app.socket2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.melsanor.activity.im.pm.PrivateMessageChatActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** After sign-in the main screen connects the chat socket; a private message pushed on it shows in the open chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {
    @Test
    public void aMessagePushedOnTheChatSocketShowsInTheOpenChat() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.pointAppAtMe();
            Robolectric.buildActivity(MainActivity.class,
                    SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD))).setup();
            Application app = RuntimeEnvironment.getApplication();
            PrivateMessageChatActivity.start(app, "2001");
            Activity chat = Robolectric.buildActivity(PrivateMessageChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            SignIn.waitFor(() -> server.backend().chatConnected(Backend.SEED_ACCOUNT)
                    && Screens.textView(chat.getWindow().getDecorView(), "Welcome to the sales course!") != null);

            server.backend().privateMessageFromColleague(Backend.SEED_ACCOUNT, "Are you free at 3pm?");
            SignIn.waitFor(() -> Screens.textView(chat.getWindow().getDecorView(), "Are you free at 3pm?") != null);
            assertNotNull(Screens.textView(chat.getWindow().getDecorView(), "Are you free at 3pm?"));
        } finally {
            server.stop();
        }
    }
}
