/*
 * Builds a banner block. It holds a BannerView whose height is 7/16 of the screen width, an
 * optional title overlay at the bottom, and a segment indicator at the bottom-start. Page changes
 * update the title text and the indicator. Clicks map the page position back to its item and pass
 * the item's link URL and title to the click callback. startAutoPlay and stopAutoPlay do nothing
 * until setData has created the banner.
 */
package com.component.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import app.density.ScreenUtil;

import com.component.homepage.bean.ItemBannerBean;

import java.util.List;

import homepage.category.HomeCategoryCallback;

public class ItemBannerLayout extends RelativeLayout{

    private HomeCategoryCallback clickCallback;

    public ItemBannerLayout(Context context) {
        super(context);
    }

    public ItemBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView getTitleView(){

        Context context = getContext();
        TextView titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context,com.melsanor.support.ui.R.color.White));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_16));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setShadowLayer(3,0,1,ContextCompat.getColor(context,com.melsanor.support.ui.R.color.transparent_60));
        titleView.setBackgroundResource(com.melsanor.homepage.R.drawable.homepage_shape_home_banner_title);
        titleView.setLineSpacing(DensityUtil.dpToPx(context,3),1);
        // Before the first layout, getHeight is 0, so the title falls back to wrap_content. After
        // layout it takes half the current height.
        int h = getHeight()/2;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,h>0?h:LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        titleView.setLayoutParams(lp);
        int padding = (int) getResources().getDimension(com.melsanor.support.ui.R.dimen.spacing_normal);
        titleView.setPaddingRelative(padding,0,padding,DensityUtil.dpToPx(context,24));
        titleView.setGravity(Gravity.BOTTOM);

        return titleView;

    }

    private BannerView banner;

    public void setData(final List<ItemBannerBean> items, int imageRes, boolean showTitle){

        removeAllViews();
        this.banner = new BannerView(getContext());
        addView(this.banner,new LayoutParams(LayoutParams.MATCH_PARENT
                ,Math.round(ScreenUtil.getScreenWidth()*7/16.0f)));
        TextView titleView = null;
        if (showTitle){
            titleView = getTitleView();
            // Children are drawn in the order they are added, so the title sits over the banner
            // and the indicator over both.
            addView(titleView);
        }

        BannerIndicator indicator = new BannerIndicator(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.setMarginStart((int) getResources().getDimension(com.melsanor.support.ui.R.dimen.spacing_normal));
        indicator.setPaddingRelative(0,0,0,DensityUtil.dpToPx(showTitle?12:8));
        // Each item gets 16dp of indicator width, capped at the screen width minus the margins.
        // For example, 5 items give 80dp in 3dp-tall segments.
        indicator.setCount(items.size()
                ,Math.min(DensityUtil.dpToPx(items.size()*16),ScreenUtil.getScreenWidth()-lp.getMarginStart()-lp.getMarginEnd())
                , DensityUtil.dpToPx(3));
        addView(indicator,lp);

        // A final copy is needed so the anonymous listener can read the title view.
        TextView finalTitleView = titleView;
        this.banner.setOnPageChangeListener(new BannerView.OnBannerPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                if (finalTitleView!=null){
                    // index is already reduced modulo the item count, so it is within items.
                    String title = items.get(index).title;
                    finalTitleView.setText(title==null?"":title);
                }
                if (indicator!=null)
                    indicator.setCurrentIndex(index);
            }
        });

        this.banner.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (clickCallback!=null){
                    // position is the index in items, even for the duplicated views of a two-item
                    // banner.
                    ItemBannerBean bean = items.get(position);
                    // A click passes the link URL and title through onLinkClick.
                    clickCallback.onLinkClick(bean.linkUrl,bean.title);
                }
            }
        });

        //初始化数据
        this.banner.setData(items,imageRes);
    }

    public void startAutoPlay(){
        if (banner!=null)
            banner.startAutoPlay();
    }

    public void stopAutoPlay(){
        if (banner!=null)
            banner.stopAutoPlay();

    }
    public void setClickCallback(HomeCategoryCallback callback){
        this.clickCallback = callback;
    }

}
