/*
 * Holds a register method that accepts a countdown listener and ignores it.
 */
package com.melsanor.view;

public final class CountDownListenerHelper {
    // No-op.
    public static void register(CountDownTextView.CountDownListener mCountDownCallbackHandler) {
    }
}
