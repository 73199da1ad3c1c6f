/*
 * Supplies the pager's pages: one FIT_CENTER ImageView per URL, tagged with its position so
 * loadImage can find it again. Both page creation and reload fetch the image through
 * SourceServiceFactory, with width capped at 800 px and height set to three quarters of that.
 * replaceImages rewrites the URL list it shares with its owner in place, notifies the pager, then
 * reloads the pages that already have views. The state set by setState decides, when each page is
 * created, whether a tap opens the URL list viewer.
 */
package com.melsanor.view.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.density.ScreenUtil;

import app.image3.ImageRequestBuilder;

import app.source.auth.SourceServiceFactory;

import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ImageActionViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ViewPager viewPager;
    /**
     * This is the same list instance the owner passes in; replaceImages mutates it instead of
     * replacing it.
     */
    private ArrayList<String> imageUrls;

    private int state;

    public ImageActionViewPagerAdapter(Context context, ViewPager viewPager,
                                       ArrayList<String> imageUrls) {
        this.context = context;
        this.viewPager = viewPager;
        this.imageUrls = imageUrls;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void loadImage(int position) {
        // Pages the pager has not created have no view, so findViewWithTag returns null and they
        // are skipped; the Integer tag matches by equals.
        ImageView imageView = (ImageView) viewPager.findViewWithTag(position);
        if (imageView != null) {
            // A 1080 px wide screen gives 800 x 600 and a 720 px one gives 720 x 540. The context
            // must be an Activity.
            int maxWidth = Math.min(800, ScreenUtil.getScreenWidth((Activity) context));
            int maxHeight = maxWidth * 3/4;
            SourceServiceFactory.create().loadImage(new ImageRequestBuilder()
                    .context(context)
                    .url(imageUrls.get(position))
                    .cacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .width(maxWidth)
                    .height(maxHeight)
                    .into(imageView));
        }
    }

    public void replaceImages(List<String> newList) {
        imageUrls.clear();
        imageUrls.addAll(newList);
        // By default a PagerAdapter keeps existing page views on notify, so the loop below reloads
        // their images.
        notifyDataSetChanged();
        int size = imageUrls.size();
        for (int i = 0; i < size; i++) {
            loadImage(i);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself, so the match is by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setTag(position);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int maxWidth = Math.min(800, ScreenUtil.getScreenWidth((Activity) context));
        int maxHeight = maxWidth * 3/4;
        SourceServiceFactory.create().loadImage(new ImageRequestBuilder()
                .context(context)
                .url(imageUrls.get(position))
                .cacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .width(maxWidth)
                .height(maxHeight)
                .into(imageView));
        // In state 3, pages ignore taps and have their click sound off; in every other state, a
        // tap opens the full URL list at this page. The state is read at creation time, so a later
        // setState only affects new pages.
        if (state == 3) {
            imageView.setSoundEffectsEnabled(false);
        } else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.goUploadUrlList(context, imageUrls, position);
                }
            });
        }

        return imageView;
    }
}
