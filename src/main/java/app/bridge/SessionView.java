/*
 * Declares layout setup from a mode, an active flag and three colors, plus panel display, setting
 * updates and state queries.
 */
package app.bridge;

import android.content.Context;

public interface SessionView {
    void setLayout(int mode, boolean isActive, int activeColor, int inactiveColor, int accentColor);
    void showPanel(Context context);
    void updateSettings(String settingType, String paramValue, boolean isEnabled, boolean isChecked);
    boolean isEnabled();
    String getVersion();
}
