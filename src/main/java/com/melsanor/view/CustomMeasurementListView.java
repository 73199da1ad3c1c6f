/*
 * Measures a ListView to the full height of all its rows when it is given an unbounded height.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @Description 自定义ListView,在wrap_content模式下 可以自适应高度,重写了其中的onMeasure方法
 */

public class CustomMeasurementListView extends ListView{

    public CustomMeasurementListView(Context context) {
        super(context);
    }

    public CustomMeasurementListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMeasurementListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec. AT_MOST with that size lets the list report the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
