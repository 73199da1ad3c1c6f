package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/** A [Modifier.Element] that provides a value for a [ProvidableModifierLocal]. */
@Stable
interface ModifierLocalProvider<T> : Modifier.Element {
    /**
     * The local this element supplies; consumers further down the chain read value through it.
     */
    val key: ProvidableModifierLocal<T>
    val value: T
}
