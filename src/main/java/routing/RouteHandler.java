package routing;

import androidx.annotation.NonNull;

public abstract class RouteHandler extends LanguageSwitchTask {

    @Override
    protected boolean shouldHandle(@NonNull EvaluateEntEditPresenter request) {
        return canHandle(request);
    }

    @Override
    protected void handleInternal(@NonNull EvaluateEntEditPresenter request, @NonNull OnSelectLibChangeListener callback) {
        handleRoute(request, (RouteChain) callback);
    }

    protected abstract boolean canHandle(@NonNull RouteRequest request);

    protected abstract void handleRoute(@NonNull RouteRequest request, @NonNull RouteChain chain);
}
