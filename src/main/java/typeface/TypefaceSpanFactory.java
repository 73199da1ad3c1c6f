/*
 * Wraps a Typeface object directly in a TypefaceSpan, so styled text uses that exact typeface
 * instead of a font family name.
 */
package typeface;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceSpanFactory {

    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }


}
