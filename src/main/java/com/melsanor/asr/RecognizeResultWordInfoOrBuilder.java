package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Empty because RecognizeResultWordInfo declares no fields; message and Builder both implement it.
 */
public interface RecognizeResultWordInfoOrBuilder extends
   MessageLiteOrBuilder {

}
