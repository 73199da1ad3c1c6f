/*
 * Bridges a Flutter method channel named lib_ui to a native Material dialog. Attaching to the
 * engine makes this object the channel's handler, and the activity callbacks keep the current
 * Activity that the dialog is built on. A showDialog call reads optional text and cancelable
 * options from its argument map, shows the dialog, and answers the Dart caller with 1 or 0 when
 * the user closes it. Any other method, or any call while no Activity is attached, is answered as
 * not implemented.
 */
package app.dialog2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class DialogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private MethodChannel channel;
    /**
     * Set only between activity attach and detach, including across configuration changes; while
     * it is null, showDialog is refused.
     */
    private Activity activity;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "lib_ui");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("showDialog") && activity != null) {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            // Arguments must arrive as a map; keys that are absent or hold another type are
            // skipped, which leaves the builder's defaults in place.
            final Map arguments = (Map) call.arguments;
            final Object title = arguments.get("title");
            if (title instanceof String) {
                builder.title((String) title);
            }
            final Object content = arguments.get("content");
            if (content instanceof String) {
                builder.content((String) content);
            }
            final Object positiveText = arguments.get("positiveText");
            if (positiveText instanceof String) {
                builder.positiveText((String) positiveText);
            }
            final Object negativeText = arguments.get("negativeText");
            if (negativeText instanceof String) {
                builder.negativeText((String) negativeText);
            }
            final Object cancelable = arguments.get("cancelable");
            if (cancelable instanceof Integer) {
                // Only the integer 1 makes the dialog cancelable; 0 or any other integer turns it
                // off, e.g. cancelable 2 gives false.
                final boolean state = (Integer) cancelable == 1;
                builder.cancelable(state);
            }
            // The result is answered with 1 from this callback. The negative button cancels the
            // dialog, so it, like a back press or outside tap, answers 0 from the cancel listener.
            builder.onPositive((dialog, which) -> result.success(1));
            builder.cancelListener(dialog -> result.success(0));
            builder.show();
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Removing the handler stops further calls from reaching this plugin; the activity field
        // is cleared by the activity callbacks instead.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }
}
