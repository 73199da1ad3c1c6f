/*
 * Receives playback position changes, seek events and duration changes.
 */
package playback2;

public interface TimeListener {
	void onTimeChanged(long time);

	void onSeek(long time, boolean isSeeking);

	void onDurationChanged(long duration);
}
