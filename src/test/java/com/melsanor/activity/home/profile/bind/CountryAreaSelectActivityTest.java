package com.melsanor.activity.home.profile.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.CountryArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The phone's country picker: the current area is ticked, the tapped one goes back. */
@RunWith(RobolectricTestRunner.class)
public class CountryAreaSelectActivityTest {

    @Test
    public void thePhoneBindingsAreaOpensThePickerWhichMarksTheCurrentAreaAndReturnsTheTappedOne() throws Exception {
        BindPhoneActivity host = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        CountryArea current = new CountryArea(44);
        current.a = "United Kingdom";
        current.c = "44";
        host.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("resultArea", (android.os.Parcelable) current));
        host.findViewById(R.id.et_bind_phone_area_code).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Intent intent = started.intent;
        CountryAreaSelectActivity screen = Robolectric.buildActivity(CountryAreaSelectActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_country_area);
        SignIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertNotNull("no areas shown", list.getAdapter());
        View uk = row(list, "United Kingdom +44");
        View us = row(list, "United States +1");
        assertEquals(View.VISIBLE, uk.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, us.findViewById(R.id.iv_select).getVisibility());

        us.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        host.onActivityResult(started.requestCode, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("+1", ((TextView) host.findViewById(R.id.et_bind_phone_area_code)).getText().toString());
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(R.id.tv_area)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
