/*
 * Runs the bind flow across two screens. BindPhoneActivity.start opens the bind page, where the
 * test enters area code +1 and a number. Next starts FillVerifyCodeActivity for a result. The code
 * the stub backend recorded as texted to that number is typed and submitted. The verify screen's
 * result is then handed back to the bind page with receiveResult. Once the bind page finishes, the
 * seed account's record on the backend must hold the number and the area code without its plus
 * sign.
 */
package com.melsanor.activity.home.profile.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Backend;

/** Bind phone: the number checked by the texted code is bound to the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    /**
     * Signs in first, so the number is bound to Backend.SEED_ACCOUNT, whose record is read at the
     * end.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void checkedNumberIsBoundToTheAccount() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the bind page through its own start method, so the test builds it from the intent
        // that method made.
        BindPhoneActivity.start(host, Res.BindPhoneSourceType.REGISTERED, false, null);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((TextView) bind.findViewById(R.id.et_bind_phone_area_code)).setText("+1");
        ((TextView) bind.findViewById(R.id.et_bind_phone_number)).setText("5550100");
        bind.findViewById(R.id.tv_bind_phone_next).performClick();
        // Keeps the request so that its intent can be matched when the result is handed back
        // below.
        ShadowActivity.IntentForResult asked = shadowOf(bind).getNextStartedActivityForResult();

        FillVerifyCodeActivity fill = Robolectric.buildActivity(FillVerifyCodeActivity.class, asked.intent).setup().get();
        // The backend keys texts by area code without the plus, so "+1" entered above is looked up
        // as "1".
        SignIn.waitFor(() -> signedIn.server.backend().lastTextTo("1", "5550100") != null);
        ((TextView) fill.findViewById(R.id.et_verify_code)).setText(signedIn.server.backend().lastTextTo("1", "5550100"));
        fill.findViewById(R.id.tv_verify_code_submit).performClick();
        // Submitting checks the code on the server, so the screen finishes only after that reply
        // arrives.
        SignIn.waitFor(fill::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());

        // The verify screen's result and intent are handed to the bind page, which finishes only
        // after acting on them.
        shadowOf(bind).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(fill).getResultIntent());
        SignIn.waitFor(bind::isFinishing);
        assertTrue(bind.isFinishing());
        // The record is read after the bind page finishes, so both values reflect the bind just
        // made.
        assertEquals("5550100", signedIn.server.backend().teacherInfo(Backend.SEED_ACCOUNT).get("bind_phone").getAsString());
        assertEquals("1", signedIn.server.backend().teacherInfo(Backend.SEED_ACCOUNT).get("bind_area_code").getAsString());
    }
}
