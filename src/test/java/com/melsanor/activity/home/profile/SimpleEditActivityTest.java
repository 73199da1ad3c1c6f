/*
 * Opens the one-field editor as the profile's address row does. It types text padded with spaces
 * and selects menu item id 1. It then checks that the editor finishes with RESULT_OK and hands
 * back the text, without its outer spaces, under "content".
 */
package com.melsanor.activity.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The one-field editor, opened from the profile's address row. */
@RunWith(RobolectricTestRunner.class)
public class SimpleEditActivityTest {
    /**
     * Signs in before the test so that the profile screen can be built.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void savingHandsTheTrimmedTextBack() throws Exception {
        ProfileEditActivity profile = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        profile.findViewById(R.id.ll_address).performClick();
        Intent intent = SignIn.awaitStarted(profile);
        assertEquals(SimpleEditActivity.class.getName(), intent.getComponent().getClassName());

        SimpleEditActivity editor = Robolectric.buildActivity(SimpleEditActivity.class, intent).setup().get();
        EditText field = editor.findViewById(R.id.et_simple_edit);
        // The field's hint comes from the "hint" extra of the intent that the profile built.
        assertEquals(intent.getStringExtra("hint"), field.getHint().toString());
        field.setText("  12 Harbour Road  ");
        // No menu is inflated under the test, so the item with id 1 is passed straight to
        // onOptionsItemSelected to trigger the save.
        editor.onOptionsItemSelected(new RoboMenuItem(1));

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Only the outer spaces go: "  12 Harbour Road  " comes back as "12 Harbour Road", with
        // its inner spaces kept.
        assertEquals("12 Harbour Road", shadowOf(editor).getResultIntent().getStringExtra("content"));
    }
}
