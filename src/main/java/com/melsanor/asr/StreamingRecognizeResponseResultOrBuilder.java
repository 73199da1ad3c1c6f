/*
 * Read-only view of a recognition result's fields, implemented by both the message and its
 * Builder, so callers can read either one without knowing which they hold.
 */
package com.melsanor.asr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface StreamingRecognizeResponseResultOrBuilder extends MessageLiteOrBuilder {
    int getEnd();

    String getFixedText();

    ByteString getFixedTextBytes();

    int getIndex();

    String getPartialText();

    ByteString getPartialTextBytes();

    String getRawAudioUrl();

    ByteString getRawAudioUrlBytes();

    /**
     * Slice-type numbers with no matching constant come back as UNRECOGNIZED; getSliceTypeValue
     * keeps the raw number.
     */
    RecognizeResultSliceType getSliceType();

    int getSliceTypeValue();

    int getStart();

    /**
     * An index outside 0 to getWordInfosCount() minus one fails in the list lookup.
     */
    WordInfo getWordInfos(int i);

    int getWordInfosCount();

    List<WordInfo> getWordInfosList();
}
