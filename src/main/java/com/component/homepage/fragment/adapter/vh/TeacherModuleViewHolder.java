/*
 * Shows the hot-teacher module as one horizontal row of teacher items. getColumnCount finds how
 * many 68 dp items, each with a 16 dp gap, fit across the screen. createItemDecoration uses that
 * count to leave 16 dp at both outer edges and split the remaining width evenly between items.
 * initView sets the localized title and 16 dp margins above and below the list.
 */
package com.component.homepage.fragment.adapter.vh;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.adapter.HomeModuleTeacherAdapter;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.homepage.R;

import app.resource.LanguageResources;

import app.density.DensityUtil;
import app.density.ScreenUtil;

/**
 * 热门教师
 */
public class TeacherModuleViewHolder extends BaseModuleViewHolder<TeacherInfo> {

    /**
     * Integer division of the screen width by 84 dp in pixels. At 3x density a 1080-pixel screen
     * gives 1080 / (204 + 48) = 4 columns.
     */
    public static int getColumnCount(Context ctx) {
        return ScreenUtil.getScreenWidth() / (DensityUtil.dp2px(ctx, 68f) + DensityUtil.dp2px(ctx, 16f));
    }

    public TeacherModuleViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
        setWatchAllText(itemView);
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);
        titleView.setText(LanguageResources.getString(R.string.hot_teacher));

        // The cast requires the list's layout params to be MarginLayoutParams. They are set again
        // so the new margins take effect.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        lp.topMargin = DensityUtil.dp2px(itemView.getContext(), 16f);
        lp.bottomMargin = DensityUtil.dp2px(itemView.getContext(), 16f);
        recyclerView.setLayoutParams(lp);
    }

    private void setWatchAllText(View itemView) {
        //查看全部 字符串国际化
        TextView moreTv = itemView.findViewById(R.id.tv_watch_all);
        //查看全部
        moreTv.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
    }

    @Override
    public void bindData(HomeModule module, boolean isCategoryGuaranteeSet) {
        super.bindData(module, isCategoryGuaranteeSet);
    }

    @NonNull
    @Override
    protected BaseRecyclerViewAdapter<TeacherInfo> createAdapter() {
        return new HomeModuleTeacherAdapter(activity, recyclerView);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        //LinearLayoutManager.HORIZONTAL
        return new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        Context ctx = itemView.getContext();
        final int columnCount = getColumnCount(ctx), columnSpace = DensityUtil.dp2px(ctx, 16f);
        int allSpaceCount = columnCount - 1, screenWidth = ScreenUtil.getScreenWidth(), width = DensityUtil.dp2px(ctx, 68f);
        //边缘使用columnSpace距离，居中
        int realSpace = columnCount == 1 ? 0 : (screenWidth - columnSpace * 2 - width * columnCount) / allSpaceCount;
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only position 0 gets the left edge gap, and only position columnCount − 1 gets
                // the right edge gap. When there are more teachers than columns, items after that
                // position get realSpace like inner items.
                int index = recyclerView.getChildAdapterPosition(view);
                if (index == 0) {
                    outRect.left = columnSpace;
                }
                outRect.right = index == columnCount - 1 ? columnSpace : realSpace;
            }
        };
        return decoration;
    }
}
