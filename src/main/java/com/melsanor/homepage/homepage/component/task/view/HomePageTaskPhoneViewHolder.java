/*
 * Binds a task section in the phone layout by reusing row views kept in a LinearLayout instead of
 * a RecyclerView. bind first styles the header from the section's HomePageTaskStyle. It then makes
 * innerLayout hold one row per task. All rows are dropped when the cover flag differs from the one
 * stored in innerLayout's tag, surplus rows are removed, and missing rows are created in the
 * matching kind. Position-based foregrounds, backgrounds and margins are reset only when the row
 * count changed, while every row is rebound with its task on each call.
 */
package com.melsanor.homepage.homepage.component.task.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.library.util.ColorUtil;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;
import com.melsanor.homepage.homepage.component.task.model.HomePageTask;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskStyle;
import com.melsanor.util.ActivityNavigator;

import java.util.List;

import app.density.DensityUtil;
import app.homepage.task.HomePageTaskSectionViewModel;
import app.resource.LanguageResources;

public class HomePageTaskPhoneViewHolder extends HomePageViewHolder<HomePageTaskSectionViewModel> {

    private final Context context;
    private final TextView titleView;
    private final TextView actionView;
    private final View outerLayout;
    private final LinearLayout innerLayout;

    public HomePageTaskPhoneViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.homepage_component_task_phone);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.titleView);
        // This header text is replaced in bind by the section's title text.
        titleView.setText(LanguageResources.getString(com.library.base.R.string.state_assign));
        actionView = itemView.findViewById(R.id.titleActionView);
        actionView.setText(LanguageResources.getString(com.library.base.R.string.watch_all) + " >");
        outerLayout = itemView.findViewById(R.id.outerLayout);
        innerLayout = itemView.findViewById(R.id.innerLayout);
    }

    /**
     * Chooses a row foreground from its position, so no-cover rows look like one grouped block. A
     * lone row gets whole, the first row top, the last row bottom, and the others center. Example:
     * size 3 gives top, center, bottom; size 1 gives whole. All cover rows share one foreground.
     */
    private static int foregroundFor(int index, int size, boolean hasCover) {
        if (hasCover) {
            return R.drawable.homepage_task_fg_with_cover;
        }
        if (index == 0) {
            return (index == size - 1) ? R.drawable.homepage_task_fg_whole : R.drawable.homepage_task_fg_top;
        }
        return (index == size - 1) ? R.drawable.homepage_task_fg_bottom : R.drawable.homepage_task_fg_center;
    }

    @Override
    public void bind(@NonNull HomePageTaskSectionViewModel data) {
        HomePageTaskStyle style = data.getStyle();

        String titleColor = style.titleColor;
        int defaultTextColor;
        // A non-empty style colour overrides the theme's Text1 colour for both header labels.
        if (!TextUtils.isEmpty(titleColor)) {
            defaultTextColor = ColorUtil.parseColor(titleColor);
        } else {
            defaultTextColor = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1);
        }
        titleView.setTextColor(defaultTextColor);
        actionView.setTextColor(defaultTextColor);
        // The watch-all action shows only when more tasks are uncompleted than style.showNum.
        // Example: 5 against 3 shows it, 3 against 3 hides it.
        actionView.setVisibility(data.getUnCompleteNum() > style.showNum ? View.VISIBLE : View.GONE);
        actionView.setOnClickListener(v -> {
            data.markDirty(true);
            ActivityNavigator.openLearningTask(context);
        });
        titleView.setText(data.getTitleText());

        Drawable drawable = outerLayout.getBackground();
        // The background is recoloured in place only when it is a GradientDrawable; any other
        // background is left as it is.
        if (drawable instanceof GradientDrawable) {
            String bgColor = style.bgColor;
            int defaultBgColor;
            if (!TextUtils.isEmpty(bgColor)) {
                defaultBgColor = ColorUtil.parseColor(bgColor);
            } else {
                defaultBgColor = itemView.getResources().getColor(com.melsanor.support.ui.R.color.study_task_bg_yellow);
            }
            ((GradientDrawable) drawable).setColor(defaultBgColor);
            outerLayout.setBackground(drawable);
        }

        boolean hasCover = data.hasCover();
        if (hasCover) {
            // Cover rows get their own background below, so the inner container's background is
            // cleared.
            innerLayout.setBackground(null);
        } else {
            innerLayout.setBackgroundResource(R.drawable.homepage_bg_task_inner);
        }

        Object flag = innerLayout.getTag();
        // Rows of the other kind are dropped when the cover flag changes. A missing tag counts
        // as a change, so the first bind records the flag.
        if (!(flag instanceof Boolean) || ((Boolean) flag != hasCover)) {
            innerLayout.removeAllViews();
            innerLayout.setTag(hasCover);
        }

        List<HomePageTask> itemList = data.getTasks();
        int itemSize = itemList.size();
        // This is also true right after the tag check emptied the container, as long as the
        // section has tasks.
        boolean needRefresh = itemSize != innerLayout.getChildCount();
        if (needRefresh) {
            // 调整数量
            int viewCount = innerLayout.getChildCount();
            // Surplus rows are removed from the front. The remaining rows already have the right
            // kind, because a change of kind has already emptied the container. Example: 4 rows
            // and 2 tasks removes rows 0 and 1.
            if (itemSize <= viewCount) {
                int deleteCount = viewCount - itemSize;
                innerLayout.removeViews(0, deleteCount);
            } else {
                // New rows are appended in the kind that matches hasCover.
                int addCount = itemSize - viewCount;
                for (int i = 0; i < addCount; i++) {
                    HomePageTaskPhoneItemView view;
                    if (hasCover) {
                        view = new HomePageTaskPhoneWithCoverItemView(context);
                    } else {
                        view = new HomePageTaskPhoneWithoutCoverItemView(context);
                    }
                    innerLayout.addView(view);
                }
            }
        }

        int viewCount = innerLayout.getChildCount();

        for (int i = 0; i < viewCount; i++) {
            HomePageTaskPhoneItemView view = (HomePageTaskPhoneItemView) innerLayout.getChildAt(i);

            // 数量变化时重新设置 foreground 和背景
            if (needRefresh) {
                // Decoration depends only on index and count, so it is redone only when the count
                // changed.
                int foregroundResId = foregroundFor(i, viewCount, hasCover);
                view.setForeground(ContextCompat.getDrawable(context, foregroundResId));
                if (hasCover) {
                    // Cover rows get a 10dp bottom gap except the last row. The cast holds because
                    // LinearLayout gives its children LinearLayout.LayoutParams, which are margin
                    // params.
                    view.setBackgroundResource(R.drawable.homepage_task_bg_with_cover);
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = (i == viewCount - 1) ? 0 : DensityUtil.dpToPxInt(context, 10);
                }
            }

            // Every row except the last is told to show its divider.
            view.bindItem(data, itemList.get(i), !(i == viewCount - 1));
        }
    }
}
