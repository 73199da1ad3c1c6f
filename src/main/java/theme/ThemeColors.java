package theme;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.theme.ThemeConfig;

/**
 * Brand colors of the current enterprise theme, read from app.theme.ThemeColors (which falls
 * back to the bundled colors), named by where they are used.
 */
public final class ThemeColors {
    public static final ThemeColors INSTANCE = new ThemeColors();
    public static final ThemeColors instance = INSTANCE;
    public static final ThemeColors ThemeColors = INSTANCE;

    private ThemeColors() {
    }

    @ColorInt
    public static int getThemeColor(Context context) {
        return app.theme.ThemeColors.INSTANCE.getNormalColor(context);
    }

    @ColorInt
    public static int getEnhancedColor(Context context) {
        return app.theme.ThemeColors.INSTANCE.getEnhancedColor(context);
    }

    @ColorInt
    public static int primaryColor(Context context) {
        return app.theme.ThemeColors.INSTANCE.getNormalColor(context);
    }

    @ColorInt
    public static int primaryPressedColor(Context context) {
        return app.theme.ThemeColors.INSTANCE.getPrimaryColor(context);
    }

    @ColorInt
    public static int primaryStrokeColor(Context context) {
        return app.theme.ThemeColors.INSTANCE.getNormalColor(context);
    }

    @ColorInt
    public static int primaryPressedBackgroundColor(Context context) {
        return app.theme.ThemeColors.INSTANCE.getLightColor(context);
    }

    @ColorInt
    public static int getThemeGreen(Context context) {
        return ContextCompat.getColor(context, com.melsanor.R.color.green);
    }

    /**
     * Takes the enterprise's theme (null resets to the bundled colors) and keeps it for later
     * starts.
     */
    public static void apply(ThemeConfig config) {
        app.theme.ThemeColors.INSTANCE.setThemeConfig(config);
    }
}
