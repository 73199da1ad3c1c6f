package com.melsanor.activity.evaluate.enterprise.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melsanor.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.holder.TemplateStateHolder;
import app.template.TemplateEntity;

/** The enterprise evaluation template editor: shows the handed-over template and hands back the edited one. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateEntEditActivityTest {
    private final List<TemplateStateHolder> posted = new ArrayList<>();
    /** Hears the handed-back template (not the test class itself: JUnit reads its methods' annotations outside the sandbox). */
    private final Object listener = new Object() {
        @Subscribe
        public void onTemplate(TemplateStateHolder holder) {
            posted.add(holder);
        }
    };

    @Before
    public void listen() {
        EventBus.getDefault().register(listener);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(listener);
    }

    /** Job: the template's questions are counted in the header; saving hands the template back and closes. */
    @Test
    public void savedTemplateIsHandedBack() {
        EvaluateEntEditActivity page = open(template("Clarity", "Pace"), "Rubric");
        TextView count = page.findViewById(R.id.tv_header_title);
        assertTrue(count.getText().toString().contains("2"));
        page.findViewById(R.id.bt_save).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, posted.size());
        assertEquals("Rubric", posted.get(0).template.title);
        assertEquals("2", posted.get(0).template.question_num);
        assertEquals("Pace", posted.get(0).entity.list.get(1).list.get(0).getTitle());
    }

    /** A question without a title stops the save: nothing is handed back and the page stays. */
    @Test
    public void questionWithoutTitleIsNotSaved() {
        EvaluateEntEditActivity page = open(template("Clarity", ""), "Rubric");
        page.findViewById(R.id.bt_save).performClick();
        assertFalse(page.isFinishing());
        assertTrue(posted.isEmpty());
    }

    /** Opens the editor as launchWithData does from the template list. */
    private static EvaluateEntEditActivity open(TemplateEntity data, String title) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        EvaluateEntEditActivity.launchWithData(opener, data, title);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(EvaluateEntEditActivity.class, intent).setup().get();
    }

    private static TemplateEntity template(String... titles) {
        TemplateEntity entity = new TemplateEntity();
        entity.list = new ArrayList<>();
        for (String title : titles) {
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
