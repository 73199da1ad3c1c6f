/*
 * Binds network video resources into list rows, using the search adapter base for the inflater,
 * data list, current keyword and highlight color. Each row shows the video's full name, with the
 * keyword highlighted when one is set, plus its formatted creation time and duration.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.EditTextUtil;
import com.melsanor.R;
import com.melsanor.bean.ResourceVideoBean;

/**
 * 从网络选择视频
 */
public class VideoChooseNetAdapter extends BaseSearchAdapter<ResourceVideoBean> {
    public VideoChooseNetAdapter(BaseActivity activity, RecyclerView rv) {
        super(activity, rv);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView timeView;
        public final TextView durationView;

        public VideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            durationView = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Every row uses the same video layout, so viewType is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The position is used directly as the data index, so any header offset is expected to be
        // handled by the base adapter.
        ResourceVideoBean resourceVideoBean = dataList.get(position);
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        String name = resourceVideoBean.getWholeName();
        // With no search keyword the name is shown plain; otherwise matching text is highlighted
        // in highlightColor.
        if (TextUtils.isEmpty(keyword)) {
            videoHolder.titleView.setText(name);
        } else {
            EditTextUtil.setKeyWordLink(videoHolder.titleView, name, keyword, highlightColor);
        }
        videoHolder.timeView.setText(resourceVideoBean.getFormatCreateTime(activity));
        videoHolder.durationView.setText(resourceVideoBean.getDuration());
    }
}
