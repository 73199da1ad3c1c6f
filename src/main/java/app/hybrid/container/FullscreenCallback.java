/*
 * Callback interface through which web-page requests to enter or leave fullscreen, or to change
 * orientation, reach native code.
 */
package app.hybrid.container;

import androidx.annotation.NonNull;

import com.melsanor.hybrid.modules.container.model.OrientationData;

/**
 * 全屏状态回调
 */
public interface FullscreenCallback {
    void onOrientationChanged(@NonNull OrientationData orientationData);
    void onEnterFullscreen();
    void onExitFullscreen();
}
