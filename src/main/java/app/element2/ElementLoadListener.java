/*
 * Callbacks for element loading: start, all data ready, or failure with code and message.
 */
package app.element2;

public interface ElementLoadListener {
    void onStart();

    void onReady();

    void onError(String errorCode, String errorMessage);
}
