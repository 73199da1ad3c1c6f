package routing;

import androidx.annotation.NonNull;

/**
 * Completion listener of a request: success, or an error with its code.
 */
public interface MedalScores {
    void onSuccess(@NonNull EvaluateEntEditPresenter request);

    void onError(@NonNull EvaluateEntEditPresenter request, int code);
}
