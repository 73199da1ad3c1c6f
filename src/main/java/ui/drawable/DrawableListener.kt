package ui.drawable

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * Drawable callbacks; each one does nothing unless overridden.
 */
interface DrawableListener {

    /**
     * Runs on the main thread; the drawable may be null, so implementations must check before use.
     */
    @MainThread
    fun onDrawableAttached(drawable: Drawable?) {
    }

    @MainThread
    fun onDrawableDetached(drawable: Drawable?) {
    }

    @MainThread
    fun onDrawableUpdated(drawable: Drawable?) {
    }
}
