/*
 * Vertical layout showing a text view with an optional image below it; the content can be folded
 * to a set number of lines and unfolded with a height animation. setText and setImage mark the
 * content for re-measuring. updateCollapsible then runs once the view has a width: it computes the
 * full and folded heights from a StaticLayout and decides whether an arrow is needed. setExpanded
 * applies a state at once or animates the height and the arrow's rotation, and ExpandEndListener
 * or CollapseEndListener finishes each direction. The expanded flag is true while the content is
 * folded.
 */
package com.melsanor.view.rth.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.source.auth.SourceServiceFactory;

import com.melsanor.support.ui.R;

import app.dialog3.TextLayoutUtil;

import app.density.DensityUtil;

/**
 * 可展开 图片 + 文本
 */
public class CollapseImageTextView extends LinearLayout implements View.OnClickListener {
    TextView textView;
    /**
     * True means folded to collapseLine lines, as the listener's doc says; false means all text is
     * shown.
     */
    private boolean expanded;
    /**
     * Padding plus full text height plus image height and margins, in pixels. ExpandEndListener
     * replaces it with the measured height.
     */
    int fullHeight;
    /**
     * Padding plus the height of the first collapseLine lines. It leaves out the image, so folding
     * clips the image below the text.
     */
    int collapsedHeight;
    /**
     * Set by setText and setImage. updateCollapsible also runs on every layout, but it recomputes
     * only while this flag is set.
     */
    private boolean needsMeasure;
    private ImageView imageView;
    /**
     * Image height plus vertical margins, taken from the params given to setImage; zero until an
     * image is set.
     */
    private int imageHeight;

