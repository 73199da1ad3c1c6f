// Stand-in for Tencent AAI SDK's ServerException (not served): an error the speech server sent.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
