/*
 * Outcome callback whose success hook carries a typed result and whose failure hook carries
 * nothing.
 */
package app.callbacks;

public interface TypedCallback<T> {
    void onSuccess(T result);

    void onFailure();
}
