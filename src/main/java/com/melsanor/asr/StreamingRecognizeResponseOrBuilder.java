package com.melsanor.asr;

/**
 * Read-only view shared by the message and its Builder; string getters return "" and code 0 when
 * unset, never null.
 */
public interface StreamingRecognizeResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string voice_id = 1;</code>
   */
  String getVoiceId();
  /**
   * <code>string voice_id = 1;</code>
   */
  com.google.protobuf.ByteString
      getVoiceIdBytes();

  /**
   * <code>int32 code = 2;</code>
   */
  int getCode();

  /**
   * <code>string message = 3;</code>
   */
  String getMessage();
  /**
   * <code>string message = 3;</code>
   */
  com.google.protobuf.ByteString
      getMessageBytes();

  /**
   * <code>bool is_final = 4;</code>
   */
  boolean getIsFinal();

  /**
   * Only the message field tracks presence; getResult returns the default instance when unset.
   */
  boolean hasResult();
  StreamingRecognizeResponseResult getResult();
}
