package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view implemented by both the message and its Builder; getStage and getTaskStatus turn wire
 * numbers with no constant into UNRECOGNIZED rather than null.
 */
public interface TaskInquiryResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return The taskId.
     */
    String getTaskId();

    /**
     * @return The bytes for taskId.
     */
    ByteString getTaskIdBytes();

    /**
     * @return The percentage.
     */
    float getPercentage();

    /**
     * @return The enum numeric value on the wire for stage.
     */
    int getStageValue();

    /**
     * @return The stage.
     */
    Stage getStage();

    /**
     * @return The enum numeric value on the wire for taskStatus.
     */
    int getTaskStatusValue();

    /**
     * @return The taskStatus.
     */
    TaskStatus getTaskStatus();

    /**
     * @return Whether the data field is set.
     */
    boolean hasData();

    /**
     * @return The data.
     */
    RecognizeResult getData();
}
