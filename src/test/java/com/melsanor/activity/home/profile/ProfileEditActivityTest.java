/*
 * Drives the profile edit screen through three cases: renaming via the name editor's result,
 * opening the email binding page, and adding a typed use-case scene. Editors are not actually run;
 * their results are handed back to the profile with receiveResult, and saves are checked on the
 * stub backend. The scene test reaches the profile through the profile tab's row via
 * ProfileFragmentTest. Before building the screen it waits until the scene list the app stores
 * locally holds the expected entry, so the list shown reflects the server's current scenes.
 */
package com.melsanor.activity.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.R;
import com.melsanor.account.verifycode.EmailBindVerifyActivity;
import com.melsanor.activity.common.TypeSelectActivity;
import com.melsanor.activity.home.fragment.ProfileFragmentTest;
import com.melsanor.activity.login.SignIn;
import com.melsanor.dao.UserTextDbHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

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
        // The name comes from the signed-in seed account, so it is readable right after setup.
        assertEquals("Test Teacher", name.getText().toString());

        Screens.tap(activity.getWindow().getDecorView(), LanguageResources.getString(R.string.realname));
        Intent editor = SignIn.awaitStarted(activity);
        assertNotNull("no name editor opened", editor);
        assertEquals("Test Teacher", editor.getStringExtra("content"));
        // The name editor is never built. Its result is delivered directly, with the new name in
        // the same content extra the editor was given, and the screen shows it at once.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("content", "Renamed Teacher"));
        assertEquals("Renamed Teacher", name.getText().toString());

        // Up to 100 idle passes run until the backend's stored userName matches. The loop stops
        // early on a match, and the assertion reports the last value read.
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

    /** Job: "Use cases" lists the server's scenes with Other; a scene typed there is kept and listed at the next start. */
    @Test
    public void aSceneTypedInOtherIsKeptAndListed() throws Exception {
        ProfileEditActivity profile = openProfile("Other");
        TypeSelectActivity useCases = openUseCases(profile);
        Screens.tap(useCases.getWindow().getDecorView(), "Other");
        // The Other entry opens an input dialog. Its positive button accepts Robotics, and the
        // confirm view then closes the list with a result.
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("Robotics");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        useCases.findViewById(R.id.tv_confirm).performClick();
        // The result intent the list set is handed to the profile as the reply to the intent the
        // profile started, as if the list had returned.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(useCases).getResultIntent());
        // The wait ends once the backend's profile object has a scene_other key; its value is not
        // checked.
        SignIn.waitFor(() -> signedIn.server.backend().teacherInfo(Backend.SEED_ACCOUNT).getAsJsonObject("profile").has("scene_other"));

        // the app's next start fetches the server's newer scene list
        View list = openUseCases(openProfile("Robotics")).findViewById(R.id.recyclerView);
        assertNotNull(Screens.textView(list, "Robotics"));
        assertNotNull(Screens.textView(list, "Other"));
    }

    /** Opens the profile from the profile tab, as a user does, once the scene list the main screen stores holds scene. */
    private static ProfileEditActivity openProfile(String scene) throws InterruptedException {
        Intent profile = ProfileFragmentTest.tapProfileRow(LanguageResources.getString(R.string.profile_info));
        // The stored scenes are read through UserTextDbHelper for the application. The first open
        // waits for Other and the second for Robotics, so the second open depends on the app
        // having fetched the newer list.
        BooleanSupplier stored = () -> UserTextDbHelper.getScene(RuntimeEnvironment.getApplication()).stream().anyMatch(type -> scene.equals(type.name));
        SignIn.waitFor(stored);
        // If the wait ran out, the message names the missing scene.
        assertTrue("no stored scene " + scene, stored.getAsBoolean());
        return Robolectric.buildActivity(ProfileEditActivity.class, profile).setup().get();
    }

    /** Taps "Use cases" on the profile; the list it opened. */
    private static TypeSelectActivity openUseCases(ProfileEditActivity profile) throws InterruptedException {
        Screens.tap(profile.getWindow().getDecorView(), LanguageResources.getString(R.string.Use_Cases));
        // peekNextStartedActivity leaves the intent in the queue. The scene test relies on this
        // when it later takes the same intent with getNextStartedActivity to deliver the result.
        TypeSelectActivity useCases = Robolectric.buildActivity(TypeSelectActivity.class, shadowOf(profile).peekNextStartedActivity()).setup().get();
        // Other is awaited as the sign that the scene list has loaded.
        SignIn.waitFor(() -> Screens.shows(useCases.findViewById(R.id.recyclerView), "Other"));
        return useCases;
    }
}
