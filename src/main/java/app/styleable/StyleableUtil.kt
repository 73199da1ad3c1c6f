package app.styleable

import android.util.AttributeSet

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
}
