package app.ralmevex;

import app.switchui.ViewHost;

/**
 * AI 视频基础 Presenter 接口（MVP 模式）
 *
 * @param <T> 数据类型
 */
public interface MivoViaPresenter<T> extends ViewHost<T> {

    /**
     * Selects which page variant the presenter serves.
     */
    void setPageType(int pageType);

    /**
     * 绑定 View
     */
    void bindView(MivoViaBaseView view);

    /**
     * 检查 Presenter 是否正在处理异步操作
     *
     * @return true 如果异步操作进行中
     */
    boolean isRunning();

}
