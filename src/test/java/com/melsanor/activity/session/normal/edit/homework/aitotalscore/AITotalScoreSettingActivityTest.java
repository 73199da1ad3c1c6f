package com.melsanor.activity.session.normal.edit.homework.aitotalscore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.melsanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The homework's AI total score split: keyword and expressiveness shares that add up to 100. */
@RunWith(RobolectricTestRunner.class)
public class AITotalScoreSettingActivityTest {

    /** Job: the split the homework editor passes is shown in its fields and handed back on leaving. */
    @Test
    public void shownSplitIsReturnedUnchanged() {
        AITotalScoreSettingActivity page = open(new AITotalScore(30, 70));
        assertEquals("30", field(page, R.id.et_keywords_proportion));
        assertEquals("70", field(page, R.id.et_expressive_proportion));
        AITotalScore back = leave(page);
        assertEquals(30, back.keywordsProportion);
        assertEquals(70, back.expressiveProportion);
    }

    /** A share typed above 100 is held at 100 and the other share follows to 0. */
    @Test
    public void shareAbove100IsClampedAndBalanced() {
        AITotalScoreSettingActivity page = open(new AITotalScore(30, 70));
        ((EditText) page.findViewById(R.id.et_keywords_proportion)).setText("120");
        AITotalScore back = leave(page);
        assertEquals(100, back.keywordsProportion);
        assertEquals(0, back.expressiveProportion);
    }

    /** A share typed over the selected old one is taken as typed, not as the old text with the new one after it. */
    @Test
    public void shareTypedOverTheOldOneIsKept() {
        AITotalScoreSettingActivity page = open(new AITotalScore(30, 70));
        Editable keywords = ((EditText) page.findViewById(R.id.et_keywords_proportion)).getText();
        keywords.replace(0, keywords.length(), "4");
        AITotalScore back = leave(page);
        assertEquals(4, back.keywordsProportion);
        assertEquals(96, back.expressiveProportion);
    }

    /** Opened without a split, the shares still add up to 100. */
    @Test
    public void withoutSplitSharesAddUpTo100() {
        AITotalScore back = leave(open(null));
        assertEquals(100, back.keywordsProportion + back.expressiveProportion);
    }

    /** Opens the screen as AITotalScoreSettingActivity.start does from the homework editor. */
    private static AITotalScoreSettingActivity open(AITotalScore score) {
        Intent intent = new Intent().setClassName("com.melsanor", AITotalScoreSettingActivity.class.getName());
        if (score != null) {
            intent.putExtra("AITotalScore", score);
        }
        return Robolectric.buildActivity(AITotalScoreSettingActivity.class, intent).setup().get();
    }

    private static AITotalScore leave(AITotalScoreSettingActivity page) {
        page.onBackPressed();
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return (AITotalScore) shadow.getResultIntent().getSerializableExtra("AITotalScore");
    }

    private static String field(Activity page, int id) {
        return ((EditText) page.findViewById(id)).getText().toString();
    }
}
