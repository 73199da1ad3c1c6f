/*
 * Flutter plugin that exposes device vibration on the "vibration" method channel. Attaching to the
 * engine fetches the system vibrator, wraps it in a VibrationController and hands that to a
 * VibrationMethodHandler registered on a new channel. Detaching unregisters the handler and drops
 * the channel, so attach must come first.
 */
package app.vibration;

import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

//按照Flutter规范实现，接入flutter代码

/**
 * Flutter 震动插件
 */
public class VibrationPlugin implements FlutterPlugin {
    private MethodChannel channel;

    public VibrationPlugin() {
    }

    public Vibrator getVibrator(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Before Android S the vibrator comes straight from the "vibrator" service; from S on it
        // is the VibratorManager's default vibrator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return (Vibrator) flutterPluginBinding.getApplicationContext().getSystemService("vibrator");
        } else {
            VibratorManager vibratorManager = (VibratorManager) flutterPluginBinding.getApplicationContext().getSystemService("vibrator_manager");
            return vibratorManager.getDefaultVibrator();
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Vibrator vibrator = this.getVibrator(flutterPluginBinding);
        VibrationController controller = new VibrationController(vibrator);
        VibrationMethodHandler handler = new VibrationMethodHandler(controller);
        // The channel name must match the one the Dart side invokes.
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "vibration");
        this.channel.setMethodCallHandler(handler);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        this.channel.setMethodCallHandler(null);
        this.channel = null;
    }
}
