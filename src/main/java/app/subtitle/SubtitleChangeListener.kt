package app.subtitle

import exo.bean.CaptionsConfig

/**
 * Receives the same config object each time one of its fields is changed in place.
 */
fun interface SubtitleChangeListener {
    /**
     * Called when subtitle config changed.
     */
    fun onSubtitleChanged(subtitle: CaptionsConfig)
}
