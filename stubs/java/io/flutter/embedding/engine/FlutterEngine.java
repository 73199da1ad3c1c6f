// Stand-in for the Flutter engine (not served): no Dart VM; gives the executor that channels bind to,
// and holds the app's plugins: made, it runs the app's GeneratedPluginRegistrant, attaching each
// plugin to itself, and attaches the ActivityAware ones to the activity that shows a Flutter page.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private Activity activity;

    public FlutterEngine(Context context) {
        binding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor);
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugin -> {
            plugins.add(plugin);
            plugin.onAttachedToEngine(binding);
        };
    }

    /** The activity showing a Flutter page comes to the front: the plugins now work for it. */
    public void attachToActivity(Activity shown) {
        if (shown == activity) {
            return;
        }
        detachFromActivity(activity);
        activity = shown;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(() -> shown);
            }
        }
    }

    /** The activity goes: the plugins attached to it let it go. */
    public void detachFromActivity(Activity gone) {
        if (gone == null || gone != activity) {
            return;
        }
        activity = null;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }
}
