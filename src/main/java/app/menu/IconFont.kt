/*
 * Turns an icon font glyph into a drawable that is always sized at 22dp.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import app.density.DensityUtil
import com.melsanor.widget.iconfont.UmuIconFont

/**
 * 22dp is converted to pixels for the given context's density, so the pixel size differs from
 * device to device.
 */
fun UmuIconFont.iconToDrawable(context: Context): Drawable {
    //TODO 所有IconFront 22dp ??
    return asDrawable(context, DensityUtil.dp2px(context, 22f))
}
