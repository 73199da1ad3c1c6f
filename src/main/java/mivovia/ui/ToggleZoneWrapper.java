/*
 * Places an on/off toggle image in a container, forwards its toggle state to a presenter on click,
 * and updates it from a status hub. addToggleView must run before bind. bind shows or hides the
 * toggle on the "visible_change_key" change key and repositions it whenever the fullscreen changed
 * flag is set.
 */
package mivovia.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsanor.business.common.R;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.media.toggle.ToggleImageView;

import app.density.ScreenUtil;
import app.density.StatusBarUtil;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

import app.panel.Binder;
import app.panel.Lifecycle2;

public abstract class ToggleZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback> extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {

    private ViewGroup container;
    private ToggleImageView toggleView;
    private SwitchCallback presenter;
    private Activity activity;

    public ToggleZoneWrapper(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    /**
     * Creates a new view on each call. The top margin comes from the non-portrait top-margin
     * dimension, and both width and height come from the toggle size dimension.
     */
    protected void addToggleView() {
        toggleView = new ToggleImageView(container.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = container.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_toggle_top_margin);
        toggleView.setLayoutParams(layoutParams);
        toggleView.getLayoutParams().width = container.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_toggle_size);
        toggleView.getLayoutParams().height = container.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_toggle_size);
        toggleView.setImages(com.melsanor.support.ui.R.drawable.icon_reference_bt_on, com.melsanor.support.ui.R.drawable.icon_reference_bt_off);
        container.addView(toggleView);
        // Clicks are ignored until setPresenter has run. The presenter receives the view's toggle
        // status at click time.
        toggleView.setSimpleCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter) {
                    presenter.onVisibilityChanged(toggleView.getToggleStatus());
                }
            }
        });
    }

    @Override
    public void bind(Q status) {
        // Only "visible_change_key" acts. isVisibleChanged true shows the toggle, and false uses
        // GONE so it takes no space. Any other key is just cleared by handleChangeKey.
        handleChangeKey(status.visibleChange, ()-> {
            if ("visible_change_key".equals(status.visibleChange.changeKey)) {
                if (status.visibleChange.isVisibleChanged()) {
                    UMULog.d("mToggleImage.setVisibility(View.VISIBLE)");
                    toggleView.setVisibility(View.VISIBLE);
                } else {
                    UMULog.d("mToggleImage.setVisibility(View.GONE)");
                    toggleView.setVisibility(View.GONE);
                }
            }
        });
        // New params keep the fixed toggle size set in addToggleView, and
        // in portrait the margin includes the status bar height only when the bar is visible.
        runIfVisible(status.fullscreen, ()-> {
            // runIfVisible does not clear the fullscreen flag, so this runs on every bind while
            // the flag stays set, replacing the params each time.
            int size = container.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_toggle_size);
            int dimen = 0;
            if (StatusBarUtil.isStatusBarVisible(activity)) {
                dimen = StatusBarUtil.getStatusBarHeight(activity);
            }
            // Example: a portrait margin of 40 px with a visible 72 px status bar gives 112 px.
            // Landscape uses the plain top-margin dimension and ignores the bar.
            if (ScreenUtil.isPortrait(activity)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
                layoutParams.topMargin = container.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_toggle_portrait_top_margin) + dimen;
                toggleView.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
                layoutParams.topMargin = container.getResources().getDimensionPixelSize(R.dimen.gsa_dimen_toggle_top_margin);
                toggleView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void unbind(Q status) {

    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

}