    private static final int[] TEXT_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor};
    private View arrow;
    int collapseLine;
    private OnArrowShowListener arrowShowListener;

    public interface OnArrowShowListener {
        /**
         * 可展开折叠状态回调
         *
         * @param show true: 可显示箭头
         */
        void onArrowVisibilityChanged(boolean show);

        /**
         * 当前状态回调
         *
         * @param expanded true: 已折叠
         */
        void onExpandChanged(boolean expanded);
    }

    public CollapseImageTextView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CollapseImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CollapseImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Duration in milliseconds applied to the whole AnimatorSet, covering height and arrow.
     */
    private long animDuration = 300;

    /**
     * The text view is added first, so an image added later by setImage sits below it. The
     * attributes are read by index in TEXT_ATTRS order, falling back to 16dp and the Text1 color.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, lp);
        // expanded is still false here, so this only records the count and sets no line cap.
        setCollapseLine(5);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(0, DensityUtil.dpToPx(context, 16f)));
        textView.setTextColor(typedArray.getColor(1, ContextCompat.getColor(context, R.color.Text1)));
        typedArray.recycle();
    }

    /**
     * Posted to the queue, so the visibility change and the listener call run after the current
     * layout pass rather than inside onLayout.
     */
    private void updateArrow(boolean show) {
        post(() -> {
            if (arrow != null) {
                arrow.setVisibility(show ? VISIBLE : GONE);
            }
            if (arrowShowListener != null) {
                arrowShowListener.onArrowVisibilityChanged(show);
            }
        });
    }

    private void updateCollapsible() {
        // Without a width the text cannot be laid out; needsMeasure stays set, so the next
        // onLayout tries again.
        if (getWidth() == 0 || !needsMeasure) {
            return;
        }
        // 仅在文本或图片变化后重新计算
        needsMeasure = false;
        if (arrow != null) {
            // The arrow gets its click handler only here, so an arrow set later becomes clickable
            // at the next re-measure.
            arrow.setOnClickListener(this);
        }
        int textWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        StaticLayout layout = TextLayoutUtil.createStaticLayout(textView, textWidth);
        //计算列表Item正文的最大高度(文本 + 图片 + padding)
        int paddingOffset = getPaddingTop() + getPaddingBottom();
        int textMaxHeight = layout.getHeight();
        fullHeight = paddingOffset + textMaxHeight + imageHeight;

        //计算折叠到 collapseLine 行时,文字占的高度
        int collapsedTextHeight;
        // Example: with collapseLine 5 and 8 laid-out lines, getLineTop(5) is the top of the sixth
        // line, which is the height of the first five. With 3 lines, the whole text height is
        // used.
        if (layout.getLineCount() > collapseLine) {
            collapsedTextHeight = layout.getLineTop(collapseLine);
        } else collapsedTextHeight = textMaxHeight;

        collapsedHeight = paddingOffset + collapsedTextHeight;
        // If folding would not make the view shorter, the height wraps content and the arrow is
        // hidden. Otherwise the arrow is shown and the view folds without animation.
        if (collapsedHeight >= fullHeight) {
            setDisplayHeight(LayoutParams.WRAP_CONTENT);
            updateArrow(false);
        } else {
            updateArrow(true);
            setExpanded(true, false);
        }
    }

    /**
     * Package-visible; the height animation calls it on every frame.
     * It requires the view to have layout params already.
     */
    final void setDisplayHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    /**
     * Integer animator that writes each frame's value into the layout height through
     * setDisplayHeight.
     */
    private Animator heightAnimator(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(a -> setDisplayHeight((int) a.getAnimatedValue()));
        return animator;
    }

    /**
     * Returns early when the state is unchanged, so a repeated call neither animates nor notifies
     * the listener. Without animation, unfolding uses WRAP_CONTENT rather than fullHeight.
     */
    public void setExpanded(boolean expanded, boolean anim) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        if (!anim) {
            if (!this.expanded) {
                textView.setMaxLines(Integer.MAX_VALUE);
                if (arrow != null) {
                    arrow.setRotationX(180f);
                }
                setDisplayHeight(LayoutParams.WRAP_CONTENT);
            } else {
                textView.setMaxLines(collapseLine);
                if (arrow != null) {
                    arrow.setRotationX(0f);
                }
                setDisplayHeight(collapsedHeight);
            }
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            Animator collapseAnim;
            Animator arrowAnim = null;
            if (!this.expanded) {
                // Lines are unlimited before the height grows, so the extra text is there as the
                // view opens. When folding, the line cap waits for CollapseEndListener so the text
                // is not cut before the height shrinks.
                textView.setMaxLines(Integer.MAX_VALUE);
                collapseAnim = heightAnimator(collapsedHeight, fullHeight);
                // During animation only an ImageView arrow rotates, while the non-animated path
                // rotates any arrow view.
                if (arrow instanceof ImageView) {
                    arrowAnim = ObjectAnimator.ofFloat(arrow, "rotationX", 0f, 180f);
                }
                animatorSet.addListener(new ExpandEndListener(this));
            } else {
                collapseAnim = heightAnimator(fullHeight, collapsedHeight);
                if (arrow instanceof ImageView) {
                    arrowAnim = ObjectAnimator.ofFloat(arrow, "rotationX", 180f, 0f);
                }
                collapseAnim.addListener(new CollapseEndListener(this));
            }
            AnimatorSet.Builder builder = animatorSet.play(collapseAnim);
            if (arrowAnim != null) {
                builder.with(arrowAnim);
            }
            animatorSet.setDuration(animDuration);
            animatorSet.start();
        }
        if (arrowShowListener != null) {
            arrowShowListener.onExpandChanged(this.expanded);
        }
    }

    public void setImage(String url, LayoutParams layoutParams) {
        // Needs a pixel height in layoutParams for this sum to mean anything. The image view is
        // created and added once; later calls reuse it and only update imageHeight.
        imageHeight = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, layoutParams);
        }
        SourceServiceFactory.create().loadImage(getContext(), url, imageView);
        // 设置图片后需要重新计算
        needsMeasure = true;
        updateCollapsible();
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }

    /**
     * Clicks come from the arrow, registered in updateCollapsible; each click toggles the state
     * with animation.
     */
    @Override
    public void onClick(View v) {
        setExpanded(!expanded, true);
    }

    /**
     * Runs after every layout. needsMeasure keeps this cheap when nothing changed, and the first
     * layout supplies the width that an earlier setText lacked.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCollapsible();
    }

    public void setArrow(View arrow) {
        this.arrow = arrow;
    }

    /**
     * The cap is applied at once only while folded (expanded true). Heights are not recomputed
     * until the next text or image change.
     */
    public void setCollapseLine(int collapseLine) {
        this.collapseLine = collapseLine;
        if (expanded) {
            textView.setMaxLines(collapseLine);
        }
    }

    public void setOnArrowShowListener(OnArrowShowListener arrowShowListener) {
        this.arrowShowListener = arrowShowListener;
    }

    public void setText(CharSequence text) {
        CharSequence oldText = textView.getText();
        textView.setText(text);
        CharSequence newText = textView.getText();
        // Only a changed text triggers re-measuring; setting equal content again keeps the current
        // heights and fold state.
        if (newText != null && !newText.equals(oldText)) {
            needsMeasure = true;
            updateCollapsible();
        }
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }
}
