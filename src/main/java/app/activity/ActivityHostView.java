package app.activity;

import com.melsanor.support.framework.Destroyable;

/**
 * Activity或Fragment外观
 */
public interface ActivityHostView extends Destroyable {

}
