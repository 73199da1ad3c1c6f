/*
 * Read-only view of the task_id string, implemented by both the request message and its builder.
 */
package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface CloseTaskRequestOrBuilder extends
   MessageLiteOrBuilder {

  /**
   * <code>string task_id = 1;</code>
   */
  String getTaskId();
  /**
   * <code>string task_id = 1;</code>
   */
  ByteString
      getTaskIdBytes();
}
