package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Empty because RecognizeSyncResponse declares no fields; message and Builder both implement it.
 */
public interface RecognizeSyncResponseOrBuilder extends
   MessageLiteOrBuilder {

}
