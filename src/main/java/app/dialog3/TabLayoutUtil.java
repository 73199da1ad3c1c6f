/*
 * Walks every tab of a TabLayout and turns off its long press so that no description tooltip
 * appears. A null layout is ignored.
 */
package app.dialog3;

import android.os.Build;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtil {

    /**
     * 取消长按导航栏之后弹出描述文字的功能
     */
    public static void disableTabTooltips(@Nullable TabLayout layout) {
        if (layout == null)
            return;
        for (int i = 0; i < layout.getTabCount(); i++) {
            TabLayout.Tab tab = layout.getTabAt(i);
            if (tab != null) {
                tab.view.setLongClickable(false);
                // setTooltipText exists only from API 26, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }
            }
        }
    }

}
