package callbacks;

/**
 * Receives one asynchronous result.
 */
public interface ValueCallback<T> {

    void callback(T value);
}
