package com.melsanor.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.library.base.XApplication;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.Screens;

/** A code word on the clipboard opens its session's dialog when the app comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class CodewordForegroundTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void aCopiedCodeWordShowsItsSessionOnReturnToTheApp() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signedIn.main).setup();
        String groupId = signedIn.server.createCourse("Course");
        String sessionId = signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Safety quiz\",\"type\":1}").getAsJsonObject("data").get("element_id").getAsString();
        String skey = signedIn.server.post("api/common/getobjskey", "obj_id", sessionId, "obj_type", "session")
                .getAsJsonObject("data").get("skey").getAsString();

        // the user leaves the app, copies the shared text and comes back
        // (the system's report of the app leaving and coming back, as ActivityTracker makes it)
        main.pause().stop();
        XApplication.getInstance().dispatchBackground();
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Join \"Safety quiz\" with the code word " + skey));
        ShadowDialog.reset();
        main.start().resume();
        XApplication.getInstance().dispatchForeground();
        // the app reads the clipboard 200 ms after it comes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        SignIn.waitFor(() -> Screens.dialogShowing("Safety quiz") != null);

        Dialog dialog = Screens.dialogShowing("Safety quiz");
        assertNotNull("session title not shown", dialog);
        assertTrue("code word left on the clipboard", TextUtils.isEmpty(ThemeUtil.getClipboardText(main.get())));
    }
}
