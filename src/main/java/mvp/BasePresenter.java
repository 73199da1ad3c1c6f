package mvp;

/**
 * Presenter with the view it drives (null while detached) and its data source. The data source
 * comes from createDataSource at construction, or is set by the subclass itself.
 */
public abstract class BasePresenter<V, M> {
    public V view;
    public M model;
    public M repository;

    public BasePresenter() {
        repository = createDataSource();
        model = repository;
    }

    protected M createDataSource() {
        return null;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void onStart() {
    }

    public void onDestroy() {
    }
}
