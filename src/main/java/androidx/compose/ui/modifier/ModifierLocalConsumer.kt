package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/** Implemented by [Modifier.Element]s that want to consume modifier locals. */
@Stable
interface ModifierLocalConsumer : Modifier.Element {
    /**
     * Called with a scope for reading modifier locals; values read here are valid only for this
     * update.
     */
    fun onModifierLocalsUpdated(scope: ModifierLocalReadScope)
}
