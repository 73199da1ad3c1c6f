/*
 * Dialog dismiss listener that does nothing when called.
 */
package app.bottomsheet;

import android.content.DialogInterface;

/**
 * Empty listener
 */
class EmptyDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
