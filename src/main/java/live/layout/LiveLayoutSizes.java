/*
 * Computes pixel bounds for the live list layout from screen size, system bars and dimension
 * resources. getMaxWidth reuses both height results, so all four values depend on the same screen
 * metrics.
 */
package live.layout;

import android.content.Context;

import com.melsanor.R;

import app.density.DensityUtil;
import app.density.ScreenUtil;

public class LiveLayoutSizes {
    public static int getMinHeight(Context context) {
        int min_height = context.getResources().getDimensionPixelSize(R.dimen.live_lib_list_horizontal_min_height);
        // Takes the larger of the resource minimum and 22% of the screen width; on a screen 1080
        // px wide the second term is 237.
        return Math.max(min_height, (int) (ScreenUtil.getScreenWidth() * 0.22));
    }

    public static int getMaxHeight(Context context) {
        int list_min_height = getMinHeight(context);
        int max = ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(context) - ScreenUtil.getNavigationBarHeight(context) - ScreenUtil.getActionBarHeight(context) - list_min_height - DensityUtil.dp2px(context, 210f);
        return Math.min(max, ScreenUtil.getScreenWidth() * 2 / 3);
    }

    public static int getMinWidth(Context context){
        int min = context.getResources().getDimensionPixelSize(R.dimen.live_lib_list_vertical_min_width);
        return Math.max(min, (int) (ScreenUtil.getScreenWidth() * 0.36));
    }

    public static int getMaxWidth(Context context){
        int width = ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(context) - ScreenUtil.getNavigationBarHeight(context)  - ScreenUtil.getActionBarHeight(context) - getMinHeight(context) - getMaxHeight(context) - DensityUtil.dp2px(context, 128f);
        // 16:9 ratio
        width = (int) (width / 1.7777778F);
        // Limits the derived width to at most 24% of the screen width (259 px at 1080) and at
        // least 56 dp; the 56 dp floor wins if the two conflict.
        return Math.max(DensityUtil.dp2px(context, 56f), Math.min(width, (int) (ScreenUtil.getScreenWidth() * 0.24)));
    }
}
