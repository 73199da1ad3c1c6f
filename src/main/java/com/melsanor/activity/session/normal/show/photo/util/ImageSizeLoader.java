package com.melsanor.activity.session.normal.show.photo.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageSizeLoader {
    public interface SizeCallback {
        void onSizeReady(int width, int height);
    }

    /**
     * Decodes the whole bitmap only to read its size; a null callback makes no request.
     */
    public static void loadImageSize(Context context, String url, SizeCallback callback) {
        if (callback == null) return;
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(
                            @NonNull Bitmap resource,
                            @Nullable Transition<? super Bitmap> transition
                    ) {
                        // Called only on success, so on failure the caller gets no callback and
                        // never loads the image.
                        callback.onSizeReady(resource.getWidth(), resource.getHeight());
                    }
                });
    }
}
