package com.melsanor.asr;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CreateTaskRequest extends
    GeneratedMessageLite<CreateTaskRequest, CreateTaskRequest.Builder> implements
    CreateTaskRequestOrBuilder {
  private CreateTaskRequest() {
    callbackId_ = "";
    url_ = "";
    callbackUrl_ = "";
    alternativeLanguages_ =
        emptyIntList();
  }
  public static final int CALLBACK_ID_FIELD_NUMBER = 1;
  private String callbackId_;
  @Override
  public String getCallbackId() {
    return callbackId_;
  }
  @Override
  public ByteString
      getCallbackIdBytes() {
    return ByteString.copyFromUtf8(callbackId_);
  }
  private void setCallbackId(
      String value) {
    java.lang.Class<?> valueClass = value.getClass();
    
    callbackId_ = value;
  }
  private void clearCallbackId() {
    
    callbackId_ = getDefaultInstance().getCallbackId();
  }
  private void setCallbackIdBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    
    callbackId_ = value.toStringUtf8();
  }

  public static final int URL_FIELD_NUMBER = 2;
  private String url_;
  @Override
  public String getUrl() {
    return url_;
  }
  @Override
  public ByteString
      getUrlBytes() {
    return ByteString.copyFromUtf8(url_);
  }
  private void setUrl(
      String value) {
    java.lang.Class<?> valueClass = value.getClass();
    
    url_ = value;
  }
  private void clearUrl() {
    
    url_ = getDefaultInstance().getUrl();
  }
  private void setUrlBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    
    url_ = value.toStringUtf8();
  }

  public static final int CALLBACK_URL_FIELD_NUMBER = 3;
  private String callbackUrl_;
  @Override
  public String getCallbackUrl() {
    return callbackUrl_;
  }
  @Override
  public ByteString
      getCallbackUrlBytes() {
    return ByteString.copyFromUtf8(callbackUrl_);
  }
  private void setCallbackUrl(
      String value) {
    java.lang.Class<?> valueClass = value.getClass();
    
    callbackUrl_ = value;
  }
  private void clearCallbackUrl() {
    
    callbackUrl_ = getDefaultInstance().getCallbackUrl();
  }
  private void setCallbackUrlBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    
    callbackUrl_ = value.toStringUtf8();
  }

  public static final int SPEAKER_NUMBER_FIELD_NUMBER = 4;
  private int speakerNumber_;
  @Override
  public int getSpeakerNumber() {
    return speakerNumber_;
  }
  private void setSpeakerNumber(int value) {

    speakerNumber_ = value;
  }
  private void clearSpeakerNumber() {

    speakerNumber_ = 0;
  }

  public static final int LANGUAGE_FIELD_NUMBER = 5;
  private int language_;
  @Override
  public int getLanguageValue() {
    return language_;
  }
  @Override
  public Language getLanguage() {
    Language result = Language.forNumber(language_);
    return result == null ? Language.UNRECOGNIZED : result;
  }
  private void setLanguageValue(int value) {
      language_ = value;
  }
  private void setLanguage(Language value) {
    language_ = value.getNumber();

  }
  private void clearLanguage() {

    language_ = 0;
  }

  public static final int SCENE_FIELD_NUMBER = 6;
  private int scene_;
  @Override
  public int getSceneValue() {
    return scene_;
  }
  @Override
  public SceneType getScene() {
    SceneType result = SceneType.forNumber(scene_);
    return result == null ? SceneType.UNRECOGNIZED : result;
  }
  private void setSceneValue(int value) {
      scene_ = value;
  }
  private void setScene(SceneType value) {
    scene_ = value.getNumber();

  }
  private void clearScene() {

    scene_ = 0;
  }

  public static final int ALTERNATIVE_LANGUAGES_FIELD_NUMBER = 7;
  private Internal.IntList alternativeLanguages_;
  private static final Internal.ListAdapter.Converter<
      Integer, Language> alternativeLanguages_converter_ =
          new Internal.ListAdapter.Converter<
              Integer, Language>() {
            public Language convert(Integer from) {
              Language result = Language.forNumber(from);
              return result == null ? Language.UNRECOGNIZED : result;
            }
          };
  @Override
  public List<Language> getAlternativeLanguagesList() {
    return new Internal.ListAdapter<Integer, Language>(alternativeLanguages_, alternativeLanguages_converter_);
  }
  @Override
  public int getAlternativeLanguagesCount() {
    return alternativeLanguages_.size();
  }
  @Override
  public Language getAlternativeLanguages(int index) {
    return alternativeLanguages_converter_.convert(alternativeLanguages_.getInt(index));
  }
  @Override
  public List<Integer>
  getAlternativeLanguagesValueList() {
    return alternativeLanguages_;
  }
  @Override
  public int getAlternativeLanguagesValue(int index) {
    return alternativeLanguages_.getInt(index);
  }
  private int alternativeLanguagesMemoizedSerializedSize;
  private void ensureAlternativeLanguagesIsMutable() {
    Internal.IntList tmp = alternativeLanguages_;
    if (!tmp.isModifiable()) {
      alternativeLanguages_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setAlternativeLanguages(
      int index, Language value) {
    value.getClass();
    ensureAlternativeLanguagesIsMutable();
    alternativeLanguages_.setInt(index, value.getNumber());
  }
  private void setAlternativeLanguagesValue(
      int index, int value) {
    ensureAlternativeLanguagesIsMutable();
    alternativeLanguages_.setInt(index, value);
  }
  private void addAlternativeLanguages(Language value) {
    value.getClass();
    ensureAlternativeLanguagesIsMutable();
    alternativeLanguages_.addInt(value.getNumber());
  }
  private void addAlternativeLanguagesValue(int value) {
    ensureAlternativeLanguagesIsMutable();
    alternativeLanguages_.addInt(value);
  }
  private void addAllAlternativeLanguages(
      Iterable<? extends Language> values) {
    ensureAlternativeLanguagesIsMutable();
    for (Language value : values) {
      alternativeLanguages_.addInt(value.getNumber());
    }
  }
  private void addAllAlternativeLanguagesValue(
      Iterable<Integer> values) {
    ensureAlternativeLanguagesIsMutable();
    for (int value : values) {
      alternativeLanguages_.addInt(value);
    }
  }
  private void clearAlternativeLanguages() {
    alternativeLanguages_ = emptyIntList();
  }

  public static final int ASR_VENDOR_ID_FIELD_NUMBER = 8;
  private int asrVendorId_;
  @Override
  public int getAsrVendorIdValue() {
    return asrVendorId_;
  }
  @Override
  public ASRVendorIDType getAsrVendorId() {
    ASRVendorIDType result = ASRVendorIDType.forNumber(asrVendorId_);
    return result == null ? ASRVendorIDType.UNRECOGNIZED : result;
  }
  private void setAsrVendorIdValue(int value) {
      asrVendorId_ = value;
  }
  private void setAsrVendorId(ASRVendorIDType value) {
    asrVendorId_ = value.getNumber();

  }
  private void clearAsrVendorId() {

    asrVendorId_ = 0;
  }

  public static final int EXTRA_FIELD_NUMBER = 9;
  private static final class ExtraDefaultEntryHolder {
    static final MapEntryLite<
        String, Any> defaultEntry =
            MapEntryLite
            .<String, Any>newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.MESSAGE,
                Any.getDefaultInstance());
  }
  private MapFieldLite<
      String, Any> extra_ =
          MapFieldLite.emptyMapField();
  private MapFieldLite<String, Any>
  internalGetExtra() {
    return extra_;
  }
  private MapFieldLite<String, Any>
  internalGetMutableExtra() {
    if (!extra_.isMutable()) {
      extra_ = extra_.mutableCopy();
    }
    return extra_;
  }

  @Override
  public int getExtraCount() {
    return internalGetExtra().size();
  }
  @Override
  public boolean containsExtra(
      String key) {
    key.getClass();
    return internalGetExtra().containsKey(key);
  }
  /**
   * Use {@link #getExtraMap()} instead.
   */
  @Override
  @Deprecated
  public Map<String, Any> getExtra() {
    return getExtraMap();
  }
  @Override
  public Map<String, Any> getExtraMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetExtra());
  }
  @Override

  public Any getExtraOrDefault(
      String key,
      /* nullable */
Any defaultValue) {
    key.getClass();
    Map<String, Any> map =
        internalGetExtra();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  @Override

  public Any getExtraOrThrow(
      String key) {
    key.getClass();
    Map<String, Any> map =
        internalGetExtra();
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }
  private Map<String, Any>
  getMutableExtraMap() {
    return internalGetMutableExtra();
  }

  public static CreateTaskRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CreateTaskRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CreateTaskRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CreateTaskRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CreateTaskRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CreateTaskRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CreateTaskRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CreateTaskRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CreateTaskRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CreateTaskRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CreateTaskRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CreateTaskRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(CreateTaskRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CreateTaskRequest, Builder> implements
      CreateTaskRequestOrBuilder {
    // Construct using com.melsanor.asr.CreateTaskRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public String getCallbackId() {
      return instance.getCallbackId();
    }
    @Override
    public ByteString
        getCallbackIdBytes() {
      return instance.getCallbackIdBytes();
    }
    public Builder setCallbackId(
        String value) {
      copyOnWrite();
      instance.setCallbackId(value);
      return this;
    }
    public Builder clearCallbackId() {
      copyOnWrite();
      instance.clearCallbackId();
      return this;
    }
    public Builder setCallbackIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCallbackIdBytes(value);
      return this;
    }

    @Override
    public String getUrl() {
      return instance.getUrl();
    }
    @Override
    public ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }
    public Builder setUrl(
        String value) {
      copyOnWrite();
      instance.setUrl(value);
      return this;
    }
    public Builder clearUrl() {
      copyOnWrite();
      instance.clearUrl();
      return this;
    }
    public Builder setUrlBytes(
        ByteString value) {
      copyOnWrite();
      instance.setUrlBytes(value);
      return this;
    }

    @Override
    public String getCallbackUrl() {
      return instance.getCallbackUrl();
    }
    @Override
    public ByteString
        getCallbackUrlBytes() {
      return instance.getCallbackUrlBytes();
    }
    public Builder setCallbackUrl(
        String value) {
      copyOnWrite();
      instance.setCallbackUrl(value);
      return this;
    }
    public Builder clearCallbackUrl() {
      copyOnWrite();
      instance.clearCallbackUrl();
      return this;
    }
    public Builder setCallbackUrlBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCallbackUrlBytes(value);
      return this;
    }

    @Override
    public int getSpeakerNumber() {
      return instance.getSpeakerNumber();
    }
    public Builder setSpeakerNumber(int value) {
      copyOnWrite();
      instance.setSpeakerNumber(value);
      return this;
    }
    public Builder clearSpeakerNumber() {
      copyOnWrite();
      instance.clearSpeakerNumber();
      return this;
    }

    @Override
    public int getLanguageValue() {
      return instance.getLanguageValue();
    }
    public Builder setLanguageValue(int value) {
      copyOnWrite();
      instance.setLanguageValue(value);
      return this;
    }
    @Override
    public Language getLanguage() {
      return instance.getLanguage();
    }
    public Builder setLanguage(Language value) {
      copyOnWrite();
      instance.setLanguage(value);
      return this;
    }
    public Builder clearLanguage() {
      copyOnWrite();
      instance.clearLanguage();
      return this;
    }

    @Override
    public int getSceneValue() {
      return instance.getSceneValue();
    }
    public Builder setSceneValue(int value) {
      copyOnWrite();
      instance.setSceneValue(value);
      return this;
    }
    @Override
    public SceneType getScene() {
      return instance.getScene();
    }
    public Builder setScene(SceneType value) {
      copyOnWrite();
      instance.setScene(value);
      return this;
    }
    public Builder clearScene() {
      copyOnWrite();
      instance.clearScene();
      return this;
    }

    @Override
    public List<Language> getAlternativeLanguagesList() {
      return instance.getAlternativeLanguagesList();
    }
    @Override
    public int getAlternativeLanguagesCount() {
      return instance.getAlternativeLanguagesCount();
    }
    @Override
    public Language getAlternativeLanguages(int index) {
      return instance.getAlternativeLanguages(index);
    }
    public Builder setAlternativeLanguages(
        int index, Language value) {
      copyOnWrite();
      instance.setAlternativeLanguages(index, value);
      return this;
    }
    public Builder addAlternativeLanguages(Language value) {
      copyOnWrite();
      instance.addAlternativeLanguages(value);
      return this;
    }
    public Builder addAllAlternativeLanguages(
        Iterable<? extends Language> values) {
      copyOnWrite();
      instance.addAllAlternativeLanguages(values);
      return this;
    }
    public Builder clearAlternativeLanguages() {
      copyOnWrite();
      instance.clearAlternativeLanguages();
      return this;
    }
    @Override
    public List<Integer>
    getAlternativeLanguagesValueList() {
      return Collections.unmodifiableList(
          instance.getAlternativeLanguagesValueList());
    }
    @Override
    public int getAlternativeLanguagesValue(int index) {
      return instance.getAlternativeLanguagesValue(index);
    }
    public Builder setAlternativeLanguagesValue(
        int index, int value) {
      copyOnWrite();
      instance.setAlternativeLanguagesValue(index, value);
      return this;
    }
    public Builder addAlternativeLanguagesValue(int value) {
      copyOnWrite();
      instance.addAlternativeLanguagesValue(value);
      return this;
    }
    public Builder addAllAlternativeLanguagesValue(
        Iterable<Integer> values) {
      copyOnWrite();
      instance.addAllAlternativeLanguagesValue(values);
      return this;
    }

    @Override
    public int getAsrVendorIdValue() {
      return instance.getAsrVendorIdValue();
    }
    public Builder setAsrVendorIdValue(int value) {
      copyOnWrite();
      instance.setAsrVendorIdValue(value);
      return this;
    }
    @Override
    public ASRVendorIDType getAsrVendorId() {
      return instance.getAsrVendorId();
    }
    public Builder setAsrVendorId(ASRVendorIDType value) {
      copyOnWrite();
      instance.setAsrVendorId(value);
      return this;
    }
    public Builder clearAsrVendorId() {
      copyOnWrite();
      instance.clearAsrVendorId();
      return this;
    }


    @Override
    public int getExtraCount() {
      return instance.getExtraMap().size();
    }
    @Override
    public boolean containsExtra(
        String key) {
      key.getClass();
      return instance.getExtraMap().containsKey(key);
    }
    /**
     * Use {@link #getExtraMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, Any> getExtra() {
      return getExtraMap();
    }
    @Override
    public Map<String, Any> getExtraMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getExtraMap());
    }
    @Override

    public Any getExtraOrDefault(
        String key,
        /* nullable */
