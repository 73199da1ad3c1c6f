package com.melsanor.util;

/**
 * page loading status
 */
public enum LoadState {
    /**
     * Loading state
     */
    LOADING,
    /**
     * load succeeded
     */
    SUCCESS,
    /**
     * load failed
     */
    FAILURE,
}
