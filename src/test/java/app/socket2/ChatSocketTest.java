/*
 * Signs in through the session rule, builds the main screen, then opens a private chat for id
 * "2001" and waits until the backend reports the seed account's chat socket connected and the
 * chat's adapter holds one message. The backend then pushes a colleague's message. The test drives
 * the main looper until the adapter holds a second message and checks its text.
 */
package app.socket2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.im.pm.PrivateMessageChatActivity;
import com.melsanor.activity.im.pm.adapter.PrivateMessageChatAdapter;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.Backend;

/** After sign-in the main screen connects the chat socket; a private message pushed on it shows in the open chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void aMessagePushedOnTheChatSocketShowsInTheOpenChat() throws Exception {
        Robolectric.buildActivity(MainActivity.class, signedIn.main).setup();
        Application app = RuntimeEnvironment.getApplication();
        PrivateMessageChatActivity.start(app, "2001");
        // start only records the intent on the application; the shadow hands that intent back so
        // the chat activity can be built from it.
        Activity chat = Robolectric.buildActivity(PrivateMessageChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PrivateMessageChatAdapter shown = (PrivateMessageChatAdapter) ((RecyclerView) chat.findViewById(R.id.rv_private_chat)).getAdapter();
        // The push is sent only once both conditions hold, so a second message afterwards can only
        // come from the push.
        SignIn.waitFor(() -> signedIn.server.backend().chatConnected(Backend.SEED_ACCOUNT)
                && shown.getMessages() != null && shown.getMessages().size() == 1);

        signedIn.server.backend().privateMessageFromColleague(Backend.SEED_ACCOUNT, "Are you free at 3pm?");
        // the chat fetches what the push announces after its one-second batching window
        for (int i = 0; i < 50 && shown.getMessages().size() < 2; i++) {
            // Each pass moves the main looper's clock 200 ms and sleeps 50 ms of real time so
            // background work can post its result; 50 passes cap the wait at 10 s of looper time,
            // about 2.5 s real.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // Index 1 is the pushed message, after the single message present before the push.
        assertEquals("Are you free at 3pm?", shown.getMessages().get(1).getContent());
    }
}
