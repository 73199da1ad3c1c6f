// Stand-in for the Flutter engine's DartExecutor (not served): the messenger channels are made on; runs no Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
}
