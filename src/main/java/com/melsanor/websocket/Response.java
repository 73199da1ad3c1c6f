package com.melsanor.websocket;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code Response}
 */
public final class Response extends
        GeneratedMessageLite<Response, Response.Builder> implements
        // @@protoc_insertion_point(message_implements:Response)
        ResponseOrBuilder {
    private Response() {
        header_ = MapFieldLite.emptyMapField();
        sid_ = "";
        path_ = "";
        body_ = ByteString.EMPTY;
    }

    public static final int SID_FIELD_NUMBER = 1;
    private String sid_;

    /**
     * <code>string sid = 1;</code>
     *
     * @return The sid.
     */
    @Override
    public String getSid() {
        return sid_;
    }

    /**
     * <code>string sid = 1;</code>
     *
     * @return The bytes for sid.
     */
    @Override
    public ByteString getSidBytes() {
        return ByteString.copyFromUtf8(sid_);
    }

    /**
     * <code>string sid = 1;</code>
     *
     * @param value The sid to set.
     */
    private void setSid(String value) {
        value.getClass();

        sid_ = value;
    }

    /**
     * <code>string sid = 1;</code>
     */
    private void clearSid() {
        sid_ = getDefaultInstance().getSid();
    }

    /**
     * <code>string sid = 1;</code>
     *
     * @param value The bytes for sid to set.
     */
    private void setSidBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        sid_ = value.toStringUtf8();

    }

    public static final int PATH_FIELD_NUMBER = 2;
    private String path_;

    /**
     * <code>string path = 2;</code>
     *
     * @return The path.
     */
    @Override
    public String getPath() {
        return path_;
    }

    /**
     * <code>string path = 2;</code>
     *
     * @return The bytes for path.
     */
    @Override
    public ByteString getPathBytes() {
        return ByteString.copyFromUtf8(path_);
    }

    /**
     * <code>string path = 2;</code>
     *
     * @param value The path to set.
     */
    private void setPath(String value) {
        value.getClass();

        path_ = value;
    }

    /**
     * <code>string path = 2;</code>
     */
    private void clearPath() {
        path_ = getDefaultInstance().getPath();
    }

    /**
     * <code>string path = 2;</code>
     *
     * @param value The bytes for path to set.
     */
    private void setPathBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        path_ = value.toStringUtf8();

    }

    public static final int STATUS_CODE_FIELD_NUMBER = 3;
    private int statusCode_;

    /**
     * <code>int32 status_code = 3;</code>
     *
     * @return The statusCode.
     */
    @Override
    public int getStatusCode() {
        return statusCode_;
    }

    /**
     * <code>int32 status_code = 3;</code>
     *
     * @param value The statusCode to set.
     */
    private void setStatusCode(int value) {

        statusCode_ = value;
    }

    /**
     * <code>int32 status_code = 3;</code>
     */
    private void clearStatusCode() {

        statusCode_ = 0;
    }

    public static final int HEADER_FIELD_NUMBER = 4;
    private static final class HeaderDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<
                String, String> defaultEntry =
                com.google.protobuf.MapEntryLite
                        .<String, String>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "",
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "");
    }
    private com.google.protobuf.MapFieldLite<
            String, String> header_;
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetHeader() {
        return header_;
    }
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetMutableHeader() {
        if (!header_.isMutable()) {
            header_ = header_.mutableCopy();
        }
        return header_;
    }
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */
    @Override
    public int getHeaderCount() {
        return internalGetHeader().size();
    }
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */
    @Override
    public boolean containsHeader(
            String key) {
        if (key == null) { throw new NullPointerException(); }
        return internalGetHeader().containsKey(key);
    }
    /**
     * Use {@link #getHeaderMap()} instead.
     */
    @Override
    @Deprecated
    public java.util.Map<String, String> getHeader() {
        return getHeaderMap();
    }
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */
    @Override
    public java.util.Map<String, String> getHeaderMap() {
        return java.util.Collections.unmodifiableMap(
                internalGetHeader());
    }
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */
    @Override
    public String getHeaderOrDefault(
            String key,
            String defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, String> map =
                internalGetHeader();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; header = 4;</code>
     */
    @Override
    public String getHeaderOrThrow(
            String key) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, String> map =
                internalGetHeader();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }
    private java.util.Map<String, String>
    getMutableHeaderMap() {
        return internalGetMutableHeader();
    }

    public static final int BODY_FIELD_NUMBER = 5;
    private com.google.protobuf.ByteString body_;

    /**
     * <code>bytes body = 5;</code>
     *
     * @return The body.
     */
    @Override
    public ByteString getBody() {
        return body_;
    }

    /**
     * <code>bytes body = 5;</code>
     *
     * @param value The body to set.
     */
    private void setBody(ByteString value) {
        value.getClass();

        body_ = value;
    }

    /**
     * <code>bytes body = 5;</code>
     */
    private void clearBody() {

        body_ = getDefaultInstance().getBody();
    }

    public static Response parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Response parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Response parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Response parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Response parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Response parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Response parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Response parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Response parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Response parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Response parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Response parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Response prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code Response}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Response, Builder>
            implements
            // @@protoc_insertion_point(builder_implements:Response)
            ResponseOrBuilder {
        // Construct using Response.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string sid = 1;</code>
         *
         * @return The sid.
         */
        @Override
        public String getSid() {
            return instance.getSid();
        }

        /**
         * <code>string sid = 1;</code>
         *
         * @return The bytes for sid.
         */
        @Override
        public ByteString
        getSidBytes() {
            return instance.getSidBytes();
        }

        /**
         * <code>string sid = 1;</code>
         *
         * @param value The sid to set.
         * @return This builder for chaining.
         */
        public Builder setSid(
                String value) {
            copyOnWrite();
            instance.setSid(value);
            return this;
        }

        /**
         * <code>string sid = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSid() {
            copyOnWrite();
            instance.clearSid();
            return this;
        }

        /**
         * <code>string sid = 1;</code>
         *
         * @param value The bytes for sid to set.
         * @return This builder for chaining.
         */
        public Builder setSidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSidBytes(value);
            return this;
        }

        /**
         * <code>string path = 2;</code>
         *
         * @return The path.
         */
        @Override
        public String getPath() {
            return instance.getPath();
        }

        /**
         * <code>string path = 2;</code>
         *
         * @return The bytes for path.
         */
        @Override
        public ByteString
        getPathBytes() {
            return instance.getPathBytes();
        }

        /**
         * <code>string path = 2;</code>
         *
         * @param value The path to set.
         * @return This builder for chaining.
         */
        public Builder setPath(
                String value) {
            copyOnWrite();
            instance.setPath(value);
            return this;
        }

        /**
         * <code>string path = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPath() {
            copyOnWrite();
            instance.clearPath();
            return this;
        }

        /**
         * <code>string path = 2;</code>
         *
         * @param value The bytes for path to set.
         * @return This builder for chaining.
         */
        public Builder setPathBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPathBytes(value);
            return this;
        }

        /**
         * <code>int32 status_code = 3;</code>
         *
         * @return The statusCode.
         */
        @Override
        public int getStatusCode() {
            return instance.getStatusCode();
        }

        /**
         * <code>int32 status_code = 3;</code>
         *
         * @param value The statusCode to set.
         * @return This builder for chaining.
         */
        public Builder setStatusCode(int value) {
            copyOnWrite();
            instance.setStatusCode(value);
            return this;
        }

        /**
         * <code>int32 status_code = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStatusCode() {
            copyOnWrite();
            instance.clearStatusCode();
            return this;
        }


        /**
         * <code>map&lt;string, string&gt; header = 4;</code>
         */
        @Override
        public int getHeaderCount() {
            return instance.getHeaderMap().size();
        }
        /**
         * <code>map&lt;string, string&gt; header = 4;</code>
         */

        @Override
        public boolean containsHeader(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            return instance.getHeaderMap().containsKey(key);
        }

        public Builder clearHeader() {
            copyOnWrite();
            instance.getMutableHeaderMap().clear();
            return this;
        }
        /**
         * <code>map&lt;string, string&gt; header = 4;</code>
         */

        public Builder removeHeader(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableHeaderMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getHeaderMap()} instead.
         */
        @Override
        @Deprecated
        public java.util.Map<String, String> getHeader() {
            return getHeaderMap();
        }
        /**
         * <code>map&lt;string, string&gt; header = 4;</code>
         */
        @Override
        public java.util.Map<String, String> getHeaderMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getHeaderMap());
        }
        /**
         * <code>map&lt;string, string&gt; header = 4;</code>
         */
        @Override

        public String getHeaderOrDefault(
                String key,
                String defaultValue) {
            if (key == null) { throw new NullPointerException(); }
            java.util.Map<String, String> map =
                    instance.getHeaderMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * <code>map&lt;string, string&gt; header = 4;</code>
         */
        @Override

        public String getHeaderOrThrow(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            java.util.Map<String, String> map =
                    instance.getHeaderMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putAllHeader(
                java.util.Map<String, String> values) {
            copyOnWrite();
            instance.getMutableHeaderMap().putAll(values);
            return this;
        }
        /**
         * <code>map&lt;string, string&gt; header = 4;</code>
         */

        public Builder putHeader(
                String key,
                String value) {
            if (key == null) { throw new NullPointerException(); }
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.getMutableHeaderMap().put(key, value);
            return this;
        }

        /**
         * <code>bytes body = 5;</code>
         *
         * @return The body.
         */
        @Override
        public ByteString getBody() {
            return instance.getBody();
        }

        /**
         * <code>bytes body = 5;</code>
         *
         * @param value The body to set.
         * @return This builder for chaining.
         */
        public Builder setBody(ByteString value) {
            copyOnWrite();
            instance.setBody(value);
            return this;
        }

        /**
         * <code>bytes body = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBody() {
            copyOnWrite();
            instance.clearBody();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:Response)
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Response();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "sid_",
                        "path_",
                        "statusCode_",
                        "header_",
                        HeaderDefaultEntryHolder.defaultEntry,
                        "body_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0001\u0000\u0000\u0001\u0208"+
                                "\u0002\u0208\u0003\u0004\u00042\u0005\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Response> parser = PARSER;
                if (parser == null) {
                    synchronized (Response.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:Response)
    private static final Response DEFAULT_INSTANCE;

    static {
        Response defaultInstance = new Response();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Response.class, defaultInstance);
    }

    public static Response getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Response> PARSER;

    public static Parser<Response> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
