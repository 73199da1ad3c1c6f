/*
 * Declares a single conversion from an input of type T to a result of type R.
 */
package com.melsanor.business.source.auth;

public interface Transformer<T, R> {
    R transform(T input);
}
