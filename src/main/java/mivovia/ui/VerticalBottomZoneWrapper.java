/*
 * Shows a bottom bar with left and right buttons in a container that slides between height 0 and
 * getDefaultHeight in fullscreen. The pagePosition change key of a status hub drives it.
 * "update_page_change" pushes page status strings to the bar's left and right sides, and
 * "show_preview_tag" opens or closes the container. initView must run before setPresenter and
 * before any key handling, because both use the bar it creates.
 */
package mivovia.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsanor.business.common.ai.business.view.preview.VerticalBottomBar;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.R;

import app.callbacks.VoidCallback;
import app.dialog3.ActivityResolver;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

import app.panel.BasePanel;
import app.panel.Binder;
import app.panel.Lifecycle2;

public class VerticalBottomZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback> extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {
    /**
     * 页面容器
     */
    private Activity activity;
    protected BasePanel host;
    private ViewGroup container;
    private SwitchCallback presenter;
    private VerticalBottomBar bottomBar;

    public VerticalBottomZoneWrapper(BasePanel host, Activity activity, ViewGroup container) {
        this.host = host;
        this.activity = activity;
        this.container = container;
    }

    /**
     * Checks run in the order first, center, last and stop at the first match. First sends
     * "left_page_prohibit" to the left side only, last sends it to the right side only, and center
     * sends "left_page_active" to both sides. No match changes nothing.
     */
    private void updateLeftPageStatus(CommonStatusHub status) {
        if (status.pagePosition.isLeftPageToFirst()) {
            if (bottomBar != null) {
                bottomBar.setLeftPageStatus("left_page_prohibit");
            }
            return;
        }
        if (status.pagePosition.isPageToCenter()) {
            if (bottomBar != null) {
                bottomBar.setLeftPageStatus("left_page_active");
                bottomBar.setRightPageStatus("left_page_active");
            }
            return;
        }
        if (status.pagePosition.isRightPageToLast()) {
            if (bottomBar != null) {
                bottomBar.setRightPageStatus("left_page_prohibit");
            }
        }
    }

    /**
     * Outside fullscreen this hides the container at once. In fullscreen, a visible pagePosition
     * grows the container from 0 to getDefaultHeight over 300 ms; otherwise it shrinks back to 0.
     */
    private void animateContainer(Q status) {
        if (status.fullscreen.isFullscreen()) {
            if (status.pagePosition.isVisible()) {
                UMULog.d("VerticalBottomZoneWrapper", "LOG");
                final ValueAnimator animator = ValueAnimator.ofInt(0, getDefaultHeight());
                animator.setTarget(container);
                animator.setDuration(300);
                animator.addUpdateListener(animation -> {
                    UMULog.d("VerticalBottomZoneWrapper", "(Integer) animation.getAnimatedValue(): " + (int) animation.getAnimatedValue());
                    container.getLayoutParams().height = (int) animation.getAnimatedValue();
                    // Reassigning the params object and calling requestLayout applies the new
                    // height on each frame.
                    container.setLayoutParams(container.getLayoutParams());
                    container.requestLayout();
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Hides the system bottom UI through ActivityResolver, then shows the bar
                        // and container so the growth is visible from 0.
                        ActivityResolver.hideBottomUIMenu(activity);
                        UMULog.d("VerticalBottomZoneWrapper", " UISupportUtils.hideBottomUIMenu");
                        super.onAnimationStart(animation);
                        bottomBar.setVisibility(View.VISIBLE);
                        container.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
                return;
            }
            // The shrink always starts from the full default height, not the current height, so
            // its first frame sets the full height.
            final ValueAnimator animator = ValueAnimator.ofInt(getDefaultHeight(), 0);
            animator.setTarget(container);
            animator.setDuration(300);
            animator.addUpdateListener(animation -> {
                UMULog.d("VerticalBottomZoneWrapper", "(Integer) animation.getAnimatedValue(): " + (int) animation.getAnimatedValue());
                container.getLayoutParams().height = (int) animation.getAnimatedValue();
                container.requestLayout();
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    UMULog.d("VerticalBottomZoneWrapper", "onAnimationEnd VerticalBottomZoneWrapper");
                    container.setVisibility(View.GONE);
                    // Both views go GONE, so a later open must show both again, as the opening
                    // start listener does.
                    bottomBar.setVisibility(View.GONE);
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
        container.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        VerticalBottomBar bottomBar = new VerticalBottomBar(container.getContext());
        bottomBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Height 0 keeps the container collapsed until the first opening. This writes into the
        // existing params, so the container must already have them.
        container.getLayoutParams().height = 0;
        container.addView(bottomBar);
        this.bottomBar = bottomBar;
    }

    /**
     * Pixel size of the dimen_80_dp resource. It is both the opening target and the closing start
     * height.
     */
    public int getDefaultHeight() {
        return container.getResources().getDimensionPixelSize(R.dimen.dimen_80_dp);
    }

    @Override
    public void bind(Q status) {
        // Hides the container at once when the fullscreen flag has changed and the hub is not
        // fullscreen; the flag is not cleared here.
        runIfVisible(status.fullscreen, new VoidCallback() {
            @Override
            public void callback() {
                if (!status.fullscreen.isFullscreen()) {
                    container.setVisibility(View.GONE);
                }
            }
        });
        // The preview case clears imagePage's key, while pagePosition's key is cleared by
        // handleChangeKey after the callback.
        handleChangeKey(status.pagePosition, new VoidCallback() {
            @Override
            public void callback() {
                String key = status.pagePosition.changeKey;
                switch (key) {
                    case "update_page_change":
                        status.pagePosition.resetChangeKey();
                        updateLeftPageStatus(status);
                        break;
                    case "show_preview_tag":
                        status.imagePage.resetChangeKey();
                        animateContainer(status);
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

    /**
     * The button listeners call the presenter passed here, not the field. Left calls onRefresh,
     * right calls onPause.
     */
    public void setPresenter(T presenter) {
        this.presenter = presenter;
        bottomBar.setLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRefresh();
            }
        });
        bottomBar.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPause();
            }
        });
    }

}
