package com.melsanor.support.framework;

/**
 * Base of the screens' models: a model is destroyed together with its presenter.
 */
public class BaseModel implements Destroyable {

    @Override
    public void onDestroy() {
    }
}
