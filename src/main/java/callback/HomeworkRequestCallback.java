package callback;

/**
 * Outcome of one homework model request: onComplete or onError, then end in either case.
 */
public interface HomeworkRequestCallback {

    void onComplete();

    void onError(String code, String message);

    void end();
}
