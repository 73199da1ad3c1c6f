/*
 * Opens the add-gesture grid through a route URL with a limit of two gestures and waits for the
 * stub server's default gestures to fill it. The test then taps one name, checks the chosen-count
 * counter, and taps Add. The chosen list does not travel in the result intent itself. The intent
 * carries only an int key, which the test uses to read the list from LegacyDataCache.
 */
package com.melsanor.activity.session.normal.edit.homework.gesture.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.dispatch2.RouteNavigator;
import app.resource.LanguageResources;
import app.cache.LegacyDataCache;
import start.Screens;
import ui.settings.item.MapItem;

/** Add gesture, as the gesture homework's settings open it: the grid of the backend's default gestures. */
@RunWith(RobolectricTestRunner.class)
public class RallaRenAddActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the grid lists the default gestures (v1/gesture-practice/default-list) with their names; a tap on a name chooses that gesture, and Add hands it back. */
    @Test
    public void gridListsTheDefaultGestures() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras set ai_gesture_max_count to 2, which becomes the denominator of the "1/2"
        // counter checked after one choice; 1 is the request code.
        RouteNavigator.openWithExtrasForResult(host, "umu://umu/app/homework-ai-gesture-list/add",
                new MapItem().addAll(Collections.singletonMap("ai_gesture_max_count", 2)), 1);
        // awaitStarted yields the intent the route navigator started from the host, and the page
        // is built from it.
        RallaRenAddActivity page = Robolectric.buildActivity(RallaRenAddActivity.class, SignIn.awaitStarted(host)).setup().get();
        View grid = page.findViewById(R.id.recyclerView);
        // The grid loads asynchronously, so the test waits for a name before asserting.
        SignIn.waitFor(() -> Screens.shows(grid, "Steepled hands"));
        assertTrue(Screens.shows(grid, "Open palms"));
        assertTrue(Screens.shows(grid, "Steepled hands"));

        Screens.tap(page, "Open palms");
        // Idling lets the tap's updates run before the counter is read.
        SignIn.idle();
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "1/2"));
        Screens.tap(page, LanguageResources.getString(R.string.add));
        // The result intent holds only a key under ai_gesture_add_back, defaulting to 0 if absent;
        // takeObject looks the chosen list up in LegacyDataCache under that key.
        List<?> back = (List<?>) LegacyDataCache.getInstance().takeObject(shadowOf(page).getResultIntent().getIntExtra("ai_gesture_add_back", 0));
        assertEquals("Open palms", ((GestureData) back.get(0)).getName());
    }
}
