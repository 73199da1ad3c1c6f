/*
 * Adds a lifecycle around a shared string map to the upload and download contract: init, update,
 * lookup by scene and release, plus a listener told of start and finish.
 */
package app.language;

import java.util.concurrent.ConcurrentHashMap;

public interface LanguageInitializer extends LanguageCallbackService {

    void init(ConcurrentHashMap<String, String> map);

    void update(ConcurrentHashMap<String, String> map);

    String getLocalizedText(String scene);

    void release();

    void setListener(InitListener listener);

    interface InitListener {
        void onStart();

        void onFinish();
    }
}
