/*
 * Draws a horizontal row of ImageView segments, one per banner page. setCount appends the segments
 * with equal widths. setCurrentIndex then gives each segment a drawable by position: the selected
 * one gets a fully rounded pill, the first and last get their outer ends rounded, and the rest
 * stay plain rectangles. Every segment shares the drawables, which are built once in the
 * constructor from the fixed colors and shape.
 */
package com.component.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.density.DensityUtil;

public class BannerIndicator extends LinearLayout {
    //颜色
    private int selectedColor = Color.parseColor("#ffffffff");
    /**
     * The selected color is opaque white. The unselected color is white with about 20% alpha.
     */
    private int unselectedColor = Color.parseColor("#33FFFFFF");

    //形状 矩形、椭圆(圆)
    private enum Shape {
        rect,
        oval;
    }
    //默认矩形
    private Shape shape = Shape.rect;

    /**
     * The same drawable instances are set on every segment that uses them.
     */
    private Drawable firstDrawable,normalDrawable,lastDrawable;
    private Drawable paddingDrawable,selectedDrawable;

    public BannerIndicator(Context context) {
        super(context);
        initDrawables();
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables(){
        setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable normalShape = new GradientDrawable();
        normalShape.setColor(unselectedColor);

        // The corner radius is 16dp converted to pixels. It is larger than the 3dp segment height,
        // so the corners round to the full height.
        int r = DensityUtil.dpToPx(16);
        GradientDrawable firstShape = new GradientDrawable();
        firstShape.setColor(unselectedColor);
        // The radii are (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the left end is rounded.
        firstShape.setCornerRadii(new float[]{r,r,0,0,0,0,r,r});

        GradientDrawable lastShape = new GradientDrawable();
        lastShape.setColor(unselectedColor);
        lastShape.setCornerRadii(new float[]{0,r,r,0});
        // Rounds the top-right and bottom-right corners, so only the right end is rounded.
        lastShape.setCornerRadii(new float[]{0,0,r,r,r,r,0,0});


        GradientDrawable paddingShape = new GradientDrawable();
        paddingShape.setColor(selectedColor);

        GradientDrawable selectedShape = new GradientDrawable();
        selectedShape.setColor(selectedColor);
        // The selected segment is rounded on all four corners.
        selectedShape.setCornerRadius(r);

        // shape starts as rect and the shown code never reassigns it, so the rectangle branch is
        // the one that runs.
        switch (shape){
            case rect:
                normalShape.setShape(GradientDrawable.RECTANGLE);

                firstShape.setShape(GradientDrawable.RECTANGLE);
                lastShape.setShape(GradientDrawable.RECTANGLE);

                paddingShape.setShape(GradientDrawable.RECTANGLE);

                selectedShape.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                normalShape.setShape(GradientDrawable.OVAL);

                firstShape.setShape(GradientDrawable.OVAL);
                lastShape.setShape(GradientDrawable.OVAL);

                paddingShape.setShape(GradientDrawable.OVAL);

                selectedShape.setShape(GradientDrawable.OVAL);
                break;
        }
        firstDrawable = new LayerDrawable(new Drawable[]{firstShape});
        normalDrawable = new LayerDrawable(new Drawable[]{normalShape});
        lastDrawable = new LayerDrawable(new Drawable[]{lastShape});
        paddingDrawable = new LayerDrawable(new Drawable[]{paddingShape});
        selectedDrawable = new LayerDrawable(new Drawable[]{selectedShape});
    }

    /**
     * @param num 数目
     * @param width 所有indicator 的总宽度
     * @param height indicator 的高度
     */
    public void setCount(int num,int width,int height){

        // Integer division drops the remainder. For example, width 100 and num 3 give three 33px
        // segments. A num of 0 throws ArithmeticException. Children are appended without removing
        // old ones, so repeated calls add more segments.
        int w = width/num;
        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w,height );
            iv.setLayoutParams(lp);
            iv.setImageDrawable(normalDrawable);
            addView(iv);
        }
    }

    public void setCurrentIndex(int index){
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            // If index is outside 0..n-1, no segment gets the selected drawable. For example, n=4
            // and index=2 give first, normal, selected, last.
            if (i == (index)){
                iv.setImageDrawable(selectedDrawable);
            }else{
                // A lone segment always uses the selected pill, whatever the index.
                if (n == 1)
                    iv.setImageDrawable(selectedDrawable);
                else if (i == 0)
                    iv.setImageDrawable(firstDrawable);
                else if (i==(n-1))
                    iv.setImageDrawable(lastDrawable);
                else
                    iv.setImageDrawable(normalDrawable);
            }
        }

    }
}
