package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared read view: both TaskInquiryRequest and its Builder implement it.
 */
public interface TaskInquiryRequestOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return The taskId.
     */
    String getTaskId();

    /**
     * @return The bytes for taskId.
     */
    ByteString getTaskIdBytes();
}
