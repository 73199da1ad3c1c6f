/*
 * Function-style interface that maps one value of type T to a result of type K.
 */
package app.callbacks;

public interface Converter<T, K> {
    K callback(T value);
}
