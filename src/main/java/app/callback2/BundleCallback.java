/*
 * Callbacks that save state into a Bundle and restore it.
 */
package app.callback2;

import android.os.Bundle;

public interface BundleCallback {
    void onInstanceSaved(Bundle bundle);

    void onInstanceRestored(Bundle bundle);

}
