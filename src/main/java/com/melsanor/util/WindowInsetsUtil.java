/*
 * Helpers that react to window insets (system bars, display cutout and soft keyboard) and adjust
 * view padding or margins, and that show, hide or restyle the system bars through the window's
 * insets controller. The listener methods register on a view through ViewCompat and, on each
 * insets dispatch, read the combined insets and apply them to chosen sides. Original padding and
 * margins are stored in per-side view tags the first time addCurrent is used, so later dispatches
 * add the new inset to that original value rather than to an already-adjusted one. Because a view
 * holds one insets listener, calling a second listener method on the same view replaces the first.
 */
package com.melsanor.util;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.support.ui.R;

/**
 * @description WindowInsets 工具类
 */
public class WindowInsetsUtil {

    /**
     * 在回调中返回系统栏、刘海和键盘的Insets
     */
    public static void setInsetsConsumer(
            @NonNull View view,
            @NonNull Consumer<Insets> consumer
    ) {
        // The consumer receives the combined insets of system bars, display cutout and IME in one
        // Insets value.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets systemGestureInsets =
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout()
                            | WindowInsetsCompat.Type.ime());
            consumer.accept(systemGestureInsets);
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });
    }

    public static void setWindowInsetsConsumer(
            @NonNull View view,
            @NonNull Consumer<WindowInsetsCompat> consumer
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            consumer.accept(windowInsets);
            return windowInsets;
        });
    }

    public static Insets getInsetsOfType(@NonNull WindowInsetsCompat insets, int type) {
        return insets.getInsets(type);
    }

    public static boolean isImeVisible(@NonNull WindowInsetsCompat insets) {
        // The keyboard counts as visible whenever its bottom inset is greater than zero.
        return getInsetsOfType(insets, WindowInsetsCompat.Type.ime()).bottom > 0;
    }


    public static Insets getSystemBarsAndImeInsets(@NonNull WindowInsetsCompat insets) {
        return getInsetsOfType(insets, WindowInsetsCompat.Type.systemBars()
                | WindowInsetsCompat.Type.displayCutout()
                | WindowInsetsCompat.Type.ime());
    }


    //设置bottom padding为键盘和虚拟键盘高度，配合recyclerview的属性clipToPadding能实现键盘弹起时的显示
    //适用于recyclerview或list
    public static void setRecyclerPaddingBottom(@NonNull RecyclerView view) {
        // Only the bottom side follows the insets, added to the original padding and without
        // consuming them; for example an original bottom padding of 16 and a keyboard inset of 800
        // give 816. Turning off clipToPadding lets items scroll into that padded area.
        setPaddingListenerWithConsume(view, false, false, false, true, true, false);
        view.setClipToPadding(false);
    }


    /**
     * 将给定view的bottom应用inset bottom
     */
    public static void addBottomPadding(@NonNull View view, int bottomInset) {
        // The first call records the original bottom padding in the tag, so repeated calls do not
        // stack: with an original of 10, an inset of 50 gives 60, and a later call with 0 gives 10
        // again.
        if (view.getTag(R.id.padding_bottom_tag) == null) {
            view.setTag(R.id.padding_bottom_tag, view.getPaddingBottom());
        }
        int bottom = NumberUtil.parseInt(view.getTag(R.id.padding_bottom_tag)) + bottomInset;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }

    public static void applyBottomPadding(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
        // Bottom side only, added to the original padding.
        applyWindowInsetPadding(view, windowInsets, false, false, false, true, true);
    }

    public static void applyBottomMargin(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
        // Bottom side only, added to the original bottom margin; nothing changes if the view has
        // no margin layout params.
        applyWindowInsetMargins(view, windowInsets, false, false, false, true, true);
    }

    // 请求重新分发WindowInsets
    public static void requestInsets(@NonNull View view) {
        ViewCompat.requestApplyInsets(view);
    }

    public static void disableNavigationBarContrast(@NonNull Window window) {
        // The version check is needed because setNavigationBarContrastEnforced only exists from
        // Android Q (API 29).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
    }

    public static void hideSystemBars(@NonNull Window window) {
        setInsetsVisible(window, WindowInsetsCompat.Type.systemBars(), false);
    }

    private static void setInsetsVisible(@NonNull Window window, int type, boolean showSystemBars) {
        // The controller is taken for the decor view of the given window, so show and hide act on
        // that window's bars.
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (showSystemBars) {
            controller.show(type);
        } else {
            controller.hide(type);
        }
    }

    public static void showSystemBars(@NonNull Window window) {
        setInsetsVisible(window, WindowInsetsCompat.Type.systemBars(), true);
    }

    public static void setLightStatusBars(@NonNull Window window, boolean lightStatusBars) {
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(lightStatusBars);
    }


    // status bar内容为黑色
    public static void makeStatusBarsLight(@NonNull Window window) {
        setLightStatusBars(window, true);
    }

    // status bar内容为白色
    public static void makeStatusBarsDark(@NonNull Window window) {
        setLightStatusBars(window, false);
    }


    /**
     * 设置view的padding跟随键盘和虚拟键盘高度
     * setOnApplyWindowInsetsListener会在View加载结束，或接收到windowInsets通知方法<br/>
     * ime指的是软键盘<br/>
     * systemBars指的是虚拟键盘<br/>
     */
    public static void setPaddingListener(@NonNull View view, boolean left, boolean top, boolean right, boolean bottom) {
        setPaddingListenerWithConsume(view, left, top, right, bottom, false, false);
    }

    /**
     * 设置view的padding跟随键盘和虚拟键盘高度
     * setOnApplyWindowInsetsListener会在View加载结束，或接收到windowInsets通知方法<br/>
     * ime指的是软键盘<br/>
     * systemBars指的是虚拟键盘<br/>
     */
    public static void setPaddingListenerWithConsume(@NonNull View view, boolean left, boolean top, boolean right, boolean bottom, boolean addCurrent, boolean consume) {
        // The lambda captures the side flags, addCurrent and consume, and reapplies padding from
        // the fresh insets on each dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            applyWindowInsetPadding(v, windowInsets, left, top, right, bottom, addCurrent);
            return consume ? WindowInsetsCompat.CONSUMED : windowInsets;     //消费这个insets，其他view不回调这个信息
        });
    }


    public static void setMarginListenerWithConsume(@NonNull View view, boolean left, boolean top, boolean right, boolean bottom, boolean addCurrent, boolean consume) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            applyWindowInsetMargins(v, windowInsets, left, top, right, bottom, addCurrent);
            return consume ? WindowInsetsCompat.CONSUMED : windowInsets;     //消费这个insets，其他view不回调这个信息
        });
    }


    public static void setClippedPaddingListener(@NonNull ViewGroup view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            ViewGroup viewGroup = (ViewGroup) v;
            applyWindowInsetPadding(viewGroup, windowInsets, false, false, false, true, true);
            // clipToPadding is set again on every dispatch, and the insets are returned unconsumed
            // so children still see them.
            viewGroup.setClipToPadding(false);
            return windowInsets;
        });
    }

    /**
     * 将导航栏和键盘的insets清零
     */
    public static WindowInsetsCompat clearNavigationAndImeInsets(@NonNull WindowInsetsCompat windowInsets) {
        // Only navigation bar and keyboard insets are zeroed; status bar and cutout values stay,
        // so the result can be passed on to views that should not pad for the bottom area.
        return withInsetsCleared(windowInsets, WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.ime());
    }

    // 导航栏和键盘合并后的bottom高度
    public static int getNavigationBarsAndImeBottom(WindowInsetsCompat windowInsets) {
        // Reads the bottom edge of the navigation-bar and keyboard types queried together.
        return windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.ime()).bottom;
    }

    public static WindowInsetsCompat withInsetsCleared(@NonNull WindowInsetsCompat windowInsets, int type) {
        // The builder starts from the given insets, so every type not named in the mask keeps its
        // value.
        return new WindowInsetsCompat.Builder(windowInsets)
                .setInsets(type, Insets.of(0, 0, 0, 0))
                .build();
    }

    // 将传入的windowInsets应用给view的padding，用在跟随键盘高度变化的view
    public static void applyWindowInsetPadding(@NonNull View view, @NonNull WindowInsetsCompat windowInsets, boolean left, boolean top, boolean right, boolean bottom, boolean addCurrent) {
        Insets insets = getSystemBarsAndImeInsets(windowInsets);
        applyInsetPadding(view, insets, left, top, right, bottom, addCurrent);
    }


    // 将传入的Inset应用给view的padding，addCurrent时叠加原有padding
    public static void applyInsetPadding(@NonNull View view, Insets systemBarInsets, boolean left, boolean top, boolean right, boolean bottom, boolean addCurrent) {
        // For each side: when not selected, the padding is the tagged original if one exists,
        // otherwise the current padding; when selected, it is the inset plus, only with
        // addCurrent, that same original. For example an original bottom of 20 with a 48 inset
        // gives 68, and a later 300 inset gives 320, not 368, because the tag still holds 20.
        // Without addCurrent the padding equals the inset and no tag is written.
        int paddingLeft = !left ? (view.getTag(R.id.padding_left_tag) == null ? view.getPaddingLeft() : NumberUtil.parseInt(view.getTag(R.id.padding_left_tag))) : (systemBarInsets.left + (addCurrent ? (view.getTag(R.id.padding_left_tag) == null ? view.getPaddingLeft() : NumberUtil.parseInt(view.getTag(R.id.padding_left_tag))) : 0));
        int paddingTop = !top ? (view.getTag(R.id.padding_top_tag) == null ? view.getPaddingTop() : NumberUtil.parseInt(view.getTag(R.id.padding_top_tag))) : (systemBarInsets.top + (addCurrent ? (view.getTag(R.id.padding_top_tag) == null ? view.getPaddingTop() : NumberUtil.parseInt(view.getTag(R.id.padding_top_tag))) : 0));
        int paddingRight = !right ? (view.getTag(R.id.padding_right_tag) == null ? view.getPaddingRight() : NumberUtil.parseInt(view.getTag(R.id.padding_right_tag))) : (systemBarInsets.right + (addCurrent ? (view.getTag(R.id.padding_right_tag) == null ? view.getPaddingRight() : NumberUtil.parseInt(view.getTag(R.id.padding_right_tag))) : 0));
        int paddingBottom = !bottom ? (view.getTag(R.id.padding_bottom_tag) == null ? view.getPaddingBottom() : NumberUtil.parseInt(view.getTag(R.id.padding_bottom_tag))) : (systemBarInsets.bottom + (addCurrent ? (view.getTag(R.id.padding_bottom_tag) == null ? view.getPaddingBottom() : NumberUtil.parseInt(view.getTag(R.id.padding_bottom_tag))) : 0));

        // Originals are recorded after the values are computed; on the first call the tag is empty
        // so the current padding is used, which is the same number, and later calls then reuse the
        // stored value.
        if (left && addCurrent && view.getTag(R.id.padding_left_tag) == null) {
            view.setTag(R.id.padding_left_tag, view.getPaddingLeft());
        }
        if (top && addCurrent && view.getTag(R.id.padding_top_tag) == null) {
            view.setTag(R.id.padding_top_tag, view.getPaddingTop());
        }
        if (right && addCurrent && view.getTag(R.id.padding_right_tag) == null) {
            view.setTag(R.id.padding_right_tag, view.getPaddingRight());
        }
        if (bottom && addCurrent && view.getTag(R.id.padding_bottom_tag) == null) {
            view.setTag(R.id.padding_bottom_tag, view.getPaddingBottom());
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    // 将传入的windowInsets应用给view的margin
    public static void applyWindowInsetMargins(@NonNull View view, @NonNull WindowInsetsCompat windowInsets, boolean left, boolean top, boolean right, boolean bottom, boolean addCurrent) {
        // Uses the same combined system-bar, cutout and keyboard insets as the padding path.
        Insets insets = getSystemBarsAndImeInsets(windowInsets);
        applyInsetMargins(view, insets, left, top, right, bottom, addCurrent);
    }

    // 将给定view的四周应用给定的inset的四边，addCurrent时叠加原有margin
    public static void applyInsetMargins(@NonNull View view, @NonNull Insets insets, boolean left, boolean top, boolean right, boolean bottom, boolean addCurrent) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views whose layout params are not margin params, or null, are left unchanged.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            // 先记录原有margin，再计算新的margin
            if (left && addCurrent && view.getTag(R.id.margin_left_tag) == null) {
                view.setTag(R.id.margin_left_tag, marginLayoutParams.leftMargin);
            }
            if (top && addCurrent && view.getTag(R.id.margin_top_tag) == null) {
                view.setTag(R.id.margin_top_tag, marginLayoutParams.topMargin);
            }
            if (right && addCurrent && view.getTag(R.id.margin_right_tag) == null) {
                view.setTag(R.id.margin_right_tag, marginLayoutParams.rightMargin);
            }
            if (bottom && addCurrent && view.getTag(R.id.margin_bottom_tag) == null) {
                view.setTag(R.id.margin_bottom_tag, marginLayoutParams.bottomMargin);
            }

            // Same per-side rule as the padding method: unselected sides keep their original,
            // selected sides get the inset plus the original when addCurrent is set.
            marginLayoutParams.leftMargin = !left ? (view.getTag(R.id.margin_left_tag) == null ? marginLayoutParams.leftMargin : NumberUtil.parseInt(view.getTag(R.id.margin_left_tag))) : (insets.left + (addCurrent ? (view.getTag(R.id.margin_left_tag) == null ? marginLayoutParams.leftMargin : NumberUtil.parseInt(view.getTag(R.id.margin_left_tag))) : 0));
            marginLayoutParams.topMargin = !top ? (view.getTag(R.id.margin_top_tag) == null ? marginLayoutParams.topMargin : NumberUtil.parseInt(view.getTag(R.id.margin_top_tag))) : (insets.top + (addCurrent ? (view.getTag(R.id.margin_top_tag) == null ? marginLayoutParams.topMargin : NumberUtil.parseInt(view.getTag(R.id.margin_top_tag))) : 0));
            marginLayoutParams.rightMargin = !right ? (view.getTag(R.id.margin_right_tag) == null ? marginLayoutParams.rightMargin : NumberUtil.parseInt(view.getTag(R.id.margin_right_tag))) : (insets.right + (addCurrent ? (view.getTag(R.id.margin_right_tag) == null ? marginLayoutParams.rightMargin : NumberUtil.parseInt(view.getTag(R.id.margin_right_tag))) : 0));
            marginLayoutParams.bottomMargin = !bottom ? (view.getTag(R.id.margin_bottom_tag) == null ? marginLayoutParams.bottomMargin : NumberUtil.parseInt(view.getTag(R.id.margin_bottom_tag))) : (insets.bottom + (addCurrent ? (view.getTag(R.id.margin_bottom_tag) == null ? marginLayoutParams.bottomMargin : NumberUtil.parseInt(view.getTag(R.id.margin_bottom_tag))) : 0));

            // Setting the layout params again makes the view take the changed margins into account
            // on its next layout.
            view.setLayoutParams(marginLayoutParams);
        }
    }
}
