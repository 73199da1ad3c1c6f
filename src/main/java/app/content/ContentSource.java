package app.content;

import app.callbacks.ValueCallback2;

/**
 * 内容/来源
 */
public interface ContentSource<T> extends ValueCallback2<T> {
    /**
     * 来源的唯一标识
     */
    String getOutputPath();
}
