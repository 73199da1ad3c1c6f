package com.melsanor.main;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melsanor.activity.login.SignIn;
import com.melsanor.dao.UserTextDbHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.net.NetworkCallback;

/** The main screen loads the app's settings: the global config, then the newer scene config it names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySettingsTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: a use case the user named in the profile is among the scenes the main screen stores. */
    @Test
    public void theMainScreenStoresTheScenesNamed() throws Exception {
        // the profile page's Use cases saves the one the user typed as the profile's "other" scene
        List<Boolean> saved = new ArrayList<>();
        HttpRequestData.updateProfile(new HashMap<>(Collections.singletonMap("scene_other", "Field sales")),
                new ArrayList<>(), new NetworkCallback<String>() {
                    @Override public void onStart() { }
                    @Override public void onSuccess(boolean ok, String data) { saved.add(ok); }
                    @Override public void onFinish() { }
                    @Override public void onFailure(String code, String message) { }
                });
        SignIn.waitFor(() -> !saved.isEmpty());
        Robolectric.buildActivity(MainActivity.class, signedIn.main).setup();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.waitFor(() -> !UserTextDbHelper.getScene(app).isEmpty());
        List<String> stored = new ArrayList<>();
        for (GroupType scene : UserTextDbHelper.getScene(app)) {
            stored.add(scene.name);
        }
        assertTrue(stored.toString(), stored.contains("Field sales"));
    }
}
