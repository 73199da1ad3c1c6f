/*
 * Declares a single key-down hook that receives the key code and the KeyEvent.
 */
package app.bridge;

import android.view.KeyEvent;

public interface KeyListener {
    void onKeyDown(int keyCode, KeyEvent event);
}
