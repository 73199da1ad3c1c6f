/*
 * RecyclerView that lets a TouchInterceptListener see every touch event first and swallow it.
 */
package com.melsanor.business.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ui.touch.TouchInterceptHost;
import ui.touch.TouchInterceptListener;

public class TouchInterceptRecyclerView extends RecyclerView implements TouchInterceptHost {

    private TouchInterceptListener touchInterceptListener;

    public TouchInterceptRecyclerView(Context context) {
        super(context);
    }

    public TouchInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        boolean intercepted = false;
        if (touchInterceptListener != null) {
            // When the listener returns true, the list never sees the event and false is returned;
            // a swallowed ACTION_DOWN therefore stops the rest of that gesture from reaching this
            // view.
            intercepted = touchInterceptListener.onTouchIntercept(e);
        }

        if (!intercepted) {
            // Exceptions thrown while the list handles the event are printed, and the event is
            // treated as unhandled.
            try {
                if (super.dispatchTouchEvent(e)) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void setOnTouchInterceptListener(TouchInterceptListener listener) {
        touchInterceptListener = listener;
    }

}
