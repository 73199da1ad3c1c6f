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

/**
 * 识别结果
 * <p>
 * Protobuf type {@code RecognizeResult}
 */
public final class RecognizeResult extends GeneratedMessageLite<
        RecognizeResult, RecognizeResult.Builder> implements
        RecognizeResultOrBuilder {
    public static final int DETAIL_FIELD_NUMBER = 3;
    public static final int DURATION_FIELD_NUMBER = 1;
    private static final RecognizeResult DEFAULT_INSTANCE;
    public static final int TEXT_FIELD_NUMBER = 2;
    private static volatile Parser<RecognizeResult> PARSER;
    private RecognizeResultDetail detail_;
    private long duration_;
    private String text_ = "";

    private RecognizeResult() {
    }

    public static RecognizeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecognizeResult parseDelimitedFrom(InputStream inputStream)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RecognizeResult parseFrom(ByteBuffer byteBuffer)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<RecognizeResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearDetail() {
        this.detail_ = null;
    }

    private void clearDuration() {
        this.duration_ = 0L;
    }

    private void clearText() {
        this.text_ = getDefaultInstance().getText();
    }

    private void mergeDetail(RecognizeResultDetail value) {
        value.getClass();
        if (this.detail_ == null
                || this.detail_ == RecognizeResultDetail.getDefaultInstance()) {
            this.detail_ = value;
        } else {
            this.detail_ = RecognizeResultDetail.newBuilder(this.detail_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RecognizeResult parseDelimitedFrom(InputStream inputStream,
                                                     ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static RecognizeResult parseFrom(ByteBuffer byteBuffer,
                                            ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static RecognizeResult parseFrom(ByteString byteString)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString);
    }

    private void setDetail(RecognizeResultDetail value) {
        value.getClass();
        this.detail_ = value;
    }

    private void setDuration(long j) {
        this.duration_ = j;
    }

    private void setText(String str) {
        str.getClass();
        this.text_ = str;
    }

    private void setTextBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.text_ = byteString.toStringUtf8();
    }

    public static RecognizeResult parseFrom(ByteString byteString,
                                            ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static RecognizeResult parseFrom(byte[] bArr)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static RecognizeResult parseFrom(byte[] bArr,
                                            ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RecognizeResult();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\t", new Object[]{"duration_", "text_", "detail_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RecognizeResult> parser = PARSER;
                if (parser == null) {
                    synchronized (RecognizeResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public RecognizeResultDetail getDetail() {
        RecognizeResultDetail detail = this.detail_;
        return detail == null ? RecognizeResultDetail.getDefaultInstance() : detail;
    }

    @Override
    public long getDuration() {
        return this.duration_;
    }

    @Override
    public String getText() {
        return this.text_;
    }

    @Override
    public ByteString getTextBytes() {
        return ByteString.copyFromUtf8(this.text_);
    }

    public static RecognizeResult parseFrom(CodedInputStream codedInputStream)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static RecognizeResult parseFrom(InputStream inputStream)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    @Override
    public boolean hasDetail() {
        return this.detail_ != null;
    }

    public static RecognizeResult parseFrom(CodedInputStream codedInputStream,
                                            ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder(RecognizeResult recognizeResult) {
        return DEFAULT_INSTANCE.createBuilder(recognizeResult);
    }

    public static RecognizeResult parseFrom(InputStream inputStream,
                                            ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    static {
        RecognizeResult recognizeResult = new RecognizeResult();
        DEFAULT_INSTANCE = recognizeResult;
        GeneratedMessageLite.registerDefaultInstance(RecognizeResult.class, recognizeResult);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<
            RecognizeResult, Builder>
            implements RecognizeResultOrBuilder {
        public Builder clearDetail() {
            copyOnWrite();
            this.instance.clearDetail();
            return this;
        }

        public Builder clearDuration() {
            copyOnWrite();
            this.instance.clearDuration();
            return this;
        }

        public Builder clearText() {
            copyOnWrite();
            this.instance.clearText();
            return this;
        }

        @Override
        public RecognizeResultDetail getDetail() {
            return this.instance.getDetail();
        }

        @Override
        public long getDuration() {
            return this.instance.getDuration();
        }

        @Override
        public String getText() {
            return this.instance.getText();
        }

        @Override
        public ByteString getTextBytes() {
            return this.instance.getTextBytes();
        }

        @Override
        public boolean hasDetail() {
            return this.instance.hasDetail();
        }

        public Builder mergeDetail(RecognizeResultDetail recognizeResultDetail) {
            copyOnWrite();
            this.instance.mergeDetail(recognizeResultDetail);
            return this;
        }

        public Builder setDetail(RecognizeResultDetail.Builder builder) {
            copyOnWrite();
            this.instance.setDetail(builder.build());
            return this;
        }

        public Builder setDuration(long j) {
            copyOnWrite();
            this.instance.setDuration(j);
            return this;
        }

        public Builder setText(String str) {
            copyOnWrite();
            this.instance.setText(str);
            return this;
        }

        public Builder setTextBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTextBytes(byteString);
            return this;
        }

        private Builder() {
            super(RecognizeResult.DEFAULT_INSTANCE);
        }

        public Builder setDetail(RecognizeResultDetail recognizeResultDetail) {
            copyOnWrite();
            this.instance.setDetail(recognizeResultDetail);
            return this;
        }
    }
}
