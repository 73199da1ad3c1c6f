/*
 * Single-method callback, named for signalling that a custom view was hidden.
 */
package com.melsanor.hybrid.common;

public interface CustomViewCallback {

    void onCustomViewHidden();
}
