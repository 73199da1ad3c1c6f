package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge2.EventBridge;
import locator.ServiceLocator;

/** The start command's flag step: the Flutter side's updateFeatureFlagState turns a feature on in the app's event bridge. */
@RunWith(RobolectricTestRunner.class)
public class FlagStepTest {
    @Test
    public void aFlagStepTurnsTheHomeworkFeatureOn() {
        Application app = RuntimeEnvironment.getApplication();
        EventBridge flags = ServiceLocator.get(EventBridge.class);
        assertFalse(flags.tryHandle("element/homework", null));
        AppStart.flag(app, "element/homework", "1");
        try {
            assertTrue(flags.tryHandle("element/homework", null));
        } finally {
            AppStart.flag(app, "element/homework", "0");
        }
    }
}
