package com.melsanor.asr;

import com.google.protobuf.GeneratedMessageLite;

public final class StreamingRecognizeResponse extends
    GeneratedMessageLite<
        StreamingRecognizeResponse, StreamingRecognizeResponse.Builder> implements
    StreamingRecognizeResponseOrBuilder {
  private StreamingRecognizeResponse() {
    voiceId_ = "";
    message_ = "";
  }
  public static final int VOICE_ID_FIELD_NUMBER = 1;
  private String voiceId_;
  /**
   * <code>string voice_id = 1;</code>
   */
  @Override
  public String getVoiceId() {
    return voiceId_;
  }
  /**
   * <code>string voice_id = 1;</code>
   */
  @Override
  public com.google.protobuf.ByteString
      getVoiceIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(voiceId_);
  }
  /**
   * <code>string voice_id = 1;</code>
   */
  private void setVoiceId(
      String value) {
    value.getClass();

    voiceId_ = value;
  }
  /**
   * <code>string voice_id = 1;</code>
   */
  private void clearVoiceId() {

    voiceId_ = getDefaultInstance().getVoiceId();
  }
  /**
   * <code>string voice_id = 1;</code>
   */
  private void setVoiceIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    voiceId_ = value.toStringUtf8();
  }

  public static final int CODE_FIELD_NUMBER = 2;
  private int code_;
  /**
   * <code>int32 code = 2;</code>
   */
  @Override
  public int getCode() {
    return code_;
  }
  /**
   * <code>int32 code = 2;</code>
   */
  private void setCode(int value) {

    code_ = value;
  }
  /**
   * <code>int32 code = 2;</code>
   */
  private void clearCode() {

    code_ = 0;
  }

  public static final int MESSAGE_FIELD_NUMBER = 3;
  private String message_;
  /**
   * <code>string message = 3;</code>
   */
  @Override
  public String getMessage() {
    return message_;
  }
  /**
   * <code>string message = 3;</code>
   */
  @Override
  public com.google.protobuf.ByteString
      getMessageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(message_);
  }
  /**
   * <code>string message = 3;</code>
   */
  private void setMessage(
      String value) {
    value.getClass();

    message_ = value;
  }
  /**
   * <code>string message = 3;</code>
   */
  private void clearMessage() {

    message_ = getDefaultInstance().getMessage();
  }
  /**
   * <code>string message = 3;</code>
   */
  private void setMessageBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    message_ = value.toStringUtf8();
  }

  public static final int IS_FINAL_FIELD_NUMBER = 4;
  private boolean isFinal_;
  /**
   * <code>bool is_final = 4;</code>
   */
  @Override
  public boolean getIsFinal() {
    return isFinal_;
  }
  /**
   * <code>bool is_final = 4;</code>
   */
  private void setIsFinal(boolean value) {

    isFinal_ = value;
  }
  /**
   * <code>bool is_final = 4;</code>
   */
  private void clearIsFinal() {

    isFinal_ = false;
  }

  public static final int RESULT_FIELD_NUMBER = 5;
  private StreamingRecognizeResponseResult result_;
  @Override
  public boolean hasResult() {
    return result_ != null;
  }
  @Override
  public StreamingRecognizeResponseResult getResult() {
    return result_ == null ? StreamingRecognizeResponseResult.getDefaultInstance() : result_;
  }
  private void setResult(StreamingRecognizeResponseResult value) {
    value.getClass();
  result_ = value;
    
    }
  private void mergeResult(StreamingRecognizeResponseResult value) {
    value.getClass();
  if (result_ != null &&
        result_ != StreamingRecognizeResponseResult.getDefaultInstance()) {
      result_ =
        StreamingRecognizeResponseResult.newBuilder(result_).mergeFrom(value).buildPartial();
    } else {
      result_ = value;
    }
    
  }
  private void clearResult() {  result_ = null;
    
  }

  public static StreamingRecognizeResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StreamingRecognizeResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StreamingRecognizeResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StreamingRecognizeResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StreamingRecognizeResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StreamingRecognizeResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StreamingRecognizeResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StreamingRecognizeResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StreamingRecognizeResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static StreamingRecognizeResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StreamingRecognizeResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StreamingRecognizeResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(StreamingRecognizeResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        StreamingRecognizeResponse, Builder> implements
      StreamingRecognizeResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string voice_id = 1;</code>
     */
    @Override
    public String getVoiceId() {
      return instance.getVoiceId();
    }
    /**
     * <code>string voice_id = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getVoiceIdBytes() {
      return instance.getVoiceIdBytes();
    }
    /**
     * <code>string voice_id = 1;</code>
     */
    public Builder setVoiceId(
        String value) {
      copyOnWrite();
      instance.setVoiceId(value);
      return this;
    }
    /**
     * <code>string voice_id = 1;</code>
     */
    public Builder clearVoiceId() {
      copyOnWrite();
      instance.clearVoiceId();
      return this;
    }
    /**
     * <code>string voice_id = 1;</code>
     */
    public Builder setVoiceIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setVoiceIdBytes(value);
      return this;
    }

    /**
     * <code>int32 code = 2;</code>
     */
    @Override
    public int getCode() {
      return instance.getCode();
    }
    /**
     * <code>int32 code = 2;</code>
     */
    public Builder setCode(int value) {
      copyOnWrite();
      instance.setCode(value);
      return this;
    }
    /**
     * <code>int32 code = 2;</code>
     */
    public Builder clearCode() {
      copyOnWrite();
      instance.clearCode();
      return this;
    }

    /**
     * <code>string message = 3;</code>
     */
    @Override
    public String getMessage() {
      return instance.getMessage();
    }
    /**
     * <code>string message = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getMessageBytes() {
      return instance.getMessageBytes();
    }
    /**
     * <code>string message = 3;</code>
     */
    public Builder setMessage(
        String value) {
      copyOnWrite();
      instance.setMessage(value);
      return this;
    }
    /**
     * <code>string message = 3;</code>
     */
    public Builder clearMessage() {
      copyOnWrite();
      instance.clearMessage();
      return this;
    }
    /**
     * <code>string message = 3;</code>
     */
    public Builder setMessageBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMessageBytes(value);
      return this;
    }

    /**
     * <code>bool is_final = 4;</code>
     */
    @Override
    public boolean getIsFinal() {
      return instance.getIsFinal();
    }
    /**
     * <code>bool is_final = 4;</code>
     */
    public Builder setIsFinal(boolean value) {
      copyOnWrite();
      instance.setIsFinal(value);
      return this;
    }
    /**
     * <code>bool is_final = 4;</code>
     */
    public Builder clearIsFinal() {
      copyOnWrite();
      instance.clearIsFinal();
      return this;
    }

    @Override
    public boolean hasResult() {
      return instance.hasResult();
    }
    @Override
    public StreamingRecognizeResponseResult getResult() {
      return instance.getResult();
    }
    public Builder setResult(StreamingRecognizeResponseResult value) {
      copyOnWrite();
      instance.setResult(value);
      return this;
      }
    public Builder setResult(
        StreamingRecognizeResponseResult.Builder builderForValue) {
      copyOnWrite();
      instance.setResult(builderForValue.build());
      return this;
    }
    public Builder mergeResult(StreamingRecognizeResponseResult value) {
      copyOnWrite();
      instance.mergeResult(value);
      return this;
    }
    public Builder clearResult() {  copyOnWrite();
      instance.clearResult();
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StreamingRecognizeResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "voiceId_",
            "code_",
            "message_",
            "isFinal_",
            "result_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u0004\u0003\u0208\u0004\u0007\u0005\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<StreamingRecognizeResponse> parser = PARSER;
        if (parser == null) {
          synchronized (StreamingRecognizeResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<StreamingRecognizeResponse>(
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


  private static final StreamingRecognizeResponse DEFAULT_INSTANCE;
  static {
    StreamingRecognizeResponse defaultInstance = new StreamingRecognizeResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      StreamingRecognizeResponse.class, defaultInstance);
  }

  public static StreamingRecognizeResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<StreamingRecognizeResponse> PARSER;

  public static com.google.protobuf.Parser<StreamingRecognizeResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
