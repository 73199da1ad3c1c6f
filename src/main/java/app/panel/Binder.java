package app.panel;

/**
 * A panel that shows a status: bind when the status is attached or changes, unbind when it is
 * detached. Panels name these methods in several ways; each name falls through to the next.
 */
public interface Binder<Q> {

    default void bind(Q status) {
        bindData(status);
    }

    default void bindData(Q status) {
        onModelChanged(status);
    }

    default void onModelChanged(Q status) {
        onUiStateChanged(status);
    }

    default void onUiStateChanged(Q status) {
    }

    default void unbind(Q status) {
        unbindData(status);
    }

    default void unbindData(Q status) {
        onUiStateCleared(status);
    }

    default void onUiStateCleared(Q status) {
    }
}
