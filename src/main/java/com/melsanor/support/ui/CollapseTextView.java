package com.melsanor.support.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialog3.TextLayoutUtil;

public class CollapseTextView extends AppCompatTextView implements View.OnClickListener {

    public CollapseTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public interface OnArrowShowListener {
        void onCollapsedChanged(boolean collapsed);

        void onArrowVisibilityChanged(boolean visible);
    }

    private View arrowView;

    private View touchParentView;

    private int arrowId;

    private int touchParentId;

    private int collapseLine;

    private int rawCollapseLine;

    private int collapsedHeight;

    private int expandedHeight;

    private boolean fitsCollapseLine;

    private boolean collapsed;

    private boolean collapsible;

    private boolean touchEnable;

    private boolean parentTouchEnable;

    private boolean retainBackground;

    private boolean pendingMeasure;

    private boolean showAnimate;

    private long animatorDuration;

    private OnArrowShowListener arrowShowListener;

    public CollapseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CollapseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        animatorDuration = 300L;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapseTextView, defStyleAttr, 0);
        try {
            parentTouchEnable = a.getBoolean(R.styleable.CollapseTextView_parentTouchEnable, false);
            touchEnable = a.getBoolean(R.styleable.CollapseTextView_touchEnable, true);
            collapsible = a.getBoolean(R.styleable.CollapseTextView_collapsible, true);
            rawCollapseLine = collapseLine = a.getInt(R.styleable.CollapseTextView_collapseLine, 3);
            arrowId = a.getResourceId(R.styleable.CollapseTextView_arrowId, 0);
            touchParentId = a.getResourceId(R.styleable.CollapseTextView_touchParentId, 0);
            retainBackground = a.getBoolean(R.styleable.CollapseTextView_retainBackground, false);
            showAnimate = a.getBoolean(R.styleable.CollapseTextView_showAnimate, true);
        } finally {
            a.recycle();
        }

        setEllipsize(TextUtils.TruncateAt.END);

        collapsed = true;

        setCollapseLine(collapseLine);
    }

    private void findArrowView() {
        if (arrowView != null) {
            return;
        }

        ViewParent parent = getParent();

        if (parent instanceof View && arrowId > 0) {
            arrowView = ((View) parent).findViewById(arrowId);
        }
    }

    private void findTouchParentView() {
        if (touchParentView != null) {
            return;
        }

        ViewParent parent = getParent();

        if (parent instanceof View) {
            if (touchParentId > 0) {
                touchParentView = ((View) parent).findViewById(touchParentId);
            }
            if (touchParentView == null) {
                touchParentView = (View) parent;
            }
        }
    }

    private void updateClickListener() {
        boolean enableClick = collapsible && !fitsCollapseLine;
        if (touchEnable) {
            if (!parentTouchEnable) {
                setOnClickListener(enableClick ? this : null);
                return;
            }
            if (touchParentView != null) {
                touchParentView.setOnClickListener(enableClick ? this : null);
            }
            return;
        }
        if (arrowView != null) {
            arrowView.setOnClickListener(enableClick ? this : null);
        }
    }

    private void updateArrowVisibility(final boolean visible) {
        post(new Runnable() {
            @Override
            public void run() {

                if (arrowView != null) {
                    arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                if (arrowShowListener != null) {
                    arrowShowListener.onArrowVisibilityChanged(visible);
                }
            }
        });
        if (touchEnable) {
            if (parentTouchEnable) {
                if (touchParentView != null) {
                    touchParentView.setEnabled(visible);
                }
            } else {
                setEnabled(visible);
            }
        }
    }

    public long getAnimatorDuration() {
        return animatorDuration;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private void measureCollapse() {
        if (getWidth() == 0 || !pendingMeasure) {
            return;
        }

        pendingMeasure = false;

        findTouchParentView();
        findArrowView();

        int contentWidth = getWidth() - getCompoundPaddingStart() - getCompoundPaddingEnd();
        StaticLayout staticLayout = TextLayoutUtil.createStaticLayout(this, contentWidth);
        int lineCount = staticLayout.getLineCount();
        fitsCollapseLine = lineCount <= collapseLine;

        updateClickListener();

        if (fitsCollapseLine) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            updateArrowVisibility(false);
            return;
        }

        updateArrowVisibility(true);

        int padding = getCompoundPaddingTop() + getCompoundPaddingBottom();
        expandedHeight = staticLayout.getHeight() + padding;
        collapsedHeight = staticLayout.getLineTop(collapseLine) + padding;

        if (!retainBackground && touchEnable) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.selectableItemBackground, typedValue, true);
            if (parentTouchEnable) {
                if (touchParentView != null) {
                    int paddingStart = touchParentView.getPaddingStart();
                    int paddingTop = touchParentView.getPaddingTop();
                    int paddingEnd = touchParentView.getPaddingEnd();
                    int paddingBottom = touchParentView.getPaddingBottom();
                    touchParentView.setBackgroundResource(typedValue.resourceId);
                    touchParentView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
                }
            } else {
                int paddingStart = getPaddingStart();
                int paddingTop = getPaddingTop();
                int paddingEnd = getPaddingEnd();
                int paddingBottom = getPaddingBottom();
                setBackgroundResource(typedValue.resourceId);
                setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
            }
        }

        applyCollapsed(true, false);
    }

    public boolean isFitsCollapseLine() {
        return fitsCollapseLine;
    }

    public int getRawCollapseLine() {
        return rawCollapseLine;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onClick(View v) {
        setCollapsed(!collapsed);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        measureCollapse();
    }

    public void setArrow(View view) {
        arrowView = view;
    }

    public void setCollapseLine(int collapseLine) {
        this.collapseLine = collapseLine;
        if (collapsed) {
            setMaxLines(collapseLine);
        }
    }

    public void setCollapsed(boolean collapsed) {
        applyCollapsed(collapsed, true);
    }

    private void applyCollapsed(boolean collapsed, boolean needAnimate) {
        if (this.collapsed == collapsed) {
            return;
        }
        this.collapsed = collapsed;

        if (!needAnimate || !showAnimate) {
            if (!this.collapsed) {
                setMaxLines(Integer.MAX_VALUE);
                if (arrowView instanceof ImageView) {
                    arrowView.setRotationX(180);
                }
            } else {
                setMaxLines(collapseLine);
                if (arrowView instanceof ImageView) {
                    arrowView.setRotationX(0);
                }
            }
            if (arrowShowListener != null) {
                arrowShowListener.onCollapsedChanged(this.collapsed);
            }
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        Animator textViewAnim;
        Animator arrowAnim = null;

        if (!this.collapsed) {
            setMaxLines(Integer.MAX_VALUE);
            textViewAnim = ObjectAnimator.ofInt(this, "height", collapsedHeight, expandedHeight);
            if (arrowView instanceof ImageView) {
                arrowAnim = ObjectAnimator.ofFloat(arrowView, "rotationX", 0, 180);
            }

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setEnabled(true);
                    setMinHeight(0);
                    setMaxLines(Integer.MAX_VALUE);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            int height = getHeight();
                            if (height > 0) {
                                expandedHeight = height;
                            }
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        } else {
            textViewAnim = ObjectAnimator.ofInt(this, "height", expandedHeight, collapsedHeight);
            if (arrowView instanceof ImageView) {
                arrowAnim = ObjectAnimator.ofFloat(arrowView, "rotationX", 180, 0);
            }

            textViewAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setEnabled(true);
                    setMinHeight(0);
                    setMaxLines(collapseLine);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            int height = getHeight();
                            if (height > 0) {
                                collapsedHeight = height;
                            }
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        AnimatorSet.Builder builder = animatorSet.play(textViewAnim);
        if (arrowAnim != null) {
            builder.with(arrowAnim);
        }

        animatorSet.setDuration(animatorDuration);
        animatorSet.start();

        if (arrowShowListener != null) {
            arrowShowListener.onCollapsedChanged(this.collapsed);
        }
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        updateClickListener();
    }

    public void setOnArrowShowListener(OnArrowShowListener arrowShowListener) {
        this.arrowShowListener = arrowShowListener;
    }

    public void setParentTouchEnable(boolean parentTouchEnable) {
        this.parentTouchEnable = parentTouchEnable;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        CharSequence oldText = getText();
        super.setText(text, type);
        CharSequence newText = getText();
        if (newText != null && !newText.equals(oldText)) {
            pendingMeasure = true;
            measureCollapse();
        }
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setTouchParent(View view) {
        touchParentView = view;
    }
}
