package privatemessage;

/**
 * 私信交互时允许状态改变的监听器
 */
public interface OnAllowStateChangedListener {

  /**
   * 允许状态改变时
   *
   * @param isAllow  允许发信
   * @param notClose 不需要关闭聊天
   */
  void onAllowStateChanged(boolean isAllow, boolean notClose);
}
