/*
 * Drives an expandable floating container from a status hub. A subclass hands over the container
 * through setupContainer, which sets its margins and default hint texts and hides it. bindData
 * then registers callbacks that show or hide it by adapter state, replace its two texts on a
 * bottom-text change, and install a new adapter on set_adapter. setupContainer must run before
 * those callbacks fire, because most of them use expandContainer without a null check.
 */
package mivovia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsanor.business.common.R;
import com.melsanor.support.ui.media.dialog.ExpandContentFloatContainer;

import app.callbacks.VoidCallback;
import app.panel.Binder;
import app.panel.Lifecycle2;
import app.resource.LanguageResources;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

public abstract class ExpandContentWrapper<Q extends CommonStatusHub, T extends SwitchCallback> extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {
    protected ExpandContentFloatContainer expandContainer;

    private ViewGroup parent;

    public ExpandContentWrapper(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * The container's layout params must already be RelativeLayout.LayoutParams, or the cast
     * fails; margin sizes come from the owner view's resources.
     */
    protected void setupContainer(View owner, ExpandContentFloatContainer container) {
        this.expandContainer = container;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.expandContainer.getLayoutParams();
        layoutParams.setMarginEnd(owner.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_8_dp));
        layoutParams.bottomMargin = owner.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_12_dp);
        expandContainer.setHintCloseText(LanguageResources.getString(R.string.homework_hint_video_up));
        expandContainer.setHitExpandTitle(LanguageResources.getString(R.string.homework_hint_video_rules));

        // The container stays hidden until the adapter status makes it visible.
        this.expandContainer.setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        // isShown is false if the content view or any ancestor is not visible, so a hidden
        // container reads as not expanded.
        return expandContainer.getExpandContentView().isShown();
    }

    @Override
    public void bindData(Q status) {
        onReadyDeprecated(status.adapter, new VoidCallback() {
            @Override
            public void callback() {
                // Without an adapter the visibility is left as it is.
                if (status.adapter.adapter == null) {
                    return;
                }
                if (status.adapter.isVisible()) {
                    expandContainer.setVisibility(View.VISIBLE);
                } else {
                    expandContainer.setVisibility(View.GONE);
                }
            }
        });

        handleChangeKey(status.bottomText, new VoidCallback() {
            @Override
            public void callback() {
                // bottomTextLeft goes to the close hint and bottomTextRight to the expand title,
                // replacing the defaults from setupContainer.
                if ("BOTTOM_TEXT_CHANGE_KEY".equals(status.bottomText.changeKey)) {
                    expandContainer.setHintCloseText(status.bottomText.bottomTextLeft);
                    expandContainer.setHitExpandTitle(status.bottomText.bottomTextRight);
                }
            }
        });

        handleChangeKey(status.adapter, new VoidCallback() {
            @Override
            public void callback() {
                // A null adapter hides the container but leaves its current adapter in place.
                if ("set_adapter".equals(status.adapter.changeKey)) {
                    if (expandContainer != null) {
                        if (status.adapter.adapter != null) {
                            expandContainer.setAdapter(status.adapter.adapter);
                            expandContainer.setVisibility(View.VISIBLE);
                        } else {
                            expandContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    public void onStateChanged(T state) {
    }

    @Override
    public void unbindData(Q status) {
    }

    public ViewGroup getParent() {
        return parent;
    }
}
