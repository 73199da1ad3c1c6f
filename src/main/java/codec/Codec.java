package codec;

/**
 * Converts values of T to and from a stored form; nothing in the app encodes through it yet, so
 * it declares no methods.
 */
public interface Codec<T> {
}
