/*
 * Builds protobuf Request messages. Both overloads fill a null sid with a lowercase random UUID,
 * turn every header value into a string, and put the sid, path, headers and body into the builder.
 * The second overload also adds sequence and fin headers.
 */
package com.melsanor.websocket;

import com.google.protobuf.ByteString;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMUWebSocketRequest {

    /**
     * @param sid     外部生成，为空时框架生成
     */
    public static Request requestWithSid(
            String sid,
            String path,
            Map<String, Object> headers,
            byte[] body) {

        // Only null triggers a generated sid; any other value, including an empty string, is used
        // as given.
        if (sid == null) {
            sid = UUID.randomUUID().toString().toLowerCase();
        }

        Map<String, String> headersWithString = new HashMap<>();
        // 将 map 中所有的 object 值转为 string
        if (headers != null && !headers.isEmpty()) {
            for (String k : headers.keySet()) {
                // String.valueOf turns a null value into the text "null" and a number such as 5
                // into "5".
                headersWithString.put(k, String.valueOf(headers.get(k)));
            }
        }

        // ByteString.copyFrom copies the array, so later changes to body do not alter the built
        // message.
        return Request.newBuilder()
                .setSid(sid)
                .setPath(path)
                .putAllHeader(headersWithString)
                .setBody(ByteString.copyFrom(body))
                .build();
    }

    /**
     * @param sid     外部生成，为空时框架生成
     * @param seq     序号，用于排序
     */
    public static Request requestWithSid(
            String sid,
            String path,
            long seq,
            UMUWebSocketHeaderFinType finType,
            Map<String, Object> headers,
            ByteString body) {

        if (sid == null) {
            sid = UUID.randomUUID().toString().toLowerCase();
        }

        Map<String, String> headersWithString = new HashMap<>();
        // 将 map 中所有的 object 值转为 string
        if (headers != null && !headers.isEmpty()) {
            for (String k : headers.keySet()) {
                headersWithString.put(k, String.valueOf(headers.get(k)));
            }
        }

        // seq和fin
        headersWithString.put("x-umu-seq", String.valueOf(seq));
        // These are put after the caller's headers, so they overwrite any caller entries with the
        // same keys. finType must not be null; FINISHED is sent as "1" and CANCELLED as "-1".
        headersWithString.put("x-umu-fin", String.valueOf(finType.getValue()));

        return Request.newBuilder()
                .setSid(sid)
                .setPath(path)
                .putAllHeader(headersWithString)
                .setBody(body)
                .build();
    }



    /**
     * The int value is what goes into the fin header.
     */
    public enum UMUWebSocketHeaderFinType {

        // -1 should be cancelled
        // 0 not finished
        // 1 finished
        CANCELLED(-1),
        NOT_FINISHED(0),
        FINISHED(1);

        private final int value;

        UMUWebSocketHeaderFinType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
