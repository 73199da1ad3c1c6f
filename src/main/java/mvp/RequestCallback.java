package mvp;

/**
 * Outcome of a request without data: success or a failure with code and message, then end.
 */
public interface RequestCallback {
    void onSuccess();

    void onFailure(String code, String message);

    void end();
}
