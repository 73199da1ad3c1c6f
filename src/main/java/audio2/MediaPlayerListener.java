/*
 * Callbacks that MediaPlayer2 reports to the listener registered through setListener.
 */
package audio2;

public interface MediaPlayerListener {
    void onPrepared();

    void onStart();

    void onComplete();

    void onStop(boolean isUser);

    void onProgress(long pos);

    void onError(String text);
}
