package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's Flutter plugins, as the Flutter tool generates this file: the engine runs registerWith
 * when it is made.
 */
@Keep
public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new app.audioplayer.plugin.AudioPlayerPlugin());
        flutterEngine.getPlugins().add(new app.audio2.AudioRecorderPlugin());
        flutterEngine.getPlugins().add(new app.dialog2.DialogPlugin());
        flutterEngine.getPlugins().add(new app.permission.PermissionPlugin());
        flutterEngine.getPlugins().add(new app.vibration.VibrationPlugin());
    }
}
