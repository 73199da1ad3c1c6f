// Stand-in for FlutterBoost (not served): no Flutter engine is run; setup keeps the delegate and
// hands a stand-in engine (with the app's plugins) to the callback, so the host binds its channels as with the real one.
package com.idlefish.flutterboost;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private FlutterEngine engine;
    private FlutterBoostPlugin plugin;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        // a new engine for each app (a test's app is a new process), with the app's plugins
        engine = new FlutterEngine(application);
        plugin = new FlutterBoostPlugin(delegate);
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    /** Where Dart's route calls (push of a native or a Flutter page) arrive. */
    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }
}
