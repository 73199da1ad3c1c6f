package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsanor.support.networklib.DeviceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/** The session name that a sign-in stores is the one that requests carry, while other requests build their headers. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    @Test
    public void aNewSessionNameIsSentWhileOtherRequestsRun() throws Exception {
        AtomicBoolean stop = new AtomicBoolean();
        // get() hands back what it threw
        FutureTask<Integer> requests = new FutureTask<>(() -> {
            int built = 0;
            for (; !stop.get(); built++) {
                DeviceIds.getHeaders();
            }
            return built;
        });
        new Thread(requests).start();
        int stale = 0;
        for (int i = 0; i < 300; i++) {
            SessionManager.updateCookieName("session" + i);
            if (!("session" + i).equals(SessionManager.getCachedCookieName())) {
                stale++;
            }
        }
        stop.set(true);
        assertTrue("no other request ran", requests.get() > 0);
        assertEquals(0, stale);
    }
}
