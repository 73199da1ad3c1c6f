/*
 * Tests the watermark view by building it with chained setters, then either drawing it onto a
 * recording canvas or attaching it, and checking the paint color, the rotation and the view alpha
 * that result.
 */
package com.melsanor.support.ui.text.watermark;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The watermark's setters reach what the painter draws with. */
@RunWith(RobolectricTestRunner.class)
public class TextWaterMarkViewTest {

    @Test
    public void fontColorAndAngleAreWhatTheTextIsDrawnWith() {
        TextWaterMarkView view = new TextWaterMarkView(RuntimeEnvironment.getApplication())
                .setFontColor(Color.RED).setAngle(30f).setWaterMarkText("draft")
                .setOffsetX(50).setOffsetY(50).setScreenWidth(20).setScreenHeight(10);
        List<Integer> colors = new ArrayList<>();
        List<Float> angles = new ArrayList<>();
        // The anonymous canvas records each rotate angle and the paint color of each drawText
        // call, so the first entries show what the first text was drawn with.
        view.draw(new Canvas() {
            @Override
            public void rotate(float degrees) {
                angles.add(degrees);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        assertEquals(Color.RED, (int) colors.get(0));
        // An angle set as 30 is expected to reach rotate as -30, so the text turns the opposite
        // way to the stored value.
        assertEquals(-30f, angles.get(0), 0f);
    }

    @Test
    public void alphaValueIsTheViewsOpacity() {
        TextWaterMarkView view = new TextWaterMarkView(RuntimeEnvironment.getApplication()).setAlphaValue(51);
        // The opacity is read after attach(), so the test expects the alpha value to be applied by
        // then.
        view.attach();
        // Alpha 51 on the 0–255 scale gives 51 / 255 = 0.2, checked within 0.01.
        assertEquals(0.2f, view.getAlpha(), 0.01f);
    }
}
