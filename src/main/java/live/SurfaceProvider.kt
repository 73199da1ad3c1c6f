package live

import android.view.SurfaceView

/**
 * 负责提供视频渲染视图
 */
interface SurfaceProvider {

    /**
     * 获取视频渲染用的 SurfaceView
     *
     * @return 返回视频渲染的 SurfaceView 实例
     */
    fun getSurfaceView(): SurfaceView
}
