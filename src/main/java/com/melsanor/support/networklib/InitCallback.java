package com.melsanor.support.networklib;

/**
 * 网络库初始化时传入的界面回调（登录失效、限流、错误页等），见 DeviceIds.init
 */
public interface InitCallback extends NetworkEventListener {
}
