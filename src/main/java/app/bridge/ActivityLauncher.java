/*
 * Declares enabling or disabling a named target, finishing a host activity, and opening a tab by
 * name.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActivityLauncher {
    void setEnabledState(String target, boolean enabled);
    void finishActivity(@NonNull Activity host);
    void openTab(@NonNull Activity host, @NonNull String tab);
}
