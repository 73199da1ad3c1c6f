package app.image6;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class UnitTransformation<T> implements com.bumptech.glide.load.Transformation<T> {

    /**
     * One shared instance serves every T because transform never reads or changes the resource.
     */
    private static final com.bumptech.glide.load.Transformation<?> INSTANCE = new UnitTransformation<>();

    /**
     * Returns a transformation that does not do anything and always returns the given resource.
     *
     * @param <T> The type of the resource.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> UnitTransformation<T> getInstance() {
        return (UnitTransformation<T>) INSTANCE;
    }

    private UnitTransformation() {
        // Do nothing.
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        // Returns the same resource object, ignoring the requested width and height.
        return resource;
    }

    /**
     * Adds nothing to the digest, so this transformation leaves the cache key as it is.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
