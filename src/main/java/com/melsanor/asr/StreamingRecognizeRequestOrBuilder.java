package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Empty because StreamingRecognizeRequest declares no fields; message and Builder both implement it.
 */
public interface StreamingRecognizeRequestOrBuilder extends
   MessageLiteOrBuilder {

}
