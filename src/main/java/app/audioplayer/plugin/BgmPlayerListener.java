/*
 * Receives background music playback events: start, error message, completion and position
 * updates.
 */
package app.audioplayer.plugin;

public interface BgmPlayerListener {

    void onStart();

    void onError(String msg);

    void onComplete();

    void onProgress(int position);
}
