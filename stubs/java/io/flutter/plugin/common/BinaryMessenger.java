// Stand-in for the Flutter engine's BinaryMessenger (not served): the channel end that Dart would talk to.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
