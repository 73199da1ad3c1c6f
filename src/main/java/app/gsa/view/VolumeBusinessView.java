/*
 * Adds a volume display to the bottom start corner of the container in code and hands the
 * container and view to the inherited setup. bindModel makes the page view the presenter.
 */
package app.gsa.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsanor.support.ui.media.volume.VolumeShowContainer;

import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.VolumeZoneWrapper;

/**
 * Microphone volume indicator in the lower start corner of the record page.
 */
public class VolumeBusinessView extends VolumeZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    public VolumeBusinessView(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    @Override
    public void initViews() {
        VolumeShowContainer volumeView = new VolumeShowContainer(getContainer().getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // START follows layout direction, so the indicator moves to the right edge in
        // right-to-left locales.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        getContainer().addView(volumeView, layoutParams);
        // Called after addView, so the view is already in the container when the wrapper sets it
        // up.
        setupVolumeView(getContainer(), volumeView);
    }

    public void bindModel(MivoViaBaseView view) {
        setPresenter(view);
    }
}
