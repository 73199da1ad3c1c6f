/*
 * Describes one video file by path, id, name, uri, MIME type, date, size and duration. Equality
 * and hashing use only id, so records with the same id count as one in sets and maps.
 */
package com.melsanor.model;

import android.net.Uri;

import java.io.Serializable;

public class VideoInfo implements Serializable{
  public String data;//视频文件路径
  public long id;//视频id
  public String videoName;//视频名称
  public Uri uri;//视频所在uri
  public String mimeType;//视频类型
  public long addDate;//视频添加日期

  /**
   * 视频文件大小
   */
  public long size;
  /**
   * 总播放时长
   */
  public long duration;



  @Override
  public boolean equals(Object object) {

    if (null != object && object instanceof VideoInfo) {

      // Requires the exact same class, so a subclass instance never equals a plain VideoInfo even
      // with a matching id.
      if (getClass() != object.getClass()) {
        return false;
      }

      VideoInfo playSongInfo = (VideoInfo) object;
      if (id == playSongInfo.id) {
        return true;
      }
    }
    return false;

  }

  @Override
  public int hashCode() {
    return Long.valueOf(id).hashCode();
  }
}
