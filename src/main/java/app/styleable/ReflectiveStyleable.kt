/*
 * Looks up styleable int arrays from R.styleable by field name through reflection and keeps each
 * result in a map, so each name is looked up at most once.
 */
package app.styleable

import android.util.Log
import com.melsanor.support.ui.R

/**
 * Reads styleable arrays from [R.styleable] by reflection and caches them by name.
 */
internal class ReflectiveStyleable {
    private val styleableCache = mutableMapOf<String, IntArray?>()
    private lateinit var clazz: Class<*>

    fun getStyleable(name: String): IntArray? {
        if (!::clazz.isInitialized) {
            clazz = R.styleable::class.java
        }

        // containsKey is used instead of a null check so that a missing field, stored as null, is
        // cached too and not looked up again.
        if (!styleableCache.containsKey(name)) {
            styleableCache[name] = try {
                // The field is static, so the object passed to get is ignored.
                clazz.getDeclaredField(name)[R.styleable::class.java] as IntArray
            } catch (e: NoSuchFieldException) {
                Log.e("ReflectiveStyleable", "styleable read failed", e)
                null
            }
        }

        return styleableCache[name]
    }
}
