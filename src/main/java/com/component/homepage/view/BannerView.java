/*
 * Shows an auto-scrolling image carousel. setData builds one ImageView per banner item, starts
 * each image's URL request, and hands the views to an adapter that reports Integer.MAX_VALUE
 * pages, so paging forward keeps cycling through them. A Handler message moves the pager one page
 * every 4 seconds while autoPlay is on. A finger press removes the pending message and a release
 * schedules a new one. Reflection swaps the ViewPager's scroller for one with a fixed 900ms
 * duration. Selected positions are reduced modulo the item count before they reach the page
 * listener.
 */
package com.component.homepage.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.source.auth.SourceServiceFactory;

import com.component.homepage.bean.ItemBannerBean;
import com.melsanor.support.ui.R;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    private ViewPager viewPager;

    /**
     * pageWhat is the Handler message code. The other two values are in milliseconds.
     */
    private final int pageWhat = 1000;
    private final int autoPlayDelay = 4000;
    private final int scrollDuration = 900;
    //图片加载时的占位图
    int imageRes;

    private boolean autoPlay = true;
    private OnBannerPageChangeListener pageChangeListener;
    private OnBannerItemClickListener itemClickListener;
    public BannerView(@NonNull Context context) {
        super(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    private ImageView createItemView(ItemBannerBean bean, int position) {
        ImageView img = new ImageView(getContext());
        // The grey background stays visible until the image arrives.
        img.setBackgroundColor(getResources().getColor(R.color.Grey3));
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    // position is the item's index in the list passed to setData, so the
                    // duplicated views for a two-item list report 0 or 1.
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // ImageLoadCallback gets this view and bean, and loads the image into the view once the
        // request starts or returns a URL.
        SourceServiceFactory.create().requestUrl(bean.url, null, new ImageLoadCallback(this, img, bean));
        return img;
    }

    /**
     * Each matching message advances the pager one animated page and posts the next message. This
     * makes a repeating 4-second loop that runs until removeMessages clears it or autoPlay turns
     * false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == pageWhat && viewPager != null && autoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.sendEmptyMessageDelayed(pageWhat, autoPlayDelay);
            }
            return false;
        }
    });
    private void scheduleNextPage() {
        if (handler != null) {
            // This does not clear a pending message. Callers such as startAutoPlay and setData
            // cancel first, so only one message stays queued.
            handler.sendEmptyMessageDelayed(pageWhat, autoPlayDelay);
        }
    }

    private void cancelNextPage() {
        if (handler != null) {
            handler.removeMessages(pageWhat);
        }
    }

    private void setSliderTransformDuration(int period) {
        try {
            Class<?> viewpager = ViewPager.class;
            // Replaces ViewPager's private mScroller field. If the field cannot be found or set,
            // the stack trace is printed and the default scroller stays.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // 图片滚动的速度
            SliderScroller sliderScroller = new SliderScroller(viewPager.getContext(), null, period);
            scroller.set(viewPager, sliderScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义 Scroller，固定滚动时长
     */
    public class SliderScroller extends Scroller {
        private int scrollerDuration = 1000;

        public SliderScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }
        public SliderScroller(Context context, Interpolator interpolator, int period) {
            this(context, interpolator);
            this.scrollerDuration = period;
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration the pager asks for is ignored, and every scroll takes scrollerDuration.
            super.startScroll(startX, startY, dx, dy, scrollerDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollerDuration);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling a touch schedules the next page again. The handler still
                // checks autoPlay before moving.
                scheduleNextPage();
                break;
            case MotionEvent.ACTION_DOWN:
                cancelNextPage();
                break;

        }
        // The event still goes to the pager, so manual swipes keep working.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 开始自动滚动
     */
    public void startAutoPlay() {
        cancelNextPage();
        scheduleNextPage();
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoPlay() {
        cancelNextPage();
    }

    /**
     * imageRes 图片加载时的占位图
     */
    public void setData(List<ItemBannerBean> imgs, int imageRes) {
        this.imageRes = imageRes;
        // Each call drops the old pager and builds a new one, along with its adapter and
        // listeners.
        removeAllViews();
        viewPager = new UMUViewPager(getContext());

        addView(viewPager);

        // This must run after viewPager is assigned, because reflection sets that instance's
        // field.
        setSliderTransformDuration(scrollDuration);

        List<View> imgList = new ArrayList<>();
        int count = imgs.size();
        // This check runs after the new pager is attached, so an empty list leaves an empty pager
        // in place and then throws.
        if (count <1){
            throw  new IllegalStateException("item count not equal zero");
        }
        if (count == 1){
            //图片只有一张
            imgList.add(createItemView(imgs.get(0),0));

        }else if (count < 3){
            //图片只有两张，各复制一份，共四个视图
            imgList.add(createItemView(imgs.get(0),0));
            imgList.add(createItemView(imgs.get(1),1));

            // Views are picked by position % 4, but pages are reported as position % 2. For
            // example, position 3 shows the second copy of item 1 and reports index 1.
            imgList.add(createItemView(imgs.get(0),0));
            imgList.add(createItemView(imgs.get(1),1));
        }else {
            //图片大于等于3张，创建正常的轮播视图
            for (int i=0;i<imgs.size();i++) {
                imgList.add(createItemView(imgs.get(i),i));
            }
        }


        BannerPagerAdapter adapter = new BannerPagerAdapter(imgList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // For example, with 5 items, position 12 reports index 2.
                int currentIndex = position%count;
                //设置当前位置
                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected(currentIndex);
            }
        });

        // Reports index 0 at once, so the title and indicator match the first page before any
        // swipe.
        if (pageChangeListener != null)
            pageChangeListener.onPageSelected(0);
        // Removes a message left by an earlier call before deciding whether to schedule a new one.
        cancelNextPage();
        if (autoPlay)
            scheduleNextPage();

    }

    public void setAutoPlay(boolean auto){
        this.autoPlay = auto;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnPageChangeListener(OnBannerPageChangeListener listener){
        this.pageChangeListener = listener;
    }

    private class BannerPagerAdapter extends PagerAdapter{

        private List<View> views;

        public BannerPagerAdapter(List<View> views){
            this.views = views;
        }
        @Override
        public int getCount() {
            // A single view reports one page, so it cannot be swiped. Any other count reports
            // Integer.MAX_VALUE pages to allow endless forward paging.
            if (views!=null && views.size() == 1)
                return 1;
            //返回无限个条目
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = null;
            if (views.size()>0){
                //无限轮播
                View child = null;
                // Several positions map to the same View object. If the view is already in this
                // container, it is removed first and then added again.
                int index = position % views.size();
                child = views.get(index);
                if (container.equals(child.getParent())){
                    container.removeView(child);
                }
                container.addView(child);
                item = child;
            }

            // Returns null when there are no views.
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }



    //item 点击回调
    public interface OnBannerItemClickListener{
        void onItemClick(int position);
    }

    public interface OnBannerPageChangeListener{
        void onPageSelected(int index);
    }

}
