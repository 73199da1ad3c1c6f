/*
 * Playback control with stop, pause and a paused-state query.
 */
package playback2;

public interface Playable {
	void stop();
	void pause();
	boolean isPaused();
}
