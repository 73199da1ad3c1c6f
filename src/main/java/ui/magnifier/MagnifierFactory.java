/*
 * Builds a platform Magnifier attached to the given view.
 */
package ui.magnifier;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierFactory {

    public static Magnifier createMagnifier(View view) {
        return new Magnifier(view);
    }
}
