package channel;

/**
 * Answers one Flutter method call: success carries the result back, failure reports that the
 * call could not be served.
 */
public interface FlutterResponse {

    void success(Object data);

    void success();

    void failure();
}
