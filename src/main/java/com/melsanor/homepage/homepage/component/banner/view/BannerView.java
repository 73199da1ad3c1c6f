/*
 * A ViewPager that shows banners as a looping carousel that advances by itself. With more than one
 * banner the adapter reports a huge page count and maps each page to a banner with modulo, and
 * setData starts at a page equal to the banner count so the user can also swipe backward. A
 * main-thread Handler message moves one page every 4 seconds; it is stopped on touch-down and
 * detach and restarted on touch-up, cancel, attach and new data. ViewPager's scroller is replaced
 * by reflection so that each animated page change takes 900 ms, and ViewConfig picks the item
 * layout plus, for pad, a layout that lets neighbouring pages peek in.
 */
package com.melsanor.homepage.homepage.component.banner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.density.DensityUtil;
import app.source.auth.SourceServiceFactory;

import com.melsanor.component.homepage.R;
import com.melsanor.component.homepage.R;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.banner.model.HomePageBanner;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;

import java.lang.reflect.Field;
import java.util.List;

public class BannerView extends UMUViewPager {
    private BannerPagerAdapter adapter;

    public BannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Replaces the scroller, so every smooth scroll, including auto-advance, takes 900 ms.
        setSliderTransformDuration(900);
        adapter = new BannerPagerAdapter();
        setAdapter(adapter);
    }

    /**
     * Scroller that ignores any duration it is given and uses its own, 1000 ms unless the
     * constructor sets another value.
     */
    private static class FixedDurationScroller extends Scroller {
        private int duration = 1000;

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager computes from distance and velocity is discarded.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    static class BannerPagerAdapter extends PagerAdapter {
        /**
         * Also used by BannerImageLoadCallback as the placeholder and the error image.
         */
        final int placeholderRes = R.drawable.homepage_banner_default;
        private List<HomePageBanner> banners;
        private OnBannerItemClickListener itemClickListener;
        private ViewConfig viewConfig;


        public void setBanners(List<HomePageBanner> banners) {
            this.banners = banners;
            notifyDataSetChanged();
        }

        public void setItemClickListener(OnBannerItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key returned by instantiateItem is the page view itself, so removing it undoes
            // the addView there.
            container.removeView((View) object);
        }

        public void setViewConfig(ViewConfig viewConfig) {
            this.viewConfig = viewConfig;
        }


        @Override
        public int getCount() {
            // 仅有1个的时候不增加item数
            if (banners == null || banners.isEmpty()) {
                return 0;
            }
            if (banners.size() != 1) {
                // With several banners the adapter reports a near-unbounded count so
                // paging can loop forever; callers map positions back with position % size. A
                // single banner gets exactly one page and does not loop.
                return Integer.MAX_VALUE;
            }
            return 1;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a new
            // list from setBanners replaces the pages already shown.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Needs a non-null, non-empty list; ViewPager asks for pages only while getCount is
            // above 0.
            final int size = banners.size();
            // With 3 banners, page 3 maps to banner 0 and page 5 to banner 2.
            HomePageBanner model = banners.get(position % size);
            // setViewConfig must have run before the first page is built, because itemResource is
            // read from it here.
            View v = LayoutInflater.from(container.getContext()).inflate(viewConfig.itemResource, container, false);
            v.setOnClickListener(v1 -> {
                // The raw page position is passed, not the banner index; listeners apply the
                // modulo themselves.
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            });

            ImageView imageView = v.findViewById(R.id.bannerImageView);
            // The image is loaded by the callback once the local image is resolved, not here.
            SourceServiceFactory.create().resolveLocalImage(model.headImg, null, new BannerImageLoadCallback(this, imageView, model));
            TextView titleView = v.findViewById(R.id.bannerTitleView);
            if (titleView != null) {
                String title = model.title;
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
            }

            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * banner轮播view配置
     */
    public enum ViewConfig {
        /**
         * 手机端展示
         */
        PHONE(R.layout.homepage_component_banner_item_phone, false),

        /**
         * 平板端展示
         */
        PAD(R.layout.homepage_component_banner_item_pad, true);


        @LayoutRes
        final int itemResource;
        final boolean showMultiPhoto;

        ViewConfig(@LayoutRes int resource, boolean showMultiPhoto) {
            this.itemResource = resource;
            this.showMultiPhoto = showMultiPhoto;
        }
    }

    public void setViewConfig(ViewConfig config) {
        adapter.setViewConfig(config);
        // Pad only: with clipping off, 16 dp page gaps and two pages kept on each side,
        // neighbouring banners show in the padding set below.
        if (config.showMultiPhoto) {
            setClipChildren(false);
            setClipToPadding(false);
            setClipToOutline(false);
            setPageMargin(DensityUtil.dpToPx(16.0F));
            setOffscreenPageLimit(2);
        }

        if (config.showMultiPhoto) {
            // Measured sizes are known only after layout, so the listener waits for the first pass
            // and removes itself so it runs only once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = getMeasuredWidth();
                    int height = getMeasuredHeight();
                    // Page width is 16:7 of the height. With width 1000 and height 280, pageW is
                    // 640 and the padding is 180 on each side, which centres the page.
                    float pageW = height * 16 / 7F;
                    int offset = Math.round((width - pageW) / (float) 2);
                    setPaddingRelative(offset, 0, offset, 0);
                }
            });
        }
    }

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the view.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                // Moves one page forward with animation; with a single banner the count is 1, so
                // this request goes no further than page 0.
                setCurrentItem(getCurrentItem() + 1, true);
                // Schedules itself again, so one pending message keeps the loop running until it
                // is removed.
                handler.sendEmptyMessageDelayed(1000, 4000);
            }
            return false;
        }
    });

    private void startAutoScroll() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1000, 4000);
        }
    }

    private void stopAutoScroll() {
        if (handler != null) {
            handler.removeMessages(1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only starts when there is something to show; stopping first keeps a single pending
        // message, so the advance rate never doubles.
        if (adapter != null && adapter.getCount() > 0) {
            stopAutoScroll();
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger on the carousel pauses advancing until it is lifted or the gesture is
                // cancelled.
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setSliderTransformDuration(int period) {
        try {
            // Reflects on ViewPager's private mScroller; if the field cannot be found or set, the
            // trace is printed and the default scroll speed stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // A null interpolator lets Scroller fall back to its default curve.
            FixedDurationScroller scroller = new FixedDurationScroller(getContext(), null, period);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当banner轮播条目被点击的回调
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int pos);
    }

    public void setData(List<HomePageBanner> banners) {
        adapter.setBanners(banners);
        // With 3 banners the carousel starts at page 3, which is banner 0, leaving pages 0 to 2 to
        // swipe back into; a single banner starts at 0. The list must be non-null because its size
        // is read here.
        int start = banners.size() == 1 ? 0 : banners.size();
        setCurrentItem(start);
        // 开始轮播
        stopAutoScroll();
        startAutoScroll();
    }

    /**
     * 设置item的点击事件
     *
     * @param listener callback
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }

}
