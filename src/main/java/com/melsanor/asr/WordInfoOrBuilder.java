package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Empty because WordInfo declares no fields; message and Builder both implement it.
 */
public interface WordInfoOrBuilder extends
   MessageLiteOrBuilder {

}
