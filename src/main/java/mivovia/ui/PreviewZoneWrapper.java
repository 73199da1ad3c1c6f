/*
 * Shows an image preview pager inside a container that opens and closes with a 300 ms height
 * animation. Change keys on a status hub's imagePage drive it. bind routes "show_preview_tag" to
 * animateOpen, which sizes the container to a 16:9 box and loads the image list, and
 * "change_page_tag" to showPreview, which turns the pager by one page. The pager's edge listener,
 * installed in initView, writes into the pagePosition of the last handled status. So initView must
 * run before any bind reaches those keys.
 */
package mivovia.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.melsanor.business.common.ai.business.adapter.PhotoWithWatchRawPagerAdapter;
import com.melsanor.business.common.ai.business.view.preview.ImageContainer;
import com.melsanor.business.common.ai.business.view.preview.SmallPreviewImageContainer;
import com.melsanor.support.ui.R;

import app.callbacks.VoidCallback;
import app.dialog3.ActivityResolver;
import app.density.ScreenUtil;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

import app.panel.BasePanel;
import app.panel.Binder;
import app.panel.Lifecycle2;

public abstract class PreviewZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback> extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {
    /**
     * 页面容器
     */
    private Activity activity;
    protected BasePanel host;
    private ViewGroup container;
    private SwitchCallback presenter;
    /**
     * Height of the last opened 16:9 box. The closing animation starts from it, so it is 0 if
     * nothing has been opened yet.
     */
    private int containerHeight;
    private SmallPreviewImageContainer previewContainer;
    /**
     * Kept so a new open or close can cancel one still running and stop two animators writing the
     * height together.
     */
    private ValueAnimator heightAnimator;

    /**
     * Last status passed to showPreview or animateOpen. While it is null, edge events from the
     * pager are dropped.
     */
    private CommonStatusHub currentPage;

    public PreviewZoneWrapper(ViewGroup container, Activity activity, BasePanel host) {
        this.host = host;
        this.activity = activity;
        this.container = container;
        container.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.Transparent));

    }

    /**
     * Acts only in fullscreen. Pages left when the left-change flag is set, otherwise right when
     * the right-change flag is set; with neither flag set the pager stays put.
     */
    private void showPreview(final Q status) {
        currentPage = status;
        if (status.fullscreen.isFullscreen()) {
            status.imagePage.resetChangeKey();
            if (status.imagePage.isLeftChange()) {
                previewContainer.previousPage();
            } else if (status.imagePage.isRightChange()) {
                previewContainer.nextPage();
            }
        }

    }

    /**
     * Outside fullscreen this returns before the cancel, so any running animation continues.
     */
    private void animateOpen(final Q status) {
        currentPage = status;
        if (!status.fullscreen.isFullscreen()) {
            return;
        }
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        // A visible image page means open; otherwise control falls through to the closing
        // animation below.
        if (status.imagePage.isVisible()) {
            int screenWidth = ScreenUtil.getScreenWidth();
            int screenHeight = ScreenUtil.getScreenHeight();
            boolean isPortrait = ScreenUtil.isPortrait(ActivityResolver.findActivity(container.getContext()));
            // Normally the screen width is used, but when the reported width and height disagree
            // with the orientation, the height is used instead. Example: portrait 1080x2340 gives
            // width 1080 and height 1080 * 9 / 16 = 607 after integer division.
            int containerWidth = (!isPortrait && screenWidth <= screenHeight) || (isPortrait && screenWidth > screenHeight) ? screenHeight : screenWidth;
            container.getLayoutParams().width = containerWidth;
            containerHeight = container.getLayoutParams().width * 9 / 16;
            container.getLayoutParams().height = containerHeight;
            final ValueAnimator animator = ValueAnimator.ofInt(0, containerHeight);
            heightAnimator = animator;
            animator.setTarget(container);
            animator.setDuration(300);

            animator.addUpdateListener(animation -> {
                // Each frame writes the value into the live layout params and calls requestLayout,
                // because editing the params alone does not remeasure the view.
                container.getLayoutParams().height = (int) animation.getAnimatedValue();
                container.requestLayout();
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    container.setVisibility(View.VISIBLE);
                    // With the left-page flag set, the pager keeps its content. Otherwise it is
                    // reloaded from the image list and index, passed as the Intent extras
                    // "imgInfos" and "position".
                    if (!status.imagePage.isLeftPageFlag()) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("imgInfos", status.imagePage.getImageList());
                        intent.putExtra("position", status.imagePage.getIndex());
                        previewContainer.initFromIntent(activity, intent, new PhotoWithWatchRawPagerAdapter.PagerHost() {
                            @Override
                            public Activity getActivity() {
                                return activity;
                            }

                            @Override
                            public void onTap() {

                            }
                        });
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
            return;
        }
        // Shrinks from the stored height to 0 and hides the container only when the animation
        // ends.
        final ValueAnimator animator = ValueAnimator.ofInt(containerHeight, 0);
        heightAnimator = animator;
        animator.setTarget(container);
        animator.setDuration(300);

        animator.addUpdateListener(animation -> {
            container.getLayoutParams().height = (int) animation.getAnimatedValue();
            container.requestLayout();
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public void initView() {
        // Creates the pager filling the container. showPreview and animateOpen use the stored
        // field, so they need this call first.
        SmallPreviewImageContainer previewContainer = new SmallPreviewImageContainer(container.getContext());
        previewContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.previewContainer = previewContainer;
        container.addView(previewContainer);
        // Pager edge events are mirrored into currentPage.pagePosition, which
        // VerticalBottomZoneWrapper reads through its own change key.
        previewContainer.setPageChangeListener(new ImageContainer.PageChangeListener() {
            @Override
            public void goToLeftFirstPage() {
                if (currentPage != null) {
                    currentPage.pagePosition.setLeftPageToFirst();
                }
            }

            @Override
            public void goToRightLastPage() {
                if (currentPage != null) {
                    currentPage.pagePosition.setRightPageToLast();
                }
            }

            @Override
            public void goToCenterPage() {
                if (currentPage != null) {
                    currentPage.pagePosition.setPageToCenter();
                }
            }
        });
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    @Override
    public void bind(Q status) {
        // When imagePage has changed outside fullscreen, the container is hidden at once, with no
        // animation and without clearing the flag.
        runIfVisible(status.imagePage, new VoidCallback() {
            @Override
            public void callback() {
                if (!status.fullscreen.isFullscreen()) {
                    container.setVisibility(View.GONE);
                }
            }
        });
        // Each case clears the key before acting, and handleChangeKey clears it again afterwards;
        // other keys are just cleared.
        handleChangeKey(status.imagePage, new VoidCallback() {
            @Override
            public void callback() {
                String key = status.imagePage.changeKey;
                switch (key) {
                    case "show_preview_tag":
                        status.imagePage.resetChangeKey();
                        animateOpen(status);
                        break;
                    case "change_page_tag":
                        status.imagePage.resetChangeKey();
                        showPreview(status);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void unbind(Q status) {

    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }
}
