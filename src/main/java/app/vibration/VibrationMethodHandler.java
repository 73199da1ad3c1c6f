/*
 * Dispatches each method-channel call by its method name and answers it through result exactly
 * once in every branch, with notImplemented for unknown names. The capability queries read the
 * vibrator from VibrationController directly, while "vibrate" reads optional arguments, fills
 * defaults for missing ones and picks one of three controller calls. "cancel" stops the vibrator
 * and then replies with null.
 */
package app.vibration;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.List;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the "vibration" channel's calls with the device vibrator.
 */
class VibrationMethodHandler implements MethodChannel.MethodCallHandler {

    private final VibrationController controller;

    VibrationMethodHandler(VibrationController controller) {
        this.controller = controller;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "hasVibrator":
                result.success(controller.getVibrator().hasVibrator());
                break;
            case "hasAmplitudeControl":
                // Vibrator.hasAmplitudeControl exists only from API 26 (O), so the short-circuit
                // keeps older devices from calling it and reports false there.
                result.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && controller.getVibrator().hasAmplitudeControl());
                break;
            case "hasCustomVibrationsSupport":
                // Answered true on every device, without asking the vibrator.
                result.success(true);
                break;
            case "vibrate":
                Integer duration = call.argument("duration");
                Integer repeat = call.argument("repeat");
                Integer amplitude = call.argument("amplitude");
                List<Integer> pattern = call.argument("pattern");
                List<Integer> intensities = call.argument("intensities");
                // A missing repeat becomes -1, the value Android's waveform vibrations take for
                // playing once without repeating.
                int repeatIndex = repeat == null ? -1 : repeat;
                // A non-empty pattern wins over duration: pattern [0, 200, 100, 200] with
                // intensities [0, 255, 0, 128] goes to vibratePatternWithAmplitudes, the same
                // pattern with no or empty intensities goes to vibratePattern, and a null or empty
                // pattern falls through to a single vibration.
                if (pattern != null && !pattern.isEmpty()) {
                    if (intensities != null && !intensities.isEmpty()) {
                        controller.vibratePatternWithAmplitudes(pattern, repeatIndex, intensities);
                    } else {
                        controller.vibratePattern(pattern, repeatIndex);
                    }
                } else {
                    // Defaults are 500 ms and amplitude -1; a call carrying only amplitude 128
                    // becomes vibrate(500, 128).
                    controller.vibrate(duration == null ? 500 : duration, amplitude == null ? -1 : amplitude);
                }
                result.success(null);
                break;
            case "cancel":
                controller.getVibrator().cancel();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }
}
