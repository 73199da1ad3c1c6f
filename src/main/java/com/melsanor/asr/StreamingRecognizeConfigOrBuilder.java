/*
 * Each enum field here has two getters: a Value getter that returns the raw wire number, and a
 * typed getter that returns the constant. Each string field also has a Bytes getter for its UTF-8
 * bytes. Each repeated field has a count getter, an indexed getter and a list getter.
 */
package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read access shared by StreamingRecognizeConfig and its Builder.
 */
public interface StreamingRecognizeConfigOrBuilder extends MessageLiteOrBuilder {
    int getVendorIdValue();

    VendorIDType getVendorId();

    int getCodecNameValue();

    AudioEncodingType getCodecName();

    int getSampleRate();

    String getVoiceId();

    boolean getEnableWordInfo();

    /**
     * The index passed to getHotwordIds and getHotwordIdsBytes runs from 0 up to one less than
     * this count.
     */
    int getHotwordIdsCount();

    String getHotwordIds(int index);

    int getLanguageValue();

    Language getLanguage();

    int getAsrVendorIdValue();

    ASRVendorIDType getAsrVendorId();

    List<Language> getAlternativeLanguagesList();

    int getAlternativeLanguagesCount();

    int getAlternativeLanguagesValue(int index);

    Language getAlternativeLanguages(int index);

    int getSceneValue();

    SceneType getScene();

    int getSpeakerNumber();

    com.google.protobuf.ByteString getVoiceIdBytes();

    List<String> getHotwordIdsList();

    com.google.protobuf.ByteString getHotwordIdsBytes(int index);

    List<Integer> getAlternativeLanguagesValueList();
}
