/*
 * Flutter plugin answering one method on the "umu_permission" channel. On engine attach it creates
 * the channel and handles calls itself. Through the ActivityAware callbacks it keeps the current
 * activity, clearing it on detach and setting it again on reattach. A "checkRecordAudioPermission"
 * call checks the audio recording permission and passes the answer to result.success; any other
 * method is answered as not implemented.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 本地权限调用
 */
public class PermissionPlugin implements
        FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Static, so every plugin instance shares it and the most recent engine attach replaces it.
     */
    private static MethodChannel channel;
    private Activity activity;

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "umu_permission");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), "umu_permission").setMethodCallHandler(null);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("checkRecordAudioPermission")) {
            // The activity is null between a detach and the next attach, so a call arriving then
            // passes null to the permission check.
            PermissionRequester.checkPermission(activity, Manifest.permission.RECORD_AUDIO, result::success);
        } else {
            result.notImplemented();
        }
    }
}
