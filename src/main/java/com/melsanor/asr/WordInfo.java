package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;


/**
 * Word-level timing of a streaming recognition result (StreamingRecognizeResponseResult.word_infos).
 * No field of it is read by the app, so none is declared here: whatever the server sends is kept
 * as unknown fields (a lite message parses and re-serialises those unchanged).
 */
public final class WordInfo extends GeneratedMessageLite<WordInfo, WordInfo.Builder> implements WordInfoOrBuilder {
  private WordInfo() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<WordInfo, Builder> implements WordInfoOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new WordInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          String info =
              "\u0000\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<WordInfo> parser = PARSER;
        if (parser == null) {
          synchronized (WordInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  PARSER = new DefaultInstanceBasedParser<WordInfo>(DEFAULT_INSTANCE);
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


  public static WordInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static WordInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(WordInfo prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }


  private static final WordInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new WordInfo();
    GeneratedMessageLite.registerDefaultInstance(
      WordInfo.class, DEFAULT_INSTANCE);
  }

  public static WordInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<WordInfo> PARSER;

  public static Parser<WordInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
