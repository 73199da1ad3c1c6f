package com.melsanor.asr;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by message and builder; getScore never returns null, so use hasScore to
 * tell an absent score from defaults.
 */
public interface RecognizeResultDetailOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * repeated RecognizeResultWordInfo word_infos = 1;
   */
  List<RecognizeResultWordInfo>
      getWordInfosList();
  /**
   * repeated RecognizeResultWordInfo word_infos = 1;
   */
  RecognizeResultWordInfo getWordInfos(int index);
  /**
   * repeated RecognizeResultWordInfo word_infos = 1;
   */
  int getWordInfosCount();

  /**
   * ResultScore score = 2;
   */
  boolean hasScore();
  /**
   * ResultScore score = 2;
   */
  RecognizeResultDetail.ResultScore getScore();
}
