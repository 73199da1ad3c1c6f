package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;


/**
 * One message of the streaming recognition call (RecognizeGrpc streaming). The app never opens that
 * stream, so no field is declared.
 */
public final class StreamingRecognizeRequest extends GeneratedMessageLite<StreamingRecognizeRequest, StreamingRecognizeRequest.Builder> implements StreamingRecognizeRequestOrBuilder {
  private StreamingRecognizeRequest() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<StreamingRecognizeRequest, Builder> implements StreamingRecognizeRequestOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StreamingRecognizeRequest();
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
        Parser<StreamingRecognizeRequest> parser = PARSER;
        if (parser == null) {
          synchronized (StreamingRecognizeRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  PARSER = new DefaultInstanceBasedParser<StreamingRecognizeRequest>(DEFAULT_INSTANCE);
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


  public static StreamingRecognizeRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StreamingRecognizeRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(StreamingRecognizeRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }


  private static final StreamingRecognizeRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new StreamingRecognizeRequest();
    GeneratedMessageLite.registerDefaultInstance(
      StreamingRecognizeRequest.class, DEFAULT_INSTANCE);
  }

  public static StreamingRecognizeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<StreamingRecognizeRequest> PARSER;

  public static Parser<StreamingRecognizeRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
