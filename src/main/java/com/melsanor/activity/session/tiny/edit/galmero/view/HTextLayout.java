/*
 * Horizontal strip of text items shown in a RecyclerView. A tap on an item goes from the adapter
 * to onItemAction and on to the slide callback set by the caller. setSelect marks one item and
 * redraws the list. Data and selection calls reach the adapter only after findViews has built it.
 */
package com.melsanor.activity.session.tiny.edit.galmero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.SpacesItemDecorationCenter;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.galmero.adapter.HTextAdapter;
import com.melsanor.activity.session.tiny.edit.galmero.bean.HTextBean;

import java.util.List;

import aiaudio.callback.AiAudioSlideItemCallback;
import app.density.DensityUtil;
import ui.listener.ItemCallback;

public class HTextLayout extends AIBaseLayout implements ItemCallback<HTextBean> {
    RecyclerView bannerView;
    private HTextAdapter adapter;
    private AiAudioSlideItemCallback clickCallback;

    public HTextLayout(Context context) {
        super(context);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        // The layout from getInflateLayoutId must contain rv_banner, or the calls below fail on a
        // null view.
        bannerView = (RecyclerView) findViewById(R.id.rv_banner);
        bannerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Fixed 25dp gap argument plus two 16dp arguments; MivoViaBgHBannerLayout replaces the
        // 25dp with a gap computed from the screen width.
        bannerView.addItemDecoration(
                new SpacesItemDecorationCenter(DensityUtil.dp2px(context, 25),
                        DensityUtil.dp2px(context, 16), DensityUtil.dp2px(context, 16)));
        bannerView.setHasFixedSize(true);
        adapter = new HTextAdapter(getContext());
        adapter.setOnItemClickListener(this);
        bannerView.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.ai_hbanner_layout;
    }

    public void setTextData(List<HTextBean> data) {
        // Null or empty lists are ignored and leave the current items shown, as is any call made
        // before the adapter exists.
        if (data != null && !data.isEmpty() && adapter != null) {
            adapter.setData(data);
        }
    }

    public HTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemAction(View view, int position, HTextBean item) {
        if (clickCallback != null) {
            clickCallback.onSlideChanged(position, item);
        }
    }

    public void setClickCallback(AiAudioSlideItemCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @UiThread
    public void setSelect(int index) {
        if (adapter != null) {
            List<HTextBean> data = adapter.getItems();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(index == i);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
