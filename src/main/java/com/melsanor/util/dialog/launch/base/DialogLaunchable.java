package com.melsanor.util.dialog.launch.base;

import android.content.DialogInterface;

/**
 * Dialog 接口
 *
 */
public interface DialogLaunchable {

    /**
     * 能否显示 dialog
     *
     * @return true：可显示
     */
    boolean canShow();

    /**
     * 设置 dialog 点击 back 键的监听器
     *
     * @param listener 监听器
     */
    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    /**
     * 绑定未读弹框数据
     * @param unReadData Server 下发的未读弹框数据
     */
    void bindUnReadData(DialogUnRead unReadData);

    String getId();
}
