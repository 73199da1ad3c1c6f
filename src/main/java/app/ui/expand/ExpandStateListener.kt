/*
 * Single-method callback that receives an ExpandState value.
 */
package app.ui.expand

import com.melsanor.widget.expandable.tags.ExpandState

interface ExpandStateListener {

    fun onExpandState(state: ExpandState)
}
