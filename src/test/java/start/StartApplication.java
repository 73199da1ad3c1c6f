package start;

import com.library.base.XApplication;

/**
 * The app's own Application (XApplication) as the system starts it: the manifest's content
 * providers (the default FirebaseApp) are created before its onCreate, which Robolectric leaves
 * out. Named in src/test/resources/robolectric.properties.
 */
public class StartApplication extends XApplication {
    @Override
    public void onCreate() {
        try {
            AppStart.startProviders(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
