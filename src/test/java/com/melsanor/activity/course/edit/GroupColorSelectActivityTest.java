/*
 * Checks the course colour picker. The picker is opened through the navigator with current colour
 * index 1 and request code 7, and the activity is built from the recorded Intent. The test then
 * checks which row carries the tick mark and what result comes back when a row is tapped.
 */
package com.melsanor.activity.course.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Course colour: the picker marks the current colour, and a tapped colour comes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class GroupColorSelectActivityTest {

    @Test
    public void tappedColourIsReturnedAndThePageCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 7 comes back as the request code. The 1 is the current colour, so row 1 carries the
        // tick.
        ActivityNavigator.openGroupColorSelect(host, 1, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(GroupColorSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);

        GroupColorSelectActivity page = Robolectric.buildActivity(GroupColorSelectActivity.class, started.intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_group_color);
        // RecyclerView creates view holders only during layout. Without this step,
        // findViewHolderForLayoutPosition would return null.
        layOut(list);
        assertEquals(View.VISIBLE, list.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.iv_right).getVisibility());
        // Row 3 is not the current colour, so its tick is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list.findViewHolderForLayoutPosition(3).itemView.findViewById(R.id.iv_right).getVisibility());

        // Tapping row 3 returns index 3 under "resultColorIndex" with RESULT_OK and finishes the
        // picker at once.
        list.findViewHolderForLayoutPosition(3).itemView.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(3, result.getIntExtra("resultColorIndex", -1));
    }
}
