/*
 * Declares a lookup from an Android string resource id to its text.
 */
package app.bridge;

import androidx.annotation.StringRes;

public interface StringResourceProvider {
    String resolveString(@StringRes int resId);
}
