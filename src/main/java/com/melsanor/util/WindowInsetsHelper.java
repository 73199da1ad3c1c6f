/*
 * Applies system-bar, display-cutout and keyboard insets to views as padding or margins. On phones
 * it also centres page content between two grey side spaces, each half as wide as the screen's
 * excess over the design width. Each apply method installs a ViewCompat insets listener, replacing
 * any listener already on that view, so the work runs again on every insets dispatch.
 * applyPadLandscapeInsets is the hub: it pads the content, then hides the side spaces of an
 * existing container on a pad, or on a phone creates the container once and reshows it on later
 * calls. The scroll-content variant puts the bottom inset on the innermost scrolling child it can
 * find.
 */
package com.melsanor.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsCompat.Type;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.business.widget.recycle.MultiRecyclerLayout;
import com.melsanor.foundation.framework.R;

import app.density.ScreenUtil;
import app.dialog3.ActivityResolver;

public class WindowInsetsHelper {

    /**
     * Sets margins rather than padding. Each side margin is the centring width plus that side's
     * inset, the bottom margin is the bottom inset, and the top margin is forced to 0. Views whose
     * layout params are not MarginLayoutParams get no listener.
     */
    public static void applyHorizontalInsetMargins(final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int paddingSide = calculateSidePadding(view);
            // Bars, cutout and keyboard are combined per side, so an open keyboard raises the
            // bottom value.
            final Insets sysInsets = insets.getInsets(Type.systemBars() | Type.displayCutout() | Type.ime());
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(paddingSide + sysInsets.left, 0, paddingSide + sysInsets.right, sysInsets.bottom);
            // The insets are returned unconsumed, so children still receive them.
            return insets;
        });
    }

    public static void applyInsetsPadding(final View view) {
        applyInsetsPaddingConsumable(view, false);
    }

    /**
     * Same rule as applyHorizontalInsetMargins, but applied as padding, and any top padding is
     * overwritten with 0. With isConsumed true, the view's children receive no insets.
     */
    public static void applyInsetsPaddingConsumable(final View view, final boolean isConsumed) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int paddingSide = calculateSidePadding(view);
            final Insets sysInsets = insets.getInsets(Type.systemBars() | Type.displayCutout() | Type.ime());
            v.setPadding(paddingSide + sysInsets.left, 0, paddingSide + sysInsets.right, sysInsets.bottom);
            // Turning off clipToPadding lets children draw inside the padded area instead of being
            // cut off at it.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipToPadding(false);
            }
            return isConsumed ? WindowInsetsCompat.CONSUMED : insets;
        });
    }

    /**
     * Default behavior:
     * apply Bottom inset
     * not on pad: wrap the view in a container with side spaces
     */
    public static void applyPadInsets(@NonNull final View view) {
        // Pads the bottom only, not the top, with no extra listener.
        applyPadInsetsWithFlags(view, false, true);
    }

    /**
     * Default behavior:
     * apply Bottom inset
     * not on pad: wrap the view in a container with side spaces
     */
    public static void applyPadInsetsWithListener(@NonNull final View view, @Nullable final OnApplyWindowInsetsListener listener) {
        applyPadLandscapeInsets(view, false, true, listener);
    }

    /**
     * Default behavior:
     * apply Top/Bottom inset following params
     * not on pad: wrap the view in a container with side spaces
     */
    public static void applyPadInsetsWithFlags(@NonNull final View view, final boolean top, final boolean bottom) {
        applyPadLandscapeInsets(view, top, bottom, null);
    }

    /**
     * 如果不是 pad，加一个容器
     */
    public static void applyPadLandscapeInsets(@NonNull final View view, final boolean top, final boolean bottom, @Nullable final OnApplyWindowInsetsListener listener) {
        // A view without a ViewGroup parent cannot be wrapped, so nothing is applied, not even the
        // insets listener.
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup p = (ViewGroup) parent;
        int landscapeId = R.id.pad_landscape_page_body_container;
        // A container made by an earlier call is recognised by its id, so calling again on the
        // same view does not wrap it twice.
        boolean isPadLandscape = p.getId() == landscapeId;
        Context context = view.getContext();

        // 第1步：对 view 应用 insets
        applyInsetsListenerWithFlags(view, top, bottom, listener);


        // 第2步：处理 pad/phone 的容器
        boolean isPad = ScreenUtil.isPad(ActivityResolver.resolve(context));
        // Pads get no side spaces. An existing container only has its spaces hidden, and the view
        // keeps the full width.
        if (isPad) {
            // 如果是 Pad，需要隐藏左右边距
            if (isPadLandscape) {
                // 隐藏左右边距
                View leftSpace = p.findViewById(R.id.pad_landscape_page_body_left_space);
                leftSpace.setVisibility(View.GONE);
                View rightSpace = p.findViewById(R.id.pad_landscape_page_body_right_space);
                rightSpace.setVisibility(View.GONE);
            }
            return;
        }

        // 如果是 phone
        if (isPadLandscape) {
            // 已有容器，重新显示左右边距
            View leftSpace = p.findViewById(R.id.pad_landscape_page_body_left_space);
            leftSpace.setVisibility(View.VISIBLE);
            View rightSpace = p.findViewById(R.id.pad_landscape_page_body_right_space);
            rightSpace.setVisibility(View.VISIBLE);
            // Reshown spaces get their insets listeners installed again with the current flags,
            // while their stored original width is kept.
            applySplitPaneInsets(leftSpace, rightSpace, top, bottom);
        } else {
            // 用一个linearLayout 包一下，因为需要分割容器

            // 创建容器
            LinearLayout newLandscapeLayout = new LinearLayout(context);
            newLandscapeLayout.setId(landscapeId);
            newLandscapeLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams valParams = view.getLayoutParams();
            // The view must leave its parent before it joins the new layout. The container takes
            // over the view's old layout params and is inserted at the view's old index in the
            // parent.
            int index = p.indexOfChild(view);
            p.removeView(view);
            newLandscapeLayout.setLayoutParams(valParams);
            p.addView(newLandscapeLayout, index);

            // 两侧留白宽度
            int paddingSide = calculateSidePadding(view);

            // 给两边加空的 View
            View leftSpace = new View(context);
            // The ids let a later call find these spaces again through the container.
            leftSpace.setId(R.id.pad_landscape_page_body_left_space);
            leftSpace.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey3));
            // The height is MATCH_PARENT; the width is the side padding, so the content is centered.
            newLandscapeLayout.addView(leftSpace, new LinearLayout.LayoutParams(paddingSide, ViewGroup.LayoutParams.MATCH_PARENT));

            // 中间内容, 占满剩余宽度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // Zero width with weight 1 makes the content take whatever width remains after the two
            // fixed-width spaces.
            layoutParams.weight = 1.0F;
            newLandscapeLayout.addView(view, layoutParams);

            // 右侧留白
            View rightSpace = new View(context);
            rightSpace.setId(R.id.pad_landscape_page_body_right_space);
            rightSpace.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey3));
            newLandscapeLayout.addView(rightSpace, new LinearLayout.LayoutParams(paddingSide, ViewGroup.LayoutParams.MATCH_PARENT));

            // 给左右留白应用 insets
            applySplitPaneInsets(leftSpace, rightSpace, top, bottom);
        }
    }

    /**
     * Default behavior:
     * apply NO Top/Bottom inset
     * not on pad: wrap the view in a container with side spaces
     */
    public static void applyPadInsetsPlain(@NonNull final View view) {
        applyPadInsetsWithFlags(view, false, false);
    }

    /**
     * Default behavior:
     * apply NO Top/Bottom inset
     * not on pad: wrap the view in a container with side spaces
     */
    public static void applyPadInsetsPlainWithListener(@NonNull final View view, @Nullable final OnApplyWindowInsetsListener listener) {
        applyPadLandscapeInsets(view, false, false, listener);
    }

    public static void applyScrollContentInsets(@NonNull final View view) {
        applyScrollContentInsetsWithListener(view, null);
    }

    /**
     * 有多种布局，统一给最下层的view加 bottom padding。
     * <p>
     * 最终目标： 让内容完整显示。
     * <p>
     * 依次查找 scrollView、recyclerLayout、recyclerView、scrollBody，
     * 都没有时给最外层布局加 bottom padding。
     */
    public static void applyScrollContentInsetsWithListener(@NonNull final View view, @Nullable final OnApplyWindowInsetsListener listener) {
        // This lambda runs after the view's own padding step, because applyInsetsListenerWithFlags
        // passes it the insets. With top and bottom false, the view itself gets no vertical
        // padding and the bottom inset lands on the inner child instead.
        applyPadLandscapeInsets(view, false, false, (v, insets) -> {
            // 让滚动内容的底部隔开，可以看到内容。
            boolean isDone = false;
            // Each lookup searches the view's subtree by a fixed id. A view with that id but of
            // another class does not count, and the search moves on to the next id.
            View scrollView = view.findViewById(com.melsanor.support.ui.R.id.scrollView);
            if (scrollView instanceof ScrollView) {
                // 给 scrollView 的子布局添加底边距
                View bottomView = ((ScrollView) scrollView).getChildAt(0);
                if (bottomView != null) {
                    // 给最底部的布局加一个填充。
                    WindowInsetsUtil.applyBottomPadding(bottomView, insets);
                    isDone = true;
                }
            }
            if (!isDone) {
                View recyclerLayout = view.findViewById(com.melsanor.support.ui.R.id.recyclerLayout);
                if (recyclerLayout instanceof MultiRecyclerLayout) {
                    // MultiRecyclerLayout receives only the bottom value of bars plus keyboard and
                    // applies it itself.
                    Insets in = WindowInsetsUtil.getSystemBarsAndImeInsets(insets);
                    ((MultiRecyclerLayout) recyclerLayout).setInsetsBottom(in.bottom);
                    isDone = true;
                }
            }
            if (!isDone) {
                View recyclerView = view.findViewById(com.melsanor.support.ui.R.id.recyclerView);
                // Both RecyclerView and ListView are ViewGroups, so the cast in the next step
                // holds for either match.
                if (recyclerView instanceof RecyclerView || recyclerView instanceof ListView) {
                    // 给最底部的布局加一个填充。
                    WindowInsetsUtil.applyBottomPadding(recyclerView, insets);
                    ((ViewGroup) recyclerView).setClipToPadding(false);
                    isDone = true;
                }
            }
            if (!isDone) {
                View scrollBody = view.findViewById(com.melsanor.support.ui.R.id.scrollBody);
                if (scrollBody != null) {
                    // 给最底部的布局加一个填充。
                    WindowInsetsUtil.applyBottomPadding(scrollBody, insets);
                    isDone = true;
                }
            }

            // ======= 兜底方案 begin
            if (!isDone) {
                // 给最外层布局加 paddingBottom.
                WindowInsetsUtil.applyBottomPadding(v, insets);
            }
            // ======= 兜底方案 end

            return (listener == null) ? insets : listener.onApplyWindowInsets(v, insets);
        });
    }

    private static void applyInsetsListenerWithFlags(@NonNull final View view, final boolean top, final boolean bottom, @Nullable final OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Left and right are never padded here; on a phone, the side spaces take those insets
            // through their width. ime true includes the keyboard in the bottom padding.
            boolean left = false, right = false;
            boolean ime = true;
            WindowInsetsUtil.applyWindowInsetPadding(v, insets, left, top, right, bottom, ime);

            // 让内容可以绘制到 padding 区域
            if (bottom && v instanceof ViewGroup) {
                ((ViewGroup) v).setClipToPadding(false);
            }
            // The extra listener runs after the padding, and its return value becomes the result.
            if (listener == null) {
                return insets;
            }
            return listener.onApplyWindowInsets(v, insets);
        });
    }

    /** 两边padding 的宽度 */
    public static int calculateSidePadding(View view) {
        // ActivityResolver finds the activity behind the view's context for the pad check. Pads
        // always get 0.
        boolean isPad = ScreenUtil.isPad(ActivityResolver.resolve(view.getContext()));
        int paddingSide;
        if (isPad) {
            paddingSide = 0;
        } else {
            float designW = ScreenUtil.getDesignWidth();
            float w = ScreenUtil.getScreenWidth();
            // Half the difference between screen and design widths; for example, a screen 1200
            // wide with a design 800 wide gives 200 on each side. A screen narrower than the
            // design gets none.
            paddingSide = (int) (Math.max(0f, w - designW) / 2);
        }
        return paddingSide;
    }

    /*
     * 给左右留白应用 insets：上下按参数加 padding，宽度加上对应一侧的 inset
     * */
    private static void applySplitPaneInsets(View leftView, View rightView, boolean top, boolean bottom) {
        //保存默认宽度
        if(leftView.getTag(com.melsanor.support.ui.R.id.width) == null) {
            // The width at the first call is kept in a tag, so each dispatch adds the inset to the
            // original width rather than to the last result. For example, a stored 200 plus a 40
            // left inset gives 240 on every dispatch, not 240, then 280.
            leftView.setTag(com.melsanor.support.ui.R.id.width, leftView.getLayoutParams().width);
        }
        ViewCompat.setOnApplyWindowInsetsListener(leftView, (v, insets) -> {
            Insets in = insets.getInsets(Type.systemBars() | Type.displayCutout() | Type.ime());
            // Top and bottom padding follow the flags, and horizontal padding is always 0 because
            // the side inset goes into the width instead.
            v.setPadding(0, top ? in.top : 0, 0, bottom ? in.bottom : 0);

            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int viewPreW = NumberUtil.parseInt(v.getTag(com.melsanor.support.ui.R.id.width));
            lp.width = viewPreW + in.left;
            v.setLayoutParams(lp);
            return insets;
        });

        if(rightView.getTag(com.melsanor.support.ui.R.id.width) == null) {
            rightView.setTag(com.melsanor.support.ui.R.id.width, rightView.getLayoutParams().width);
        }

        ViewCompat.setOnApplyWindowInsetsListener(rightView, (v, insets) -> {
            Insets in = insets.getInsets(Type.systemBars() | Type.displayCutout() | Type.ime());
            v.setPadding(0, top ? in.top : 0, 0, bottom ? in.bottom : 0);

            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int viewPreW = NumberUtil.parseInt(v.getTag(com.melsanor.support.ui.R.id.width));
            // The right space grows by the right inset, mirroring the left one.
            lp.width = viewPreW + in.right;
            v.setLayoutParams(lp);
            return insets;
        });
    }
}
