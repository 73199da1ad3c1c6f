/*
 * Holds one saved set of audio effect options, whose list and map fields
 * TinyAIAudioEffectSetTableDao turns into text columns and back again through its converters. The
 * fields are public and the cache helper reads id directly, while the DAO goes through the getters
 * and setters when binding and loading.
 */
package com.melsanor.dao;

import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;

import java.util.List;
import java.util.Map;

/**
 * 保存 音效集合
 */
public class TinyAIAudioEffectSetTable {
    /**
     * Null until the row is inserted, then set to the SQLite row id; the cache helper also copies
     * an existing row's id here so that a save replaces that row.
     */
    public Long id;

    public List<String> voice_type;
    public List<String> speed;
    public List<String> style;
    public List<AIAudioGlobalEffectSet.EffectBackgroundItem> background;
    public List<String> avatar_status;
    public List<AIAudioGlobalEffectSet.EffectLanguageItem> language;
    /**
     * Stored as text in a single column, in the same way as the lists.
     */
    public Map<String, List<String>> voiceTypeMapping;

    public List<String> getAvatar_status() {
        return avatar_status;
    }

    public List<AIAudioGlobalEffectSet.EffectBackgroundItem> getBackground() {
        return background;
    }

    public Long getId() {
        return id;
    }

    public List<AIAudioGlobalEffectSet.EffectLanguageItem> getLanguage() {
        return language;
    }

    public List<String> getSpeed() {
        return speed;
    }

    public List<String> getStyle() {
        return style;
    }

    public Map<String, List<String>> getVoiceTypeMapping() {
        return voiceTypeMapping;
    }

    public List<String> getVoice_type() {
        return voice_type;
    }

    public void setAvatar_status(List<String> avatar_status) {
        this.avatar_status = avatar_status;
    }

    public void setBackground(List<AIAudioGlobalEffectSet.EffectBackgroundItem> background) {
        this.background = background;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguage(List<AIAudioGlobalEffectSet.EffectLanguageItem> language) {
        this.language = language;
    }

    public void setSpeed(List<String> speed) {
        this.speed = speed;
    }

    public void setStyle(List<String> style) {
        this.style = style;
    }

    public void setVoiceTypeMapping(Map<String, List<String>> voiceTypeMapping) {
        this.voiceTypeMapping = voiceTypeMapping;
    }

    public void setVoice_type(List<String> voice_type) {
        this.voice_type = voice_type;
    }

    /**
     * Prints every field, so a whole set can be checked in a log.
     */
    @Override
    public String toString() {
        return "TinyAIAudioEffectSetTable{" +
                "id=" + id +
                ", voice_type=" + voice_type +
                ", speed=" + speed +
                ", style=" + style +
                ", background=" + background +
                ", avatar_status=" + avatar_status +
                ", language=" + language +
                ", voiceTypeMapping=" + voiceTypeMapping +
                '}';
    }
}
