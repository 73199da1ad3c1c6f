package com.melsanor.asr;

import com.google.protobuf.GeneratedMessageLite;

/**
 * <pre>
 *语音识别接口请求体
 * </pre>
 *
 * Protobuf type {@code com.melsanor.asr.RecognizeRequest}
 */
public final class RecognizeRequest extends
    GeneratedMessageLite<RecognizeRequest, RecognizeRequest.Builder> implements
    RecognizeRequestOrBuilder {
  private RecognizeRequest() {
    alternativeLanguages_ = emptyIntList();
  }
  public static final int VENDOR_ID_FIELD_NUMBER = 2;
  private int vendorId_;
  /**
   * <pre>
   *供应商编号
   * 已经废弃,使用asr_vendor_id
   * </pre>
   *
   * <code>int32 vendor_id = 2 [deprecated = true];</code>
   */
  @java.lang.Deprecated
  @java.lang.Override
  public int getVendorId() {
    return vendorId_;
  }
  /**
   * <pre>
   *供应商编号
   * 已经废弃,使用asr_vendor_id
   * </pre>
   *
   * <code>int32 vendor_id = 2 [deprecated = true];</code>
   */
  @java.lang.Deprecated
  private void setVendorId(int value) {
    
    vendorId_ = value;
  }
  /**
   * <pre>
   *供应商编号
   * 已经废弃,使用asr_vendor_id
   * </pre>
   *
   * <code>int32 vendor_id = 2 [deprecated = true];</code>
   */
  @java.lang.Deprecated
  private void clearVendorId() {
    
    vendorId_ = 0;
  }

  public static final int URL_FIELD_NUMBER = 3;
  private java.lang.String url_ = "";
  /**
   * <pre>
   *音频、视频下载链接
   * </pre>
   *
   * <code>string url = 3;</code>
   */
  @java.lang.Override
  public java.lang.String getUrl() {
    return url_;
  }
  /**
   * <pre>
   *音频、视频下载链接
   * </pre>
   *
   * <code>string url = 3;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(url_);
  }
  /**
   * <pre>
   *音频、视频下载链接
   * </pre>
   *
   * <code>string url = 3;</code>
   */
  private void setUrl(
      java.lang.String value) {
    value.getClass();
  
    url_ = value;
  }
  /**
   * <pre>
   *音频、视频下载链接
   * </pre>
   *
   * <code>string url = 3;</code>
   */
  private void clearUrl() {
    
    url_ = getDefaultInstance().getUrl();
  }
  /**
   * <pre>
   *音频、视频下载链接
   * </pre>
   *
   * <code>string url = 3;</code>
   */
  private void setUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    url_ = value.toStringUtf8();
    
  }

  public static final int LANGUAGE_FIELD_NUMBER = 5;
  private int language_;
  /**
   * <pre>
   *主语言
   * 语音识别语言编号
   * </pre>
   *
   * <code>.umu.asr.Language language = 5;</code>
   * @return The enum numeric value on the wire for language.
   */
  @java.lang.Override
  public int getLanguageValue() {
    return language_;
  }
  /**
   * <pre>
   *主语言
   * 语音识别语言编号
   * </pre>
   *
   * <code>.umu.asr.Language language = 5;</code>
   * @return The language.
   */
  @java.lang.Override
  public com.melsanor.asr.Language getLanguage() {
    com.melsanor.asr.Language result = com.melsanor.asr.Language.forNumber(language_);
    return result == null ? com.melsanor.asr.Language.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   *主语言
   * 语音识别语言编号
   * </pre>
   *
   * <code>.umu.asr.Language language = 5;</code>
   * @param value The enum numeric value on the wire for language to set.
   */
  private void setLanguageValue(int value) {
      language_ = value;
  }
  /**
   * <pre>
   *主语言
   * 语音识别语言编号
   * </pre>
   *
   * <code>.umu.asr.Language language = 5;</code>
   * @param value The language to set.
   */
  private void setLanguage(com.melsanor.asr.Language value) {
    language_ = value.getNumber();
    
  }
  /**
   * <pre>
   *主语言
   * 语音识别语言编号
   * </pre>
   *
   * <code>.umu.asr.Language language = 5;</code>
   */
  private void clearLanguage() {
    
    language_ = 0;
  }

  public static final int ASR_VENDOR_ID_FIELD_NUMBER = 6;
  private int asrVendorId_;
  /**
   * <pre>
   *供应商编号
   * </pre>
   *
   * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
   * @return The enum numeric value on the wire for asrVendorId.
   */
  @java.lang.Override
  public int getAsrVendorIdValue() {
    return asrVendorId_;
  }
  /**
   * <pre>
   *供应商编号
   * </pre>
   *
   * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
   * @return The asrVendorId.
   */
  @java.lang.Override
  public com.melsanor.asr.ASRVendorIDType getAsrVendorId() {
    com.melsanor.asr.ASRVendorIDType result = com.melsanor.asr.ASRVendorIDType.forNumber(asrVendorId_);
    return result == null ? com.melsanor.asr.ASRVendorIDType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   *供应商编号
   * </pre>
   *
   * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
   * @param value The enum numeric value on the wire for asrVendorId to set.
   */
  private void setAsrVendorIdValue(int value) {
      asrVendorId_ = value;
  }
  /**
   * <pre>
   *供应商编号
   * </pre>
   *
   * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
   * @param value The asrVendorId to set.
   */
  private void setAsrVendorId(com.melsanor.asr.ASRVendorIDType value) {
    asrVendorId_ = value.getNumber();
    
  }
  /**
   * <pre>
   *供应商编号
   * </pre>
   *
   * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
   */
  private void clearAsrVendorId() {
    
    asrVendorId_ = 0;
  }

  public static final int ALTERNATIVE_LANGUAGES_FIELD_NUMBER = 7;
  private int alternativeLanguagesMemoizedSerializedSize;
  private com.google.protobuf.Internal.IntList alternativeLanguages_;
  private static final com.google.protobuf.Internal.ListAdapter.Converter<
      java.lang.Integer, com.melsanor.asr.Language> alternativeLanguages_converter_ =
          new com.google.protobuf.Internal.ListAdapter.Converter<
              java.lang.Integer, com.melsanor.asr.Language>() {
            @java.lang.Override
            public com.melsanor.asr.Language convert(java.lang.Integer from) {
              com.melsanor.asr.Language result = com.melsanor.asr.Language.forNumber(from);
              return result == null ? com.melsanor.asr.Language.UNRECOGNIZED : result;
            }
          };
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @return A list containing the alternativeLanguages.
   */
  @java.lang.Override
  public java.util.List<com.melsanor.asr.Language> getAlternativeLanguagesList() {
    return new com.google.protobuf.Internal.ListAdapter<
        java.lang.Integer, com.melsanor.asr.Language>(alternativeLanguages_, alternativeLanguages_converter_);
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @return The count of alternativeLanguages.
   */
  @java.lang.Override
  public int getAlternativeLanguagesCount() {
    return alternativeLanguages_.size();
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param index The index of the element to return.
   * @return The alternativeLanguages at the given index.
   */
  @java.lang.Override
  public com.melsanor.asr.Language getAlternativeLanguages(int index) {
    return alternativeLanguages_converter_.convert(alternativeLanguages_.getInt(index));
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @return A list containing the enum numeric values on the wire for alternativeLanguages.
   */
  @java.lang.Override
  public java.util.List<java.lang.Integer>
  getAlternativeLanguagesValueList() {
    return alternativeLanguages_;
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of alternativeLanguages at the given index.
   */
  @java.lang.Override
  public int getAlternativeLanguagesValue(int index) {
    return alternativeLanguages_.getInt(index);
  }
  private void ensureAlternativeLanguagesIsMutable() {
    com.google.protobuf.Internal.IntList tmp = alternativeLanguages_;
    if (!tmp.isModifiable()) {
      alternativeLanguages_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param index The index to set the value at.
   * @param value The alternativeLanguages to set.
   */
  private void setAlternativeLanguages(
      int index, com.melsanor.asr.Language value) {
    value.getClass();
  ensureAlternativeLanguagesIsMutable();
    alternativeLanguages_.setInt(index, value.getNumber());
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param index The index to set the value at.
   * @param value The enum numeric value on the wire for alternativeLanguages to set.
   */
  private void setAlternativeLanguagesValue(
      int index, int value) {
    ensureAlternativeLanguagesIsMutable();
    alternativeLanguages_.setInt(index, value);
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param value The alternativeLanguages to add.
   */
  private void addAlternativeLanguages(com.melsanor.asr.Language value) {
    value.getClass();
  ensureAlternativeLanguagesIsMutable();
    alternativeLanguages_.addInt(value.getNumber());
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param value The enum numeric value on the wire for alternativeLanguages to add.
   */
  private void addAlternativeLanguagesValue(int value) {
    ensureAlternativeLanguagesIsMutable();
    alternativeLanguages_.addInt(value);
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param values The alternativeLanguages to add.
   */
  private void addAllAlternativeLanguages(
      java.lang.Iterable<? extends com.melsanor.asr.Language> values) {
    ensureAlternativeLanguagesIsMutable();
    for (com.melsanor.asr.Language value : values) {
      alternativeLanguages_.addInt(value.getNumber());
    }
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   * @param values The enum numeric values on the wire for alternativeLanguages to add.
   */
  private void addAllAlternativeLanguagesValue(
      java.lang.Iterable<java.lang.Integer> values) {
    ensureAlternativeLanguagesIsMutable();
    for (int value : values) {
      alternativeLanguages_.addInt(value);
    }
  }
  /**
   * <pre>
   * 备选语种信息
   * </pre>
   *
   * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
   */
  private void clearAlternativeLanguages() {
    alternativeLanguages_ = emptyIntList();
  }

  public static final int SCENE_FIELD_NUMBER = 8;
  private int scene_;
  /**
   * <pre>
   * 专属账号场景类型
   * </pre>
   *
   * <code>.umu.asr.SceneType scene = 8;</code>
   * @return The enum numeric value on the wire for scene.
   */
  @java.lang.Override
  public int getSceneValue() {
    return scene_;
  }
  /**
   * <pre>
   * 专属账号场景类型
   * </pre>
   *
   * <code>.umu.asr.SceneType scene = 8;</code>
   * @return The scene.
   */
  @java.lang.Override
  public com.melsanor.asr.SceneType getScene() {
    com.melsanor.asr.SceneType result = com.melsanor.asr.SceneType.forNumber(scene_);
    return result == null ? com.melsanor.asr.SceneType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 专属账号场景类型
   * </pre>
   *
   * <code>.umu.asr.SceneType scene = 8;</code>
   * @param value The enum numeric value on the wire for scene to set.
   */
  private void setSceneValue(int value) {
      scene_ = value;
  }
  /**
   * <pre>
   * 专属账号场景类型
   * </pre>
   *
   * <code>.umu.asr.SceneType scene = 8;</code>
   * @param value The scene to set.
   */
  private void setScene(com.melsanor.asr.SceneType value) {
    scene_ = value.getNumber();
    
  }
  /**
   * <pre>
   * 专属账号场景类型
   * </pre>
   *
   * <code>.umu.asr.SceneType scene = 8;</code>
   */
  private void clearScene() {
    
    scene_ = 0;
  }

  public static final int SPEAKER_NUMBER_FIELD_NUMBER = 9;
  private int speakerNumber_;
  /**
   * <pre>
   * 发言人数
   * </pre>
   *
   * <code>uint32 speaker_number = 9;</code>
   * @return The speakerNumber.
   */
  @java.lang.Override
  public int getSpeakerNumber() {
    return speakerNumber_;
  }
  /**
   * <pre>
   * 发言人数
   * </pre>
   *
   * <code>uint32 speaker_number = 9;</code>
   * @param value The speakerNumber to set.
   */
  private void setSpeakerNumber(int value) {
    
    speakerNumber_ = value;
  }
  /**
   * <pre>
   * 发言人数
   * </pre>
   *
   * <code>uint32 speaker_number = 9;</code>
   */
  private void clearSpeakerNumber() {
    
    speakerNumber_ = 0;
  }

  public static RecognizeRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RecognizeRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RecognizeRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RecognizeRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RecognizeRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RecognizeRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RecognizeRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RecognizeRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RecognizeRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RecognizeRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RecognizeRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RecognizeRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(RecognizeRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   *语音识别接口请求体
   * </pre>
   *
   * Protobuf type {@code com.melsanor.asr.RecognizeRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        RecognizeRequest, Builder> implements
      RecognizeRequestOrBuilder {
    // Construct using com.melsanor.asr.RecognizeRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *供应商编号
     * 已经废弃,使用asr_vendor_id
     * </pre>
     *
     * <code>int32 vendor_id = 2 [deprecated = true];</code>
     */
    @java.lang.Deprecated
    @java.lang.Override
    public int getVendorId() {
      return instance.getVendorId();
    }
    /**
     * <pre>
     *供应商编号
     * 已经废弃,使用asr_vendor_id
     * </pre>
     *
     * <code>int32 vendor_id = 2 [deprecated = true];</code>
     * @param value The vendorId to set.
     * @return This builder for chaining.
     */
    @java.lang.Deprecated
    public Builder setVendorId(int value) {
      copyOnWrite();
      instance.setVendorId(value);
      return this;
    }
    /**
     * <pre>
     *供应商编号
     * 已经废弃,使用asr_vendor_id
     * </pre>
     *
     * <code>int32 vendor_id = 2 [deprecated = true];</code>
     * @return This builder for chaining.
     */
    @java.lang.Deprecated
    public Builder clearVendorId() {
      copyOnWrite();
      instance.clearVendorId();
      return this;
    }

    /**
     * <pre>
     *音频、视频下载链接
     * </pre>
     *
     * <code>string url = 3;</code>
     * @return The url.
     */
    @java.lang.Override
    public java.lang.String getUrl() {
      return instance.getUrl();
    }
    /**
     * <pre>
     *音频、视频下载链接
     * </pre>
     *
     * <code>string url = 3;</code>
     * @return The bytes for url.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }
    /**
     * <pre>
     *音频、视频下载链接
     * </pre>
     *
     * <code>string url = 3;</code>
     * @param value The url to set.
     * @return This builder for chaining.
     */
    public Builder setUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setUrl(value);
      return this;
    }
    /**
     * <pre>
     *音频、视频下载链接
     * </pre>
     *
     * <code>string url = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearUrl() {
      copyOnWrite();
      instance.clearUrl();
      return this;
    }
    /**
     * <pre>
     *音频、视频下载链接
     * </pre>
     *
     * <code>string url = 3;</code>
     * @param value The bytes for url to set.
     * @return This builder for chaining.
     */
    public Builder setUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUrlBytes(value);
      return this;
    }

    /**
     * <pre>
     *主语言
     * 语音识别语言编号
     * </pre>
     *
     * <code>.umu.asr.Language language = 5;</code>
     * @return The enum numeric value on the wire for language.
     */
    @java.lang.Override
    public int getLanguageValue() {
      return instance.getLanguageValue();
    }
    /**
     * <pre>
     *主语言
     * 语音识别语言编号
     * </pre>
     *
     * <code>.umu.asr.Language language = 5;</code>
     * @param value The enum numeric value on the wire for language to set.
     * @return This builder for chaining.
     */
    public Builder setLanguageValue(int value) {
      copyOnWrite();
      instance.setLanguageValue(value);
      return this;
    }
    /**
     * <pre>
     *主语言
     * 语音识别语言编号
     * </pre>
     *
     * <code>.umu.asr.Language language = 5;</code>
     * @return The language.
     */
    @java.lang.Override
    public com.melsanor.asr.Language getLanguage() {
      return instance.getLanguage();
    }
    /**
     * <pre>
     *主语言
     * 语音识别语言编号
     * </pre>
     *
     * <code>.umu.asr.Language language = 5;</code>
     * @param value The language to set.
     * @return This builder for chaining.
     */
    public Builder setLanguage(com.melsanor.asr.Language value) {
      copyOnWrite();
      instance.setLanguage(value);
      return this;
    }
    /**
     * <pre>
     *主语言
     * 语音识别语言编号
     * </pre>
     *
     * <code>.umu.asr.Language language = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearLanguage() {
      copyOnWrite();
      instance.clearLanguage();
      return this;
    }

    /**
     * <pre>
     *供应商编号
     * </pre>
     *
     * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
     * @return The enum numeric value on the wire for asrVendorId.
     */
    @java.lang.Override
    public int getAsrVendorIdValue() {
      return instance.getAsrVendorIdValue();
    }
    /**
     * <pre>
     *供应商编号
     * </pre>
     *
     * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
     * @param value The enum numeric value on the wire for asrVendorId to set.
     * @return This builder for chaining.
     */
    public Builder setAsrVendorIdValue(int value) {
      copyOnWrite();
      instance.setAsrVendorIdValue(value);
      return this;
    }
    /**
     * <pre>
     *供应商编号
     * </pre>
     *
     * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
     * @return The asrVendorId.
     */
    @java.lang.Override
    public com.melsanor.asr.ASRVendorIDType getAsrVendorId() {
      return instance.getAsrVendorId();
    }
    /**
     * <pre>
     *供应商编号
     * </pre>
     *
     * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
     * @param value The asrVendorId to set.
     * @return This builder for chaining.
     */
    public Builder setAsrVendorId(com.melsanor.asr.ASRVendorIDType value) {
      copyOnWrite();
      instance.setAsrVendorId(value);
      return this;
    }
    /**
     * <pre>
     *供应商编号
     * </pre>
     *
     * <code>.umu.asr.ASRVendorIDType asr_vendor_id = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearAsrVendorId() {
      copyOnWrite();
      instance.clearAsrVendorId();
      return this;
    }

    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @return A list containing the alternativeLanguages.
     */
    @java.lang.Override
    public java.util.List<com.melsanor.asr.Language> getAlternativeLanguagesList() {
      return instance.getAlternativeLanguagesList();
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @return The count of alternativeLanguages.
     */
    @java.lang.Override
    public int getAlternativeLanguagesCount() {
      return instance.getAlternativeLanguagesCount();
    }/**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @param index The index of the element to return.
     * @return The alternativeLanguages at the given index.
     */
    @java.lang.Override
    public com.melsanor.asr.Language getAlternativeLanguages(int index) {
      return instance.getAlternativeLanguages(index);
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @param index The index to set the value at.
     * @param value The alternativeLanguages to set.
     * @return This builder for chaining.
     */
    public Builder setAlternativeLanguages(
        int index, com.melsanor.asr.Language value) {
      copyOnWrite();
      instance.setAlternativeLanguages(index, value);
      return this;
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @param value The alternativeLanguages to add.
     * @return This builder for chaining.
     */
    public Builder addAlternativeLanguages(com.melsanor.asr.Language value) {
      copyOnWrite();
      instance.addAlternativeLanguages(value);
      return this;
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @param values The alternativeLanguages to add.
     * @return This builder for chaining.
     */
    public Builder addAllAlternativeLanguages(
        java.lang.Iterable<? extends com.melsanor.asr.Language> values) {
      copyOnWrite();
      instance.addAllAlternativeLanguages(values);
      return this;
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlternativeLanguages() {
      copyOnWrite();
      instance.clearAlternativeLanguages();
      return this;
    }

    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @return A list containing the enum numeric values on the wire for alternativeLanguages.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
    getAlternativeLanguagesValueList() {
      return java.util.Collections.unmodifiableList(
          instance.getAlternativeLanguagesValueList());
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of alternativeLanguages at the given index.
     */
    @java.lang.Override
    public int getAlternativeLanguagesValue(int index) {
      return instance.getAlternativeLanguagesValue(index);
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @param index The index to set the value at.
     * @param value The enum numeric value on the wire for alternativeLanguages to set.
     * @return This builder for chaining.
     */
    public Builder setAlternativeLanguagesValue(
        int index, int value) {
      copyOnWrite();
      instance.setAlternativeLanguagesValue(index, value);
      return this;
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @param value The enum numeric value on the wire for alternativeLanguages to add.
     * @return This builder for chaining.
     */
    public Builder addAlternativeLanguagesValue(int value) {
      copyOnWrite();
      instance.addAlternativeLanguagesValue(value);
      return this;
    }
    /**
     * <pre>
     * 备选语种信息
     * </pre>
     *
     * <code>repeated .umu.asr.Language alternative_languages = 7;</code>
     * @param values The enum numeric values on the wire for alternativeLanguages to add.
     * @return This builder for chaining.
     */
    public Builder addAllAlternativeLanguagesValue(
        java.lang.Iterable<java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllAlternativeLanguagesValue(values);
      return this;
    }

    /**
     * <pre>
     * 专属账号场景类型
     * </pre>
     *
     * <code>.umu.asr.SceneType scene = 8;</code>
     * @return The enum numeric value on the wire for scene.
     */
    @java.lang.Override
    public int getSceneValue() {
      return instance.getSceneValue();
    }
    /**
     * <pre>
     * 专属账号场景类型
     * </pre>
     *
     * <code>.umu.asr.SceneType scene = 8;</code>
     * @param value The enum numeric value on the wire for scene to set.
     * @return This builder for chaining.
     */
    public Builder setSceneValue(int value) {
      copyOnWrite();
      instance.setSceneValue(value);
      return this;
    }
    /**
     * <pre>
     * 专属账号场景类型
     * </pre>
     *
     * <code>.umu.asr.SceneType scene = 8;</code>
     * @return The scene.
     */
    @java.lang.Override
    public com.melsanor.asr.SceneType getScene() {
      return instance.getScene();
    }
    /**
     * <pre>
     * 专属账号场景类型
     * </pre>
     *
     * <code>.umu.asr.SceneType scene = 8;</code>
     * @param value The scene to set.
     * @return This builder for chaining.
     */
    public Builder setScene(com.melsanor.asr.SceneType value) {
      copyOnWrite();
      instance.setScene(value);
      return this;
    }
    /**
     * <pre>
     * 专属账号场景类型
     * </pre>
     *
     * <code>.umu.asr.SceneType scene = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearScene() {
      copyOnWrite();
      instance.clearScene();
      return this;
    }

    /**
     * <pre>
     * 发言人数
     * </pre>
     *
     * <code>uint32 speaker_number = 9;</code>
     * @return The speakerNumber.
     */
    @java.lang.Override
    public int getSpeakerNumber() {
      return instance.getSpeakerNumber();
    }
    /**
     * <pre>
     * 发言人数
     * </pre>
     *
     * <code>uint32 speaker_number = 9;</code>
     * @param value The speakerNumber to set.
     * @return This builder for chaining.
     */
    public Builder setSpeakerNumber(int value) {
      copyOnWrite();
      instance.setSpeakerNumber(value);
      return this;
    }
    /**
     * <pre>
     * 发言人数
     * </pre>
     *
     * <code>uint32 speaker_number = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearSpeakerNumber() {
      copyOnWrite();
      instance.clearSpeakerNumber();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RecognizeRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "vendorId_",
            "url_",
            "language_",
            "asrVendorId_",
            "alternativeLanguages_",
            "scene_",
            "speakerNumber_",
          };
          java.lang.String info =
              "\u0000\u0007\u0000\u0000\u0002\t\u0007\u0000\u0001\u0000\u0002\u0004\u0003\u0208\u0005" +
              "\f\u0006\f\u0007,\b\f\t\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<RecognizeRequest> parser = PARSER;
        if (parser == null) {
          synchronized (RecognizeRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<RecognizeRequest>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final RecognizeRequest DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new RecognizeRequest();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      RecognizeRequest.class, DEFAULT_INSTANCE);
  }

  public static RecognizeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RecognizeRequest> PARSER;

  public static com.google.protobuf.Parser<RecognizeRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
