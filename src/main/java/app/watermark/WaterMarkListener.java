/*
 * Declares the per-activity watermark calls: create, show, hide, remove, draw on a given view
 * group, and forget when the activity is destroyed.
 */
package app.watermark;

import android.app.Activity;
import android.view.ViewGroup;

public interface WaterMarkListener {
    /**
     *  Activity destroy 的时候移除 map元素
     */
    void onActivityDestroyed(Activity activity);

    /**
     * 隐藏水印
     */
    void hideWaterMark(Activity activity);

    /**
     * 添加到View之上
     */
    void showWaterMarkOnView(ViewGroup viewGroup);

    /**
     * 移除水印
     */
    void removeWaterMark(Activity activity);

    /**
     * 更新水印
     */
    void showWaterMark(Activity activity);

    /**
     * 创建并添加水印
     */
    void createWaterMark(Activity activity);
}
