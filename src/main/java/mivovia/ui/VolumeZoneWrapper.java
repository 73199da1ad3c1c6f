/*
 * Positions and shows a volume indicator from a status hub. Its visibility follows the imageIndex
 * entry, and its start margin is adjusted once for the status bar when fullscreen changes.
 * setupVolumeView must run first. bindVolume skips everything until it has, while unbind uses the
 * view directly and also sets the volume level from the image index.
 */
package mivovia.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.media.volume.VolumeShowContainer;

import app.callbacks.VoidCallback;
import app.density.ScreenUtil;
import app.density.StatusBarUtil;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

import app.panel.Binder;
import app.panel.Lifecycle2;

public abstract class VolumeZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback> extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {

    private VolumeShowContainer volumeView;
    /**
     * Becomes 1 after the first margin adjustment or an orientation switch and never returns to 0,
     * so the margin is adjusted at most once per instance.
     */
    private int orientationState = 0;
    /**
     * Holds "p" after a portrait pass and "h" after any other pass. It stays null until the first
     * pass with a visible status bar.
     */
    private String lastOrientation;
    /**
     * 页面容器
     */
    private Activity activity;
    private ViewGroup container;

    public VolumeZoneWrapper(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public View getVolumeView() {
        return volumeView;
    }

    protected void setupVolumeView(View anchorView, VolumeShowContainer volumeView) {
        this.volumeView = volumeView;
        // The cast requires the view to already carry RelativeLayout params, which are changed in
        // place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) volumeView.getLayoutParams();
        layoutParams.bottomMargin = anchorView.getResources().getDimensionPixelSize(R.dimen.dimen_12_dp);
        layoutParams.setMarginStart(anchorView.getResources().getDimensionPixelSize(R.dimen.dimen_8_dp));
    }

    protected void bindVolume(CommonStatusHub status) {
        if (status == null || volumeView == null || status.fullscreen == null) {
            return;
        }
        runIfVisible(status.imageIndex, new VoidCallback() {
            @Override
            public void callback() {
                if (status.imageIndex.isVisible()) {
                    volumeView.setVisibility(View.VISIBLE);
                } else {
                    volumeView.setVisibility(View.GONE);
                }
            }
        });
        // Runs only while the status bar is visible. Example: with dimen_8_dp at 24 px and a 72 px
        // bar, a first pass in landscape sets the start margin to 96 px, and a first pass in
        // portrait sets 24 px. Any later pass finds orientationState at 1 and changes nothing.
        runIfVisible(status.fullscreen, () -> {
            if (StatusBarUtil.isStatusBarVisible(activity)) {
                int dimen = StatusBarUtil.getStatusBarHeight(activity);
                if (ScreenUtil.isPortrait(activity)) {
                    if ("h".equals(lastOrientation)) {
                        orientationState = 1;
                    }
                    lastOrientation = "p";
                    if (orientationState == 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) volumeView.getLayoutParams();
                        int end = volumeView.getResources().getDimensionPixelSize(R.dimen.dimen_8_dp);
                        layoutParams.setMarginStart(end);
                        volumeView.setLayoutParams(layoutParams);
                        orientationState = 1;
                    }
                } else {
                    if ("p".equals(lastOrientation)) {
                        orientationState = 1;
                    }
                    lastOrientation = "h";
                    if (orientationState == 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) volumeView.getLayoutParams();
                        int end = volumeView.getResources().getDimensionPixelSize(R.dimen.dimen_8_dp);
                        layoutParams.setMarginStart(end + dimen);
                        volumeView.setLayoutParams(layoutParams);
                        orientationState = 1;
                    }
                }
            }
        });
    }

    @Override
    public void bind(Q status) {
        bindVolume(status);
    }

    @Override
    public void unbind(Q status) {
        if (status.imageIndex != null) {
            // onReady clears the updated flag, so each update shows or hides the view once. When
            // visible, the volume level is set from getImageIndex.
            onReady(status.imageIndex, () -> {
                if (status.imageIndex.isVisible()) {
                    volumeView.setVisibility(View.VISIBLE);
                    volumeView.setVolume(status.imageIndex.getImageIndex());
                } else {
                    volumeView.setVisibility(View.GONE);
                }
            });
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setPresenter(T presenter) {

    }

}
