/*
 * Presents the hot-course module of the home page. The constructor relabels the watch-all link,
 * initView sets the localized section title, and createAdapter gives the base holder a
 * HotGroupAdapter to fill its list. The bindData and createItemDecoration overrides only call the
 * base versions, so behavior there is the base holder's.
 */
package com.component.homepage.fragment.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.adapter.HotGroupAdapter;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.homepage.R;

import app.resource.LanguageResources;

public class GroupModuleViewHolder extends BaseModuleViewHolder<HotGroupInfo> {
    public GroupModuleViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
        setWatchAllText(itemView);
    }

    /**
     * Finds tv_watch_all in the given item view and sets the localized watch-all string on it. The
     * layout must contain that id, or setText is called on null.
     */
    private void setWatchAllText(View itemView) {
        //查看全部 字符串国际化
        TextView moreTv = itemView.findViewById(R.id.tv_watch_all);
        //查看全部
        moreTv.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);
        titleView.setText(LanguageResources.getString(R.string.hot_course));
    }

    @Override
    public void bindData(HomeModule module, boolean isCategoryGuaranteeSet) {
        super.bindData(module, isCategoryGuaranteeSet);
    }

    @NonNull
    @Override
    protected BaseRecyclerViewAdapter<HotGroupInfo> createAdapter() {
        return new HotGroupAdapter(activity, recyclerView, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return super.createItemDecoration();
    }
}
