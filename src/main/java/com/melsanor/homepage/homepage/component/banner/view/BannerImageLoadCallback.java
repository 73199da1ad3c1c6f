/*
 * Receives the result of resolving a banner image to a local file and loads an image into the
 * given view accordingly. On start it loads the remote headImg; on result it loads the local path
 * with the source service's signature for that path and attaches a BannerImageRequestListener.
 * Both loads are posted to the view and use the adapter's placeholder for both placeholder and
 * error.
 */
package com.melsanor.homepage.homepage.component.banner.view;

import android.widget.ImageView;

import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.homepage.homepage.component.banner.model.HomePageBanner;

/**
 * 加载图片的初始化回调
 */
class BannerImageLoadCallback implements ResultListener<String, String> {
    final BannerView.BannerPagerAdapter pagerAdapter;
    final ImageView imageView;
    final HomePageBanner banner;

    BannerImageLoadCallback(BannerView.BannerPagerAdapter pagerAdapter, ImageView imageView, HomePageBanner banner) {
        this.pagerAdapter = pagerAdapter;
        this.imageView = imageView;
        this.banner = banner;
    }

    @Override
    public void onStart() {
        // Posting to the view queues the load on the main thread, whatever thread calls back.
        imageView.post(() -> {
            SourceServiceFactory.create().load(new ImageRequestBuilder()
                    .context(imageView.getContext())
                    .url(banner.headImg)
                    .fitCenter(true)
                    .placeholder(pagerAdapter.placeholderRes)
                    .error(pagerAdapter.placeholderRes)
                    .target(imageView));
        });
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(String localImagePath, String originImage) {
        imageView.post(() -> {
            SourceServiceFactory.create().load(new ImageRequestBuilder()
                    .context(imageView.getContext())
                    .url(localImagePath)
                    .signature(SourceServiceFactory.create().getSignature(localImagePath))
                    .fitCenter(true)
                    .placeholder(pagerAdapter.placeholderRes)
                    .error(pagerAdapter.placeholderRes)
                    .target(imageView)
                    .listener(new BannerImageRequestListener(BannerImageLoadCallback.this)));
        });
    }
}
