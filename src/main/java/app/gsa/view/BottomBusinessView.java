/*
 * Builds the bottom zone of the record page in code. It adds a record switch centred in the
 * container and a camera switch on its end edge, both wrapping their content. It then hands both
 * views to the inherited switch setup, and bindModel makes the page view the presenter.
 */
package app.gsa.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsanor.support.ui.media.camera.CameraSwitchContainer;
import com.melsanor.support.ui.media.camera.RecordSwitchContainer;

import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.RecordZoneWrapper;

/**
 * Record button (centre) and camera switch (end) at the bottom of the record page.
 */
public class BottomBusinessView extends RecordZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    public BottomBusinessView(ViewGroup container) {
        super(container);
    }

    @Override
    public void initViews() {
        RecordSwitchContainer recordSwitch = new RecordSwitchContainer(getContainer().getContext());
        RelativeLayout.LayoutParams recordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres on both axes, so the record switch stays in the middle whatever
        // the camera switch's size.
        recordParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        getContainer().addView(recordSwitch, recordParams);

        CameraSwitchContainer cameraSwitch = new CameraSwitchContainer(getContainer().getContext());
        RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cameraParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // ALIGN_PARENT_END follows layout direction, so in a right-to-left locale the camera
        // switch moves to the left edge.
        cameraParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        getContainer().addView(cameraSwitch, cameraParams);

        // Runs after both views are in the container; the camera switch goes first, the record
        // switch second.
        initSwitches(cameraSwitch, recordSwitch);
    }

    public void bindModel(MivoViaBaseView view) {
        setPresenter(view);
    }
}
