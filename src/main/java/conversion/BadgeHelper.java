package conversion;

import android.view.View;
import android.widget.TextView;

/**
 * 数量角标显示的封装
 */
public class BadgeHelper {

    /**
     * 格式化数量
     */
    public static String formatCount(int count) {
        // Counts of 100 and above collapse to "99+"; zero and negative counts are returned as
        // plain numbers.
        if (count < 100) {
            return String.valueOf(count);
        } else {
            return "99+";
        }
    }

    /**
     * 显示数量(显示在view本身, 不需要额外一个容器)
     *
     * @param count 数量
     * @param view  数量对应的view
     */
    public static void showCount(int count, TextView view) {
        // The view acts as its own container, so hiding removes the view itself.
        updateBadge(count, view, view);
    }

    /**
     * 设置数量, 并按数量显示或隐藏容器
     *
     * @param count     数量
     * @param view      数量对应的view
     * @param container 需要显示或隐藏的容器
     */
    public static void updateBadge(int count, TextView view, View container) {
        // With a null view or container nothing happens, so visibility stays as it was.
        if (view == null || container == null) {
            return;
        }
        // Zero or negative counts hide the container and leave the old text in the view; it is
        // only replaced once a positive count comes in.
        if (count > 0) {
            // 显示背景容器和view
            container.setVisibility(View.VISIBLE);
            String countValue = formatCount(count);
            view.setText(countValue);
        } else {
            // 隐藏背景容器
            container.setVisibility(View.GONE);
        }
    }
}
