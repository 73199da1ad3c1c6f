/*
 * Shows a help image with a tip text and a line area, and sizes the image from the screen in one
 * of two modes. showNormalMode and showLectureMode store the mode, set the drawable as the image
 * background and then run the matching layout pass. That pass reads the current orientation and
 * screen size and derives the image's other side through getRatio. setTipVisible shows or hides
 * the whole view; showing starts a countdown on the view's Handler that hides the tip text, and
 * tipGeneration lets a hide cancel that countdown. The layout passes need the context to be an
 * Activity and findViews to have set the views.
 */
package com.melsanor.support.ui.image;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.dialog3.ActivityResolver;
import app.density.ScreenUtil;
import com.melsanor.support.ui.IFrameLayout;
import com.melsanor.support.ui.R;

/**
 * 提示语
 * 1、正常模式 ai video
 * 2、讲座模式 ai video
 * 3、背景图片
 * 4、提示语可配置
 * 5、线位置
 */
public class HelpImageView extends IFrameLayout {

    // 图片模式
    private int imageMode = 0;

    // text
    private TextView tipText;

    // 展示的图片
    private ImageView modeImage;

    // 整个图片区域
    private FrameLayout imageContainer;

    // 包括直线提示的区域
    private RelativeLayout lineContainer;

    // 是否显示 Tip
    private boolean tipVisible;

    // Bumped when the tip is hidden so that callbacks from an earlier countdown stop
    private int tipGeneration;

    /**
     * Only a Context constructor exists, so the view can only be created in code; layout inflation
     * needs the (Context, AttributeSet) constructor, which this class lacks.
     */
    public HelpImageView(Context context) {
        super(context);
    }

