/*
 * Seeds two course templates on the session's server, opens the search page with the extras the
 * templates page passes, types a word and waits until the list shows only the template whose name
 * holds it.
 */
package com.melsanor.template.showlist.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Screens;

/** The templates search page, as the templates page's search button opens it on the course templates. */
@RunWith(RobolectricTestRunner.class)
public class SearchMouldsActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a typed word lists only the course templates whose name holds it. */
    @Test
    public void typedWordListsOnlyTheTemplatesNamedSo() throws Exception {
        String groupId = signedIn.server.createCourse("Onboarding");
        // Both templates come from the same seeded course and differ only in name, so only the
        // name can set them apart in the search.
        for (String name : new String[] {"Onboarding template", "Sales template"}) {
            signedIn.server.post("api/v1/template/course/add-template", "group_id", groupId,
                    "course_template_name", name, "add_enterprise_template", "0");
        }
        // mould_category 0 and mould_type 0 are the extras this test uses to open the search on
        // course templates.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMouldsActivity.class)
                .putExtra("mould_category", 0).putExtra("mould_type", 0);
        SearchMouldsActivity page = Robolectric.buildActivity(SearchMouldsActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_input)).setText("sales");
        View screen = page.getWindow().getDecorView();
        // (the list of every template may show first)
        SignIn.waitFor(() -> Screens.textView(Screens.layOut(screen), "Sales template") != null
                && Screens.textView(screen, "Onboarding template") == null);
        // The lower-case "sales" is expected to find "Sales template", so the match ignores case.
        assertNotNull(Screens.textView(screen, "Sales template"));
        assertNull(Screens.textView(screen, "Onboarding template"));
    }
}
