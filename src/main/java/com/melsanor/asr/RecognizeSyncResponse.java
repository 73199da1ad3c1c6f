package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;


/**
 * Answer of the synchronous recognition call (RecognizeGrpc sync). The app never makes that call,
 * so no field is declared: the server's fields are kept as unknown fields.
 */
public final class RecognizeSyncResponse extends GeneratedMessageLite<RecognizeSyncResponse, RecognizeSyncResponse.Builder> implements RecognizeSyncResponseOrBuilder {
  private RecognizeSyncResponse() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<RecognizeSyncResponse, Builder> implements RecognizeSyncResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RecognizeSyncResponse();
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
        Parser<RecognizeSyncResponse> parser = PARSER;
        if (parser == null) {
          synchronized (RecognizeSyncResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  PARSER = new DefaultInstanceBasedParser<RecognizeSyncResponse>(DEFAULT_INSTANCE);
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


  public static RecognizeSyncResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RecognizeSyncResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(RecognizeSyncResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }


  private static final RecognizeSyncResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RecognizeSyncResponse();
    GeneratedMessageLite.registerDefaultInstance(
      RecognizeSyncResponse.class, DEFAULT_INSTANCE);
  }

  public static RecognizeSyncResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<RecognizeSyncResponse> PARSER;

  public static Parser<RecognizeSyncResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
