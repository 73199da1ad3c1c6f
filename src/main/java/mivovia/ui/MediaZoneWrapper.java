/*
 * Drives the layout of a media zone view inside a media container from a shared status object.
 * Fullscreen changes restyle the zone, and change keys trigger either a scale into or out of a
 * small corner window or a height shrink that fits the media between neighbouring zones. bind
 * stores the status and registers callbacks that dispatch on the change key to runAnimAction or
 * executeHeightScaleAction, which build AnimatorSets that resize layout params frame by frame or
 * animate scaleX and scaleY. Sizes measured while shrinking are kept in fields so the reverse
 * animation can start from them, and the scaleStatus string records which window mode last
 * finished animating. Sibling wrappers for the preview, bottom and help zones are looked up from
 * the registry by simple class name, and initViews must run first because it creates the tip bar
 * and pack-up label that the other methods use.
 */
package mivovia.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.callbacks.VoidCallback;
import app.density.ScreenUtil;
import app.dialog3.ActivityResolver;
import app.fullscreen.FullScreenHelper;
import app.panel.BasePanel;
import app.panel.Binder;
import app.panel.Lifecycle2;
import app.resource.LanguageResources;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

import com.library.util.OS;
import com.melsanor.business.common.R;
import com.melsanor.business.common.ai.business.view.CustomMediaContainer;
import com.melsanor.business.common.ai.business.view.preview.MediaBottomTipBar;
import com.melsanor.support.media.UMULog;

/**
 * Wraps the media zone and animates its small-window and height scaling.
 */
