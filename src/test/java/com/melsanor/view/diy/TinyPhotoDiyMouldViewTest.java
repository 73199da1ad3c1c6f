/*
 * Lays out the template preview with the first template from PptTemplateHelper and checks the
 * heights its first two children get.
 */
package com.melsanor.view.diy;

import static org.junit.Assert.assertEquals;
import static start.Screens.layOut;

import android.app.Activity;

import com.melsanor.util.PptTemplateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template preview: a 4:3 picture with the text box where the template puts it. */
@RunWith(RobolectricTestRunner.class)
public class TinyPhotoDiyMouldViewTest {

    @Test
    public void theFirstLayoutSizesThePictureAndTextBoxByTheTemplate() {
        TinyPhotoDiyMouldView view = new TinyPhotoDiyMouldView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setPptTemplate(PptTemplateHelper.getTemplateList().get(0));
        layOut(view);
        // Child 0 is expected to be the picture and child 1 the text box; both heights follow from
        // the width the layout gives and from the first template's settings, so a change in either
        // changes these numbers.
        assertEquals(810, view.getChildAt(0).getHeight());
        assertEquals(648, view.getChildAt(1).getHeight());
    }
}
