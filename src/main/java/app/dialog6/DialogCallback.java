/*
 * A single-method callback that receives the MaterialDialog it acts on.
 */
package app.dialog6;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogCallback {
    void onAction(MaterialDialog dialog);
}
