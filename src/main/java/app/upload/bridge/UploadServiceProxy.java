/*
 * Implements DataSource2 by handing each call, whether an item load or a listener registration,
 * straight to the shared ConfigDataHandler instance.
 */
package app.upload.bridge;

import app.bridge.DataSource2;
import app.config.ConfigDataHandler;

public class UploadServiceProxy implements DataSource2 {
    @Override
    public void loadItem(final String key) {
        ConfigDataHandler.getInstance().loadItem(key);
    }

    @Override
    public void setListener(DataSourceListener listener) {
        ConfigDataHandler.getInstance().setListener(listener);
    }
}
