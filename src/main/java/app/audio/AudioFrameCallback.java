package app.audio;

/**
 * audio 分片
 *
 */
public interface AudioFrameCallback {

  /**
   * callback a audio piece
   *
   * @param data   data
   * @param length length
   */
  void onAudio(byte[] data, int length);

  /**
   * 返回true，表示采集完成
   */
  boolean isFinished();

  /**
   * 采集完成
   */
  void onFinished();
}
