/*
 * Decodes the image at a URL through Glide only to learn its pixel size, and reports it through a
 * one-method callback. A successful decode reports the bitmap's width and height. A failed load
 * reports 0 by 0, so the callback is called on either outcome. A null callback returns before any
 * request starts.
 */
package com.melsanor.activity.session.normal.show.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageSizeLoader {
    public interface SizeCallback {
        void onSizeReady(int width, int height);
    }

    public static void loadImageSize(Context context, String url, SizeCallback callback) {
        if (callback == null) return;
        // Glide binds the request to the given context's lifecycle. The anonymous target keeps the
        // callback until Glide delivers a result or a failure.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(
                            @NonNull Bitmap resource,
                            @Nullable Transition<? super Bitmap> transition
                    ) {
                        // Called on success with the decoded size.
                        callback.onSizeReady(resource.getWidth(), resource.getHeight());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the size is unknown, reported as zero so the caller still proceeds.
                        callback.onSizeReady(0, 0);
                    }
                });
    }
}
