package refresh;

import app.bridge.Refresher;
import locator.ServiceLocator;

/**
 * The app-wide refresher ("/update_person_info") whose listeners reload when the user pulls to
 * refresh.
 */
public class RefreshManager {

    public static Refresher getInstance() {
        return ServiceLocator.getService(Refresher.class, "/update_person_info");
    }
}
