package com.melsanor.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melsanor.activity.login.SignIn;
import com.melsanor.dao.UserTextDbHelper;
import com.melsanor.model.GroupType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Backend;
import stubs.server.StubServer;

/** The main screen loads the app's settings: the global config, then the newer scene config it names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySettingsTest {
    @Test
    public void theMainScreenStoresTheServersScenes() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.pointAppAtMe();
            Robolectric.buildActivity(MainActivity.class,
                    SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD))).setup();
            Application app = RuntimeEnvironment.getApplication();
            SignIn.waitFor(() -> !UserTextDbHelper.getScene(app).isEmpty());
            List<String> names = new ArrayList<>();
            for (GroupType scene : UserTextDbHelper.getScene(app)) {
                names.add(scene.name);
            }
            assertEquals("[Corporate training, School teaching, Other]", names.toString());
        } finally {
            server.stop();
        }
    }
}
