package com.melsanor.activity.course.display.certificate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resource.LanguageResources;

/** Course certificate: for a course whose certificate is closed the page says so instead of showing one. */
@RunWith(RobolectricTestRunner.class)
public class CertificateBrowseActivityTest {

    @Test
    public void closedCertificateShowsOnlyTheNotice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CertificateBrowseActivity.launch(host, "1001", false, true, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CertificateBrowseActivity.class.getName(), intent.getComponent().getClassName());

        CertificateBrowseActivity page = Robolectric.buildActivity(CertificateBrowseActivity.class, intent).setup().get();
        TextView closed = page.findViewById(R.id.tv_certificate_closed);
        assertEquals(View.VISIBLE, closed.getVisibility());
        assertEquals(LanguageResources.getString(R.string.hint_certificate_close), closed.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.bl_certificate).getVisibility());
        assertEquals(LanguageResources.getString(R.string.group_certificate), page.getSupportActionBar().getTitle().toString());
    }
}
