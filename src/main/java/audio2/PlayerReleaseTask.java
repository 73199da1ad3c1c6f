/*
 * Runnable that CachingAudioPlayer posts to start playback: if its owner still holds a player, it
 * calls play(3) on it through OS.async and prints any exception; otherwise it only logs.
 */
package audio2;

import com.library.util.OS;
import com.melsanor.support.media.UMULog;

class PlayerReleaseTask implements Runnable {
    final CachingAudioPlayer owner;

    PlayerReleaseTask(CachingAudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player == null) {
            UMULog.d("playRunnable run when currentAudioPlayer == null");
            return;
        }

        OS.async(() -> {
            try {
                owner.player.play(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
