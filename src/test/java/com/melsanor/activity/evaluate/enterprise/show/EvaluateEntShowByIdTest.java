/*
 * Saves an evaluation template with two criteria on the stub server through the poll save call. It
 * then opens the show screen through the navigator from a bare host activity and checks that both
 * criteria titles appear. The id the server returns is copied onto a TemplateData, so the
 * navigator's intent carries it. The show activity is built from the intent the host recorded as
 * started.
 */
package com.melsanor.activity.evaluate.enterprise.show;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.view.View;

import com.melsanor.activity.login.SignIn;
import com.melsanor.model.template.TemplateData;
import com.melsanor.util.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Screens;

/** Evaluation by id: a saved evaluation template opens from the template list with its criteria. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateEntShowByIdTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void savedTemplateOpensByItsId() throws Exception {
        TemplateData template = new TemplateData();
        template.title = "Pitch review";
        // parent_type 4 and the JSON list of two type-1 items make up the saved poll. The id is
        // read from the data object of the reply, so a reply without data.id throws here rather
        // than failing an assertion.
        template.id = signedIn.server.post("uapi/v1/poll/save", "parent_type", "4", "data",
                "{\"title\":\"Pitch review\",\"list\":[{\"title\":\"Clear opening\",\"index\":1,\"type\":1},"
                        + "{\"title\":\"Strong close\",\"index\":2,\"type\":1}]}")
                .getAsJsonObject("data").get("id").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.goEvaluateQuestionFromTemplate(host, template);
        EvaluateEntShowActivity page = Robolectric.buildActivity(EvaluateEntShowActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        View screen = page.getWindow().getDecorView();
        // The list loads asynchronously, so each check clears texts and collects them again.
        // layOut runs first so rows added since the last pass are measured before their text is
        // read. Only the second criterion is awaited.
        SignIn.waitFor(() -> {
            texts.clear();
            layOut(screen);
            Screens.collect(screen, texts);
            return texts.stream().anyMatch(t -> t.contains("Strong close"));
        });
        // The messages carry the collected texts, so a failure shows what the screen held.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Clear opening")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Strong close")));
    }
}
