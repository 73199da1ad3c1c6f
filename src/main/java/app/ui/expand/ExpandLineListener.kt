/*
 * Callback for an expand state together with its FlexLine, which may be null.
 */
package app.ui.expand

import com.google.android.flexbox.FlexLine
import com.melsanor.widget.expandable.tags.ExpandState

interface ExpandLineListener {
    fun onExpandLine(state: ExpandState, line: FlexLine?)
}
