/*
 * Declares a data source that loads items by key and takes one listener through setListener.
 */
package app.bridge;

import androidx.annotation.NonNull;

public interface DataSource2 {
    void loadItem(String key);
    void setListener(DataSourceListener listener);

    /**
     * Listener interface passed to setListener. Its key-based load, query, update, refresh and
     * sync operations each report through a ResultCallback's success or failure. It also declares
     * direct string reads, with or without a fallback, plus writes and a type name.
     */
    interface DataSourceListener {
        void loadWithCallback(String key, ResultCallback callback);
        void queryItem(String key, ResultCallback callback);
        void updateItem(String key, String value, ResultCallback callback);
        void refreshItem(String key, ResultCallback callback);
        void syncItem(@NonNull String key, String value, ResultCallback callback);
        void addCallback(ResultCallback callback);
        String getValueOrDefault(String key, String fallback);
        String getValue(String key);
        void saveValue(@NonNull String key, @NonNull String value);
        String getType();
    }
}
