/*
 * Reports whether the audio mode is a phone call or a communication session such as VoIP, and logs
 * the raw mode on each check.
 */
package audio

import android.content.Context
import android.media.AudioManager
import android.util.Log

object AudioUtils {

    /**
     * 返回当前是否处于接打电话模式
     */
    @JvmStatic
    fun isInCallMode(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mode = audioManager.mode
        Log.d("AudioUtils", "mode $mode")
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
    }
}
