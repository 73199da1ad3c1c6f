/*
 * Forwards the media container, zone, activity and panel to the inherited media wrapper. bindModel
 * registers the page view as the wrapper's listener rather than its presenter. getPreviewContainer
 * exposes the inherited media zone under a preview name for callers outside the wrapper.
 */
package app.gsa.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.melsanor.business.common.ai.business.view.CustomMediaContainer;

import app.panel.BasePanel;
import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.MediaZoneWrapper;

/**
 * The camera preview zone of the record page, with its small-window and height scaling.
 */
public class MediaBusinessView extends MediaZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    public MediaBusinessView(CustomMediaContainer mediaContainer, ViewGroup mediaZone, Activity activity, BasePanel<?> registry) {
        super(mediaContainer, mediaZone, activity, registry);
    }

    public void bindModel(MivoViaBaseView view) {
        setListener(view);
    }

    public ViewGroup getPreviewContainer() {
        return getMediaZone();
    }
}
