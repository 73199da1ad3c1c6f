package privatemessage;

/**
 * 会话关闭的监听
 */
public interface OnSessionClosedListener {

  /**
   * 通知会话已关闭
   */
  void onClosed();
}
