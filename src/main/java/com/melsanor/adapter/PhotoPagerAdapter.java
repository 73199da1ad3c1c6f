/*
 * Shows a swipeable set of full-size images, one page per string in the item list, each loaded
 * from that string. instantiateItem builds each page as a FrameLayout holding a zoomable PhotoView
 * tagged with its position and a transparent progress bar laid over it, which is hidden once the
 * load succeeds or fails. Single taps on any photo are passed to the browsing activity, and long
 * presses open the long-click image action when enabled. The container passed to the latest
 * instantiateItem call is kept so reloadImage can find a page's view by its position tag and load
 * it again.
 */
package com.melsanor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.adapter.XBasePagerTAdapter;
import com.melsanor.activity.common.photo.browse.PhotoBrowseBaseActivity;
import com.melsanor.constants.Views;
import com.melsanor.support.imagehandler.cropper.CropperConfig;
import com.melsanor.support.imagehandler.photoview.PhotoView;
import com.melsanor.support.imagehandler.photoview.PhotoViewAttacher;
import com.melsanor.support.ui.XProgressBar;

import java.util.ArrayList;

public class PhotoPagerAdapter extends XBasePagerTAdapter<String> implements PhotoViewAttacher.OnViewTapListener {

    private final PhotoBrowseBaseActivity browseActivity;

    /**
     * Used as both width and height of every load request; read once from CropperConfig when the
     * adapter is built.
     */
    private final int imageSize;
    /**
     * Only checked when a page is created, so changing it leaves the long-press behaviour of pages
     * that already exist unchanged.
     */
    private boolean longPressEnabled = true;
    /**
     * Null until the first page is instantiated, which makes reloadImage a no-op before then.
     */
    private ViewGroup container;

    public PhotoPagerAdapter(PhotoBrowseBaseActivity browseActivity, ArrayList<String> items) {
        super(browseActivity, items);
        this.browseActivity = browseActivity;
        this.imageSize = CropperConfig.getImageSize();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Registered on every PhotoView in instantiateItem, so a tap on any page reaches the
        // activity with the tapped view.
        browseActivity.onViewPagerSingleTap(view);
    }

    public void setLongPressEnabled(boolean enable) {
        this.longPressEnabled = enable;
    }

    public void setItems(ArrayList<String> list) {
        // Stores the given list reference itself; because getItemPosition returns POSITION_NONE,
        // the notify that follows makes the pager drop and rebuild every live page.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the FrameLayout returned by instantiateItem, so removing it also removes
        // its PhotoView and progress bar.
        container.removeView((View) object);
    }

    public void reloadImage(int position) {
        if (container == null) {
            return;
        }
        // Finds the PhotoView by the Integer tag set in instantiateItem; if that page is not
        // currently attached, nothing is found and nothing is loaded.
        ImageView imageView = (ImageView) container.findViewWithTag(position);
        if (imageView != null) {
            // Unlike the first load, this request sets no disk cache strategy and no listener, so
            // the page's progress bar is not touched.
            SourceServiceFactory.create().display(new ImageRequestBuilder().with(browseActivity).load(items.get(position)).width(imageSize).height(imageSize).into(imageView));
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone, so any notifyDataSetChanged rebuilds all pages rather than
        // keeping views built for the old items.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        this.container = container;

        Context context = container.getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(frameLayout, layoutParams);
        PhotoView photoView = new PhotoView(context);
        // The tag is the only link reloadImage has to a page, so it must match the adapter
        // position.
        photoView.setTag(position);

        frameLayout.addView(photoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final XProgressBar progressBar = new XProgressBar(context);
        // Transparent and full-size so it sits over the photo without hiding it while loading.
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Caches everything on disk; both callbacks hide the progress bar and return false.
        SourceServiceFactory.create().display(new ImageRequestBuilder().with(browseActivity).load(items.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL).width(imageSize).height(imageSize).into(photoView)
                .listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(Exception e, String model) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, String model) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
        );
        photoView.setOnViewTapListener(this);
        if (longPressEnabled) {
            // The listener captures this page's position, not the item string.
            photoView.setOnLongClickListener(new PositionLongClickListener(position));
        }
        return frameLayout;
    }

    /**
     * Reads the item at long-press time, so after setItems it uses whatever string the new list
     * holds at the captured index; it returns false, so the long click is not reported as
     * consumed.
     */
    private class PositionLongClickListener implements View.OnLongClickListener {

        private final int position;

        PositionLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            Views.showLongClickImage(browseActivity, items.get(position));
            return false;
        }
    }
}
