// Stand-in for the Flutter engine's PluginRegistry (not served): where the app's plugins are added.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
