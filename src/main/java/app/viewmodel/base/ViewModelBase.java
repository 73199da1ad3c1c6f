package app.viewmodel.base;

import androidx.annotation.NonNull;

import bridge.BridgeContext;

/**
 * Base class giving subclasses the bridge context they were built with.
 */
public abstract class ViewModelBase {
    protected final BridgeContext source;

    public ViewModelBase(@NonNull BridgeContext source) {
        this.source = source;
    }

    /** Registers this model's message handlers on the bridge; a model that only sends has none. */
    public void register() {
    }
}
