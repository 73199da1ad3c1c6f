package app.image3;

/**
 * Result of one image load. Return true to say the event was handled (the loader then leaves the
 * target alone). Callers name the two events in several ways; each name falls through to the next.
 */
public interface ImageLoadListener<T> {

    default boolean onLoadFailed(Exception e, String model) {
        return onException(e, model);
    }

    default boolean onException(Exception e, String model) {
        return onLoadException(e, model);
    }

    default boolean onLoadException(Exception e, String model) {
        return onFailure(e, model);
    }

    default boolean onFailure(Exception e, String model) {
        return false;
    }

    default boolean onResourceReady(T resource, String model) {
        return onLoadSuccess(resource, model);
    }

    default boolean onLoadSuccess(T resource, String model) {
        return onSuccess(resource, model);
    }

    default boolean onSuccess(T resource, String model) {
        return false;
    }
}
