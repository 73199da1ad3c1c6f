/*
 * Tests the certificate screen from two entry points. The first builds a course with one session
 * and opens its detail page through CourseNavigator.startGroupDetail. It then waits for the
 * certificate row's edit control and obtain hint, taps Certificate, and builds
 * CertificateBrowseActivity from the intent the detail page recorded. The second starts the screen
 * directly through launch and checks that only the closed notice shows, with the certificate title
 * in the toolbar.
 */
package com.melsanor.activity.course.display.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resource.LanguageResources;
import start.Screens;

/**
 * Course certificate: for a course whose certificate is closed the page says so instead of showing one; the owner's
 * course page shows the certificate its server holds, with its style editor, and its Certificate item opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateBrowseActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void coursePageShowsAndOpensTheCertificate() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        // The course gets one session before its page is opened.
        signedIn.server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The detail page is opened through the navigator, and its recorded intent is replayed
        // into GroupDetailActivity.
        CourseNavigator.startGroupDetail(host, groupId);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // the style editor and the hint show once the certificate's style and info have come
        SignIn.waitFor(() -> {
            // Each poll lays the list out again, because the certificate row only exists once it
            // is bound and laid out.
            layOut(list);
            View edit = list.findViewById(R.id.tv_certificate_edit);
            TextView hint = list.findViewById(R.id.tv_certificate_hint);
            // The && short-circuits, so the hint is read only after the edit control has been
            // found in the list.
            return edit != null && edit.getVisibility() == View.VISIBLE
                    && hint.getText().toString().equals(LanguageResources.getString(R.string.hint_certificate_to_obtain));
        });
        // later answers (the course's live in progress) rebind the list: its rows as now laid out
        layOut(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_certificate_edit).getVisibility());
        assertEquals(LanguageResources.getString(R.string.hint_certificate_to_obtain),
                ((TextView) list.findViewById(R.id.tv_certificate_hint)).getText().toString());

        // Taps the Certificate text in the list; the detail page records the start it makes, and
        // the test takes it on the next line.
        Screens.tap(list, "Certificate");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CertificateBrowseActivity.class.getName(), intent.getComponent().getClassName());
        // canObtain must be true, which matches the obtain hint seen on the course page.
        assertTrue(intent.getBooleanExtra("canObtain", false));
        CertificateBrowseActivity page = Robolectric.buildActivity(CertificateBrowseActivity.class, intent).setup().get();
        // The certificate body shows and the closed notice is gone, the reverse of the next test.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bl_certificate).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_certificate_closed).getVisibility());
    }

    @Test
    public void closedCertificateShowsOnlyTheNotice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the screen directly with the course id "1001" and these flags; the test expects
        // this combination to produce the closed notice.
        CertificateBrowseActivity.launch(host, "1001", false, true, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CertificateBrowseActivity.class.getName(), intent.getComponent().getClassName());

        CertificateBrowseActivity page = Robolectric.buildActivity(CertificateBrowseActivity.class, intent).setup().get();
        TextView closed = page.findViewById(R.id.tv_certificate_closed);
        assertEquals(View.VISIBLE, closed.getVisibility());
        assertEquals(LanguageResources.getString(R.string.hint_certificate_close), closed.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.bl_certificate).getVisibility());
        // The toolbar carries the certificate title even when only the notice is shown.
        assertEquals(LanguageResources.getString(R.string.group_certificate), page.getSupportActionBar().getTitle().toString());
    }
}
