package com.melsanor.activity.session.normal.edit.questionnaire.view;

/**
 * 视图状态 监听
 */
public interface ViewStateListener {

    // 视图显示
    void onShow();

    // 视图隐藏
    void onHide();
}
