/*
 * Toggle zone for the reference image: forwards container and activity to the inherited wrapper
 * and makes the page view its presenter.
 */
package app.gsa.view;

import android.app.Activity;
import android.view.ViewGroup;

import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.ToggleZoneWrapper;

/**
 * The reference (help image) toggle button of the record page.
 */
public class SimpleBusinessView extends ToggleZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    public SimpleBusinessView(Activity activity, ViewGroup container) {
        super(container, activity);
    }

    @Override
    public void initViews() {
        // The toggle is built by the inherited helper rather than by views added here.
        addToggleView();
    }

    public void bindModel(MivoViaBaseView view) {
        setPresenter(view);
    }
}
