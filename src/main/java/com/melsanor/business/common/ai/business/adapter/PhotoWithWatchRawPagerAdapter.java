/*
 * Builds one zoomable image page per ImageInfo, loading each item's show URL at the cropper image
 * size with a progress overlay, and can reload the image of a page that is currently shown.
 * instantiateItem records the pager's container and tags each PhotoView with its position;
 * loadImage depends on both and does nothing until a page has been instantiated. Taps on an image
 * go to PagerHost.onTap, and clicks on the container go to the optional PageClickListener. Because
 * getItemPosition returns POSITION_NONE, every page is destroyed and rebuilt when the data set
 * changes.
 */
package com.melsanor.business.common.ai.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.adapter.XBasePagerTAdapter;
import com.melsanor.business.common.ai.business.homework.bean.ImageInfo;
import com.melsanor.support.imagehandler.cropper.CropperConfig;
import com.melsanor.support.imagehandler.photoview.PhotoView;
import com.melsanor.support.imagehandler.photoview.PhotoViewAttacher;
import com.melsanor.support.ui.XProgressBar;

import java.util.ArrayList;

import app.callbacks.ValueCallback2;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.image3.ImageTarget;

/**
 * 能查看原图
 */
public class PhotoWithWatchRawPagerAdapter extends XBasePagerTAdapter<ImageInfo> implements PhotoViewAttacher.OnViewTapListener {

    /**
     * Supplies the Activity handed to the base adapter and receives image taps; a null host gives
     * the base a null activity.
     */
    private final PagerHost host;
    /**
     * Read once at construction and used as both width and height for every request, so pages and
     * reloads ask for the same size.
     */
    private final int imageSize = CropperConfig.getImageSize();
    /**
     * The container from the most recent instantiateItem call; until a page is instantiated it
     * stays null and loadImage returns without calling back.
     */
    private ViewGroup container;


    public PhotoWithWatchRawPagerAdapter(PagerHost host, ArrayList<ImageInfo> list) {
        super(host == null ? null : host.getActivity(), list);
        this.host = host;
    }


    @Override
    public void onViewTap(View view, float x, float y) {
        // Reached through the PhotoView tap listener set in instantiateItem, not through container
        // clicks.
        host.onTap();
    }

    private PageClickListener clickListener;

    public void setClickListener(PageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PageClickListener {
        void onClick();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the FrameLayout root returned by instantiateItem, so removing it also
        // drops its image and progress bar.
        container.removeView((View) object);
    }

    /**
     * load 清晰图片
     */
    public void loadImage(int position, ValueCallback2<Boolean> callback) {
        if (container != null) {
            // Matches the Integer tag set in instantiateItem. If that page has been destroyed, no
            // view is found and the callback is never called.
            ImageView imageView = container.findViewWithTag(position);
            if (imageView != null) {
                final String url = items.get(position).getShowUrl();
                // Preloads first and only targets the view after the resource is ready. The view
                // keeps its current image while loading, and a failed load leaves it untouched.
                SourceServiceFactory.create().preload(new ImageRequestBuilder()
                        .from(activity)
                        .load(url)
                        .width(imageSize)
                        .height(imageSize), new ImageTarget<Drawable>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            callback.callback(false);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource) {
                        // A second request with the same URL and size is what actually puts the
                        // image into the view. The callback then reports true.
                        SourceServiceFactory.create().load(new ImageRequestBuilder()
                                .from(activity)
                                .load(url)
                                .width(imageSize)
                                .height(imageSize)
                                .into(imageView));
                        if (callback != null) {
                            callback.callback(true);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // A cleared load is reported as failure, the same as onLoadFailed.
                        if (callback != null) {
                            callback.callback(false);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells ViewPager that no old page is still valid, so notifyDataSetChanged
        // rebuilds every page from the current items.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        this.container = container;
        Context context = container.getContext();
        // Set again on each instantiation with the same behaviour. The current clickListener is
        // read at click time, so a later setClickListener still takes effect.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        FrameLayout root = new FrameLayout(context);
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PhotoView imageView = new PhotoView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This tag is the only way loadImage finds the view for a position.
        imageView.setTag(position);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(imageView, imageLayoutParams);

        // Fills the page on top of the image and is hidden on either load outcome, so it never
        // stays visible after a failure.
        XProgressBar progressBar = new XProgressBar(context);
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        root.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        SourceServiceFactory.create().load(new ImageRequestBuilder()
                .from(activity)
                .load(items.get(position).getShowUrl())
                .diskCache(DiskCacheStrategy.ALL)
                .width(imageSize)
                .height(imageSize)
                .into(imageView).listener(new ImageLoadListener<Drawable>() {
            @Override
            public boolean onLoadFailed(Exception e, String url) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, String tag) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }));
        imageView.setOnViewTapListener(this);
        return root;
    }

    /**
     * The adapter calls back into its owner through this interface.
     */
    public interface PagerHost {
        Activity getActivity();

        void onTap();
    }

}
