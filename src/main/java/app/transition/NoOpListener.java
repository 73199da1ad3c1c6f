/*
 * An ImageLoadListener for Glide loads that never handles a resource. Its shared factory ignores
 * its arguments and always returns the one shared instance, cast to the caller's type.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoOpListener<R> implements ImageLoadListener<R> {
    static final NoOpListener<?> INSTANCE = new NoOpListener<>();
    private static final TransitionFactory<?> noOpFactory = new NoOpTransitionFactory<>();

    public static <R> TransitionFactory<R> getNoOpFactory() {
        // The unchecked cast is harmless because the factory never uses R.
        return (TransitionFactory<R>) noOpFactory;
    }

    public static class NoOpTransitionFactory<R> implements TransitionFactory<R> {
        @Override public ImageLoadListener<R> create(DataSource dataSource, boolean isFirstResource) {
            return (ImageLoadListener<R>) INSTANCE;
        }
    }

    @Override
    public boolean onResourceReady(Object resource, ImageLoadListener.ImageTarget target) {
        return false;
    }
}
