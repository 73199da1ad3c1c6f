/*
 * Holds the mutable style settings for a tag drawn as a span: text, size, icon, colors, border,
 * gradient, padding and margins. Only type is fixed when the object is built, and callers set
 * everything else afterwards. Type alone drives equals, hashCode and toString, so builders that
 * differ only in style compare equal and share a hash.
 */
package text.tag

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import com.view.text.config.Align
import com.view.text.config.Orientation
import com.view.text.config.Type
import util.DpConverter

open class ImageSpanBuilder(
    val type: Type
) {

    var text: String = ""

    // ==================== Style params ====================

    var width: Int = 0

    var height: Int = 0

    var label: String? = null
        private set

    @DrawableRes
    var iconRes: Int? = null

    var gapSize: Int = 0

    @Dimension(unit = Dimension.PX)
    var textSize: Float? = null

    // ==================== Color params ====================

    @ColorInt
    var fillColor: Int = Color.WHITE

    var textColor: Int? = null
    var iconColor: Int? = null

    // ==================== other params ====================

    var cornerRadius: Float? = null

    var background: Drawable? = null

    // 周圍區域
    var bottomPadding = DpConverter.dpToPx(2).toFloat()
    /**
     * Each of these three copies bottomPadding once, when the object is built, so changing
     * bottomPadding later leaves them unchanged.
     */
    var leftPadding = bottomPadding
    var topPadding = bottomPadding
    var rightPadding = bottomPadding

    var paddingLeft: Int = 0
    var paddingTop: Int = 0

    @ColorInt
    var borderColor: Int = Color.GRAY

    var borderWidth: Int = 0

    // 開始之漸變顏色
    @ColorInt
    var gradientStartColor: Int? = null

    @ColorInt
    var gradientCenterColor: Int? = null

    /**
     * This is a val, so every instance keeps LEFT_RIGHT, while the gradient colors stay settable.
     */
    val gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT

    @ColorInt
    var shadowColor: Int = Color.GRAY

    // 方向
    var orientation: Orientation = Orientation.LEFT

    var align: Align = Align.CENTER

    var minWidth: Int = 0
    var marginLeft: Int? = null
    var marginTop: Int? = null

    var bitmap: Bitmap? = null
        private set

    var tint: Int? = null

    var marginStart = DpConverter.dpToPx(5)
    /**
     * This copies marginStart only when the object is built, so a later change to marginStart does
     * not reach marginEnd.
     */
    var marginEnd = marginStart

    // ==================== equals / hashCode ====================

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageSpanBuilder) return false

        // Only type is compared and every style field is ignored, so two builders of the same type
        // with different fillColor values are equal.
        return type == other.type
    }

    override fun hashCode(): Int {
        return type?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TagConfig(type=$type)"
    }
}
