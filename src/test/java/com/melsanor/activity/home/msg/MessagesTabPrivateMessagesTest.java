/*
 * Starts a stub server for each test, points the app at it, signs in the seed account, and opens
 * the messages tab of the main screen. The backend's private-message switch decides which fragment
 * the tab shows: the open variant with tabs, or the closed variant without them. messagePage finds
 * the current message page among the tab's child fragments, and the tests poll it because the
 * switch is read from the server. One test opens a conversation from the private list; the other
 * flips the switch and expects the tab to change on its next click.
 */
package com.melsanor.activity.home.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melsanor.R;
import com.melsanor.activity.im.pm.PrivateMessageChatActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;
import stubs.server.StubServer;

import start.Screens;

/** The messages tab of the main screen: with private messages allowed, the feed and the private-message list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabPrivateMessagesTest {
    /**
     * Created before each test and stopped after it, so every test gets its own backend state.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in with the seed account, builds the main screen from the intent sign-in started, and
     * clicks the messages tab. The assertion names the failure when sign-in started nothing.
     */
    private static MainActivity signInAndOpenMessages() throws InterruptedException {
        Intent next = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        assertNotNull("sign-in opened no screen", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        return main;
    }

    /**
     * Returns null while the main container holds no fragment or that fragment has no view yet,
     * because its child page is looked up only once the view exists. Otherwise it returns whatever
     * sits in fl_message_tab, which may itself be null.
     */
    private static Fragment messagePage(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return tab == null || tab.getView() == null ? null
                : tab.getChildFragmentManager().findFragmentById(R.id.fl_message_tab);
    }

    @Test
    public void aUserAllowedPrivateMessagesOpensAConversationFromTheMessagesTab() throws Exception {
        server.backend().allowPrivateMessages(Backend.SEED_ACCOUNT, true);
        MainActivity main = signInAndOpenMessages();
        // Both the type and the view are awaited, because the tabs are looked up in that view
        // next.
        SignIn.waitFor(() -> messagePage(main) instanceof MessageWithPrivateMessageOpenFragment
                && messagePage(main).getView() != null);
        TabLayout tabs = messagePage(main).getView().findViewById(R.id.tabs);
        // The click goes to tab index 1, whose page the search below expects to be the
        // private-message list.
        tabs.getTabAt(1).view.performClick();

        // The list is found by its type among the page's child fragments, not by id.
        Fragment list = messagePage(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessagePrivateMessageFragment).findFirst().orElse(null);
        assertNotNull("no private-message list", list);
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        // The adapter and its first item arrive asynchronously; layOut then attaches the rows so
        // that child 0 exists.
        SignIn.waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        layOut(recycler);
        View row = recycler.getChildAt(0);
        // Lin Chen and the welcome line are not posted by this test, so they must come from the
        // stub backend's own data for the account.
        assertNotNull("other person not shown", Screens.textViewContaining(row, "Lin Chen"));
        assertNotNull("last message not shown", Screens.textViewContaining(row, "Welcome to the sales course!"));

        row.findViewById(R.id.rl_main).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivateMessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the conversation id 2001 as a string extra.
        assertEquals("2001", chat.getStringExtra("id"));
    }

    @Test
    public void theMessagesTabTurnsToPrivateMessagesWhenTheServerAllowsThem() throws Exception {
        server.backend().allowPrivateMessages(Backend.SEED_ACCOUNT, false);
        MainActivity main = signInAndOpenMessages();
        SignIn.waitFor(() -> messagePage(main) != null);
        assertTrue(messagePage(main) instanceof MessageWithPrivateMessageCloseFragment);
        // The tabs view exists only in the open variant, so a null lookup shows that no tabs are
        // present.
        assertNull(main.findViewById(R.id.tabs));

        server.backend().allowPrivateMessages(Backend.SEED_ACCOUNT, true);
        // opening the tab again refreshes the feed, which asks the server for the setting
        main.findViewById(R.id.main_tab_message).performClick();
        SignIn.waitFor(() -> messagePage(main) instanceof MessageWithPrivateMessageOpenFragment);
        assertTrue(messagePage(main) instanceof MessageWithPrivateMessageOpenFragment);
    }
}
