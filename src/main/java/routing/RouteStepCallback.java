package routing;

/**
 * Step callback of a route chain: onFailure passes the request on to the next interceptor or
 * handler, onSuccess and onComplete end it with a result code (200 is success).
 */
public interface RouteStepCallback {
    void onFailure();

    void onSuccess(int resultCode);

    void onComplete(int resultCode);
}
