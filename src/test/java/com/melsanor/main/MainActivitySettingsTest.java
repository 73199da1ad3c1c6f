package com.melsanor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.JsonElement;
import com.melsanor.activity.login.SignIn;
import com.melsanor.dao.UserTextDbHelper;
import com.melsanor.model.GroupType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The main screen loads the app's settings: the global config, then the newer scene config it names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySettingsTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void theMainScreenStoresTheServersScenes() throws Exception {
        Robolectric.buildActivity(MainActivity.class, signedIn.main).setup();
        List<String> held = new ArrayList<>();
        for (JsonElement scene : signedIn.server.get("www/ajax/sceneConfig").getAsJsonObject("data").getAsJsonArray("scene")) {
            held.add(scene.getAsJsonObject().get("name").getAsString());
        }
        assertFalse(held.isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        SignIn.waitFor(() -> !UserTextDbHelper.getScene(app).isEmpty());
        List<String> stored = new ArrayList<>();
        for (GroupType scene : UserTextDbHelper.getScene(app)) {
            stored.add(scene.name);
        }
        assertEquals(held, stored);
    }
}
