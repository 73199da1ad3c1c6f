/*
 * Seeds recommend module m9 under sub-channel 3 on the signed-in session's server, starts
 * HomePagePreviewActivityNeo through its companion start from a bare host Activity, and polls the
 * page's texts until a seeded title appears. The first test checks that both seeded items are
 * listed with the later-posted one first; the second checks the completion label that a study
 * record produces.
 */
package com.melsanor.homepage.recommend.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melsanor.activity.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Screens;

/** Home page: the preview of a recommend module lists the items the server recommends in it. */
@RunWith(RobolectricTestRunner.class)
public class HomePagePreviewActivityNeoTest {
    /**
     * Signs in for each test and exposes the server used for seeding.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void previewListsTheModulesRecommendedItems() throws Exception {
        signedIn.server.post("api/v1/recommend/save-module-content", "module", "m9", "sub_channel_id", "3",
                "content", "{\"obj_id\":\"g1\",\"obj_type\":\"1\",\"group_id\":\"g1\",\"title\":\"Negotiation basics\"}");
        signedIn.server.post("api/v1/recommend/save-module-content", "module", "m9", "sub_channel_id", "3",
                "content", "{\"obj_id\":\"g2\",\"obj_type\":\"1\",\"group_id\":\"g2\",\"title\":\"Closing deals\"}");
        // A plain Activity is the host, so the only Intent it starts is the preview's.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The values 1, "m9" and 3 are passed as they stand; "m9" and 3 match the module and
        // sub_channel_id seeded above.
        HomePagePreviewActivityNeo.Companion.start(host, 1, "m9", 3);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HomePagePreviewActivityNeo.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(HomePagePreviewActivityNeo.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        SignIn.waitFor(() -> {
            // Cleared on each poll, so when the wait ends the list holds only the latest screen's
            // texts.
            texts.clear();
            Screens.collect(page.getWindow().getDecorView(), texts);
            return texts.contains("Negotiation basics");
        });
        assertTrue(texts.toString(), texts.contains("Closing deals"));
        // Closing deals, posted second, must be listed before Negotiation basics, posted first.
        assertTrue(texts.toString(), texts.indexOf("Closing deals") < texts.indexOf("Negotiation basics"));
    }

    /** Job: an item the user has studied shows its completion rate, a progress of 0.29 as 29%. */
    @Test
    public void previewShowsAStudiedItemsCompletionRate() throws Exception {
        // A progress of 0.29 must show as 29%; in double arithmetic 0.29 × 100 is slightly below
        // 29, so simply truncating it would give 28%.
        signedIn.server.post("api/v1/recommend/save-module-content", "module", "m9", "sub_channel_id", "3", "content",
                "{\"obj_id\":\"g1\",\"obj_type\":\"1\",\"group_id\":\"g1\",\"title\":\"Negotiation basics\",\"has_study_record\":1,\"require_progress\":0.29}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePagePreviewActivityNeo.Companion.start(host, 1, "m9", 3);
        Activity page = Robolectric.buildActivity(HomePagePreviewActivityNeo.class, shadowOf(host).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        SignIn.waitFor(() -> {
            texts.clear();
            Screens.collect(page.getWindow().getDecorView(), texts);
            return texts.contains("Negotiation basics");
        });
        assertTrue(texts.toString(), texts.contains("Completion: 29%"));
    }
}
