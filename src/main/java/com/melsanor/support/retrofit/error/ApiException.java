/*
 * Unchecked exception that carries a raw JSON payload; its message is always ApiException, and
 * toString shows the payload.
 */
package com.melsanor.support.retrofit.error;

public class ApiException extends RuntimeException{

    public String jsonData;

    public ApiException(String jsonData) {
        super("ApiException");
        this.jsonData = jsonData;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "jsonData='" + jsonData + '\'' +
                '}';
    }
}
