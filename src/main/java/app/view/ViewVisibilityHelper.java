/*
 * Static helper that sets a view's visibility from product and version checks and ignores a null
 * view.
 */
package app.view;

import android.view.View;

import com.library.util.ProductType;
import com.library.util.VersionTypeHelper;

/**
 * describe : View可见性处理
 */

public class ViewVisibilityHelper {

    /**
     * 仅在消费者版本、非国内原始版本且类型匹配时显示
     * @param mxView 展示的View
     */
    public static void applyVisibility(View mxView) {
        if (mxView == null) {
            return;
        }
        // Either check alone hides the view before the type match is looked at.
        if (!ProductType.isConsumer() || VersionTypeHelper.isRawCn()) {
            mxView.setVisibility(View.GONE);
            return;
        }
        if (VersionTypeHelper.isMatchType()) {
            mxView.setVisibility(View.VISIBLE);
        } else {
            mxView.setVisibility(View.GONE);
        }
    }
}
