package app.ralmevex;

import android.view.View;

import com.melsanor.support.ui.SwitchView;

import app.switchui.SwitchCallback;

/**
 * AI 视频基础视图接口
 */
public interface MivoViaBaseView extends SwitchCallback {

    void onRecordSwitchClick(View view);

    void onSwitchOpen(SwitchView switchView);

    void onSwitchClose(SwitchView switchView);

    void onCameraClick(View view);

    void pauseFaceDetect();

    void resumeFaceDetect();

    void onCountDownFinished();

    // The panels speak SwitchCallback; these route their events to the record page's names.

    @Override
    default void onViewClick(View view) {
        onRecordSwitchClick(view);
    }

    @Override
    default void onClickView(View view) {
        onCameraClick(view);
    }

    @Override
    default void onSwitchEnabled(SwitchView view) {
        onSwitchOpen(view);
    }

    @Override
    default void onSwitchBound(SwitchView view) {
        onSwitchClose(view);
    }

    /** The edit page closes: detection pauses with it. */
    @Override
    default void onClose() {
        pauseFaceDetect();
    }

    @Override
    default void onReset() {
        resumeFaceDetect();
    }

    /** The media zone starts shrinking: detection pauses while it is small. */
    @Override
    default void onLoad() {
        pauseFaceDetect();
    }

    @Override
    default void onStart() {
    }
}
