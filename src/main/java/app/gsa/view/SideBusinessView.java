package app.gsa.view;

import android.app.Activity;
import android.view.ViewGroup;

import app.panel.BasePanel;
import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.PreviewZoneWrapper;

/**
 * The small image preview in the header zone of the record page.
 */
public class SideBusinessView extends PreviewZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    public SideBusinessView(Activity activity, ViewGroup container, BasePanel<?> host) {
        super(container, activity, host);
    }

    public void bindModel(MivoViaBaseView view) {
        setPresenter(view);
    }
}
