package app.supplier;

/**
 * Supplies a value of type T on each call.
 */
public interface ValueSupplier<T> {

  /**
   * get value
   */
  T get();

}
