/*
 * Lifecycle contract for presenters, with one start callback and one destroy callback.
 */
package com.melsanor.support.framework;

public interface PresenterLifecycle {

    /**
     * 开始回调
     */
    void onStart();

    /**
     * present 销毁
     */
    void onDestroy();


}
