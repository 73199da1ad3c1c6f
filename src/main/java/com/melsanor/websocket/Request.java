package com.melsanor.websocket;

import com.google.protobuf.GeneratedMessageLite;

/**
 *
 * <pre>
 *  请求
 *  path 路径
 * </pre>
 */
public final class Request extends
        GeneratedMessageLite<Request, Request.Builder> implements
        RequestOrBuilder {
  private Request() {
    path_ = "";
    sid_ = "";
    body_ = com.google.protobuf.ByteString.EMPTY;
  }
  public static final int BODY_FIELD_NUMBER = 5;
  public static final int HEADER_FIELD_NUMBER = 4;
  public static final int PATH_FIELD_NUMBER = 2;
  public static final int SID_FIELD_NUMBER = 1;
  private static final Request DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Request();
    GeneratedMessageLite.registerDefaultInstance(Request.class, DEFAULT_INSTANCE);
  }
  /**
   * <code>bytes body = 5;</code>
   */
  private com.google.protobuf.ByteString body_;
  private static final class HeaderDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> header_ =
    com.google.protobuf.MapFieldLite.emptyMapField();
  /**
   * <code>string path = 2;</code>
   */
  private java.lang.String path_;
  /**
   * <code>string sid = 1;</code>
   */
  private java.lang.String sid_;
  private void clearBody() {
    body_ = getDefaultInstance().getBody();
  }
  private void clearPath() {
    
    path_ = getDefaultInstance().getPath();
  }
  private void clearSid() {
    
    sid_ = getDefaultInstance().getSid();
  }
  public static Request getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  /**
   * Use {@link #getHeaderMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getHeader() {
    return getHeaderMap();
  }
  private java.util.Map<java.lang.String, java.lang.String> getMutableHeaderMap() {
    return internalGetMutableHeader();
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetHeader() {
    return header_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableHeader() {
    if (!header_.isMutable()) {
      header_ = header_.mutableCopy();
    }
    return header_;
  }
  public static com.melsanor.websocket.Request.Builder newBuilder() {
    return (com.melsanor.websocket.Request.Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static com.melsanor.websocket.Request.Builder newBuilder(com.melsanor.websocket.Request prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static com.melsanor.websocket.Request parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.melsanor.websocket.Request parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.melsanor.websocket.Request parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.melsanor.websocket.Request parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.melsanor.websocket.Request parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.melsanor.websocket.Request parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.melsanor.websocket.Request parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.melsanor.websocket.Request parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.melsanor.websocket.Request parseFrom(java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.melsanor.websocket.Request parseFrom(java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.melsanor.websocket.Request parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.melsanor.websocket.Request parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.protobuf.Parser<Request> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  private void setBody(com.google.protobuf.ByteString value) {
    value.getClass();
    
    body_ = value;
  }
  private void setPath(
      java.lang.String value) {
    value.getClass();
    
    path_ = value;
  }
  private void setPathBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    
    path_ = value.toStringUtf8();
  }
  private void setSid(
      java.lang.String value) {
    value.getClass();
    
    sid_ = value;
  }
  private void setSidBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    
    sid_ = value.toStringUtf8();
  }
  @java.lang.Override
  public boolean containsHeader(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetHeader().containsKey(key);
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.melsanor.websocket.Request();
      }
      case NEW_BUILDER: {
        return new com.melsanor.websocket.Request.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "sid_",
            "path_",
            "header_",
            com.melsanor.websocket.Request.HeaderDefaultEntryHolder.defaultEntry,
            "body_",
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0000\u0001\u0005\u0004\u0001\u0000\u0000\u0001\u0208\u0002" +
              "\u0208\u00042\u0005\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.melsanor.websocket.Request> parser = PARSER;
        if (parser == null) {
          synchronized (com.melsanor.websocket.Request.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.melsanor.websocket.Request>(
                      DEFAULT_INSTANCE);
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
  private static volatile com.google.protobuf.Parser<Request> PARSER;
  /**
   * <code>bytes body = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getBody() {
    return body_;
  }
  @java.lang.Override
  public java.util.Map<java.lang.String, java.lang.String> getHeaderMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetHeader());
  }
  @java.lang.Override
  public int getHeaderCount() {
    return internalGetHeader().size();
  }
  @java.lang.Override

  public java.lang.String getHeaderOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetHeader();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  @java.lang.Override

  public java.lang.String getHeaderOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetHeader();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }
  /**
   * <code>string path = 2;</code>
   */
  @java.lang.Override
  public java.lang.String getPath() {
    return path_;
  }
  /**
   * <code>string path = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPathBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(path_);
  }
  /**
   * <code>string sid = 1;</code>
   */
  @java.lang.Override
  public java.lang.String getSid() {
    return sid_;
  }
  /**
   * <code>string sid = 1;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(sid_);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.melsanor.websocket.Request, Builder> implements
      com.melsanor.websocket.RequestOrBuilder {
    // Construct using com.melsanor.websocket.Request.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bytes body = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getBody() {
      return instance.getBody();
    }
    /**
     * <code>bytes body = 5;</code>
     */
    public Builder setBody(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBody(value);
      return this;
    }
    /**
     * <code>bytes body = 5;</code>
     */
    public Builder clearBody() {
      copyOnWrite();
      instance.clearBody();
      return this;
    }

    @java.lang.Override
    public int getHeaderCount() {
      return instance.getHeaderMap().size();
    }
    @java.lang.Override
    public boolean containsHeader(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getHeaderMap().containsKey(key);
    }
    /**
     * Use {@link #getHeaderMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getHeader() {
      return getHeaderMap();
    }
    @java.lang.Override
    public java.util.Map<java.lang.String, java.lang.String> getHeaderMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getHeaderMap());
    }
    @java.lang.Override

    public java.lang.String getHeaderOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getHeaderMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    @java.lang.Override

    public java.lang.String getHeaderOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getHeaderMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
    public Builder clearHeader() {
      copyOnWrite();
      instance.getMutableHeaderMap().clear();
      return this;
    }
    public Builder removeHeader(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableHeaderMap().remove(key);
      return this;
    }
    public Builder putHeader(
        java.lang.String key,
        java.lang.String value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableHeaderMap().put(key, value);
      return this;
    }
    public Builder putAllHeader(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableHeaderMap().putAll(values);
      return this;
    }

    /**
     * <code>string path = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getPath() {
      return instance.getPath();
    }
    /**
     * <code>string path = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPathBytes() {
      return instance.getPathBytes();
    }
    /**
     * <code>string path = 2;</code>
     */
    public Builder setPath(
        java.lang.String value) {
      copyOnWrite();
      instance.setPath(value);
      return this;
    }
    /**
     * <code>string path = 2;</code>
     */
    public Builder clearPath() {
      copyOnWrite();
      instance.clearPath();
      return this;
    }
    /**
     * <code>string path = 2;</code>
     */
    public Builder setPathBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPathBytes(value);
      return this;
    }

    /**
     * <code>string sid = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getSid() {
      return instance.getSid();
    }
    /**
     * <code>string sid = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSidBytes() {
      return instance.getSidBytes();
    }
    /**
     * <code>string sid = 1;</code>
     */
    public Builder setSid(
        java.lang.String value) {
      copyOnWrite();
      instance.setSid(value);
      return this;
    }
    /**
     * <code>string sid = 1;</code>
     */
    public Builder clearSid() {
      copyOnWrite();
      instance.clearSid();
      return this;
    }
    /**
     * <code>string sid = 1;</code>
     */
    public Builder setSidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSidBytes(value);
      return this;
    }

  }

}
