/*
 * Keeps vertical drags inside this edit text while its text is taller than the view, and hands
 * them back to the enclosing scrolling parent once the text reaches its top or bottom. On a down
 * touch, parent interception is blocked if measureTextHeight exceeds the view height. Each move
 * re-decides from the drag direction and canScrollVertically, and an up touch releases the parent.
 * measureTextHeight depends on lineSpacingMultiplier and lineSpacingAdd, which setLineSpacing
 * keeps in step with the view.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.EditText;

/**
 * 一个禁止外层ScrollableView的EditText
 */
public class ScrollEditText extends EditText {

    /**
     * Read from can_scroll_outer with a default of true; when false, moves are ignored, so a
     * parent blocked on down stays blocked until up.
     */
    private boolean canScrollOuter;
    private float lastY;

    /**
     * Protected so subclasses measure with the same spacing; field initializers run after the
     * super constructor, so init re-reads both values from the getters to replace these defaults.
     */
    protected float lineSpacingMultiplier = 1.0f;
    protected float lineSpacingAdd = 0.0f;

    public ScrollEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingAdd = getLineSpacingExtra();
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ScrollEditText, defStyleAttr, 0);
        try {
            canScrollOuter = a.getBoolean(R.styleable.ScrollEditText_can_scroll_outer, true);
        } finally {
            a.recycle();
        }
    }

    private void requestParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Wraps the text at the content width and then adds the vertical compound padding, so the
     * result compares directly with getHeight(). For example, a 300px view with 20px of compound
     * padding on each side wraps at 260px. Null is measured as empty text.
     */
    public int measureTextHeight(CharSequence text) {
        if (text == null) {
            text = "";
        }
        TextPaint textPaint = new TextPaint(getPaint());
        StaticLayout layout = new StaticLayout(text, textPaint,
                getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, true);
        return layout.getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (canScrollOuter) {
                    float deltaY = event.getY() - lastY;
                    // A positive delta means the finger moved down, revealing earlier text. For
                    // example, lastY 100 and y 120 give a delta of 20; if canScrollVertically(-1)
                    // is then false, the end is reached and the parent may intercept again.
                    boolean scrollUp = deltaY > 0;
                    // 跟踪脚标
                    lastY = event.getY();
                    // 若仍可滑动，则拦截，否则向上事件
                    boolean isReachEnd = (scrollUp && !canScrollVertically(-1))
                            || (!scrollUp && !canScrollVertically(1));
                    requestParentIntercept(!isReachEnd);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // 文本高度超出控件高度时才拦截
                if (measureTextHeight(getText()) > getHeight()) {
                    // 布局可滑动，拦截即可
                    requestParentIntercept(true);
                }
                // 跟踪脚标
                lastY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                requestParentIntercept(false);
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingMultiplier = mult;
        this.lineSpacingAdd = add;
    }
}
