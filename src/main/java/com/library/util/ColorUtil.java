/*
 * Static helpers that convert between color ints, hex text and color resource names, where the
 * parsing methods fall back to 0 or white instead of throwing.
 */
package com.library.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class ColorUtil {

    /**
     * Joins the red, green and blue channels, each converted by StringUtil.rangeInt2HexString, and
     * drops alpha.
     */
    public static String color2HexNoAlpha( int color ) {
        String hexR = StringUtil.rangeInt2HexString( Color.red( color ) );
        String hexG = StringUtil.rangeInt2HexString( Color.green( color ) );
        String hexB = StringUtil.rangeInt2HexString( Color.blue( color ) );

        return hexR + hexG + hexB;
    }

    /**
     * An empty name fails charAt, and an unknown name resolves to id 0, which makes
     * ContextCompat.getColor throw; both cases return 0.
     */
    public static int getColor(@NonNull Context context, @NonNull String colorName) {
        try {
            if ( colorName.charAt( 0 ) == '#' ) {
                return Color.parseColor( colorName );
            }

            return ContextCompat.getColor( context, context
                    .getResources()
                    .getIdentifier( colorName, "color", context.getPackageName() ) );
        } catch ( Exception e ) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取带透明度的颜色
     *
     * @param alpha      透明度取值范围为0.0f -- 1.0f.
     * @param baseColor 颜色值
     * @return 带有透明度的颜色值
     */
    public static int getColorWithAlpha ( float alpha, int baseColor ) {
        // Example: alpha 0.5 gives (int)127.5 = 127, shifted to 0x7F000000; values outside 0..1
        // clamp to 0 or 255.
        int a = Math.min ( 255, Math.max ( 0, (int) (alpha * 255) ) ) << 24;
        // Masking clears the base alpha, so the addition below acts as a bitwise OR of the two
        // parts.
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    public static int getDefaultColor() {
        return Color.WHITE;
    }

    public static int parseColor( String color ) {
        try {
            if ( TextUtils.isEmpty( color ) ) {
                return getDefaultColor();
            }
            return Color.parseColor( color );
        } catch ( Exception e ) {
            return getDefaultColor();
        }
    }
}
