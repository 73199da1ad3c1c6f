package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;


/**
 * Word-level detail of a recognition result (RecognizeResultDetail.word_infos). No field of it is
 * read by the app, so none is declared: the server's fields are kept as unknown fields.
 */
public final class RecognizeResultWordInfo extends GeneratedMessageLite<RecognizeResultWordInfo, RecognizeResultWordInfo.Builder> implements RecognizeResultWordInfoOrBuilder {
  private RecognizeResultWordInfo() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<RecognizeResultWordInfo, Builder> implements RecognizeResultWordInfoOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RecognizeResultWordInfo();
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
        Parser<RecognizeResultWordInfo> parser = PARSER;
        if (parser == null) {
          synchronized (RecognizeResultWordInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  PARSER = new DefaultInstanceBasedParser<RecognizeResultWordInfo>(DEFAULT_INSTANCE);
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


  public static RecognizeResultWordInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RecognizeResultWordInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(RecognizeResultWordInfo prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }


  private static final RecognizeResultWordInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RecognizeResultWordInfo();
    GeneratedMessageLite.registerDefaultInstance(
      RecognizeResultWordInfo.class, DEFAULT_INSTANCE);
  }

  public static RecognizeResultWordInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<RecognizeResultWordInfo> PARSER;

  public static Parser<RecognizeResultWordInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
