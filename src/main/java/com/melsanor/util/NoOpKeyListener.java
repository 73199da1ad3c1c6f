/*
 * Implements the key listener with an empty onKeyDown, so key-down events are ignored.
 */
package com.melsanor.util;

import android.view.KeyEvent;

import app.bridge.KeyListener;

public class NoOpKeyListener implements KeyListener {
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

    }
}
