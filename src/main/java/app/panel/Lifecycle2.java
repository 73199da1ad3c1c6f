package app.panel;

/**
 * A panel that builds its views once, when its BasePanel initialises it.
 */
public interface Lifecycle2 {

    default void initView() {
        initViews();
    }

    default void initViews() {
        createPreview();
    }

    default void createPreview() {
    }
}
