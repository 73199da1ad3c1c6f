package spans;

import android.view.View;

/**
 * Span 的点击回调
 */
public interface SpanClickListener {
    /**
     * 可以获取点击回调
     * @param widget 被点击的组件，一般是 TextView
     */
    void onClick(View widget);
}
