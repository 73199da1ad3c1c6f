/*
 * Checked exception with no message or cause of its own.
 */
package com.melsanor.support.networklib.error;

public class NetworkConnectionException extends Exception {

    public NetworkConnectionException() {
        super();
    }
}
