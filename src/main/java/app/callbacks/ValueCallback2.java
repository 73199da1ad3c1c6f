/*
 * Consumer-style callback that accepts one value of type T and returns nothing.
 */
package app.callbacks;

public interface ValueCallback2<T> {
    void callback(T value);
}
