package com.melsanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.melsanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void emptyPasswordIsRefusedWithoutACall() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_login_account)).setText("teacher@example.com");
        activity.findViewById(R.id.btn_login).performClick();
        TextView error = activity.findViewById(R.id.tv_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.login_empty_field), error.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
