/*
 * A checked exception that carries an error code so callers can tell failure kinds apart. The
 * client throws it with ERROR_STATUS_CODE when a response's status code is not 200.
 */
package com.melsanor.websocket;

public class UMUWebSocketException extends Exception {

    private final UMUWebSocketErrorCode errorCode;

    public UMUWebSocketException(UMUWebSocketErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public UMUWebSocketException(UMUWebSocketErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public UMUWebSocketErrorCode getErrorCode() {
        return errorCode;
    }

    public enum UMUWebSocketErrorCode {

        // status code异常
        ERROR_STATUS_CODE

    }
}
