/*
 * Loads a hot-group row's cover image into the holder's cover view, acting as the listener for a
 * source-service URL resolution. On start it loads the item's raw cover URL. On a result with a
 * non-empty URL it loads that URL as well, so the cover may be drawn twice. An error leaves
 * whatever the start load produced. Every load is posted to the cover view so it runs on that
 * view's UI thread, at the holder's fixed cover size.
 */
package com.component.homepage.fragment.adapter;

import android.text.TextUtils;

import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.melsanor.business.source.auth.ResultListener;

import helper.CoverImageLoader;

class CoverLoadCallback implements ResultListener<String, String> {

    final HotGroupAdapter.HotGroupViewHolder holder;
    final HotGroupInfo info ;

    CoverLoadCallback(HotGroupAdapter.HotGroupViewHolder holder, HotGroupInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onStart() {
        if (holder.coverView != null) {
            holder.coverView.post(() -> {
                // Checked again inside the task because the post runs later than the outer check.
                if (holder.coverView != null) {
                    CoverImageLoader.loadCover(holder.coverView.getContext(), info.coverUrl, holder.coverView, HotGroupAdapter.HotGroupViewHolder.coverWidth, HotGroupAdapter.HotGroupViewHolder.coverHeight);
                }
            });
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(String url, String status) {
        if (holder.coverView != null && !TextUtils.isEmpty(url)) {
            holder.coverView.post(() -> {
                if (holder.coverView != null) {
                    CoverImageLoader.loadCover(holder.coverView.getContext(), url, holder.coverView, HotGroupAdapter.HotGroupViewHolder.coverWidth, HotGroupAdapter.HotGroupViewHolder.coverHeight);
                }
            });
        }
    }
}
