package typeface;

import android.util.AttributeSet;

/**
 * Finds the font settings a TextView's XML gives through its text appearance or style.
 */
public final class TypefaceHelper {
    public static final TypefaceHelper instance = new TypefaceHelper();

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private TypefaceHelper() {
    }

    /**
     * The text appearance the view names, else its style; null when it names neither.
     */
    public Integer findFontAttrRes(AttributeSet attrs) {
        int res = attrs.getAttributeResourceValue(ANDROID_NS, "textAppearance", 0);
        if (res == 0) {
            res = attrs.getStyleAttribute();
        }
        return res == 0 ? null : res;
    }

    /**
     * The font attributes to read from the named style; the caller reads each and skips those
     * the style leaves unset.
     */
    public int[] getStyleableAttrs(String styleName) {
        if (styleName == null) {
            return null;
        }
        return new int[]{android.R.attr.textFontWeight};
    }
}
