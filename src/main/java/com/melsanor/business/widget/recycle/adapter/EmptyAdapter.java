/*
 * Shows a single full-size row in a RecyclerView. The row is either the view passed to the
 * constructor or an inflated empty layout whose text comes from a string resolved through
 * ServiceLocator. Binding does nothing, because the row carries no data.
 */
package com.melsanor.business.widget.recycle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.StringResourceProvider;

import locator.ServiceLocator;

import app.resources.StringResIds;

/**
 * 默认处理理
 */
public class EmptyAdapter extends RecyclerView.Adapter {

    public static class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public View emptyView;

    public EmptyAdapter() {
    }

    public EmptyAdapter(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, whatever the surrounding data.
        return 1;
    }

    @NonNull
    @Override
    public EmptyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A supplied emptyView is reused for every holder created. An inflated layout has no
        // parent, so its XML layout params are not applied; both kinds of view then get
        // MATCH_PARENT in both directions so the row fills the RecyclerView.
        View view = emptyView;
        if (emptyView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(com.melsanor.support.ui.R.layout.include_empty, null);
            TextView tv_empty = view.findViewById(com.melsanor.support.ui.R.id.tv_empty);
            if (tv_empty != null) {
                tv_empty.setText(ServiceLocator.get(StringResourceProvider.class).resolveString(StringResIds.labelRes));
            }
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

}
