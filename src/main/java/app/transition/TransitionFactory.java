/*
 * Creates an ImageLoadListener from Glide's DataSource and a boolean flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    ImageLoadListener<R> create(DataSource dataSource, boolean isFromMemoryCache);
}
