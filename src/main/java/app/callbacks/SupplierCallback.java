/*
 * Supplier-style callback that produces a value of type T without taking input.
 */
package app.callbacks;

public interface SupplierCallback<T> {
    T callback();
}
