/*
 * Read-only accessors for a task-creation request, shared by the message and its builder so
 * callers can read fields from either; string fields come both as text and as UTF-8 bytes.
 */
package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CreateTaskRequestOrBuilder extends
    MessageLiteOrBuilder {

  java.lang.String getUrl();

  com.google.protobuf.ByteString
      getUrlBytes();

  /**
   * Raw enum number, readable even when it matches no Language constant; getLanguage gives the
   * typed form.
   */
  int getLanguageValue();

  Language getLanguage();

  java.util.List<Language> getAlternativeLanguagesList();

  int getAlternativeLanguagesCount();

  Language getAlternativeLanguages(int index);

  java.util.List<java.lang.Integer>
  getAlternativeLanguagesValueList();

  int getAlternativeLanguagesValue(int index);

  int getSpeakerNumber();

  java.lang.String getCallbackId();

  com.google.protobuf.ByteString
      getCallbackIdBytes();

  java.lang.String getCallbackUrl();

  com.google.protobuf.ByteString
      getCallbackUrlBytes();

  int getSceneValue();

  SceneType getScene();

  int getAsrVendorIdValue();

  ASRVendorIDType getAsrVendorId();

  /**
   * Extra maps string keys to Any values; the OrDefault and OrThrow lookups differ only in how a
   * missing key is handled.
   */
  int getExtraCount();

  boolean containsExtra(
      java.lang.String key);
  /**
   * Use {@link #getExtraMap()} instead.
   */
  @java.lang.Deprecated
  java.util.Map<java.lang.String, com.google.protobuf.Any>
  getExtra();

  java.util.Map<java.lang.String, com.google.protobuf.Any>
  getExtraMap();

  com.google.protobuf.Any getExtraOrDefault(
      java.lang.String key,
      com.google.protobuf.Any defaultValue);

  com.google.protobuf.Any getExtraOrThrow(
      java.lang.String key);
}
