/*
 * Read accessors shared by Request and Request.Builder, covering sid, path, a string-to-string
 * header map and a byte body. Each string field is also available as UTF-8 bytes.
 */
package com.melsanor.websocket;

public interface RequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>bytes body = 5;</code>
     */
    com.google.protobuf.ByteString getBody();

    /**
     * Header lookups in Request call key.getClass() first, so a null key throws
     * NullPointerException.
     */
    int getHeaderCount();
    boolean containsHeader(
            java.lang.String key);
    /**
     * Use {@link #getHeaderMap()} instead.
     */
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getHeader();
    /**
     * Request returns an unmodifiable view; entries change only through the builder's put and
     * remove methods.
     */
    java.util.Map<java.lang.String, java.lang.String>
    getHeaderMap();

    /* nullable */
    java.lang.String getHeaderOrDefault(
            java.lang.String key,
            /* nullable */
            java.lang.String defaultValue);

    /**
     * In Request, an absent key throws IllegalArgumentException rather than returning null.
     */
    java.lang.String getHeaderOrThrow(
            java.lang.String key);

    /**
     * <code>string path = 2;</code>
     */
    java.lang.String getPath();
    /**
     * <code>string path = 2;</code>
     */
    com.google.protobuf.ByteString
    getPathBytes();

    /**
     * <code>string sid = 1;</code>
     */
    java.lang.String getSid();
    /**
     * <code>string sid = 1;</code>
     */
    com.google.protobuf.ByteString
    getSidBytes();
}
