package com.melsanor.activity.home.profile.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.util.LanguageUtil;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's country picker: the current area is ticked, the tapped one goes back. */
@RunWith(RobolectricTestRunner.class)
public class CountryAreaSelectActivityTest {

    @Test
    public void thePhoneBindingsAreaOpensThePickerWhichMarksTheCurrentAreaAndReturnsTheTappedOne() throws Exception {
        // English, as a fresh start with no language picked takes it (the system's): a language
        // an earlier test picked stays in LanguageUtil's static fields while its saved pick is wiped
        LanguageUtil.setLanguage(RuntimeEnvironment.getApplication(), LanguageUtil.Language.English.getLocale());
        BindPhoneActivity host = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // the current area, picked there before
        CountryAreaSelectActivity first = openPicker(host);
        row(first, "United Kingdom +44").performClick();
        handBack(host, first);

        CountryAreaSelectActivity screen = openPicker(host);
        View uk = row(screen, "United Kingdom +44");
        View us = row(screen, "United States +1");
        assertEquals(View.VISIBLE, uk.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, us.findViewById(R.id.iv_select).getVisibility());

        us.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        handBack(host, screen);
        assertEquals("+1", ((TextView) host.findViewById(R.id.et_bind_phone_area_code)).getText().toString());
    }

    /** The picker, as a tap on the bind page's area opens it, once it lists the areas. */
    private static CountryAreaSelectActivity openPicker(BindPhoneActivity host) throws Exception {
        host.findViewById(R.id.et_bind_phone_area_code).performClick();
        CountryAreaSelectActivity screen = Robolectric.buildActivity(CountryAreaSelectActivity.class,
                shadowOf(host).peekNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_country_area);
        SignIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return screen;
    }

    /** The picker's result, handed to the bind page as the system does when the picker closes. */
    private static void handBack(BindPhoneActivity host, Activity picker) {
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static View row(Activity picker, String text) {
        RecyclerView list = picker.findViewById(R.id.rv_country_area);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(R.id.tv_area)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
