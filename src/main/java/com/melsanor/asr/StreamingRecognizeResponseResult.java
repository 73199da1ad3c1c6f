package com.melsanor.asr;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class StreamingRecognizeResponseResult extends GeneratedMessageLite<StreamingRecognizeResponseResult, StreamingRecognizeResponseResult.Builder> implements StreamingRecognizeResponseResultOrBuilder {
    public static final int END_FIELD_NUMBER = 7;
    public static final int FIXED_TEXT_FIELD_NUMBER = 2;
    public static final int INDEX_FIELD_NUMBER = 8;
    private static volatile Parser<StreamingRecognizeResponseResult> PARSER = null;
    public static final int PARTIAL_TEXT_FIELD_NUMBER = 3;
    public static final int RAW_AUDIO_URL_FIELD_NUMBER = 5;
    public static final int SLICE_TYPE_FIELD_NUMBER = 9;
    public static final int START_FIELD_NUMBER = 6;
    public static final int WORD_INFOS_FIELD_NUMBER = 4;
    private int end_;
    private int index_;
    private int sliceType_;
    private int start_;
    private static final StreamingRecognizeResponseResult DEFAULT_INSTANCE = new StreamingRecognizeResponseResult();
    private String fixedText_ = "";
    private String partialText_ = "";
    private Internal.ProtobufList<WordInfo> wordInfos_ = GeneratedMessageLite.emptyProtobufList();
    private String rawAudioUrl_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(StreamingRecognizeResponseResult.class, DEFAULT_INSTANCE);
    }

    private StreamingRecognizeResponseResult() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<StreamingRecognizeResponseResult> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StreamingRecognizeResponseResult();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0002\t\b\u0000\u0001\u0000\u0002Ȉ\u0003Ȉ\u0004\u001b\u0005Ȉ\u0006\u0004\u0007\u0004\b\u0004\t\f", new Object[]{"fixedText_", "partialText_", "wordInfos_", WordInfo.class, "rawAudioUrl_", "start_", "end_", "index_", "sliceType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<StreamingRecognizeResponseResult> parser2 = PARSER;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (StreamingRecognizeResponseResult.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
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

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public String getFixedText() {
        return this.fixedText_;
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public ByteString getFixedTextBytes() {
        return ByteString.copyFromUtf8(this.fixedText_);
    }

    private void setFixedText(String value) {
        value.getClass();
        this.fixedText_ = value;
    }

    private void setFixedTextBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.fixedText_ = value.toStringUtf8();
    }

    private void clearFixedText() {
        this.fixedText_ = getDefaultInstance().getFixedText();
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public String getPartialText() {
        return this.partialText_;
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public ByteString getPartialTextBytes() {
        return ByteString.copyFromUtf8(this.partialText_);
    }

    private void setPartialText(String value) {
        value.getClass();
        this.partialText_ = value;
    }

    private void setPartialTextBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.partialText_ = value.toStringUtf8();
    }

    private void clearPartialText() {
        this.partialText_ = getDefaultInstance().getPartialText();
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public List<WordInfo> getWordInfosList() {
        return this.wordInfos_;
    }

    public List<? extends WordInfoOrBuilder> getWordInfosOrBuilderList() {
        return this.wordInfos_;
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public int getWordInfosCount() {
        return this.wordInfos_.size();
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public WordInfo getWordInfos(int index) {
        return this.wordInfos_.get(index);
    }

    public WordInfoOrBuilder getWordInfosOrBuilder(int index) {
        return this.wordInfos_.get(index);
    }

    private void ensureWordInfosIsMutable() {
        Internal.ProtobufList<WordInfo> tmp = this.wordInfos_;
        if (!tmp.isModifiable()) {
            this.wordInfos_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setWordInfos(int index, WordInfo value) {
        value.getClass();
        ensureWordInfosIsMutable();
        this.wordInfos_.set(index, value);
    }

    private void addWordInfos(WordInfo value) {
        value.getClass();
        ensureWordInfosIsMutable();
        this.wordInfos_.add(value);
    }

    private void addWordInfos(int index, WordInfo value) {
        value.getClass();
        ensureWordInfosIsMutable();
        this.wordInfos_.add(index, value);
    }

    private void addAllWordInfos(Iterable<? extends WordInfo> values) {
        ensureWordInfosIsMutable();
        AbstractMessageLite.addAll(values, this.wordInfos_);
    }

    private void clearWordInfos() {
        this.wordInfos_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeWordInfos(int index) {
        ensureWordInfosIsMutable();
        this.wordInfos_.remove(index);
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public String getRawAudioUrl() {
        return this.rawAudioUrl_;
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public ByteString getRawAudioUrlBytes() {
        return ByteString.copyFromUtf8(this.rawAudioUrl_);
    }

    private void setRawAudioUrl(String value) {
        value.getClass();
        this.rawAudioUrl_ = value;
    }

    private void setRawAudioUrlBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.rawAudioUrl_ = value.toStringUtf8();
    }

    private void clearRawAudioUrl() {
        this.rawAudioUrl_ = getDefaultInstance().getRawAudioUrl();
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public int getStart() {
        return this.start_;
    }

    private void setStart(int value) {
        this.start_ = value;
    }

    private void clearStart() {
        this.start_ = 0;
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public int getEnd() {
        return this.end_;
    }

    private void setEnd(int value) {
        this.end_ = value;
    }

    private void clearEnd() {
        this.end_ = 0;
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public int getIndex() {
        return this.index_;
    }

    private void setIndex(int value) {
        this.index_ = value;
    }

    private void clearIndex() {
        this.index_ = 0;
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public int getSliceTypeValue() {
        return this.sliceType_;
    }

    @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
    public RecognizeResultSliceType getSliceType() {
        RecognizeResultSliceType result = RecognizeResultSliceType.forNumber(this.sliceType_);
        return result == null ? RecognizeResultSliceType.UNRECOGNIZED : result;
    }

    private void setSliceTypeValue(int value) {
        this.sliceType_ = value;
    }

    private void setSliceType(RecognizeResultSliceType value) {
        this.sliceType_ = value.getNumber();
    }

    private void clearSliceType() {
        this.sliceType_ = 0;
    }

    public static StreamingRecognizeResponseResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<StreamingRecognizeResponseResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static StreamingRecognizeResponseResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StreamingRecognizeResponseResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static StreamingRecognizeResponseResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StreamingRecognizeResponseResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static StreamingRecognizeResponseResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StreamingRecognizeResponseResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static StreamingRecognizeResponseResult parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StreamingRecognizeResponseResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StreamingRecognizeResponseResult parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static StreamingRecognizeResponseResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StreamingRecognizeResponseResult parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StreamingRecognizeResponseResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StreamingRecognizeResponseResult, Builder> implements StreamingRecognizeResponseResultOrBuilder {
        private Builder() {
            super(StreamingRecognizeResponseResult.DEFAULT_INSTANCE);
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public String getFixedText() {
            return this.instance.getFixedText();
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public ByteString getFixedTextBytes() {
            return this.instance.getFixedTextBytes();
        }

        public Builder setFixedText(String value) {
            copyOnWrite();
            this.instance.setFixedText(value);
            return this;
        }

        public Builder setFixedTextBytes(ByteString value) {
            copyOnWrite();
            this.instance.setFixedTextBytes(value);
            return this;
        }

        public Builder clearFixedText() {
            copyOnWrite();
            this.instance.clearFixedText();
            return this;
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public String getPartialText() {
            return this.instance.getPartialText();
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public ByteString getPartialTextBytes() {
            return this.instance.getPartialTextBytes();
        }

        public Builder setPartialText(String value) {
            copyOnWrite();
            this.instance.setPartialText(value);
            return this;
        }

        public Builder setPartialTextBytes(ByteString value) {
            copyOnWrite();
            this.instance.setPartialTextBytes(value);
            return this;
        }

        public Builder clearPartialText() {
            copyOnWrite();
            this.instance.clearPartialText();
            return this;
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public List<WordInfo> getWordInfosList() {
            return Collections.unmodifiableList(this.instance.getWordInfosList());
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public int getWordInfosCount() {
            return this.instance.getWordInfosCount();
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public WordInfo getWordInfos(int index) {
            return this.instance.getWordInfos(index);
        }

        public Builder setWordInfos(int index, WordInfo value) {
            copyOnWrite();
            this.instance.setWordInfos(index, value);
            return this;
        }

        public Builder setWordInfos(int index, WordInfo.Builder builderForValue) {
            copyOnWrite();
            this.instance.setWordInfos(index, builderForValue.build());
            return this;
        }

        public Builder addWordInfos(WordInfo value) {
            copyOnWrite();
            this.instance.addWordInfos(value);
            return this;
        }

        public Builder addWordInfos(int index, WordInfo value) {
            copyOnWrite();
            this.instance.addWordInfos(index, value);
            return this;
        }

        public Builder addWordInfos(WordInfo.Builder builderForValue) {
            copyOnWrite();
            this.instance.addWordInfos(builderForValue.build());
            return this;
        }

        public Builder addWordInfos(int index, WordInfo.Builder builderForValue) {
            copyOnWrite();
            this.instance.addWordInfos(index, builderForValue.build());
            return this;
        }

        public Builder addAllWordInfos(Iterable<? extends WordInfo> values) {
            copyOnWrite();
            this.instance.addAllWordInfos(values);
            return this;
        }

        public Builder clearWordInfos() {
            copyOnWrite();
            this.instance.clearWordInfos();
            return this;
        }

        public Builder removeWordInfos(int index) {
            copyOnWrite();
            this.instance.removeWordInfos(index);
            return this;
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public String getRawAudioUrl() {
            return this.instance.getRawAudioUrl();
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public ByteString getRawAudioUrlBytes() {
            return this.instance.getRawAudioUrlBytes();
        }

        public Builder setRawAudioUrl(String value) {
            copyOnWrite();
            this.instance.setRawAudioUrl(value);
            return this;
        }

        public Builder setRawAudioUrlBytes(ByteString value) {
            copyOnWrite();
            this.instance.setRawAudioUrlBytes(value);
            return this;
        }

        public Builder clearRawAudioUrl() {
            copyOnWrite();
            this.instance.clearRawAudioUrl();
            return this;
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public int getStart() {
            return this.instance.getStart();
        }

        public Builder setStart(int value) {
            copyOnWrite();
            this.instance.setStart(value);
            return this;
        }

        public Builder clearStart() {
            copyOnWrite();
            this.instance.clearStart();
            return this;
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public int getEnd() {
            return this.instance.getEnd();
        }

        public Builder setEnd(int value) {
            copyOnWrite();
            this.instance.setEnd(value);
            return this;
        }

        public Builder clearEnd() {
            copyOnWrite();
            this.instance.clearEnd();
            return this;
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public int getIndex() {
            return this.instance.getIndex();
        }

        public Builder setIndex(int value) {
            copyOnWrite();
            this.instance.setIndex(value);
            return this;
        }

        public Builder clearIndex() {
            copyOnWrite();
            this.instance.clearIndex();
            return this;
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public int getSliceTypeValue() {
            return this.instance.getSliceTypeValue();
        }

        public Builder setSliceTypeValue(int value) {
            copyOnWrite();
            this.instance.setSliceTypeValue(value);
            return this;
        }

        @Override // com.melsanor.asr.StreamingRecognizeResponseResultOrBuilder
        public RecognizeResultSliceType getSliceType() {
            return this.instance.getSliceType();
        }

        public Builder setSliceType(RecognizeResultSliceType value) {
            copyOnWrite();
            this.instance.setSliceType(value);
            return this;
        }

        public Builder clearSliceType() {
            copyOnWrite();
            this.instance.clearSliceType();
            return this;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(StreamingRecognizeResponseResult prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }
}
