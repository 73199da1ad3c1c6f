package app.homework5

/**
 * 作业提交页面加载视图接口
 */
interface ElementLoadView {

    /**
     * 视图加载开始回调
     */
    fun onLoadStart()

    /**
     * 视图加载成功回调（注意：不代表完全加载结束）
     */
    fun onLoadSuccess()

    /**
     * 视图加载结束回调
     */
    fun onLoadEnd()
}
