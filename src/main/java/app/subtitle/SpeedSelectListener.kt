package app.subtitle

import com.melsanor.bean.normal.PlayerSpeed

/**
 * Receives the speed picked from the settings list, after the sheet has been dismissed.
 */
fun interface SpeedSelectListener {
    /**
     * Called when speed is selected.
     */
    fun onSpeedSelected(speed: PlayerSpeed)
}
