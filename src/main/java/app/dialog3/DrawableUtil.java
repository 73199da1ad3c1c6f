/*
 * Builds state-aware colours and GradientDrawable backgrounds in code. createStateColorList maps
 * the disabled, pressed and selected states to colours. createStrokedDrawable feeds two such lists
 * into a drawable's stroke and fill, and createRoundedDrawable makes a fixed-size rounded shape in
 * a single colour.
 */
package app.dialog3;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

public class DrawableUtil {

    /**
     * 创建颜色选择器
     *
     * @param normalColor   正常颜色
     * @param activeColor   活跃颜色(按动时，选中时)
     * @param disabledColor 禁止颜色
     */
    public static ColorStateList createStateColorList(@ColorInt int normalColor, @ColorInt int activeColor,
                                                      @ColorInt int disabledColor) {
        // ColorStateList uses the first state set that matches, so the order matters. A disabled
        // view stays disabledColor even while pressed or selected, and the empty set at the end
        // gives every other state normalColor.
        int[][] states = new int[][]{
            new int[]{-android.R.attr.state_enabled},//禁用时
            new int[]{android.R.attr.state_pressed},//按下时
            new int[]{android.R.attr.state_selected},//选中时
            new int[]{}
        };
        int[] colors = new int[]{
            disabledColor, activeColor, activeColor, normalColor
        };
        return new ColorStateList(states, colors);
    }


    /**
     * 创建圆角背景
     */
    public static GradientDrawable createRoundedDrawable(float radius, @ColorInt int color, int width, int height) {
        GradientDrawable gd = new GradientDrawable();
        gd.setSize(width, height);
        gd.setColor(color);
        gd.setCornerRadius(radius);
        return gd;
    }

    /**
     * 创建带边框的圆角背景
     *
     * @param radius         圆角值
     * @param fillColor      填充颜色
     * @param fillColorA     填充颜色，点击时
     * @param fillColorD     填充颜色，disabled时
     * @param strokeColor    边框颜色
     * @param strokeColorD   边框颜色，disabled时
     * @param strokeWidth    边框宽度
     */
    public static GradientDrawable createStrokedDrawable(float radius, @ColorInt int fillColor, @ColorInt int fillColorA, @ColorInt int fillColorD, @ColorInt int strokeColor, @ColorInt int strokeColorD, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        // strokeColor is passed as both the normal and the active colour, so the border changes
        // colour only when the view is disabled.
        ColorStateList stateList = createStateColorList(strokeColor, strokeColor, strokeColorD);
        gd.setStroke(strokeWidth, stateList);

        // The fill uses fillColorA while pressed or selected and fillColorD while disabled.
        ColorStateList fillColorList = createStateColorList(fillColor, fillColorA, fillColorD);
        gd.setColor(fillColorList);

        gd.setCornerRadius(radius);
        return gd;
    }

}
