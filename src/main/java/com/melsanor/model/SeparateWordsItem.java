/*
 * Represents a word with its count, plus a special whole entry built by newWhole, and formats the
 * display text with a count capped at 99+. Equality depends only on the word and the whole flag.
 */
package com.melsanor.model;

import json.JsonBean;

import com.melsanor.R;

import app.resource.LanguageResources;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 词语分离
 */
public class SeparateWordsItem implements Serializable, JsonBean {
  public String word;
  public int count;
  public boolean isWhole;

  /**
   * The whole entry keeps count 0, so getContent shows only the localized title.
   */
  public static SeparateWordsItem newWhole() {
    SeparateWordsItem item = new SeparateWordsItem();
    item.word = LanguageResources.getString(R.string.title_all);
    item.isWhole = true;
    return item;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SeparateWordsItem item = (SeparateWordsItem) o;

    // Equality and hashCode use only isWhole and word, so two items with the same word but
    // different counts are equal.
    if (isWhole != item.isWhole) return false;
    return word != null ? word.equals(item.word) : item.word == null;
  }

  @Override
  public int hashCode() {
    int result = isWhole ? 1 : 0;
    result = 31 * result + (word != null ? word.hashCode() : 0);
    return result;
  }

  public String getContent() {
    StringBuilder sb = new StringBuilder();
    sb.append(word);
    //如果是全部,没有计数
    if (count > 0) {
      sb.append(" (");
      // Counts above 99 are shown as 99+: 150 gives "word (99+)" and 5 gives "word (5)". A null
      // word is appended as "null".
      sb.append(count > 99 ? "99+" : count);
      sb.append(")");
    }
    return sb.toString();
  }

  @Override
  public void responseJson(String jsonStr) {
    try {
      JSONObject obj = new JSONObject(jsonStr);
      // isWhole is not read from JSON, so parsed items are never the whole entry.
      word = obj.optString("word");
      count = obj.optInt("count");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public JSONObject resultJSONObj() {
    return null;
  }

  public String resultJson() {
    return null;
  }
}