    /**
     * 隐藏 tip
     */
    private void hideTip() {
        // Clearing the flag makes any later countdown step return early. Only the text becomes
        // INVISIBLE, so it keeps its space and the rest of the view stays shown.
        tipVisible = false;
        tipText.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts down one second per step. Each call with time > 0 posts itself again after 1000 ms
     * with time - 1, and the call that reaches 0 hides the tip. From showTip's value 3 the steps
     * are 3 → 2 (1 s) → 1 (2 s) → 0 (3 s), so the text hides about three seconds after it appears.
     */
    private void countdownTip(final int time) {
        // Ends the chain as soon as setTipVisible(false) has cleared the flag.
        if (!tipVisible) {
            return;
        }
        if (time > 0) {
            // getHandler returns null while the view is not attached to a window. In that case
            // nothing is posted and the tip stays shown.
            Handler handler = getHandler();
            if (handler != null) {
                // Captures the generation when the step is posted. If setTipVisible(false) bumps
                // tipGeneration before the second passes, this step is dropped, so a hide followed
                // quickly by a show does not leave two countdowns running side by side.
                final int generation = tipGeneration;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == tipGeneration) {
                            countdownTip(time - 1);
                        }
                    }
                }, 1000);
            }
        } else {
            hideTip();
        }
    }

    /**
     * Layout pass for normal mode, called from showNormalMode after imageMode is set to 0.
     * Portrait fixes the image width to the window width and derives its height; landscape fixes
     * the height to the full screen height and derives the width. The casts require an Activity
     * context and specific parent types: a RelativeLayout for the image container, a FrameLayout
     * for the image and the line container, and a LinearLayout for the tip text. Otherwise a
     * ClassCastException is thrown.
     */
    private void updateOrientationLayout() {
        Log.d("dev","handleOrientationChange2");
        boolean isOrientationPortrait = ScreenUtil.isPortrait(ActivityResolver.resolve(getContext()));
        int height = ScreenUtil.getFullScreenHeight((Activity) getContext());
        int width = ScreenUtil.getWindowWidth((Activity) getContext());
        if (isOrientationPortrait) {
            Log.d("dev","isOrientationPortrait");
            RelativeLayout.LayoutParams imageContainerParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
            imageContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            int topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_164_dp);
            imageContainerParams.topMargin = topMargin;
            imageContainer.setLayoutParams(imageContainerParams);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) modeImage.getLayoutParams();
            layoutParams.width = width;
            // Height is width × ratio, truncated. For example, a width of 1080 px in normal mode
            // gives 1080 × 1.04 = 1123.2 → 1123 px.
            layoutParams.height = (int) (width * getRatio());
            // Clears the start and end margins so the image spans exactly the window width. The
            // landscape branch leaves these margins as they are.
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            modeImage.setLayoutParams(layoutParams);

            Log.d("DEV", "IMAGE WIDTH: " + layoutParams.width);
            Log.d("DEV", "IMAGE HEIGHT: " + layoutParams.height);

            FrameLayout.LayoutParams lineContainerParams = (FrameLayout.LayoutParams) lineContainer.getLayoutParams();
            int lineTopMargin = getResources().getDimensionPixelSize(R.dimen.dimen_73_dp);
            lineContainerParams.topMargin = lineTopMargin;
            lineContainer.setLayoutParams(lineContainerParams);

            // Portrait resets the tip's start margin to 0; the landscape branch does not touch it.
            LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipText.getLayoutParams();
            tipParams.setMarginStart(0);
            tipText.setLayoutParams(tipParams);
        } else {
            Log.d("dev","isNotOrientationPortrait");
            // ai-video tip
            LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipText.getLayoutParams();
            tipText.setLayoutParams(tipParams);

            RelativeLayout.LayoutParams imageContainerParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
            int topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_14_dp);
            imageContainerParams.topMargin = topMargin;
            imageContainer.setLayoutParams(imageContainerParams);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) modeImage.getLayoutParams();
            layoutParams.height = height;
            // Width is height ÷ ratio, truncated. For example, a height of 1080 px in normal mode
            // gives 1080 ÷ 1.04 ≈ 1038.5 → 1038 px.
            layoutParams.width = (int) (height / getRatio());
            modeImage.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams lineContainerParams = (FrameLayout.LayoutParams) lineContainer.getLayoutParams();
            int lineTopMargin = getResources().getDimensionPixelSize(R.dimen.dimen_110_dp);
            lineContainerParams.topMargin = lineTopMargin;
            lineContainer.setLayoutParams(lineContainerParams);
        }
    }

    /**
     * tip 展示
     */
    private void showTip() {
        // Returns while the tip is already showing, so repeated setTipVisible(true) calls neither
        // restart nor stack countdowns.
        if (tipVisible) {
            return;
        }
        tipVisible = true;
        tipText.setVisibility(View.VISIBLE);
        countdownTip(3);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        // All four views stay null until this runs. The setters check for that, but the layout
        // passes assume the views are set.
        tipText = findViewById(R.id.v_help_content);
        modeImage = findViewById(R.id.iv_help);
        imageContainer = findViewById(R.id.image_container);
        lineContainer = findViewById(R.id.lineContainer);
    }

    public ViewGroup getImageContainer() {
        return imageContainer;
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.include_ai_video_help_layout;
    }

    public ViewGroup getLineContainer() {
        return lineContainer;
    }

    public ImageView getModeImage() {
        return modeImage;
    }

    /**
     * Height-to-width factor of the image: 1.04 for imageMode 0 and 1.54 for any other mode.
     * Portrait passes multiply the width by it, and landscape passes divide the height by it.
     */
    public float getRatio() {
        if (imageMode == 0) {
            return 1.04f;
        } else {
            return 1.54f;
        }
    }

    /**
     * The mode is set before the layout pass because adjustLectureLayout reads the ratio through
     * imageMode. Any nonzero mode gives 1.54.
     */
    public void showLectureMode(int resId) {
        imageMode = 1;
        setImageDrawable(resId);
        adjustLectureLayout();
    }

    public void showNormalMode(@DrawableRes int resId) {
        imageMode = 0;
        setImageDrawable(resId);
        updateOrientationLayout();
    }

    /**
     * Layout pass for lecture mode, with the same Activity and parent-type requirements as
     * updateOrientationLayout. It is public and does not set imageMode itself, so a direct call
     * uses whichever ratio the last show call selected.
     */
    public void adjustLectureLayout() {
        Log.d("dev", "adjustLectureModeImage");
        boolean isOrientationPortrait = ScreenUtil.isPortrait(ActivityResolver.resolve(getContext()));
        FrameLayout.LayoutParams layoutParams;
        int width;
        int height;
        RelativeLayout.LayoutParams imageContainerParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
        if (isOrientationPortrait) {
            width = ScreenUtil.getWindowWidth((Activity) getContext());
            height = ScreenUtil.getFullScreenHeight((Activity) getContext());

            Log.d("dev", "raw w: " + width);
            Log.d("dev", "raw h: " + height);

            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dimen_54_dp);
            Log.d("dev", "raw dimensionPixelSize: " + dimensionPixelSize);
            imageContainerParams.topMargin = dimensionPixelSize;

            imageContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageContainer.setLayoutParams(imageContainerParams);

            layoutParams = (FrameLayout.LayoutParams) modeImage.getLayoutParams();
            layoutParams.width = width;
            // For example, a width of 1080 px in lecture mode gives a height of 1080 × 1.54 =
            // 1663.2 → 1663 px.
            layoutParams.height = (int) (width * getRatio());
            modeImage.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams lineContainerParams = (FrameLayout.LayoutParams) lineContainer.getLayoutParams();
            int lineTopMargin = getResources().getDimensionPixelSize(R.dimen.dimen_183_dp);
            lineContainerParams.topMargin = lineTopMargin;
            lineContainer.setLayoutParams(lineContainerParams);

            // ai-video tip
            LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipText.getLayoutParams();
            tipText.setLayoutParams(tipParams);
        } else {
            int topMarginPx = getResources().getDimensionPixelSize(R.dimen.dimen_30_dp);
            imageContainerParams.topMargin = topMarginPx;
            imageContainer.setLayoutParams(imageContainerParams);

            layoutParams = (FrameLayout.LayoutParams) modeImage.getLayoutParams();
            // 横向：以高为基准（屏幕高 - 30dp），然后获取宽
            height = (int) (ScreenUtil.getFullScreenHeight((Activity) getContext()) - getResources().getDimension(R.dimen.dimen_30_dp));
            layoutParams.height = height;
            layoutParams.width = (int) (layoutParams.height / getRatio());
            modeImage.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams lineContainerParams = (FrameLayout.LayoutParams) lineContainer.getLayoutParams();
            int lineTopMargin = getResources().getDimensionPixelSize(R.dimen.dimen_50_dp);
            lineContainerParams.topMargin = lineTopMargin;
            lineContainer.setLayoutParams(lineContainerParams);

            LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipText.getLayoutParams();
            tipText.setLayoutParams(tipParams);
        }
    }

    /**
     * tip 是否展示
     *
     * @param visible 是否展示
     */
    public void setTipVisible(boolean visible) {
        // GONE removes the whole view from layout, unlike hideTip, which makes only the text
        // INVISIBLE.
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            showTip();
        } else {
            // Hiding clears the flag and bumps tipGeneration, so any pending countdown step is
            // discarded and the next show starts a fresh three-second countdown. The tip text's
            // own visibility is left unchanged here.
            tipVisible = false;
            tipGeneration++;
        }
    }

    /**
     * Sets the drawable as the ImageView's background, which is stretched to the view's bounds,
     * not as its image content. Does nothing before findViews has run.
     */
    public void setImageDrawable(@DrawableRes int drawable) {
        if (modeImage != null) {
            Log.d("DEV", "setImageDrawable");
            modeImage.setBackgroundResource(drawable);
        }
    }

    /**
     * Sets the drawable as the image content, which the ImageView draws according to its scale
     * type on top of any background.
     */
    public void setImageDrawableSrc(@DrawableRes int drawable) {
        if (modeImage != null) {
            Log.d("DEV", "setImageDrawable");
            modeImage.setImageResource(drawable);
        }
    }

    public void setTipText(String tip) {
        if (tipText != null) {
            tipText.setText(tip);
        }
    }
}
