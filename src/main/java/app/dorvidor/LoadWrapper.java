/*
 * Contract for wrapping a target in a LoadLayout; equals tests whether a wrapper accepts the
 * target.
 */
package app.dorvidor;

import com.melsanor.business.widget.load.callback.Callback;
import com.melsanor.business.widget.load.core.LoadLayout;

public interface LoadWrapper {
    boolean equals(Object target);
    LoadLayout wrapWithLoadLayout(Object target, Callback.OnReloadListener listener);
}
