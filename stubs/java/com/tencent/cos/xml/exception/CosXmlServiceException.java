// Stand-in for Tencent COS SDK's CosXmlServiceException (not served): an error the COS server sent.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final String errorCode;

    public CosXmlServiceException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
