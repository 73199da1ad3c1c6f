/*
 * Callback that receives two values, of types T and K, in one call.
 */
package app.callbacks;

public interface BiCallback<T, K> {
    void onResult(T t, K k);
}
