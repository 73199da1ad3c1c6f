/*
 * Read-only view of a response that declares no fields of its own.
 */
package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CloseTaskResponseOrBuilder extends
   MessageLiteOrBuilder {

}
