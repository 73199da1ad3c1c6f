/*
 * Single-method callback that signals completion without passing any result.
 */
package app.request;

public interface CompleteCallback<T> {

	void onComplete();
}
