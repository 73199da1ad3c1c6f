/*
 * Shows the hot-session module as a row of category tabs above a list of at most three sessions.
 * Tab titles come from a localized string array. Choosing a tab filters the module's full data by
 * category and either fills the adapter or shows an empty hint that swallows touches.
 * selectedCategory keeps the chosen tab across rebinds, so bindData applies the same filter to
 * each new module.
 */
package com.component.homepage.fragment.adapter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.adapter.HotSessionAdapter;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.google.android.material.tabs.TabLayout;
import com.library.base.BaseActivity;
import com.library.util.CollectionUtil;
import com.melsanor.business.widget.recycle.DividerItemDecoration;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.homepage.R;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import app.density.DensityUtil;

public class SessionModuleViewHolder extends BaseModuleViewHolder<HotSessionInfo> {
    TabLayout tabLayout;
    View emptyView;
    /**
     * Zero-based index of the chosen tab; it starts on the first tab and is kept across bindData
     * calls.
     */
    int selectedCategory = 0;

    public SessionModuleViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
        setWatchAllText(itemView);
    }

    private void filterByCategory(int index) {
        // The index is stored before the empty check, so a later bindData still uses this tab even
        // when there is no data now.
        selectedCategory = index;
        // When module.data is empty, no view changes, so the previous list or empty hint stays on
        // screen.
        if (CollectionUtil.isEmpty(module.data)) return;
        List<HotSessionInfo> list = new ArrayList<>();
        for (Object obj : module.data) {
            HotSessionInfo item = (HotSessionInfo) obj;
            // Tab positions map to category strings one higher: tab 0 keeps items whose
            // sessionCategory is "1", and tab 2 keeps "3". An item with a null category never
            // matches.
            if (TextUtils.equals(item.sessionCategory, String.valueOf(index + 1))) list.add(item);
        }
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Only the first three matches are shown. For example, five sessions of category "2"
            // on tab 1 give a list of three.
            if (list.size() > 3) list = list.subList(0, 3);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void setWatchAllText(View itemView) {
        //查看全部 字符串国际化
        TextView moreTv = itemView.findViewById(R.id.tv_watch_all);
        //查看全部
        moreTv.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);

        TextView emptyTv = itemView.findViewById(R.id.public_hint_empty);
        emptyTv.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_empty));

        titleView.setText(LanguageResources.getString(R.string.hot_session));

        //TabLayout=========================================
        tabLayout = itemView.findViewById(R.id.tabLayout);
        emptyView = itemView.findViewById(R.id.ll_empty);
        // Without a tabLayout in the layout, no tabs or listener are created, and filtering
        // happens only from bindData.
        if (tabLayout != null) {
            TabLayout.Tab tab;
            String[] tabTitle = LanguageResources.getStringArray(R.array.hot_session_type);
            for (String name : tabTitle) {
                tab = tabLayout.newTab();
                tab.setText(name);
                tabLayout.addTab(tab);
            }

            // The first tab is selected before the listener is added, so this selection does not
            // filter anything; the first filter runs from bindData.
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            tabLayout.selectTab(firstTab);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    filterByCategory(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        //empty view消费事件
        if (emptyView != null) {
            emptyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //消费事件，不往下传递
                    return true;
                }
            });
        }

    }

    @Override
    public void bindData(HomeModule m, boolean isCategoryGuaranteeSet) {
        super.bindData(m, isCategoryGuaranteeSet);

        UMULog.d(this + " bindData: " + selectedCategory);
        //还得使用之前的选中Tab
        filterByCategory(selectedCategory);
    }

    @Override
    protected BaseRecyclerViewAdapter<HotSessionInfo> createAdapter() {
        HotSessionAdapter adapter = new HotSessionAdapter(activity, recyclerView, false, true);
        adapter.setClickListener(new HotSessionAdapter.SessionItemListener() {

        });

        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Builds a vertical divider in the Grey3 colour, with 40 dp of top offset and 25 dp of
        // bottom offset converted to pixels, and a footer count of 1.
        Context ctx = itemView.getContext();
        int color = ctx.getResources().getColor(com.melsanor.support.ui.R.color.Grey3);
        DividerItemDecoration divider = new DividerItemDecoration(ctx, RecyclerView.VERTICAL, 1, color);
        divider.setTopOffset(DensityUtil.dp2px(ctx, 40f));
        divider.setBottomOffset(DensityUtil.dp2px(ctx, 25f));
        divider.setFooterCount(1);

        return divider;
    }
}
