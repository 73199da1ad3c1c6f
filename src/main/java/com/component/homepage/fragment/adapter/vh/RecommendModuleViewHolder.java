/*
 * Hot-group module variant that hides the watch-all link and fills its list with a
 * HotGroupAdapter. Its only constructor passes a null activity and a null view to the base class.
 */
package com.component.homepage.fragment.adapter.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.component.homepage.fragment.adapter.HotGroupAdapter;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

public class RecommendModuleViewHolder extends BaseModuleViewHolder<HotGroupInfo> {

    protected RecommendModuleViewHolder(){
        super(null,null);
    }
    /**
     * item view init
     */
    @Override
    public void initView(View itemView) {
        super.initView(itemView);

        // watchAllView is set up by the base initView, so this line must come after the super
        // call.
        watchAllView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    protected BaseRecyclerViewAdapter<HotGroupInfo> createAdapter() {
        HotGroupAdapter adapter = new HotGroupAdapter(activity, recyclerView, false);

        return adapter;
    }
}
