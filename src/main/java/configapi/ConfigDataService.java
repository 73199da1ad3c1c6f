package configapi;

import androidx.annotation.NonNull;

import app.callbacks.ResultCallback;

/**
 * Hands config data to the workers that consume it, and resets them.
 */
public interface ConfigDataService {

    void notifyWorkerInit(String json, ResultCallback callback);

    void processConfigData(@NonNull String commitId, @NonNull String json);

    void resetWorkers(ResultCallback callback);
}
