/*
 * Declares loading the configuration, reading the user token, the user id and a length, and
 * clearing the store.
 */
package app.bridge;

public interface ConfigStore {
    void getConfig();
    String getUserToken();
    String getUserId();
    int getLength();
    void clear();
}
