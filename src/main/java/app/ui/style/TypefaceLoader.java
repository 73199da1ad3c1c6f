package app.ui.style;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * Loads the font family a style names (android:fontFamily) for ViewAttributes.
 */
final class TypefaceLoader {

    private TypefaceLoader() {
    }

    /**
     * The family in the given style (-1: no textStyle, taken as normal); null for an empty name.
     */
    static Typeface create(Context context, String family, int style) {
        if (TextUtils.isEmpty(family)) {
            return null;
        }
        return Typeface.create(family, style < 0 ? Typeface.NORMAL : style);
    }
}
