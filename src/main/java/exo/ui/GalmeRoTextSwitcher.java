/*
 * Animated three-line text switcher built on a frame layout that stacks three centered text views.
 * showSlides loads the top, middle and newest bottom text. A 0-to-1 value animator then drives
 * applyProgress, which slides the middle line up while shrinking and fading it into the top line's
 * fixed spot, fades the old top line out and fades the bottom line in. play, pause and stop toggle
 * the playing flag that decides whether showSlides starts the animator, and setRate rescales the
 * duration.
 */
package exo.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import util.LanguageTextLoader;

public class GalmeRoTextSwitcher extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private Context context;
    private TextView topText, middleText, bottomText;

    private int minHeight, slideOffset;
    /**
     * Both come from the bottom view's line height: half of it offsets multi-line text, and
     * lineGap is a negative third of it, which shortens the rise for each extra line.
     */
    private int halfLineHeight, lineGap;

    private ValueAnimator animator;
    private float rate;
    private boolean playing;
    private boolean progressed;
    private long duration = 1000;

    public GalmeRoTextSwitcher(Context context) {
        super(context);
        initialize(context);
    }

    public GalmeRoTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;

        // Has to be set before the text views are created, because createTextView applies it as
        // their min height.
        minHeight = LanguageTextLoader.dp2px(context, 240);

        topText = createTextView();
        middleText = createTextView();
        bottomText = createTextView();

        slideOffset = LanguageTextLoader.dp2px(context, 44);

        halfLineHeight = (int) (bottomText.getLineHeight() / 2f);
        lineGap = -(int) (bottomText.getLineHeight() / 3f);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(0);
        setRate(1.0f);

        animator.addUpdateListener(this);
    }

    private boolean isBlank(CharSequence text) {
        return TextUtils.isEmpty(text) || text.toString().trim().length() == 0;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(16, 1.0f);
        textView.setMinHeight(minHeight);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        addView(textView, layoutParams);
        textView.setVisibility(INVISIBLE);

        return textView;
    }

    private void updateDuration() {
        // Caps the base at 1000 ms, divides by rate and rounds; for example, rate 2 gives 500 ms
        // and rate 0.75 gives 1333 ms.
        long time = Math.min(duration, 1000);
        animator.setDuration((long) (time * 1.0f / rate + 0.5));
    }

    private void applyProgress(float progress) {
        progressed = true;
        int bLineCount = bottomText.getLineCount();
        int mLineCount = middleText.getLineCount();
        int tLineCount = topText.getLineCount();

        bottomText.setTranslationY((bLineCount - 1) * halfLineHeight);
        // The middle line moves from its own offset at progress 0 to -slideOffset + (lines-1) *
        // lineGap at progress 1, which is the top line's fixed position for the same line count.
        middleText.setTranslationY((-slideOffset + (mLineCount - 1) * (lineGap - halfLineHeight)) * progress + (mLineCount - 1) * halfLineHeight);
        topText.setTranslationY(-slideOffset + (tLineCount - 1) * (lineGap - halfLineHeight) + (tLineCount - 1) * halfLineHeight);

        //文字显示/隐藏
        float bAlphaOffset;//底部显示比例
        {
            // The bottom line stays hidden until progress 0.6, then fades in linearly and is fully
            // shown by 0.8; for example, progress 0.7 gives alpha 0.5.
            bAlphaOffset = progress < 0.6f ? 0 : (progress > 0.8f ? 1 : (progress - 0.6f) / (0.8f - 0.6f));
            bottomText.setAlpha(bAlphaOffset);
        }

        float mAlphaOffset;//中部显示比例
        {
            // At progress 1 the middle line reaches alpha 0.5 and scale 0.723, the top line's
            // starting alpha and fixed scale, so the next slide picks up without a jump.
            mAlphaOffset = 1 - 0.5f * progress;
            middleText.setAlpha(mAlphaOffset);
        }

        float tAlphaOffset;//顶部显示比例
        {
            // The top line fades from 0.5 to 0 over the first quarter of progress; for example,
            // progress 0.1 gives 0.3.
            tAlphaOffset = progress > 0.25f ? 0 : 0.5f - progress * 0.5f / 0.25f;
            topText.setAlpha(tAlphaOffset);
        }

        float mScaleOffset;//中部缩放比例
        {
            mScaleOffset = 1 - 0.277f * progress;
            middleText.setScaleX(mScaleOffset);
            middleText.setScaleY(mScaleOffset);
        }

        float tScaleOffset = 0.723f;//顶部缩放比例
        {
            topText.setScaleX(tScaleOffset);
            topText.setScaleY(tScaleOffset);
        }
    }

    public void stop() {
        playing = false;
        animator.end();
    }

    public void play() {
        Log.e("AI_AS_TS", "play");
        playing = true;
        // If applyProgress has already run, a fresh start is sought to the end, so the current
        // slide shows finished instead of replaying.
        if (!animator.isStarted()) {
            animator.start();
            if (progressed) {
                animator.setCurrentPlayTime(animator.getDuration());
            }
        } else {
            if (animator.isPaused()) {
                animator.resume();
            }
        }
    }

    /**
     * 显示幻灯片
     * @param animTime 动画时间
     * @param newTopText 顶部文字
     * @param newMiddleText 中部文字
     * @param newBootomText 底部（最新）文字
     */
    public void showSlides(long animTime, CharSequence newTopText, CharSequence newMiddleText, CharSequence newBootomText) {
        Log.e("AI_AS_TS", "animTime = " +  animTime + "; " + newBootomText + " *** ");

        if (isBlank(newBootomText)) {
            return;
        }

        //显示明文
        if (isBlank(newTopText) && isBlank(newMiddleText)) {
            // With no earlier lines there is nothing to animate, so the final frame is applied
            // through post, and the views are shown only after the line counts have been read on
            // that later pass.
            topText.setText(newTopText);
            middleText.setText(newMiddleText);
            bottomText.setText(newBootomText);

            post(() -> {
                applyProgress(1);
                topText.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.VISIBLE);
            });

            return;
        }

        if (bottomText.getVisibility() != View.VISIBLE) {
            topText.setVisibility(View.VISIBLE);
            middleText.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
        }

        topText.setText(newTopText);
        middleText.setText(newMiddleText);
        bottomText.setText(newBootomText);
        // Ending the previous run first settles it at progress 1 with the new text, so the restart
        // begins from 0.
        animator.end();
        if (playing) {
            animator.start();
        }
        // Seeks to the caller's elapsed time, clamped to one run; for example, animTime 5000 with
        // a 1000 ms duration shows the final frame, and this also applies when the animator is not
        // playing.
        animator.setCurrentPlayTime(Math.min(animTime, animator.getDuration()));
    }

    public void pause() {
        Log.e("AI_AS_TS", "stop");
        playing = false;
        if (animator.isStarted()) {
            if (!animator.isPaused()) {
                animator.pause();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        applyProgress((float) animation.getAnimatedValue());
    }

    public void setRate(float rate) {
        this.rate = rate;
        updateDuration();
    }

}
