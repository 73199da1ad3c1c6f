package app.audio;

/**
 * 监听用户说话、停止.
 *
 */
public abstract class SpeechListener {

  /**
   * 开始语音
   */
  public void onStart() {
  }

  /**
   * 结束语音
   */
  public void onEnd() {
  }

  /**
   * 实时语音
   *
   * @param audioData 数据
   * @param length 长度
   */
  public void onAudio(byte[] audioData, int length) {
  }
}
