/*
 * Unchecked exception for code paths that should never run, such as a switch default; the
 * no-argument constructor supplies a message pointing there.
 */
package com.melsanor.exception;

public class UnreachableException extends RuntimeException {

    public UnreachableException() {
        this("UnreachableException Please check the logic, especially switch default");
    }

    public UnreachableException(String message) {
        super(message);
    }

    public UnreachableException(String message, Throwable cause) {
        super(message, cause);
    }
}
