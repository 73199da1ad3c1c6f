package com.melsanor.asr;

/**
 * Read-only view shared by RecognizeRequest and its Builder. Enum fields come in two forms: the
 * typed getter maps any number the enum does not define to UNRECOGNIZED, while the matching
 * ...Value getter returns the raw wire number unchanged, so code that must keep or forward unknown
 * values should use the ...Value form. Absent scalar fields read as zero and an absent url reads
 * as an empty string, so callers cannot tell an unset field from one set to its default. vendor_id
 * is deprecated in favour of asr_vendor_id. speaker_number is uint32 on the wire but returned as a
 * Java int, so values above Integer.MAX_VALUE come back negative.
 */
public interface RecognizeRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   *供应商编号
   * 已经废弃,使用asr_vendor_id
   * </pre>
   *
   * <code>int32 vendor_id = 2 [deprecated = true];</code>
   */
  @java.lang.Deprecated int getVendorId();

  /**
   * <pre>
   *音频、视频下载链接
   * </pre>
   *
   * <code>string url = 3;</code>
   * @return The url.
   */
  java.lang.String getUrl();
  /**
   * <pre>
   *音频、视频下载链接
   * </pre>
   *
   * <code>string url = 3;</code>
   * @return The bytes for url.
   */
  com.google.protobuf.ByteString
      getUrlBytes();

  /**
   * <pre>
   *主语言
   * 语音识别语言编号
   * </pre>
   *
   * <code>.umu.asr.Language language = 5;</code>
   * @return The enum numeric value on the wire for language.
   */
  int getLanguageValue();
  /**
   * <pre>
   *主语言
   * 语音识别语言编号
   * </pre>
   *
   * <code>.umu.asr.Language language = 5;</code>
   * @return The language.
   */
  com.melsanor.asr.Language getLanguage();

  /**
   * <pre>
   *供应商编号
   * </pre>
   *
   * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
   * @return The enum numeric value on the wire for asrVendorId.
   */
  int getAsrVendorIdValue();
  /**
   * <pre>
   *供应商编号
   * </pre>
   *
   * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
   * @return The asrVendorId.
   */
  com.melsanor.asr.ASRVendorIDType getAsrVendorId();

  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @return A list containing the alternativeLanguages.
   */
  java.util.List<com.melsanor.asr.Language> getAlternativeLanguagesList();
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @return The count of alternativeLanguages.
   */
  int getAlternativeLanguagesCount();
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param index The index of the element to return.
   * @return The alternativeLanguages at the given index.
   */
  com.melsanor.asr.Language getAlternativeLanguages(int index);
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @return A list containing the enum numeric values on the wire for alternativeLanguages.
   */
  java.util.List<java.lang.Integer>
  getAlternativeLanguagesValueList();
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of alternativeLanguages at the given index.
   */
  int getAlternativeLanguagesValue(int index);

  /**
   * <pre>
   * 专属账号场景类型
   * </pre>
   *
   * <code>.umu.asr.SceneType scene = 8;</code>
   * @return The enum numeric value on the wire for scene.
   */
  int getSceneValue();
  /**
   * <pre>
   * 专属账号场景类型
   * </pre>
   *
   * <code>.umu.asr.SceneType scene = 8;</code>
   * @return The scene.
   */
  com.melsanor.asr.SceneType getScene();

  /**
   * <pre>
   * 发言人数
   * </pre>
   *
   * <code>uint32 speaker_number = 9;</code>
   * @return The speakerNumber.
   */
  int getSpeakerNumber();
}
