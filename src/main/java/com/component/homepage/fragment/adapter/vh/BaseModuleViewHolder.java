/*
 * Abstract base for home-page module rows: each has a title bar, an optional watch-all link, a
 * nested RecyclerView and a divider. The constructor calls initView, which finds the views and
 * asks subclass hooks for the layout manager, the adapter and the item decoration. It also routes
 * item clicks and watch-all clicks, together with the current module, to an
 * OnModuleItemClickListener. bindData stores the module, hides the row when there is no data or
 * fills the inner adapter and sets the height to wrap content, then sets the divider thickness.
 */
package com.component.homepage.fragment.adapter.vh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.DividerItemDecoration;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import app.density.DensityUtil;
import app.resource.LanguageResources;

public abstract class BaseModuleViewHolder<T> extends RecyclerView.ViewHolder {
    protected BaseActivity activity;
    /** 所属区块数据 */
    protected HomeModule module;
    /**
     * Created by createAdapter from within the base constructor and reused for every bind.
     */
    protected BaseRecyclerViewAdapter adapter;
    protected LinearLayout titleLayout;
    protected TextView titleView;
    protected TextView watchAllView;
    protected View dividerView;
    RecyclerView recyclerView;
    protected OnModuleItemClickListener<T> moduleListener;
    protected boolean compactDivider;

    /**
     * activity is assigned before initView runs, because subclass createAdapter overrides are
     * called from initView and read it.
     */
    public BaseModuleViewHolder(BaseActivity activity, @NonNull View itemView) {
        super(itemView);
        this.activity = activity;
        // Subclass overrides of initView run here, before the subclass's own field initializers,
        // so any field that an override assigns must have no initializer, or the initializer would
        // overwrite it.
        initView(itemView);
    }

    public void initView(View itemView) {
        // The row stays hidden until bindData receives a non-empty list.
        itemView.setVisibility(View.GONE);
        titleLayout = itemView.findViewById(com.melsanor.homepage.R.id.ll_title);
        titleView = itemView.findViewById(com.melsanor.homepage.R.id.tv_title);
        watchAllView = itemView.findViewById(com.melsanor.homepage.R.id.tv_watch_all);
        recyclerView = itemView.findViewById(com.melsanor.homepage.R.id.recyclerView);
        dividerView = itemView.findViewById(com.melsanor.homepage.R.id.divider);

        // Missing params are replaced with full width and zero height; params already present are
        // set back unchanged.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        itemView.setLayoutParams(lp);

        // recyclerView is looked up first, because subclass adapters are created with it.
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        ((BaseRecyclerViewAdapter)recyclerView.getAdapter()).setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(int position, T item) {
                // The listener is read when the click happens, so one set after construction still
                // gets clicks; module is whatever was last bound, and is null before the first
                // bind.
                if (moduleListener != null) {
                    moduleListener.onItemClick(module, item);
                }
            }
        });

        // Some layouts have no watch-all view, so the click hookup is skipped for them.
        if (watchAllView != null) {
            watchAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moduleListener != null) {
                        moduleListener.onModuleClick(module);
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnModuleItemClickListener<T> moduleListener) {
        this.moduleListener = moduleListener;
    }

    public void bindData(HomeModule model, boolean compactDivider) {
        this.module = model;
        this.compactDivider = compactDivider;
        ViewGroup.LayoutParams lp;
        // A null model, null data and an empty list all hide the row; params that already exist
        // keep their height, and only newly created params get height 0.
        if (model == null || model.data == null || model.data.isEmpty()) {
            itemView.setVisibility(View.GONE);
            lp = itemView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            itemView.setLayoutParams(lp);
        } else {
            itemView.setVisibility(View.VISIBLE);

            if (watchAllView != null) {
                // The arrow suffix is appended here on every non-empty bind, which replaces any
                // text a subclass set earlier.
                watchAllView.setText(LanguageResources.getString(com.library.base.R.string.watch_all) +" >");
            }

            adapter.setData(model.data);

            lp = itemView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Forced to wrap content even on existing params, so a row hidden in an earlier bind
            // grows again.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(lp);
        }

        // Divider is 1dp when compact and 8dp otherwise; it is left alone when it has no layout
        // params.
        if (dividerView != null) {
            lp = dividerView.getLayoutParams();
            if (lp != null) {
                if (compactDivider) {
                    lp.height = DensityUtil.dpToPx(dividerView.getContext(), 1);
                } else {
                    lp.height = DensityUtil.dpToPx(dividerView.getContext(), 8);
                }
                dividerView.setLayoutParams(lp);
            }
        }
    }

    // Override to create specific adapter for each holder
    @NonNull
    protected abstract BaseRecyclerViewAdapter<T> createAdapter();

    /**
     * Default decoration is a vertical divider built with 1 and the Grey3 color, with 16dp top and
     * bottom offsets and a footer count of 1.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        Context context = itemView.getContext();
        RecyclerView.ItemDecoration providerDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL,
                1,
                context.getResources().getColor(com.melsanor.support.ui.R.color.Grey3));
        ((DividerItemDecoration) providerDecoration).setTopOffset(DensityUtil.dpToPx(context, 16));
        ((DividerItemDecoration) providerDecoration).setBottomOffset(DensityUtil.dpToPx(context, 16));
        ((DividerItemDecoration) providerDecoration).setFooterCount(1);
        return providerDecoration;
    }

    /**
     * Default is a vertical LinearLayoutManager; subclasses override it for other directions.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(itemView.getContext());
    }

    public interface OnModuleItemClickListener<T> {
        void onItemClick(HomeModule module, T item);

        void onModuleClick(HomeModule module);

        /**
         * The empty default lets implementers provide only the two click methods.
         */
        default void onItemShow(HomeModule module, HotGroupInfo groupInfo) {
        }
    }
}
