// Stand-in for the Flutter engine's ActivityPluginBinding (not served).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
