package com.melsanor.support.framework;

/**
 * Override this method to do some special work as soon as we are destroyed.
 */
public interface Destroyable {
    /**
     * Called once, when the owner is destroyed.
     */
    void onDestroy();
}