public abstract class MediaZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback>
        extends CommonZoneWrapper<ViewGroup, T>
        implements Lifecycle2, Binder<Q> {
    /**
     * Panel used as a lookup table: other zone wrappers are fetched from it with find and their
     * simple class name, and callers check each result for null.
     */
    private final BasePanel<?> registry;
    /**
     * Used only to check orientation in restoreSmallState.
     */
    private Activity activity;

    /**
     * Parent container whose height is animated and to which the tip bar and pack-up label are
     * added as children; mediaZone is brought to its front for the small window and sent back
     * afterwards.
     */
    private final CustomMediaContainer mediaContainer;
    /**
     * Set through setListener and null until then.
     */
    T listener;
    /**
     * Scale factors for the small window, computed once in initViews and used both to shrink (1 to
     * ratio) and to restore (ratio to 1) the media zone.
     */
    private float ratioSmallW;
    private float ratioSmallH;
    /**
     * Small window size in pixels, derived in initViews from the configured small width and the
     * screen aspect ratio.
     */
    private int smallWidth;
    private int smallHeight;
    /**
     * Bar shown under the small window once it has shrunk; created in initViews and hidden again
     * when scaling back to normal.
     */
    private MediaBottomTipBar tipBar;
    /**
     * Target size of the last animateScaleHeight and start size for animateToDefault; both stay 0
     * until a height shrink has run.
     */
    private int scaledWidth;
    private int scaledHeight;

    /**
     * The view that is resized, scaled and clicked; its layout params are cast to
     * FrameLayout.LayoutParams in several places, so they must be of that type.
     */
    final ViewGroup mediaZone;

    /**
     * Status last passed to bind; end-of-animation callbacks read it, so bind must run before any
     * animation starts.
     */
    CommonStatusHub state;
    /**
     * Label shown at the bottom end after a height shrink finishes; its click calls
     * listener.onStop.
     */
    TextView packUpText;

    /**
     * Stores the views and panel, and makes a click on the media zone confirm only while the
     * status says the zone is scaled small; before bind the state is null and clicks are ignored.
     */
    public MediaZoneWrapper(final CustomMediaContainer mediaContainer,
                            ViewGroup mediaZone,
                            Activity activity,
                            BasePanel<?> registry) {
        this.activity = activity;
        this.registry = registry;
        this.mediaZone = mediaZone;
        this.mediaContainer = mediaContainer;
        this.mediaZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMULog.d("MediaZoneWrapper", "click onMediaZoneClick");
                if (state != null && state.mediaZone.isScaleToSmall()) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }
        });
        // The returned value is discarded.
        FullScreenHelper.of(activity);
    }

    /**
     * Restyles the zone for the current fullscreen flag. Outside fullscreen the media zone,
     * container and help view are stretched to MATCH_PARENT with transparent backgrounds and
     * gravity cleared; in fullscreen the zone is centred horizontally on black. Uses packUpText,
     * so initViews must have run.
     */
    final void handleOrientation(@NonNull Q status) {
        UMULog.d("MediaZoneWrapper", "handleOrientationStatus: ");
        if (!status.fullscreen.isFullscreen()) {
            packUpText.setVisibility(View.GONE);

            // The same transparent colour is applied to both the zone and the container.
            final int transparent = com.melsanor.support.ui.R.color.Transparent;
            mediaZone.setBackgroundColor(ContextCompat.getColor(mediaZone.getContext(),
                    transparent));

            final ViewGroup.LayoutParams layoutParams = mediaZone.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaContainer.setBackgroundColor(ContextCompat.getColor(mediaContainer.getContext(),
                    transparent));

            final ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // The help wrapper and its view may each be absent, so both are checked before
            // resizing.
            final HelpZoneWrapper<?, ?> helpZoneWrapper = registry.find(HelpZoneWrapper.class.getSimpleName());
            if (helpZoneWrapper != null && helpZoneWrapper.getHelpView() != null) {
                helpZoneWrapper.getHelpView().getLayoutParams().width =
                        ViewGroup.LayoutParams.MATCH_PARENT;
                helpZoneWrapper.getHelpView().getLayoutParams().height =
                        ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // The params are edited in place; the cast throws ClassCastException unless they are
            // FrameLayout.LayoutParams.
            final FrameLayout.LayoutParams params1 =
                    (FrameLayout.LayoutParams) mediaZone.getLayoutParams();
            params1.gravity = Gravity.NO_GRAVITY;

        } else {
            // Fullscreen: centre the zone horizontally and paint zone and container black, leaving
            // their sizes as they were.
            final FrameLayout.LayoutParams params1 =
                    (FrameLayout.LayoutParams) mediaZone.getLayoutParams();
            params1.gravity = Gravity.CENTER_HORIZONTAL;
            final int black = com.melsanor.support.ui.R.color.black;
            mediaZone.setBackgroundColor(ContextCompat.getColor(mediaContainer.getContext(),
                    black));
            mediaContainer.setBackgroundColor(ContextCompat.getColor(mediaContainer.getContext(),
                    black));
        }
    }

    /**
     * Help view measurements from the last animateScaleHeight: the mode image's original width and
     * height, its shrunk height, and the line container's original and shrunk top margin;
     * animateToDefault animates back from the shrunk to the original values.
     */
    private int modeImageWidth;
    private int modeImageHeight;
    private int modeImageScaledHeight;
    private int rawLineMarginTop;
    private int scaledLineMarginTop;
    /**
     * Set when the help image was hidden because the help view was visible as the small window
     * opened; restoreSmallState shows the image again once and clears it.
     */
    private boolean pendingRestore;

    /**
     * Reverses animateScaleHeight over the given duration: zone width grows from scaledWidth to
     * screen width and container height from scaledHeight to screen height, while the help view,
     * mode image and line margin return to the values saved by the shrink. If no shrink has run,
     * the saved fields are 0 and the animation starts from zero sizes. At the end it shows the
     * cancel image, closes then resets an open edit page, and drops the hardware layers.
     */
    private void animateToDefault(HelpZoneWrapper<?, ?> helpZoneWrapper, long duration) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);

        /* handle background container*/
        UMULog.d("MediaZoneWrapper", "setDefault");
        // Hardware layers are enabled for the duration of the animation and removed in
        // resetLayerType when it ends.
        mediaContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mediaZone.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (helpZoneWrapper != null && helpZoneWrapper.getHelpView() != null) {
            helpZoneWrapper.getHelpView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        //1、 change media zone parent
        final ValueAnimator parentW1 = ValueAnimator.ofInt(scaledWidth,
                ScreenUtil.getScreenWidth());
        parentW1.setTarget(mediaZone);
        // The zone is painted black while it grows; it is set transparent again at the end of
        // animateScaleHeight or by handleOrientation outside fullscreen.
        mediaZone.setBackgroundColor(ContextCompat.getColor(mediaZone.getContext(),
                com.melsanor.support.ui.R.color.black));
        parentW1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // Each frame writes the animated width into the existing params and requests a
                // layout, so the size change goes through measure and layout rather than a scale
                // transform.
                mediaZone.getLayoutParams().width =
                        (Integer) valueAnimator.getAnimatedValue();
                mediaZone.requestLayout();
            }
        });
        //----------------------help zone------------
        ValueAnimator helpZoneW1 = null;

        ValueAnimator helpZoneH1 = null;

        ValueAnimator modeImageW1 = null;

        ValueAnimator modeImageH1 = null;

        ValueAnimator helpZoneImageMT1 = null;


        // Help-zone animators are built only when the help view exists; otherwise they stay null
        // and only the two parent animators run.
        if (helpZoneWrapper != null && helpZoneWrapper.getHelpView() != null) {
            helpZoneW1 = ValueAnimator.ofInt(scaledWidth, ScreenUtil.getScreenWidth());
            helpZoneW1.setTarget(helpZoneWrapper.getHelpView());
            helpZoneW1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    helpZoneWrapper.getHelpView().getLayoutParams().width =
                            ((Integer) valueAnimator.getAnimatedValue());
                    helpZoneWrapper.getHelpView().requestLayout();
                }
            });

            helpZoneH1 = ValueAnimator.ofInt(scaledHeight, ScreenUtil.getScreenHeight());
            helpZoneH1.setTarget(helpZoneWrapper.getHelpView());
            helpZoneH1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    helpZoneWrapper.getHelpView().getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                    helpZoneWrapper.getHelpView().requestLayout();
                }
            });

            // Mode image width returns from the shrunk surface width to the width it had before
            // the shrink.
            modeImageW1 = ValueAnimator.ofInt(scaledWidth, modeImageWidth);
            modeImageW1.setTarget(helpZoneWrapper.getHelpView().getModeImage());

            modeImageW1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Holds the animated width, despite the local name.
                    Integer height = (Integer) valueAnimator.getAnimatedValue();
                    FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getModeImage().getLayoutParams());
                    params.width = height;
                    helpZoneWrapper.getHelpView().getModeImage().requestLayout();
                }
            });

            modeImageH1 = ValueAnimator.ofInt(modeImageScaledHeight, modeImageHeight);
            modeImageH1.setTarget(helpZoneWrapper.getHelpView().getModeImage());

            modeImageH1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer height = (Integer) valueAnimator.getAnimatedValue();
                    FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getModeImage().getLayoutParams());
                    params.height = height;
                    helpZoneWrapper.getHelpView().getModeImage().requestLayout();
                }
            });

            UMULog.d("MediaZoneWrapper", "mScaleHelpImageRawMarginTop1: " + rawLineMarginTop);
            UMULog.d("MediaZoneWrapper", "mScaleHelpImageMarginTop12: " + scaledLineMarginTop);

            // Line container top margin grows back from the scaled margin to the original one; for
            // example 180 back to 234 when a 2340 px screen was shrunk to 1800 px.
            helpZoneImageMT1 = ValueAnimator.ofInt(scaledLineMarginTop, rawLineMarginTop);
            helpZoneImageMT1.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // At start the pack-up label is hidden and the margin is zeroed before the
                    // first update frame sets it.
                    super.onAnimationStart(animation);
                    packUpText.setVisibility(View.GONE);
                    final FrameLayout.LayoutParams params1 = ((FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getLineContainer().getLayoutParams());
                    params1.topMargin = 0;
                    helpZoneWrapper.getHelpView().getLineContainer().requestLayout();
                }
            });

            helpZoneImageMT1.setTarget(helpZoneWrapper.getHelpView().getLineContainer());
            helpZoneImageMT1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer height = (Integer) valueAnimator.getAnimatedValue();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getLineContainer().getLayoutParams();
                    params.topMargin = height;
                    helpZoneWrapper.getHelpView().getLineContainer().requestLayout();
                }
            });
        }

        //----------------------help zone------------

        //2、 scale parent height
        final ValueAnimator parentH1 = ValueAnimator.ofInt(
                scaledHeight,
                ScreenUtil.getScreenHeight());

        // Container height grows back to the full screen height in step with the width.
        parentH1.setTarget(mediaContainer);
        parentH1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mediaContainer.getLayoutParams().height =
                        (Integer) valueAnimator.getAnimatedValue();
                mediaContainer.requestLayout();
            }
        });

        //3、 run all animations together
        if (helpZoneW1 != null) {
            // Both branches start every animator at once with the set's shared duration; the null
            // check on helpZoneW stands for all five help animators, which are created together.
            animatorSet.playTogether(parentW1,
                    parentH1,
                    helpZoneW1,
                    helpZoneH1,
                    modeImageW1,
                    modeImageH1,
                    helpZoneImageMT1);
        } else {
            animatorSet.playTogether(parentW1, parentH1);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reads state, so bind must have stored it; an open edit page is closed and then
                // reset, in that order.
                OS.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //关闭
                        state.cancelImage.setVisibility("visible");

                        //关闭编辑
                        if (state.editPage.isEditPageVisible()) {
                            listener.onClose();
                            listener.onReset();
                        }

                        // Returns the three views to LAYER_TYPE_NONE now that no frames are
                        // running.
                        resetLayerType(helpZoneWrapper);
                    }
                });
            }
        });
        animatorSet.start();

    }

    /**
     * Shrinks the media so it fits between the preview zone above and the bottom zone below while
     * keeping the screen's aspect ratio. Height target is screen height minus preview container
     * height minus bottom default height, and width is screenWidth / screenHeight times that
     * height; 1080×2340 with 200 and 340 gives 1800 and 830. A missing neighbour counts as 0
     * height. Targets and the help view's current sizes are saved in fields for animateToDefault.
     */
    private void animateScaleHeight(PreviewZoneWrapper<?, ?> previewZoneWrapper,
                                    VerticalBottomZoneWrapper<?, ?> verticalBottomZoneWrapper,
                                    HelpZoneWrapper<?, ?> helpZoneWrapper) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Fixed 300 ms, the same duration executeHeightScaleAction passes to animateToDefault.
        animatorSet.setDuration(300);

        int verticalTopHeight = previewZoneWrapper == null ? 0 : previewZoneWrapper.getContainerHeight();
        int verticalBottomHeight = verticalBottomZoneWrapper == null ? 0 : verticalBottomZoneWrapper.getDefaultHeight();
        int scaleHeight = ScreenUtil.getScreenHeight() - verticalTopHeight - verticalBottomHeight;

        UMULog.d("MediaZoneWrapper", "total Height: " + ScreenUtil.getScreenHeight());
        UMULog.d("MediaZoneWrapper", "verticalTopHeight: " + verticalTopHeight);
        UMULog.d("MediaZoneWrapper", "verticalBottomHeight: " + verticalBottomHeight);
        UMULog.d("MediaZoneWrapper", "scaleHeight: " + scaleHeight);

        // Saved before animating so a later animateToDefault starts from this height.
        scaledHeight = scaleHeight;

        // Float math keeps the fraction; the cast below truncates, for example 830.77 to 830.
        float surfaceWidth = (ScreenUtil.getScreenWidth() * 1.0f) / ScreenUtil.getScreenHeight() * scaleHeight;
        UMULog.d("MediaZoneWrapper", "surfaceWidth: " + surfaceWidth + "scaleHeight: " + scaleHeight);
        int intSurfaceWidth = (int) surfaceWidth;
        scaledWidth = intSurfaceWidth;

        /* handle background container*/
        mediaContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mediaZone.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        ValueAnimator helpZoneW = null;

        ValueAnimator helpZoneH = null;

        ValueAnimator modeImageW = null;

        ValueAnimator modeImageH = null;

        ValueAnimator helpZoneImageMT = null;

        if (helpZoneWrapper != null && helpZoneWrapper.getHelpView() != null) {

            helpZoneWrapper.getHelpView().setLayerType(View.LAYER_TYPE_HARDWARE, null);

            helpZoneW = ValueAnimator.ofInt(ScreenUtil.getScreenWidth(), intSurfaceWidth);
            helpZoneW.setTarget(helpZoneWrapper.getHelpView());
            helpZoneW.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    helpZoneWrapper.getHelpView().getLayoutParams().width = (Integer) valueAnimator.getAnimatedValue();
                    helpZoneWrapper.getHelpView().requestLayout();
                }
            });

            helpZoneH = ValueAnimator.ofInt(ScreenUtil.getScreenHeight(), scaleHeight);
            helpZoneH.setTarget(helpZoneWrapper.getHelpView());
            helpZoneH.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    helpZoneWrapper.getHelpView().getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                    helpZoneWrapper.getHelpView().requestLayout();
                }
            });

            // Current measured width and height are read here, so the help view must already be
            // laid out; executeHeightScaleAction posts this method to mediaContainer, so it runs
            // after work already queued on the UI thread.
            modeImageWidth = helpZoneWrapper.getHelpView().getModeImage().getWidth();
            modeImageW = ValueAnimator.ofInt(modeImageWidth, intSurfaceWidth);
            modeImageW.setTarget(helpZoneWrapper.getHelpView().getModeImage());

            modeImageW.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer width = (Integer) valueAnimator.getAnimatedValue();
                    FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getModeImage().getLayoutParams());
                    params.width = width;
                    helpZoneWrapper.getHelpView().getModeImage().requestLayout();
                }
            });

            modeImageHeight = helpZoneWrapper.getHelpView().getModeImage().getHeight();
            // Shrunk height is the surface width times the help view's getRatio(), computed from
            // the float width before truncation.
            modeImageScaledHeight = (int) (surfaceWidth * helpZoneWrapper.getHelpView().getRatio());
            modeImageH = ValueAnimator.ofInt(helpZoneWrapper.getHelpView().getModeImage().getHeight(),
                    modeImageScaledHeight);
            modeImageH.setTarget(helpZoneWrapper.getHelpView().getModeImage());
            modeImageH.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer height = (Integer) valueAnimator.getAnimatedValue();
                    FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getModeImage().getLayoutParams());
                    params.height = height;
                    helpZoneWrapper.getHelpView().getModeImage().requestLayout();
                }
            });

            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getLineContainer().getLayoutParams());
            // The original top margin is kept, then scaled by the same height factor: 234 × 1800 /
            // 2340 = 180. The multiplication comes first in int arithmetic, so the result is
            // truncated only once.
            rawLineMarginTop = params.topMargin;
            scaledLineMarginTop = rawLineMarginTop * scaleHeight / ScreenUtil.getScreenHeight();

            UMULog.d("MediaZoneWrapper", "mScaleHelpImageRawMarginTop12: " + rawLineMarginTop);
            UMULog.d("MediaZoneWrapper", "mScaleHelpImageMarginTop12: " + scaledLineMarginTop);

            helpZoneImageMT = ValueAnimator.ofInt(rawLineMarginTop, scaledLineMarginTop);
            helpZoneImageMT.setTarget(helpZoneWrapper.getHelpView().getLineContainer());
            helpZoneImageMT.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Margin zeroed at start without requestLayout; the first update frame
                    // requests one.
                    FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getLineContainer().getLayoutParams());
                    params.topMargin = 0;
                }
            });

            helpZoneImageMT.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer height = (Integer) valueAnimator.getAnimatedValue();
                    FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) helpZoneWrapper.getHelpView().getLineContainer().getLayoutParams());
                    params.topMargin = height;
                    helpZoneWrapper.getHelpView().getLineContainer().requestLayout();
                }
            });
        }

        /* scale parent container height */
        final ValueAnimator parentH =
                ValueAnimator.ofInt(ScreenUtil.getScreenHeight(),
                        scaleHeight);

        parentH.setTarget(mediaContainer);
        parentH.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        mediaContainer.getLayoutParams().height =
                                (Integer) valueAnimator.getAnimatedValue();
                        mediaContainer.requestLayout();
                    }
                });

        /* scale parent container width */
        final ValueAnimator parentW =
                ValueAnimator.ofInt(
                        ScreenUtil.getScreenWidth(),
                        intSurfaceWidth);
        // Zone width shrinks from screen width to the truncated surface width in step with the
        // height.
        parentW.setTarget(mediaZone);
        parentW.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        mediaZone.getLayoutParams().width =
                                (Integer) valueAnimator.getAnimatedValue();
                        mediaZone.requestLayout();
                    }
                });

        // run all animations together
        if (helpZoneW != null) {
            animatorSet.playTogether(parentW,
                    parentH,
                    helpZoneW,
                    helpZoneH,
                    modeImageW,
                    modeImageH,
                    helpZoneImageMT);
        } else {
            animatorSet.playTogether(parentW, parentH);
        }

        // At the end: shows the pack-up label, makes the zone transparent, hides the cancel image
        // and unchecks the scale switch, then closes and resets an open edit page and drops the
        // hardware layers.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                OS.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        packUpText.setVisibility(View.VISIBLE);
                        mediaZone.setBackgroundColor(ContextCompat.getColor(mediaZone.getContext(),
                                com.melsanor.support.ui.R.color.Transparent));

                        //关闭
                        state.cancelImage.setVisibility("gone");
                        state.scaleSwitch.setChecked(false);

                        //关闭编辑
                        if (state.editPage.isEditPageVisible()) {
                            listener.onClose();
                            listener.onReset();
                        }

                        resetLayerType(helpZoneWrapper);

                    }
                });
            }
        });
        animatorSet.start();
    }

    /**
     * Undoes the hardware layers set at the start of both height animations; skips the help view
     * when it is absent.
     */
    final void resetLayerType(HelpZoneWrapper<?, ?> helpZoneWrapper) {
        mediaContainer.setLayerType(View.LAYER_TYPE_NONE, null);
        if (helpZoneWrapper != null && helpZoneWrapper.getHelpView() != null) {
            helpZoneWrapper.getHelpView().setLayerType(View.LAYER_TYPE_NONE, null);
        }
        mediaZone.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Acts only while not fullscreen; in fullscreen the key, already reset by bind's callback, is
     * consumed with no effect. Normal scales back through scaleToNormal over 300 ms. Small shrinks
     * the zone toward its bottom-end corner, but only from the normal mode; any other mode resets
     * the change key and returns. Before animating, the zone is brought to the front of the
     * container so the small window draws on top.
     */
    private void runAnimAction(CommonStatusHub status) {

        if (!status.fullscreen.isFullscreen()) {
            UMULog.d("executeAnimAction isScaleToNormal");

            if (status.mediaZone.isScaleToNormal()) {
                scaleToNormal(status, 300);
            } else if (status.mediaZone.isScaleToSmall()) {
                UMULog.d("MediaZoneWrapper", "animation isScaleToSmall()");

                // Refuses to shrink unless the last finished mode is normal.
                if (!"horizontal_scale_normal".equals(scaleStatus)) {
                    status.mediaZone.resetChangeKey();
                    return;
                }

                // 处理所有水平缩放动效
                mediaContainer.bringChildToFront(mediaZone);

                // 缩放中心点
                mediaZone.setPivotX(mediaZone.getWidth() - mediaZone.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_small_screen_right_margin));
                // Pivot Y sits 32dp above the bottom edge, and pivot X, set just before, sits the
                // right-margin dimension in from the end, so scaling pulls the zone toward that
                // inset corner rather than the centre.
                mediaZone.setPivotY(mediaZone.getHeight() - mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_32_dp));

                UMULog.d("MediaZoneWrapper", "ratioSmallW: " + ratioSmallW);
                UMULog.d("MediaZoneWrapper", "ratioSmallH: " + ratioSmallH);

                // scaleX uses ratioSmallW and scaleY uses ratioSmallH, both computed in initViews.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(mediaZone, "scaleX", 1f, ratioSmallW);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(mediaZone, "scaleY", 1f, ratioSmallH);

                // End margin animates from 0 to the right-margin dimension while the bottom margin
                // is pinned to 32dp each frame, matching the pivot offsets.
                ValueAnimator margin = ValueAnimator.ofInt(0, mediaZone.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_small_screen_right_margin));
                margin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mediaZone.getLayoutParams();

                        layoutParams.setMarginEnd((Integer) valueAnimator.getAnimatedValue());
                        layoutParams.bottomMargin = mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_32_dp);
                        mediaZone.setLayoutParams(layoutParams);
                        mediaZone.requestLayout();
                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX,
                        scaleY,
                        margin);
                animatorSet.setDuration(300);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Hides the camera switch, cancel image and record time, notifies onLoad,
                        // then applies the help-image rule while scaleStatus is still
                        // "horizontal_scale_normal", since it changes only at the end.
                        status.cameraSwitch.setCameraSwitchVisible("gone");
                        status.cancelImage.setVisibility("gone");
                        status.recordTime.setVisibility("gone");

                        if (listener != null) {
                            listener.onLoad();
                        }

                        applyScaleStatus(scaleStatus);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Tip bar width matches the zone's on-screen width, layout width × scaleX;
                        // for example 1080 × 0.1304 gives 140 px.
                        tipBar.getLayoutParams().width = (int) (mediaZone.getWidth() * mediaZone.getScaleX());
                        tipBar.requestLayout();
                        tipBar.setVisibility(View.VISIBLE);
                        // Recorded only when the shrink finishes; scaleToNormal's guard checks
                        // this value.
                        scaleStatus = "horizontal_scale_small";
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        }
    }

    /**
     * Portrait only. If the help view is visible the help image stays hidden; otherwise, if
     * applyScaleStatus hid it while opening the small window, it is shown again and the flag
     * cleared so this happens once. Without a help wrapper nothing happens.
     */
    private void restoreSmallState() {

        if (!ScreenUtil.isLandscape(MediaZoneWrapper.this.activity)) {
            HelpZoneWrapper<?, ?> helpZoneWrapper = registry.find(HelpZoneWrapper.class.getSimpleName());

            if (helpZoneWrapper != null) {
                if (helpZoneWrapper.getHelpView().getVisibility() == View.VISIBLE) {
                    state.helpImage.setHelpImageVisible(false);
                } else if (pendingRestore) {
                    state.helpImage.setHelpImageVisible(true);
                    pendingRestore = false;
                }
            }
        }
    }

    /**
     * Window mode after the last finished small or normal animation: "horizontal_scale_normal" or
     * "horizontal_scale_small". It changes only in onAnimationEnd callbacks, and each direction
     * refuses to start from the wrong mode.
     */
    private String scaleStatus = "horizontal_scale_normal";

    /**
     * Called as the small-window animation starts. Hides the help image in both paths; only when
     * the help view is visible and the passed mode is normal does it also set pendingRestore, so
     * restoreSmallState can bring the image back. Without a help wrapper it does nothing.
     */
    private void applyScaleStatus(String scaleStatus) {
        HelpZoneWrapper<?, ?> helpZoneWrapper = registry.find(HelpZoneWrapper.class.getSimpleName());
        if (helpZoneWrapper == null) {
            return;
        }

        if (helpZoneWrapper.getHelpView().getVisibility() == View.VISIBLE && "horizontal_scale_normal".equals(scaleStatus)) {
            state.helpImage.setHelpImageVisible(false);
            pendingRestore = true;
            return;
        }

        state.helpImage.setHelpImageVisible(false);
    }

    /**
     * Looks up the three neighbouring wrappers, any of which may be null, and either shrinks the
     * height or restores the default size, depending on isScaleMediaHeight.
     */
    private void executeHeightScaleAction(@NonNull Q status) {
        UMULog.d("MediaZoneWrapper", "record status: " + status.cameraSwitch.isVisible());

        final PreviewZoneWrapper
                <?, ?> previewZoneWrapper = registry.find(PreviewZoneWrapper.class.getSimpleName());

        final VerticalBottomZoneWrapper<?, ?> bottomZoneWrapper =
                registry.find(VerticalBottomZoneWrapper.class.getSimpleName());

        final HelpZoneWrapper<?, ?> helpZoneWrapper =
                registry.find(HelpZoneWrapper.class.getSimpleName());

        if (status.mediaZone.isScaleMediaHeight()) {
            // Posted to mediaContainer so it runs later on the UI thread, after work already
            // queued there; animateScaleHeight reads measured view sizes.
            mediaContainer.post(() -> animateScaleHeight(previewZoneWrapper, bottomZoneWrapper, helpZoneWrapper));

        } else {
            // Runs immediately, reusing the sizes saved by the last shrink.
            animateToDefault(helpZoneWrapper, 300);
        }
    }

    /**
     * Scales the media zone back from the small window and restores the surrounding controls.
     */
    public void scaleToNormal(CommonStatusHub status, long duration) {

        // Only scales back from the small mode; otherwise the change key is reset and nothing
        // animates.
        if (!"horizontal_scale_small".equals(scaleStatus)) {
            status.mediaZone.resetChangeKey();
            return;
        }

        // Reverse of the small-window scale, from the initViews ratios back to 1.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mediaZone, "scaleX", ratioSmallW, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mediaZone, "scaleY", ratioSmallH, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(duration);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                UMULog.d("MediaZoneWrapper", "isScaleToNormal");

                // Pivot is the zone's bottom-right corner as measured at the start, and the
                // margins and size are reset to 0 and MATCH_PARENT before the first frame.
                mediaZone.setPivotX(mediaZone.getWidth());
                mediaZone.setPivotY(mediaZone.getHeight());

                // Made visible again in case a tip bar click had hidden it.
                mediaZone.setVisibility(View.VISIBLE);

                tipBar.setVisibility(View.GONE);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mediaZone.getLayoutParams();
                layoutParams.setMarginEnd(0);
                layoutParams.bottomMargin = 0;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaZone.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Restores the camera switch, record time, adapter and cancel image, hides the
                // image preview, applies restoreSmallState, then sends the zone behind its
                // siblings and records normal mode. Uses both the state field from bind and the
                // passed status.
                if (listener != null) {
                    listener.onResume();
                }

                state.cameraSwitch.setCameraSwitchVisible("visible");
                state.imagePreview.setVisibility("gone");

                state.recordTime.setVisibility("visible");
                state.adapter.setVisibility("visible");
                status.cancelImage.setVisibility("visible");

                restoreSmallState();
                mediaContainer.sendToBack(mediaZone);
                scaleStatus = "horizontal_scale_normal";
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Entry point for a new status: stores it, then registers two callbacks through the base
     * class. The first runs handleOrientation on the UI thread; the second dispatches on the
     * change key.
     */
    public void bind(@NonNull Q status) {
        this.state = status;

        runIfVisible(status.fullscreen, new VoidCallback() {
            @Override
            public void callback() {
                OS.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleOrientation(status);
                    }
                });
            }
        });

        handleChangeKey(status.mediaZone, new VoidCallback() {
            @Override
            public void callback() {
                UMULog.d("MediaZoneWrapper", "verifyChangeStatusWithKey: " + status.mediaZone.changeKey);

                // Each case resets the key before acting, so the key logged afterwards is the
                // reset value. Any other key matches no case and nothing runs.
                switch (status.mediaZone.changeKey) {

                    case "scale_anim_key":
                        status.mediaZone.resetChangeKey();
                        UMULog.d("MediaZoneWrapper", "executeAnimAction: " + status.mediaZone.changeKey);
                        runAnimAction(status);
                        break;

                    case "scale_media_height_tag":
                        status.mediaZone.resetChangeKey();
                        UMULog.d("MediaZoneWrapper", "executeHeightScaleAction: "
                                + status.mediaZone.changeKey);

                        executeHeightScaleAction(status);
                        break;
                }
            }
        });

    }

    /**
     * Left empty; this class reacts through the callbacks registered in bind.
     */
    @Override
    public void onModelChanged(@NonNull Q status) {
    }

    public ViewGroup getMediaZone() {
        return this.mediaZone;
    }

    /**
     * Callbacks read this field when they fire, so a replaced listener takes effect for later
     * events.
     */
    public void setListener(T listener) {
        this.listener = listener;
    }

    /**
     * Computes the small-window ratios and creates the tip bar and pack-up label, adding both to
     * mediaContainer hidden. Must run before handleOrientation or any bind-triggered animation,
     * since those use these views.
     */
    @Override
    public void initViews() {

        /* compute the small window size and scale ratios */
        final int screenWidth = ScreenUtil.getScreenWidth();
        final int screenHeight = ScreenUtil.getScreenHeight();

        int width, height;
        // In landscape, width takes the screen height and height takes the screen width.
        if (ScreenUtil.isLandscape(ActivityResolver.resolve(this.mediaZone.getContext()))) {
            int temp = screenHeight;
            height = screenWidth;
            width = temp;
        } else {
            width = screenWidth;
            height = screenHeight;
        }

        // Example in portrait 1080×2340: ratio is 0.4615; with a 300 px small width and a 40 px
        // right margin, smallHeight is 138 and ratioSmallW is 300 / (2340 − 40), about 0.1304.
        float ratio = (1.0f * width) / height;
        float dimensionPixelSize = this.mediaZone.getContext().getResources().getDimension(R.dimen.gsa_dimen_small_screen_width);
        float offsetMargin = this.mediaZone.getResources().getDimension(R.dimen.gsa_dimen_small_screen_right_margin);

        UMULog.d("MediaZoneWrapper", "dimensionPixelSize: " + dimensionPixelSize);
        UMULog.d("MediaZoneWrapper", "offsetMargin: " + offsetMargin);
        UMULog.d("MediaZoneWrapper", "mScreenWidth: " + height);

        smallWidth = (int) dimensionPixelSize;

        smallHeight = (int) (dimensionPixelSize * ratio);

        // ratioSmallH divides the unrounded small height by width minus the 32dp inset; with 96 px
        // for that inset, 138.46 / 984 is about 0.1407.
        ratioSmallH = (dimensionPixelSize * ratio) / (width - this.mediaZone.getResources().getDimension(com.melsanor.support.ui.R.dimen.dimen_32_dp));

        ratioSmallW = dimensionPixelSize / (height - offsetMargin);
        UMULog.d("MediaZoneWrapper", "ratioSmallW: " + ratioSmallW);

        /* tip bar shown under the small window */
        tipBar = new MediaBottomTipBar(this.mediaZone.getContext());

        // Tip bar is as wide as the small window and 24dp tall, anchored bottom-end with an 8dp
        // bottom margin and the small-window right margin.
        final FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        this.mediaZone.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_small_screen_width),
                        this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_24_dp));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.bottomMargin = this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_8_dp);
        layoutParams.setMarginEnd(this.mediaZone.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_small_screen_right_margin));

        tipBar.setPaddingRelative(this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_4_dp), 0, 0, 0);

        tipBar.setLayoutParams(layoutParams);
        // Click toggles the media zone between visible and gone and switches the bar's camera tip
        // to match.
        tipBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaZone.getVisibility() == View.VISIBLE) {
                    mediaZone.setVisibility(View.GONE);

                    tipBar.setShowCameraTip();

                } else {
                    mediaZone.setVisibility(View.VISIBLE);
                    tipBar.setHideCameraTip();
                }
            }
        });

        // Starts hidden; the small-window animation in runAnimAction shows it at its end.
        tipBar.setVisibility(View.GONE);
        this.mediaContainer.addView(tipBar);

        // Pack-up label: wrap-content, bottom-end with 16dp bottom and 8dp end margins, white 13sp
        // text with an arrow drawable at the end.
        final FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.BOTTOM | Gravity.END;
        params2.bottomMargin = this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_16_dp);
        params2.setMarginEnd(this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_8_dp));

        packUpText = new TextView(this.mediaZone.getContext());
        packUpText.setLayoutParams(params2);
        packUpText.setPaddingRelative(this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_16_dp),
                this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_6_dp),
                this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_11_dp),
                this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_6_dp));
        packUpText.setBackgroundResource(R.drawable.close_button_drawable);
        packUpText.setText(LanguageResources.getString(R.string.ushow_pack_up_lecture));
        packUpText.setTextSize(13);
        packUpText.setCompoundDrawablePadding(this.mediaZone.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_8_dp));
        packUpText.setTextColor(ContextCompat.getColor(this.mediaZone.getContext(), com.melsanor.support.ui.R.color.White));
        packUpText.setGravity(Gravity.CENTER);
        packUpText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this.mediaZone.getContext(), com.melsanor.support.ui.R.drawable.ic_arrow_bottom), null);
        // Click only notifies the listener; nothing here changes the layout.
        packUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        });

        // Hidden until a height shrink finishes.
        packUpText.setVisibility(View.GONE);
        this.mediaContainer.addView(packUpText);
    }
}
