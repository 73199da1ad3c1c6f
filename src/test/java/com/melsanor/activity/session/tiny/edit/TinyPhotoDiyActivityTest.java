package com.melsanor.activity.session.tiny.edit;

import static org.junit.Assert.assertEquals;
import static start.Screens.layOut;

import android.content.Intent;

import java.util.ArrayList;

import com.melsanor.R;
import com.melsanor.util.PptTemplateHelper;
import com.melsanor.view.diy.TinyDiyMouldSelectLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Custom slides: the text templates packed with the app. */
@RunWith(RobolectricTestRunner.class)
public class TinyPhotoDiyActivityTest {

    /** Job: the slide page (as the photo page opens it) offers the packed templates, and the one tapped becomes the saved choice. */
    @Test
    public void packedTemplatesAreOfferedAndChosen() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TinyPhotoDiyActivity.class.getName());
        intent.putExtra("clone_id", (String) null);
        TinyPhotoDiyActivity page = Robolectric.buildActivity(TinyPhotoDiyActivity.class, intent).setup().get();
        TinyDiyMouldSelectLayout moulds = page.findViewById(R.id.v_photo_diy_mould_select);
        assertEquals(3, moulds.getPptTemplates().size());
        assertEquals("file:///android_asset/pptTemplate/bg_1.png", moulds.getSelectPptTemplate().url);

        layOut(moulds);
        moulds.getChildAt(1).performClick();
        assertEquals(2, PptTemplateHelper.getSelectedTemplate().id);
    }

    /** Job: a new, shorter template list with no choice given is what the strip then shows. */
    @Test
    public void aNewTemplateListIsShown() {
        TinyPhotoDiyActivity page = Robolectric.buildActivity(TinyPhotoDiyActivity.class).setup().get();
        TinyDiyMouldSelectLayout moulds = layOut(page.findViewById(R.id.v_photo_diy_mould_select));
        moulds.setTemplates(null, new ArrayList<>(moulds.getPptTemplates().subList(0, 1)));
        assertEquals(1, layOut(moulds).getChildCount());
    }
}
