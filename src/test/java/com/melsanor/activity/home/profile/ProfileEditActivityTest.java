package com.melsanor.activity.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.account.verifycode.EmailBindVerifyActivity;
import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resource.LanguageResources;

import start.Screens;
import stubs.server.Backend;

/** The profile screen: a tap on a row's title opens its editor or page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void editedNameIsShownAndSavedOnTheServer() throws Exception {
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        assertEquals("Test Teacher", name.getText().toString());

        Screens.tap(activity.getWindow().getDecorView(), LanguageResources.getString(R.string.realname));
        Intent editor = SignIn.awaitStarted(activity);
        assertNotNull("no name editor opened", editor);
        assertEquals("Test Teacher", editor.getStringExtra("content"));
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("content", "Renamed Teacher"));
        assertEquals("Renamed Teacher", name.getText().toString());

        String stored = "";
        for (int i = 0; i < 100 && !stored.equals("Renamed Teacher"); i++) {
            SignIn.idle();
            stored = signedIn.server.backend().teacherInfo(Backend.SEED_ACCOUNT).get("userName").getAsString();
        }
        assertEquals("Renamed Teacher", stored);
    }

    @Test
    public void theEmailRowOpensTheEmailBindingPage() throws Exception {
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        Screens.tap(activity.getWindow().getDecorView(), LanguageResources.getString(R.string.User_Email));
        Intent binding = SignIn.awaitStarted(activity);
        assertEquals(EmailBindVerifyActivity.class.getName(), binding.getComponent().getClassName());
    }
}
