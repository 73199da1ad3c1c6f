/*
 * A DrawableListener that also exposes a View of type T.
 */
package ui.drawable

import android.view.View

interface DrawableViewListener<T : View> : DrawableListener {

    val view: T
}
