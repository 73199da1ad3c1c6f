package com.melsanor.asr;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CloseTaskRequest extends GeneratedMessageLite<CloseTaskRequest, CloseTaskRequest.Builder> implements CloseTaskRequestOrBuilder {
  private CloseTaskRequest() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<CloseTaskRequest, Builder> implements CloseTaskRequestOrBuilder {
    // Construct using com.melsanor.asr.CloseTaskRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string task_id = 1;</code>
     */
    public Builder clearTaskId() { copyOnWrite();instance.clearTaskId(); return this;}

    /**
     * <code>string task_id = 1;</code>
     */
    @Override
    public String getTaskId() {
      return instance.getTaskId();
    }

    /**
     * <code>string task_id = 1;</code>
     */
    @Override
    public ByteString getTaskIdBytes() {
      return instance.getTaskIdBytes();
    }

    /**
     * <code>string task_id = 1;</code>
     */
    public Builder setTaskId(String value) {
      copyOnWrite();
      instance.setTaskId(value);
      return this;
    }

    /**
     * <code>string task_id = 1;</code>
     */
    public Builder setTaskIdBytes(ByteString value) {
      copyOnWrite();
      instance.setTaskIdBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CloseTaskRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "taskId_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CloseTaskRequest> parser = PARSER;
        if (parser == null) {
          synchronized (CloseTaskRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  PARSER = new DefaultInstanceBasedParser<CloseTaskRequest>(DEFAULT_INSTANCE);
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

  public static final int TASK_ID_FIELD_NUMBER = 1;
  private String taskId_ = "";
  /**
   * <code>string task_id = 1;</code>
   */
  public String getTaskId() {
    return taskId_;
  }
  /**
   * <code>string task_id = 1;</code>
   */
  public ByteString getTaskIdBytes() {
    return ByteString.copyFromUtf8(taskId_);
  }
  /**
   * <code>string task_id = 1;</code>
   */
  private void clearTaskId() {
    taskId_ = getDefaultInstance().getTaskId();
  }
  /**
   * <code>string task_id = 1;</code>
   */
  private void setTaskId(
      String value) {
    value.getClass();
  
    taskId_ = value;
  }
  /**
   * <code>string task_id = 1;</code>
   */
  private void setTaskIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    taskId_ = value.toStringUtf8();
  }

  public static CloseTaskRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CloseTaskRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CloseTaskRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CloseTaskRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static CloseTaskRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CloseTaskRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CloseTaskRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CloseTaskRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CloseTaskRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CloseTaskRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
      public static CloseTaskRequest parseFrom(
    ByteBuffer byteBuffer)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, byteBuffer);
  }
  public static CloseTaskRequest parseFrom(
    ByteBuffer byteBufer,
    ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, byteBufer,
            extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(CloseTaskRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }


  private static final CloseTaskRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CloseTaskRequest();
    GeneratedMessageLite.registerDefaultInstance(
      CloseTaskRequest.class, DEFAULT_INSTANCE);
  }

  public static CloseTaskRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CloseTaskRequest> PARSER;

  public static com.google.protobuf.Parser<CloseTaskRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
