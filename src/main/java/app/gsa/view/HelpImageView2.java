/*
 * Adds nothing to the inherited help zone wrapper: it fixes the status and view types and forwards
 * the container and activity.
 */
package app.gsa.view;

import android.app.Activity;
import android.view.ViewGroup;

import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.HelpZoneWrapper;

/**
 * The help (reference) image over the record page.
 */
public class HelpImageView2 extends HelpZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    public HelpImageView2(ViewGroup container, Activity activity) {
        super(container, activity);
    }
}
