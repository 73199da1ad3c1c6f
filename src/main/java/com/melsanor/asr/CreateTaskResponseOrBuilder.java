package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by CreateTaskResponse and its Builder: task_id as text or as UTF-8 bytes.
 */
public interface CreateTaskResponseOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string task_id = 1;</code>
   * @return The taskId.
   */
  java.lang.String getTaskId();
  /**
   * <code>string task_id = 1;</code>
   * @return The bytes for taskId.
   */
  com.google.protobuf.ByteString
      getTaskIdBytes();
}
