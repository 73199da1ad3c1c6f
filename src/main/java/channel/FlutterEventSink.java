package channel;

import io.flutter.plugin.common.EventChannel;

/**
 * Sends events to Flutter over the event channel's sink.
 */
public class FlutterEventSink {
    private final EventChannel.EventSink sink;

    public FlutterEventSink(EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public void send(Object event) {
        sink.success(event);
    }

    public void close() {
        sink.endOfStream();
    }
}
