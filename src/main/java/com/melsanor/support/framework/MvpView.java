package com.melsanor.support.framework;

/**
 * <p>
 * MVP view
 *
 */
public interface MvpView {
}
