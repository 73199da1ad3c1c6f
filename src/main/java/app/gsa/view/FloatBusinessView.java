/*
 * Passes the host panel, activity and container to the inherited zone wrapper, reordered to its
 * host-first constructor. bindModel makes the page view its presenter.
 */
package app.gsa.view;

import android.app.Activity;
import android.view.ViewGroup;

import app.panel.BasePanel;
import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.VerticalBottomZoneWrapper;

/**
 * Page arrows under the image preview of the record page.
 */
public class FloatBusinessView extends VerticalBottomZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    public FloatBusinessView(Activity activity, ViewGroup container, BasePanel<?> host) {
        super(host, activity, container);
    }

    public void bindModel(MivoViaBaseView view) {
        setPresenter(view);
    }
}
