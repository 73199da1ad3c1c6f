package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by RecognizeResult and its Builder.
 */
public interface RecognizeResultOrBuilder extends MessageLiteOrBuilder {
    RecognizeResultDetail getDetail();

    long getDuration();

    String getText();

    ByteString getTextBytes();

    boolean hasDetail();
}
