// Stand-in for the Flutter engine's BinaryMessenger (not served): the channel end that Dart would talk to.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Binds a method channel's handler to its name, where Dart's calls on that channel arrive. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Binds an event channel's stream handler to its name, where Dart's listening on that channel arrives. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
