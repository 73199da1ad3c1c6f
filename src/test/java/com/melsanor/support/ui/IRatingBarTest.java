/*
 * Checks under Robolectric that a rating bar built from an attribute set keeps the star count the
 * attributes give.
 */
package com.melsanor.support.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melsanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A rating bar draws the number of stars its layout gives. */
@RunWith(RobolectricTestRunner.class)
public class IRatingBarTest {

    @Test
    public void aLayoutsStarCountIsKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set carries only numStars, as the string "3", so getNumStars must return
        // the parsed 3 and not a default.
        IRatingBar bar = new IRatingBar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.numStars, "3").build());
        assertEquals(3, bar.getNumStars());
    }
}
