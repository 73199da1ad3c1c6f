/*
 * Horizontal banner of background choices in a RecyclerView, spaced so that four items fit across
 * the screen when there is room. Taps go from the adapter to onItemAction and on to the caller's
 * slide callback, and setSelect marks one item and redraws. Data and selection calls need
 * findViews to have created the adapter first.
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
import com.melsanor.activity.session.tiny.edit.galmero.adapter.MivoViaBgHBannerAdapter;
import com.melsanor.activity.session.tiny.edit.galmero.bean.MivoViaBgBannerBean;

import java.util.List;

import aiaudio.callback.AiAudioSlideCallback;
import app.density.ScreenUtil;
import app.density.DensityUtil;
import ui.listener.ItemCallback;

public class MivoViaBgHBannerLayout extends AIBaseLayout implements ItemCallback<MivoViaBgBannerBean> {
    RecyclerView bannerView;
    private MivoViaBgHBannerAdapter adapter;
    private AiAudioSlideCallback clickCallback;

    public MivoViaBgHBannerLayout(Context context) {
        super(context);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        bannerView = (RecyclerView) findViewById(R.id.rv_banner);
        // Gap between four 67dp items inside two 16dp margins. At 1080px wide, and assuming dp2px
        // scales by density 3, (1080 - 804 - 96) / 3 = 60px, which is at least 16dp (48px), so
        // 60px is used. At 720px with the same density the result is negative, so the fixed 25dp
        // applies, as it also does when the screen width is zero or below.
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int imageWidth = DensityUtil.dp2px(context, 67) * 4;
        int bannerMargin = DensityUtil.dp2px(context, 16) * 2; // left + right
        int explictSpace = (screenWidth - imageWidth - bannerMargin) / 3; // 3 spaces between 4 items
        boolean isAutoSize = screenWidth > 0 && explictSpace >= DensityUtil.dp2px(context, 16);

        bannerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bannerView.addItemDecoration(
                new SpacesItemDecorationCenter(isAutoSize ? explictSpace : DensityUtil.dp2px(context, 25),
                        DensityUtil.dp2px(context, 16), DensityUtil.dp2px(context, 16)));
        bannerView.setHasFixedSize(true);
        adapter = new MivoViaBgHBannerAdapter(getContext());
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

    /**
     * Null or empty lists are ignored, as are calls made before findViews has created the adapter.
     */
    public void setBannerData(List<MivoViaBgBannerBean> data) {
        if (data != null && !data.isEmpty() && adapter != null) {
            adapter.setData(data);
        }
    }

    public MivoViaBgHBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MivoViaBgHBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemAction(View view, int position, MivoViaBgBannerBean item) {
        if (clickCallback != null) {
            clickCallback.onItemChanged(position, item);
        }
    }

    public void setClickCallback(AiAudioSlideCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @UiThread
    public void setSelect(int index) {
        if (adapter != null) {
            List<MivoViaBgBannerBean> data = adapter.getItems();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(index == i);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
