/*
 * Receiver of image load callbacks for start, failure, clearing and a ready resource, which can be
 * passed an ImageLoadListener. Through LifecycleListener it also follows host lifecycle events. It
 * stores the current Request and reports its size through a removable SizeCallback.
 */
package app.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.manager.LifecycleListener;
import app.transition.ImageLoadListener;

public interface ImageTarget<R> extends LifecycleListener {
    @Nullable
    Request getRequest();

    void getSize(@NonNull SizeCallback callback);

    void onLoadCleared(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onLoadStarted(@Nullable Drawable placeholder);

    void onResourceReady(@NonNull R resource, @Nullable ImageLoadListener<? super R> listener);

    void removeCallback(@NonNull SizeCallback callback);

    void setRequest(@Nullable Request request);
}
