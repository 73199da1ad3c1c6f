package com.melsanor.activity.im.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.im.pm.adapter.PrivateMessageChatAdapter;
import com.melsanor.activity.im.pm.bean.Msg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import start.Screens;

@RunWith(RobolectricTestRunner.class)
public class PrivateMessageChatActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    private static PrivateMessageChatActivity openChat(String userId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PrivateMessageChatActivity.start(app, userId);
        PrivateMessageChatActivity chat = Robolectric.buildActivity(PrivateMessageChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = chat.findViewById(R.id.rv_private_chat);
        SignIn.waitFor(() -> list.getAdapter() != null && ((PrivateMessageChatAdapter) list.getAdapter()).getMessages() != null
                && !((PrivateMessageChatAdapter) list.getAdapter()).getMessages().isEmpty()
                && "Lin Chen".equals(String.valueOf(chat.getSupportActionBar().getTitle())));
        layOut(list);
        return chat;
    }

    @Test
    public void aSentMessageIsStoredByTheServerAndShownWhenTheChatIsOpenedAgain() throws Exception {
        PrivateMessageChatActivity chat = openChat("2001");
        assertEquals("Lin Chen", String.valueOf(chat.getSupportActionBar().getTitle()));
        assertNotNull(Screens.textViewContaining(chat.findViewById(R.id.rv_private_chat), "Welcome to the sales course!"));
        ((TextView) chat.findViewById(R.id.et_chat_input_message)).setText("See you at 3pm");
        chat.findViewById(R.id.tv_chat_input_send).performClick();
        // sent (status 2) once the server has stored it
        PrivateMessageChatAdapter sent = (PrivateMessageChatAdapter) ((RecyclerView) chat.findViewById(R.id.rv_private_chat)).getAdapter();
        SignIn.waitFor(() -> sent.getMessages().size() == 2 && sent.getMessages().get(1).getStatus() == 2);
        chat.finish();

        PrivateMessageChatActivity again = openChat("2001");
        PrivateMessageChatAdapter reopened = (PrivateMessageChatAdapter) ((RecyclerView) again.findViewById(R.id.rv_private_chat)).getAdapter();
        SignIn.waitFor(() -> reopened.getMessages().size() >= 2);
        // each message is as tall as its bubble, so both show on one screen
        RecyclerView shown = Screens.layOut(again.findViewById(R.id.rv_private_chat));
        assertNotNull(Screens.textViewContaining(shown, "Welcome to the sales course!"));
        assertNotNull(Screens.textViewContaining(shown, "See you at 3pm"));
        List<Msg> history = reopened.getMessages();
        assertEquals(2, history.size());
        assertEquals("Welcome to the sales course!", history.get(0).getContent());
        assertEquals("See you at 3pm", history.get(1).getContent());
        assertEquals(2, history.get(1).getStatus());
    }
}
