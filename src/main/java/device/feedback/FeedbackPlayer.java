/*
 * Plays a short beep from a raw resource and a 100 ms vibration as scan feedback. The constructor
 * prepares the MediaPlayer and picks the vibrator, and playFeedback uses whichever of them exist
 * and are enabled. Both flags start false, so nothing plays until setBeepEnabled or
 * setVibrateEnabled is called. A player error releases and rebuilds the player, while close
 * releases only the player.
 */
package device.feedback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.king.camera.scan.R;
import com.king.logx.LogX;

import java.io.Closeable;

public final class FeedbackPlayer implements MediaPlayer.OnErrorListener, Closeable {
    private final Context context;
    private MediaPlayer player;
    private Vibrator vibrator;
    private boolean beepEnabled;
    private boolean vibrateEnabled;

    public FeedbackPlayer(Context context) {
        this.context = context;
        this.player = null;

        initPlayerAndVibrator();
    }

    // to create a player.
    private MediaPlayer createPlayer(Context context) {
        MediaPlayer player = new MediaPlayer();
        try {
            // The descriptor may be closed as soon as setDataSource returns, and the finally block
            // closes it even when setDataSource throws.
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.camera_scan_beep);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            player.setOnErrorListener(this);
            player.setLooping(false);
            player.prepare();
            return player;
        } catch (Exception e) {
            LogX.w(e);
            player.release();
        }
        return null;
    }

    private synchronized void initPlayerAndVibrator() {
        if (player == null) {
            player = createPlayer(context);
        }
        if (vibrator == null) {
            // API 31 and above get the default vibrator from VibratorManager; older versions use
            // the legacy vibrator service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 VibratorManager
                VibratorManager vibratorManager =
                        (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                vibrator = vibratorManager.getDefaultVibrator();
            } else {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
        }
    }

    public synchronized void playFeedback() {
        if (beepEnabled && player != null) {
            player.start();
        }

        if (vibrateEnabled && vibrator != null && vibrator.hasVibrator()) {
            // API 26 and above use a one-shot effect at default amplitude, and older versions use
            // the millisecond overload; both last 100 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
        }
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    @Override
    public synchronized void close() {
        try {
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
        } catch (Exception e) {
            LogX.w(e);
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        close();
        initPlayerAndVibrator();
        return true;
    }
}
