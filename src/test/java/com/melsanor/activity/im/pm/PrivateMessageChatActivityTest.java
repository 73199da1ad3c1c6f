/*
 * Exercises the private chat with user 2001 against a signed-in stub server. openChat starts the
 * screen from the application, waits for a non-empty message list and the title "Lin Chen", and
 * lays the list out. awaitSent then waits until exactly two messages exist and the second has
 * status 2. The tests cover a sent message surviving a reopen and photos picked or taken being
 * stored with their pixel sizes. They also check that bubbles draw readable text with one's own on
 * the right, that emoji are inserted and sent as picture spans, that a backward selection is
 * replaced, and that an empty field hides send.
 */
package com.melsanor.activity.im.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.im.pm.adapter.PrivateMessageChatAdapter;
import com.melsanor.activity.im.pm.bean.Msg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.permission.StoragePermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import start.MediaStoreProvider;
import start.Screens;

@RunWith(RobolectricTestRunner.class)
public class PrivateMessageChatActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /**
     * The adapter, its message list and the title can each still be missing right after setup, so
     * all three are polled together.
     */
    private static PrivateMessageChatActivity openChat(String userId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PrivateMessageChatActivity.start(app, userId);
        PrivateMessageChatActivity chat = Robolectric.buildActivity(PrivateMessageChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = chat.findViewById(R.id.rv_private_chat);
        // Needs a message in the list, so the chat's seeded history has loaded, not just the
        // adapter.
        SignIn.waitFor(() -> list.getAdapter() != null && ((PrivateMessageChatAdapter) list.getAdapter()).getMessages() != null
                && !((PrivateMessageChatAdapter) list.getAdapter()).getMessages().isEmpty()
                && "Lin Chen".equals(String.valueOf(chat.getSupportActionBar().getTitle())));
        // Lays out the list, so that its rows exist as views for the text lookups that follow.
        layOut(list);
        return chat;
    }

    /** Waits until the chat's second message, the one sent, is sent (status 2): the server has stored it. */
    private static void awaitSent(PrivateMessageChatActivity chat) throws InterruptedException {
        PrivateMessageChatAdapter sent = (PrivateMessageChatAdapter) ((RecyclerView) chat.findViewById(R.id.rv_private_chat)).getAdapter();
        // Exactly two means the seeded message plus the one just sent; a duplicate would keep this
        // waiting.
        SignIn.waitFor(() -> sent.getMessages().size() == 2 && sent.getMessages().get(1).getStatus() == 2);
    }

    @Test
    public void aSentMessageIsStoredByTheServerAndShownWhenTheChatIsOpenedAgain() throws Exception {
        PrivateMessageChatActivity chat = openChat("2001");
        assertEquals("Lin Chen", String.valueOf(chat.getSupportActionBar().getTitle()));
        assertNotNull(Screens.textViewContaining(chat.findViewById(R.id.rv_private_chat), "Welcome to the sales course!"));
        ((TextView) chat.findViewById(R.id.et_chat_input_message)).setText("See you at 3pm");
        chat.findViewById(R.id.tv_chat_input_send).performClick();
        awaitSent(chat);
        // Closing the first chat means the reopened one must load the sent message back from the
        // server.
        chat.finish();

        PrivateMessageChatActivity again = openChat("2001");
        PrivateMessageChatAdapter reopened = (PrivateMessageChatAdapter) ((RecyclerView) again.findViewById(R.id.rv_private_chat)).getAdapter();
        // Polls for at least two, while the assert below demands exactly two, so a duplicated
        // message still fails.
        SignIn.waitFor(() -> reopened.getMessages().size() >= 2);
        // each message is as tall as its bubble, so both show on one screen
        RecyclerView shown = Screens.layOut(again.findViewById(R.id.rv_private_chat));
        assertNotNull(Screens.textViewContaining(shown, "Welcome to the sales course!"));
        assertNotNull(Screens.textViewContaining(shown, "See you at 3pm"));
        List<Msg> history = reopened.getMessages();
        assertEquals(2, history.size());
        assertEquals("Welcome to the sales course!", history.get(0).getContent());
        assertEquals("See you at 3pm", history.get(1).getContent());
        // The reopened copy must also carry status 2, not only the copy kept from the send.
        assertEquals(2, history.get(1).getStatus());
    }

    /** Decoded by Android's own BitmapFactory, as on a device (and the start), not Robolectric's legacy stand-in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoPickedForTheChatIsSentWithItsSize() throws Exception {
        PrivateMessageChatActivity chat = openChat("2001");
        // A 240x160 picture has different width and height, so a swap of the two would fail the
        // check.
        File photo = new File(chat.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.iv_chat_input_action).performClick();
        // The action button opens the input's panel, and the photo entry in it starts the picker.
        chat.findViewById(R.id.fl_add_photo).performClick();
        // the picker hands back the picked file
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        // Hands back a result as the picker would, with the path of the one file in the list.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY, picked));
        awaitSent(chat);
        assertLastStoredPhoto(240, 160);
    }

    /** The server's last message in the chat is a photo (type 2) of this size. */
    private void assertLastStoredPhoto(int width, int height) throws Exception {
        JsonArray stored = signedIn.server.get("m/napi/private-message/messages/list?other_umu_id=2001&size=20")
                .getAsJsonObject("data").getAsJsonArray("list");
        // The last entry of the stored list is taken as the photo just sent.
        JsonObject last = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("2", last.get("content_type").getAsString());
        // The content field is itself a JSON string, so it is parsed a second time to read the
        // sizes.
        JsonObject content = JsonParser.parseString(last.get("content").getAsString()).getAsJsonObject();
        assertEquals(width, content.get("width").getAsInt());
        assertEquals(height, content.get("height").getAsInt());
    }

    /** The camera's picture (its stand-in's, 640x480), saved to the gallery by the record screen, is sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenForTheChatIsSentWithItsSize() throws Exception {
        // Registers MediaStoreProvider under MediaStore's authority, so the picture the record
        // screen saves lands there.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Grants the camera and image permissions up front, so no permission request interrupts
        // the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, StoragePermissions.getImagePermission());
        PrivateMessageChatActivity chat = openChat("2001");
        chat.findViewById(R.id.iv_chat_input_action).performClick();
        chat.findViewById(R.id.fl_add_camera).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        // The class is read from the started intent, so the test builds whatever screen the camera
        // entry starts.
        Activity camera = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        // Runs the work the camera screen posted to the main looper before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.fl_video).performClick();
        // The camera screen's own result and intent are handed back to the chat, as the picker's
        // were above.
        shadowOf(chat).receiveResult(started, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        awaitSent(chat);
        assertLastStoredPhoto(640, 480);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReceivedAndASentMessageReadInTheirBubbles() throws Exception {
        PrivateMessageChatActivity chat = openChat("2001");
        ((TextView) chat.findViewById(R.id.et_chat_input_message)).setText("Hello Lin");
        chat.findViewById(R.id.tv_chat_input_send).performClick();
        RecyclerView list = chat.findViewById(R.id.rv_private_chat);
        // Exactly two messages: the seeded one received and the one just sent.
        SignIn.waitFor(() -> ((PrivateMessageChatAdapter) list.getAdapter()).getMessages().size() == 2);
        layOut(list);
        assertTrue(reads(Screens.textView(list, "Welcome to the sales course!")));
        assertTrue(reads(Screens.textView(list, "Hello Lin")));
        // the other side's message stands on the left, one's own on the right
        int[] received = new int[2];
        int[] own = new int[2];
        Screens.textView(list, "Welcome to the sales course!").getLocationInWindow(received);
        Screens.textView(list, "Hello Lin").getLocationInWindow(own);
        // The sent text must start more than 100 pixels right of the received one.
        assertTrue(own[0] > received[0] + 100);
    }

    /** Whether the bubble holding message draws the text in its colour, which stands out from the bubble's own. */
    private static boolean reads(TextView message) {
        // The view two levels above the text view is taken as the bubble that gets drawn.
        View bubble = (View) message.getParent().getParent();
        Bitmap drawn = Bitmap.createBitmap(bubble.getWidth(), bubble.getHeight(), Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(drawn));
        int text = message.getCurrentTextColor();
        boolean inItsColour = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // A pixel counts as the text's colour when no channel is more than 24 away. For
                // example, 0xFF202020 against 0xFF303030 differs by 16.
                inItsColour |= difference(drawn.getPixel(x, y), text) <= 24;
            }
        }
        // the bubble's colour, in its padding beside the text
        return inItsColour && difference(drawn.getPixel(2, drawn.getHeight() / 2), text) > 120;
    }

    /**
     * The largest gap over alpha, red, green and blue: 0xFF000000 against 0xFFFFFFFF gives 255.
     */
    private static int difference(int a, int b) {
        return Math.max(Math.abs(Color.alpha(a) - Color.alpha(b)), Math.max(Math.abs(Color.red(a) - Color.red(b)),
                Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b)))));
    }

    @Test
    public void twoEmojisPickedFromThePanelAreSentAsTheirPictures() throws Exception {
        PrivateMessageChatActivity chat = openChat("2001");
        chat.findViewById(R.id.iv_chat_input_emoji).performClick();
        View input = layOut(chat.findViewById(R.id.input_private_chat));
        // Emoji are found by their content description, which is the tag they insert.
        for (String tag : new String[]{"[Smile]", "[Heart]"}) {
            ArrayList<View> emoji = new ArrayList<>();
            input.findViewsWithText(emoji, tag, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // Each emoji's view must draw an actual bitmap, not an empty drawable.
            assertNotNull(((BitmapDrawable) ((ImageView) emoji.get(0)).getDrawable()).getBitmap());
            emoji.get(0).performClick();
        }
        // Picking inserts the tags as text, one after the other.
        assertEquals("[Smile][Heart]", ((TextView) chat.findViewById(R.id.et_chat_input_message)).getText().toString());
        chat.findViewById(R.id.tv_chat_input_send).performClick();
        RecyclerView list = chat.findViewById(R.id.rv_private_chat);
        SignIn.waitFor(() -> ((PrivateMessageChatAdapter) list.getAdapter()).getMessages().size() == 2);
        Spanned sent = (Spanned) Screens.textView(layOut(list), "[Smile][Heart]").getText();
        // The sent text renders each of the two tags as its own picture span.
        ImageSpan[] pictures = sent.getSpans(0, sent.length(), ImageSpan.class);
        assertEquals(2, pictures.length);
        assertNotNull(((BitmapDrawable) pictures[1].getDrawable()).getBitmap());
    }

    /** An emoji picked while the typed text is selected from right to left takes the selection's place (IndexOutOfBoundsException before). */
    @Test
    public void anEmojiReplacesTextSelectedBackwards() throws Exception {
        PrivateMessageChatActivity chat = openChat("2001");
        EditText field = chat.findViewById(R.id.et_chat_input_message);
        field.setText("See you at 3pm");
        // Selects "3pm" backwards: "See you at " has 11 characters, so the selection runs from 14
        // back to 11.
        field.setSelection(14, 11);
        chat.findViewById(R.id.iv_chat_input_emoji).performClick();
        ArrayList<View> emoji = new ArrayList<>();
        layOut(chat.findViewById(R.id.input_private_chat)).findViewsWithText(emoji, "[Smile]", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        emoji.get(0).performClick();
        // The emoji's tag takes the place of "3pm", and the text before it is kept.
        assertEquals("See you at [Smile]", field.getText().toString());
    }

    @Test
    public void anEmptyFieldOffersNoSend() throws Exception {
        PrivateMessageChatActivity chat = openChat("2001");
        // The send button is hidden, not just disabled, while the field is empty.
        assertEquals(View.GONE, chat.findViewById(R.id.tv_chat_input_send).getVisibility());
    }
}
