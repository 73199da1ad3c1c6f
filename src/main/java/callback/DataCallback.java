package callback;

/**
 * Result of an asynchronous load: success with the data or failure with the server's code and
 * message, then end once either has been delivered.
 */
public interface DataCallback<T> {

    void success(T data);

    void failure(String code, String msg);

    void end();
}
