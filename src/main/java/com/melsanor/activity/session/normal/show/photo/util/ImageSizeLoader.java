package com.melsanor.activity.session.normal.show.photo.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.c;

import target.ImageTarget;
import transition.ImageTransition;

public class ImageSizeLoader {
    public interface SizeCallback {
        void onSizeReady(int width, int height);
    }

    /**
     * Decodes the whole bitmap only to read its size; a null callback makes no request.
     */
    public static void loadImageSize(Context context, String url, SizeCallback callback) {
        if (callback == null) return;
        c.t(context)
                .b()
                .T0(url)
                .H0(new ImageTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(
                            @NonNull Bitmap resource,
                            @Nullable ImageTransition<? super Bitmap> transition
                    ) {
                        // Called only on success, so on failure the caller gets no callback and
                        // never loads the image.
                        callback.onSizeReady(resource.getWidth(), resource.getHeight());
                    }
                });
    }
}
