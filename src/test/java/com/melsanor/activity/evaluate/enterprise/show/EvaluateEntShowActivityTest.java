/*
 * Checks the enterprise evaluation template page using a three-question template passed in the
 * launch Intent, with no server involved. The test follows the page's edit button into the editor
 * and saves there. It then checks that saving closes the editor and the template page behind it.
 * The editor is built from the Intent the template page started, so it receives the template that
 * page passed on.
 */
package com.melsanor.activity.evaluate.enterprise.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.evaluate.enterprise.edit.EvaluateEntEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.template.TemplateEntity;

/** The enterprise evaluation template page: shows a template and leads to its editor. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateEntShowActivityTest {

    /** Job: the template's questions are counted; edit opens the editor, and the edited template in use closes this page. */
    @Test
    public void showsTemplateAndClosesOnceEditedTemplateIsUsed() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // "Rubric" is the page title. The template and "0" are passed through unchanged in the
        // Intent.
        EvaluateEntShowActivity.start(opener, template(), "Rubric", "0");
        EvaluateEntShowActivity page = Robolectric.buildActivity(EvaluateEntShowActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        // The header counts the outer list's three questions.
        assertTrue(((TextView) page.findViewById(R.id.tv_header_title)).getText().toString().contains("3"));

        // Edit is expected to start EvaluateEntEditActivity, not finish the page.
        page.findViewById(R.id.bt_edit).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(EvaluateEntEditActivity.class.getName(), edit.getComponent().getClassName());
        EvaluateEntEditActivity editor = Robolectric.buildActivity(EvaluateEntEditActivity.class, edit).setup().get();
        // Saving needs every question to have a title; all three have one, so the save goes
        // through.
        editor.findViewById(R.id.bt_save).performClick();
        assertTrue(editor.isFinishing());
        // The template page is never touched after the save. It closes in reaction to the editor's
        // save by itself.
        assertTrue(page.isFinishing());
    }

    /**
     * Each question is a TemplateInfo2 holding a single detail whose title is the question text.
     * The question count comes from the outer list's size.
     */
    private static TemplateEntity template() {
        TemplateEntity entity = new TemplateEntity();
        entity.title = "Rubric";
        entity.list = new ArrayList<>();
        for (String title : new String[] {"Clarity", "Pace", "Voice"}) {
            TemplateEntity.TemplateInfo2 question = new TemplateEntity.TemplateInfo2();
            TemplateEntity.TemplateInfo2.TemplateDetail detail = new TemplateEntity.TemplateInfo2.TemplateDetail();
            detail.setTitle(title);
            question.list = new ArrayList<>();
            question.list.add(detail);
            entity.list.add(question);
        }
        return entity;
    }
}
