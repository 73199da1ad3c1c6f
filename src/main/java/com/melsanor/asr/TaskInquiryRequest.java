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

public final class TaskInquiryRequest extends
        GeneratedMessageLite<TaskInquiryRequest, TaskInquiryRequest.Builder> implements
        TaskInquiryRequestOrBuilder {
    public static final int TASK_ID_FIELD_NUMBER = 1;
    private static final TaskInquiryRequest DEFAULT_INSTANCE;

    static {
        TaskInquiryRequest defaultInstance = new TaskInquiryRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TaskInquiryRequest.class, defaultInstance);
    }

    private String taskId_;
    private static volatile Parser<TaskInquiryRequest> PARSER;
    private TaskInquiryRequest() {
        taskId_ = "";
    }

    /**
     * @return The taskId.
     */
    @Override
    public String getTaskId() {
        return taskId_;
    }

    /**
     * @return The bytes for taskId.
     */
    @Override
    public ByteString getTaskIdBytes() {
        return ByteString.copyFromUtf8(taskId_);
    }

    private void setTaskId(
            String value) {
        value.getClass();

        taskId_ = value;
    }

    private void clearTaskId() {

        taskId_ = getDefaultInstance().getTaskId();
    }

    private void setTaskIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        taskId_ = value.toStringUtf8();

    }

    public static TaskInquiryRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TaskInquiryRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TaskInquiryRequest.Builder newBuilder(TaskInquiryRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static TaskInquiryRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskInquiryRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskInquiryRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskInquiryRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskInquiryRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskInquiryRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskInquiryRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskInquiryRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskInquiryRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskInquiryRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskInquiryRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskInquiryRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<TaskInquiryRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TaskInquiryRequest();
            }
            case NEW_BUILDER: {
                return new TaskInquiryRequest.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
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
                Parser<TaskInquiryRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (TaskInquiryRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TaskInquiryRequest>(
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

    public static final class Builder extends GeneratedMessageLite.Builder<
            TaskInquiryRequest, Builder> implements
            TaskInquiryRequestOrBuilder {
        // Construct using com.melsanor.asr.TaskInquiryRequest.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * @return The taskId.
         */
        @Override
        public String getTaskId() {
            return instance.getTaskId();
        }

        /**
         * @return The bytes for taskId.
         */
        @Override
        public ByteString getTaskIdBytes() {
            return instance.getTaskIdBytes();
        }

        /**
         * @param value The taskId to set.
         * @return This builder for chaining.
         */
        public Builder setTaskId(
                String value) {
            copyOnWrite();
            instance.setTaskId(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearTaskId() {
            copyOnWrite();
            instance.clearTaskId();
            return this;
        }

        /**
         * @param value The bytes for taskId to set.
         * @return This builder for chaining.
         */
        public Builder setTaskIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTaskIdBytes(value);
            return this;
        }
    }
}
