/*
 * Builds a button whose attribute set names its style by a theme attribute reference, and checks
 * that a background was applied, which needs that reference resolved through the activity's theme.
 */
package com.melsanor.widget.atomic.button;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A button whose layout names its style through a theme attribute. */
@RunWith(RobolectricTestRunner.class)
public class UmuButtonTest {

    @Test
    public void aStyleGivenByThemeAttributeIsTakenFromTheTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UmuButton button = new UmuButton(activity, Robolectric.buildAttributeSet().setStyleAttribute("?android:attr/buttonStyle").build());
        assertNotNull(button.getBackground());
    }
}
