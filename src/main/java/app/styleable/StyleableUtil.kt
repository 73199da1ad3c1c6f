package app.styleable

import android.content.Context
import android.util.AttributeSet
import android.util.Log

object StyleableUtil {

    private val reader = ReflectiveStyleable()

    /**
     * Finds the style resource of the attribute set, or null if none is set.
     */
    fun getStyleResourceId(attrs: AttributeSet): Int? {
        var resId: Int?
        for (index in 0 until attrs.attributeCount) {
            // Only the first "style" attribute counts. A value that is not a resource reference
            // returns 0, not null.
            if (attrs.getAttributeName(index) == "style") {
                resId = attrs.getAttributeResourceValue(index, 0)
                return resId
            }
        }
        return null
    }


    fun getStyleable(name: String): IntArray? = reader.getStyleable(name)

    /**
     * Warns about app attributes in [attrs] that the view's styleable does not declare (they would be ignored).
     */
    fun checkDeclareStyleable(context: Context, attrs: AttributeSet, styleable: IntArray, defStyleAttr: Int = 0) {
        for (index in 0 until attrs.attributeCount) {
            val id = attrs.getAttributeNameResource(index)
            if (id != 0 && id ushr 24 != 0x01 && id !in styleable) {
                val style = if (defStyleAttr != 0) context.resources.getResourceEntryName(defStyleAttr) else "-"
                Log.w("StyleableUtil", "attribute ${attrs.getAttributeName(index)} not declared in styleable (default style $style)")
            }
        }
    }
}
