package mvp;

/**
 * Presenter with the view it drives (null while detached) and its data source. The data source
 * comes from createDataSource (or createModel, the name other presenters use) at construction, or is
 * set by the subclass itself.
 */
public abstract class BasePresenter<V, M> {
    public V view;
    public M model;
    public M repository;

    public BasePresenter() {
        repository = createDataSource();
        if (repository == null) {
            repository = createModel();
        }
        model = repository;
    }

    protected M createDataSource() {
        return null;
    }

    protected M createModel() {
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
