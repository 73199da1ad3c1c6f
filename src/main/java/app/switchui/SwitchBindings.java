/*
 * Static bind and unbind entry points, each taking a SwitchCallback and a SwitchView.
 */
package app.switchui;

import com.melsanor.support.ui.SwitchView;

public final class SwitchBindings {

    public static void bindSwitch(SwitchCallback runtime, SwitchView view) {
    }

    public static void unbindSwitch(SwitchCallback runtime, SwitchView view) {
    }
}
