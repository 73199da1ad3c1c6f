package routing;

import androidx.annotation.NonNull;

public interface RouteCallback {
    void onSuccess(@NonNull EvaluateEntEditPresenter request);

    void onFailure(@NonNull EvaluateEntEditPresenter request, int code);
}
