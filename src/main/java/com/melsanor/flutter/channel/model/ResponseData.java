/*
 * Response payload that adds a success flag and an error code to the inherited uniqueId and data.
 */
package com.melsanor.flutter.channel.model;

public class ResponseData<T> extends ChannelData<T> {

    public boolean status;

    public int errorCode;

    /**
     * Success form: status true and errorCode 0.
     */
    public ResponseData(String uniqueId) {
        this.uniqueId = uniqueId;
        this.status = true;
        this.errorCode = 0;
    }

    /**
     * Failure form: status false with the caller's error code.
     */
    public ResponseData(String uniqueId, int errorCode) {
        this.uniqueId = uniqueId;
        this.status = false;
        this.errorCode = errorCode;
    }
}
