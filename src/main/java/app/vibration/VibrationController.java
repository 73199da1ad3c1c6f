/*
 * Drives a Vibrator for one-shot and pattern vibrations, picking the call by platform level. On
 * Android O and later it builds a VibrationEffect played with alarm-usage sonification attributes;
 * earlier versions use the legacy duration or pattern calls. Each method does nothing when the
 * device reports no vibrator, and amplitude values are dropped when amplitude control is missing.
 */
package app.vibration;

import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.List;

class VibrationController {

    private final Vibrator vibrator;

    VibrationController(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    Vibrator getVibrator() {
        return vibrator;
    }

    void vibrate(long duration, int amplitude) {
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (vibrator.hasAmplitudeControl()) {
                    // amplitude goes straight to createOneShot, which accepts 1 to 255 or
                    // VibrationEffect.DEFAULT_AMPLITUDE and throws for any other value.
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
                } else {
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
                }
            } else {
                vibrator.vibrate(duration);
            }
        }
    }

    void vibratePattern(List<Integer> patternList, int repeat) {
        // Copies the Integer millisecond timings into the long array the platform expects; repeat
        // is an index into this array, or -1 to play it once.
        long[] pattern = new long[patternList.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = patternList.get(i);
        }
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
            } else {
                vibrator.vibrate(pattern, repeat);
            }
        }
    }

    /**
     * The amplitude list must be as long as the pattern, or createWaveform throws. The amplitudes
     * are used only on O and later with amplitude control; otherwise the timings alone are played.
     */
    void vibratePatternWithAmplitudes(List<Integer> patternList, int repeat, List<Integer> amplitudeList) {
        long[] pattern = new long[patternList.size()];
        int[] amplitudes = new int[amplitudeList.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = patternList.get(i);
        }
        for (int i = 0; i < amplitudes.length; i++) {
            amplitudes[i] = amplitudeList.get(i);
        }
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (vibrator.hasAmplitudeControl()) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, repeat), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
                } else {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
                }
            } else {
                vibrator.vibrate(pattern, repeat);
            }
        }
    }
}
