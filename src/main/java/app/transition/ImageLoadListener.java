package app.transition;

/**
 * Animates a ready resource into its target; returns true when it has set the resource itself.
 */
public interface ImageLoadListener<R> {

    boolean onResourceReady(R resource, ImageTarget target);

    /**
     * The view side of a load that a listener hands the resource to.
     */
    interface ImageTarget {
    }
}
