/*
 * Adds one full-size help image view with a localized tip text to the given container and exposes
 * that view and the container to subclasses. The view is built on the first initView call and
 * reused after that. Unbinding does nothing here.
 */
package mivovia.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsanor.business.common.R;
import com.melsanor.support.ui.image.HelpImageView;

import app.resource.LanguageResources;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

import app.panel.Binder;
import app.panel.Lifecycle2;

public abstract class HelpZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback> extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {

    private final ViewGroup container;
    protected HelpImageView helpView;

    public HelpZoneWrapper(ViewGroup container, Activity activity) {
        this.container = container;
    }

    @Override
    public void initView() {
        // The null check makes repeated initView calls keep the existing view instead of stacking
        // another one in the container.
        if (helpView == null) {
            helpView = new HelpImageView(container.getContext());
            helpView.setTipText(LanguageResources.getString(R.string.text_ai_video_help));
            // Fills the container on both axes; the horizontal-center gravity takes effect when
            // the parent reads FrameLayout gravity.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            container.addView(helpView, layoutParams);
        }
    }

    public HelpImageView getHelpView() {
        return helpView;
    }

    @Override
    public void unbind(Q status) {

    }

    public ViewGroup getContainer() {
        return container;
    }

}
