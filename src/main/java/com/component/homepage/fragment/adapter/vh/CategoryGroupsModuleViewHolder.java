/*
 * Module row for category groups, built on the shared base row with its title bar hidden. It
 * supplies a HotCategoryGroupsAdapter and routes that adapter's two callbacks to the module
 * listener: a per-category watch-all click goes to onItemClick with the category info, and a group
 * click goes to onItemShow with the group. It also replaces the default divider with one built
 * from 8 that has no top or bottom offsets.
 */
package com.component.homepage.fragment.adapter.vh;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.adapter.HotCategoryGroupsAdapter;
import com.component.homepage.fragment.bean.module.HotCategoryGroupInfo;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.DividerItemDecoration;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import app.resource.LanguageResources;

public class CategoryGroupsModuleViewHolder extends BaseModuleViewHolder<HotCategoryGroupInfo> {

    public CategoryGroupsModuleViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);

        // This text has no arrow suffix; the base bindData replaces it with the suffixed text
        // whenever the module has data.
        TextView watchAllView = itemView.findViewById(com.melsanor.homepage.R.id.tv_watch_all);
        watchAllView.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
    }

    @Override
    public void initView(View itemView) {
        // Runs from the base constructor, so titleLayout has already been found when it is hidden
        // below.
        super.initView(itemView);

        titleLayout.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    protected BaseRecyclerViewAdapter<HotCategoryGroupInfo> createAdapter() {
        // activity and recyclerView are already assigned here, because the base sets them before
        // it calls createAdapter.
        HotCategoryGroupsAdapter adapter = new HotCategoryGroupsAdapter(activity, recyclerView);
        adapter.setListener(new HotCategoryGroupsAdapter.OnCategoryGroupListener() {
            @Override
            public void onWatchAllClick(HotCategoryGroupInfo info) {
                if (moduleListener != null) {
                    moduleListener.onItemClick(module, info);
                }
            }

            @Override
            public void onGroupClick(int position, HotGroupInfo item) {
                if (moduleListener != null) {
                    // Group clicks go to onItemShow, whose default in the listener interface does
                    // nothing, so only listeners that override it see these clicks.
                    moduleListener.onItemShow(module, item);
                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        Context context = itemView.getContext();
        // Same divider color as the default, but built with 8 instead of 1 and without the 16dp
        // offsets.
        RecyclerView.ItemDecoration providerDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL,
                8,
                context.getResources().getColor(com.melsanor.support.ui.R.color.Grey3));
        ((DividerItemDecoration) providerDecoration).setFooterCount(1);
        return providerDecoration;
    }
}
