/*
 * Single-method contract for anything that can be stopped.
 */
package playback2;

public interface Stoppable {
	void stop();
}
