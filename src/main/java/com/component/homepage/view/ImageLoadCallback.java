/*
 * Receives the result of resolving a banner's image URL and loads that image into the banner's
 * ImageView. onStart loads the bean's own URL right away. onResult loads the resolved URL with its
 * cache path and attaches a logging listener. Both loads are posted to the banner's handler and
 * use the banner's imageRes as placeholder and error image. Failures are ignored.
 */
package com.component.homepage.view;

import android.widget.ImageView;

import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.component.homepage.bean.ItemBannerBean;
import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.support.media.UMULog;

class ImageLoadCallback implements ResultListener<String,String> {
    final BannerView bannerView;
    final ImageView imageView;
    final ItemBannerBean bean;

    ImageLoadCallback(BannerView bannerView, ImageView imageView, ItemBannerBean bean) {
        this.bannerView = bannerView;
        this.imageView = imageView;
        this.bean = bean;
    }

    @Override
    public void onStart() {
        // Without the banner's handler, no load is started.
        if (bannerView.handler == null){
            return;
        }
        // Posting runs the load on the looper behind the banner's handler, whatever thread calls
        // onStart.
        this.bannerView.handler.post(() -> {
            SourceServiceFactory.create().load(new ImageRequestBuilder()
                    .with(bannerView.getContext())
                    .load(bean.url)
                    .cacheable(true)
                    .placeholder(bannerView.imageRes)
                    .error(bannerView.imageRes)
                    .into(imageView));
        });
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(String url, String id) {
        // Logs the resolved URL and the id returned with it.
        UMULog.d("BannerView","callback url： "+url);
        UMULog.d("BannerView","callback configId： "+id);
        if (bannerView.handler == null){
            return;
        }
        this.bannerView.handler.post(() -> {
            // The cache path is looked up for the resolved URL, so the image can be read from and
            // stored to that cache.
            SourceServiceFactory.create().load(new ImageRequestBuilder()
                    .with(bannerView.getContext())
                    .load(url)
                    .cachePath(SourceServiceFactory.create().getCachePath(url))
                    .cacheable(true)
                    .placeholder(bannerView.imageRes)
                    .error(bannerView.imageRes)
                    .into(imageView).listener(new BannerImageLoadListener(this,url)));
        });
    }
}
