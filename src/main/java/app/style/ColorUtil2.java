/*
 * Turns a color string into an ARGB int. Values starting with # are parsed directly. Anything else
 * is treated as a theme color name: ThemeManager looks it up and the resulting string is parsed.
 */
package app.style;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

public class ColorUtil2 {

    public static int getColor(String colorName) {
        return getColor(colorName, 0);
    }

    /**
     * Any failure returns defaultColor, such as an unknown or empty name whose lookup yields an
     * empty string that parseColor rejects. The one-argument form uses 0.
     */
    public static int getColor(String colorName, int defaultColor) {
        try {
            if (!TextUtils.isEmpty(colorName) && colorName.startsWith("#")) {
                return Color.parseColor(colorName);
            } else {
                return Color.parseColor(getColorByName(colorName));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return defaultColor;
        }
    }

    /**
     * Returns the theme's string for the name, or an empty string when the lookup throws.
     */
    public static String getColorByName(String colorName) {
        String color = "";
        try {
            color = ThemeManager.getThemeColor(colorName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.d("StyleUtil", "getColorByColorName: " + colorName + " -> " + color);
        return color;
    }
}
