package com.melsanor.websocket;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view of the Response message, shared by the message and its builder. Map lookups with
 * a null key throw NullPointerException; getHeaderOrThrow throws IllegalArgumentException for an
 * absent key. String fields default to "", the body to empty bytes and the status code to 0, so a
 * caller cannot tell an unset field from a default one.
 */
public interface ResponseOrBuilder extends
        // @@protoc_insertion_point(interface_extends:Response)
        MessageLiteOrBuilder {

    /**
     * <code>string sid = 1;</code>
     *
     * @return The sid.
     */
    String getSid();

    /**
     * <code>string sid = 1;</code>
     *
     * @return The bytes for sid.
     */
    ByteString
    getSidBytes();

    /**
     * <code>string path = 2;</code>
     *
     * @return The path.
     */
    String getPath();

    /**
     * <code>string path = 2;</code>
     *
     * @return The bytes for path.
     */
    ByteString
    getPathBytes();

    /**
     * <code>int32 status_code = 3;</code>
     *
     * @return The statusCode.
     */
    int getStatusCode();

    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */
    int getHeaderCount();
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */
    boolean containsHeader(
            String key);
    /**
     * Use {@link #getHeaderMap()} instead.
     */
    @Deprecated
    java.util.Map<String, String>
    getHeader();
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */
    java.util.Map<String, String>
    getHeaderMap();
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */

    String getHeaderOrDefault(
            String key,
            String defaultValue);
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */

    String getHeaderOrThrow(
            String key);

    /**
     * <code>bytes body = 5;</code>
     *
     * @return The body.
     */
    ByteString getBody();
}