Any defaultValue) {
      key.getClass();
      Map<String, Any> map =
          instance.getExtraMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    @Override

    public Any getExtraOrThrow(
        String key) {
      key.getClass();
      Map<String, Any> map =
          instance.getExtraMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }


      public Builder clearExtra() {
        copyOnWrite();
        instance.getMutableExtraMap().clear();
        return this;
      }
      public Builder removeExtra(
          String key) {
        key.getClass();
        copyOnWrite();
        instance.getMutableExtraMap().remove(key);
        return this;
      }
      public Builder putExtra(
          String key,
          Any value) {
        key.getClass();
        value.getClass();
        copyOnWrite();
        instance.getMutableExtraMap().put(key, value);
        return this;
      }
      public Builder putAllExtra(
          Map<String, Any> map) {
        copyOnWrite();
        instance.getMutableExtraMap().putAll(map);
        return this;
      }
  }
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CreateTaskRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "callbackId_",
            "url_",
            "callbackUrl_",
            "speakerNumber_",
            "language_",
            "scene_",
            "alternativeLanguages_",
            "asrVendorId_",
            "extra_",
            ExtraDefaultEntryHolder.defaultEntry,
          };
          // Encoded field layout read by the lite runtime, in the order of the names above
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0001\u0001\u0000\u0001\u0208\u0002\u0208\u0003" +
              "\u0208\u0004\u000b\u0005\f\u0006\f\u0007,\b\f\t2";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<CreateTaskRequest> parser = PARSER;
        if (parser == null) {
          synchronized (CreateTaskRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CreateTaskRequest>(
                      DEFAULT_INSTANCE);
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


  private static final CreateTaskRequest DEFAULT_INSTANCE;
  static {
    CreateTaskRequest defaultInstance = new CreateTaskRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      CreateTaskRequest.class, defaultInstance);
  }

  public static CreateTaskRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CreateTaskRequest> PARSER;

  public static Parser<CreateTaskRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
