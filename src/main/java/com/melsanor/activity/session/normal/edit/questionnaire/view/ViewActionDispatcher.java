package com.melsanor.activity.session.normal.edit.questionnaire.view;

/**
 * 视图事件分发 接口
 */
public interface ViewActionDispatcher {
    /**
     * action 给监听者 listener 指定处理
     *
     * @param listener 事件监听者
     * @param action 事件分发动作
     */
    void dispatchAction(ViewStateListener listener, int action);
}
