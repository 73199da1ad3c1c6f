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

public final class TaskInquiryResponse extends
        GeneratedMessageLite<TaskInquiryResponse, TaskInquiryResponse.Builder> implements
        TaskInquiryResponseOrBuilder {
    public static final int TASK_ID_FIELD_NUMBER = 1;
    public static final int PERCENTAGE_FIELD_NUMBER = 2;
    public static final int STAGE_FIELD_NUMBER = 3;
    public static final int TASK_STATUS_FIELD_NUMBER = 4;
    public static final int DATA_FIELD_NUMBER = 5;
    private static final TaskInquiryResponse DEFAULT_INSTANCE;

    static {
        TaskInquiryResponse defaultInstance = new TaskInquiryResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TaskInquiryResponse.class, defaultInstance);
    }

    private String taskId_;
    private float percentage_;
    private int stage_;
    private int taskStatus_;
    private RecognizeResult data_;
    private static volatile Parser<TaskInquiryResponse> PARSER;
    private TaskInquiryResponse() {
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

    /**
     * @return The percentage.
     */
    @Override
    public float getPercentage() {
        return percentage_;
    }

    private void setPercentage(float value) {

        percentage_ = value;
    }

    private void clearPercentage() {

        percentage_ = 0F;
    }

    /**
     * @return The enum numeric value on the wire for stage.
     */
    @Override
    public int getStageValue() {
        return stage_;
    }

    /**
     * @return The stage.
     */
    @Override
    public Stage getStage() {
        Stage result = Stage.forNumber(stage_);
        return result == null ? Stage.UNRECOGNIZED : result;
    }

    /**
     * @param value The enum numeric value on the wire for stage to set.
     */
    private void setStageValue(int value) {
        stage_ = value;
    }

    /**
     * @param value The stage to set.
     */
    private void setStage(Stage value) {
        stage_ = value.getNumber();

    }

    private void clearStage() {

        stage_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for taskStatus.
     */
    @Override
    public int getTaskStatusValue() {
        return taskStatus_;
    }

    /**
     * @return The taskStatus.
     */
    @Override
    public TaskStatus getTaskStatus() {
        TaskStatus result = TaskStatus.forNumber(taskStatus_);
        return result == null ? TaskStatus.UNRECOGNIZED : result;
    }

    /**
     * @param value The enum numeric value on the wire for taskStatus to set.
     */
    private void setTaskStatusValue(int value) {
        taskStatus_ = value;
    }

    /**
     * @param value The taskStatus to set.
     */
    private void setTaskStatus(TaskStatus value) {
        taskStatus_ = value.getNumber();

    }

    private void clearTaskStatus() {

        taskStatus_ = 0;
    }

    /**
     * @return Whether the data field is set.
     */
    @Override
    public boolean hasData() {
        return data_ != null;
    }

    /**
     * @return The data.
     */
    @Override
    public RecognizeResult getData() {
        return data_ == null ? RecognizeResult.getDefaultInstance() : data_;
    }

    private void setData(RecognizeResult value) {
        value.getClass();
        data_ = value;

    }

    private void mergeData(RecognizeResult value) {
        value.getClass();
        if (data_ != null &&
                data_ != RecognizeResult.getDefaultInstance()) {
            data_ =
                    RecognizeResult.newBuilder(data_).mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }

    }

    private void clearData() {
        data_ = null;

    }

    public static TaskInquiryResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TaskInquiryResponse.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TaskInquiryResponse.Builder newBuilder(TaskInquiryResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static TaskInquiryResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskInquiryResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskInquiryResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskInquiryResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskInquiryResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskInquiryResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskInquiryResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskInquiryResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskInquiryResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskInquiryResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskInquiryResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskInquiryResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<TaskInquiryResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TaskInquiryResponse();
            }
            case NEW_BUILDER: {
                return new TaskInquiryResponse.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "taskId_",
                        "percentage_",
                        "stage_",
                        "taskStatus_",
                        "data_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208" +
                                "\u0002\u0001\u0003\f\u0004\f\u0005\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<TaskInquiryResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (TaskInquiryResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TaskInquiryResponse>(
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
            TaskInquiryResponse, Builder> implements
            TaskInquiryResponseOrBuilder {
        // Construct using com.melsanor.asr.TaskInquiryResponse.newBuilder()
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

        /**
         * @return The percentage.
         */
        @Override

        public float getPercentage() {
            return instance.getPercentage();
        }

        /**
         * @param value The percentage to set.
         * @return This builder for chaining.
         */
        public Builder setPercentage(float value) {
            copyOnWrite();
            instance.setPercentage(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearPercentage() {
            copyOnWrite();
            instance.clearPercentage();
            return this;
        }

        /**
         * @return The enum numeric value on the wire for stage.
         */
        @Override
        public int getStageValue() {
            return instance.getStageValue();
        }

        /**
         * @param value The enum numeric value on the wire for stage to set.
         * @return This builder for chaining.
         */
        public Builder setStageValue(int value) {
            copyOnWrite();
            instance.setStageValue(value);
            return this;
        }

        /**
         * @return The stage.
         */
        @Override
        public Stage getStage() {
            return instance.getStage();
        }

        /**
         * @param value The stage to set.
         * @return This builder for chaining.
         */
        public Builder setStage(Stage value) {
            copyOnWrite();
            instance.setStage(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearStage() {
            copyOnWrite();
            instance.clearStage();
            return this;
        }

        /**
         * @return The enum numeric value on the wire for taskStatus.
         */
        @Override
        public int getTaskStatusValue() {
            return instance.getTaskStatusValue();
        }

        /**
         * @param value The enum numeric value on the wire for taskStatus to set.
         * @return This builder for chaining.
         */
        public Builder setTaskStatusValue(int value) {
            copyOnWrite();
            instance.setTaskStatusValue(value);
            return this;
        }

        /**
         * @return The taskStatus.
         */
        @Override
        public TaskStatus getTaskStatus() {
            return instance.getTaskStatus();
        }

        /**
         * @param value The taskStatus to set.
         * @return This builder for chaining.
         */
        public Builder setTaskStatus(TaskStatus value) {
            copyOnWrite();
            instance.setTaskStatus(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearTaskStatus() {
            copyOnWrite();
            instance.clearTaskStatus();
            return this;
        }

        /**
         * @return Whether the data field is set.
         */
        @Override

        public boolean hasData() {
            return instance.hasData();
        }

        /**
         * @return The data.
         */
        @Override

        public RecognizeResult getData() {
            return instance.getData();
        }

        public Builder setData(RecognizeResult value) {
            copyOnWrite();
            instance.setData(value);
            return this;
        }

        public Builder setData(
                RecognizeResult.Builder builderForValue) {
            copyOnWrite();
            instance.setData(builderForValue.build());
            return this;
        }

        public Builder mergeData(RecognizeResult value) {
            copyOnWrite();
            instance.mergeData(value);
            return this;
        }

        public Builder clearData() {
            copyOnWrite();
            instance.clearData();
            return this;
        }
    }
}
