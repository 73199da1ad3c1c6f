package mvp;

/**
 * Outcome of a save or load without data: success or an error with code and message, then end.
 */
public interface ResultListener {
    void onSuccess();

    void onError(String code, String message);

    void end();
}
