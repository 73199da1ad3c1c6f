/*
 * Keeps a record button and a camera-switch button in step with a status hub's cameraSwitch entry
 * and forwards their clicks to a presenter. initSwitches must supply both buttons before bind
 * runs, because bind writes to them through bindRecordStatus. bind sets the start or stop record
 * icon from the camera switch index and sets the camera button's visibility on a change key.
 */
package mivovia.ui;

import android.view.View;
import android.view.ViewGroup;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.R;
import com.melsanor.support.ui.media.camera.CameraSwitchContainer;
import com.melsanor.support.ui.media.camera.RecordSwitchContainer;

import app.dialog3.ClickThrottle;
import app.resource.LanguageResources;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

import app.panel.Binder;
import app.panel.Lifecycle2;

public abstract class RecordZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback>
        extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {

    private ViewGroup container;
    private SwitchCallback presenter;
    private RecordSwitchContainer recordSwitch;
    private CameraSwitchContainer cameraSwitch;

    public RecordZoneWrapper(ViewGroup container) {
        this.container = container;
    }

    /**
     * Returns early for a null hub or a missing cameraSwitch entry.
     */
    protected void bindRecordStatus(CommonStatusHub status) {
        if (status == null || status.cameraSwitch == null) {
            return;
        }
        // Fires on the changed flag and clears it. Index 0 or -1 shows the start icon and text, 1
        // shows stop, and any other index leaves the current icon.
        onReadyDeprecated(status.cameraSwitch, () -> {
            if (status.cameraSwitch.getCameraSwitchIndex() == 0 || status.cameraSwitch.getCameraSwitchIndex() == -1) {
                UMULog.d("icon_ai_video_start");
                recordSwitch.setRecordStatus(RecordSwitchContainer.RecordStatus.create(R.drawable.icon_ai_video_start,
                        LanguageResources.getString(com.melsanor.componentservice.R.string.homework_hint_video_start)));
            } else if (status.cameraSwitch.getCameraSwitchIndex() == 1) {
                UMULog.d("icon_ai_video_stop");
                recordSwitch.setRecordStatus(RecordSwitchContainer.RecordStatus.create(R.drawable.icon_ai_video_stop,
                        LanguageResources.getString(com.melsanor.componentservice.R.string.homework_hint_video_end)));
            }
        });
        handleChangeKey(status.cameraSwitch, () -> {
            if ("camera_switch_visible_tag".equals(status.cameraSwitch.changeKey)) {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                cameraSwitch.setVisibility(status.cameraSwitch.isVisible() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    protected void initSwitches(CameraSwitchContainer cameraSwitchContainer, RecordSwitchContainer recordSwitchContainer) {
        this.recordSwitch = recordSwitchContainer;
        this.cameraSwitch = cameraSwitchContainer;

        // The record button starts in the start state before any status arrives.
        recordSwitchContainer.setRecordStatus(RecordSwitchContainer.RecordStatus.create(R.drawable.icon_ai_video_start,
                LanguageResources.getString(com.melsanor.componentservice.R.string.homework_hint_video_start)));

        // 录屏切换按钮
        recordSwitchContainer.setRecordSwitchCallback(v -> {
            // Both buttons pass this wrapper as the throttle key with a 1000 ms window. Clicks
            // before setPresenter reach no one.
            if (ClickThrottle.allowOnceWithin(this, 1000)) {
                if (null != presenter) {
                    presenter.onViewClick(v);
                }
            }
        });

        // 摄像头
        cameraSwitchContainer.setCameraSwitchCallback(v -> {
            if (ClickThrottle.allowOnceWithin(this, 1000)) {
                if (null != presenter) {
                    // The camera button calls onClickView, while the record button calls
                    // onViewClick.
                    presenter.onClickView(v);
                }
            }
        });
    }

    @Override
    public void bind(Q status) {
        bindRecordStatus(status);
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
