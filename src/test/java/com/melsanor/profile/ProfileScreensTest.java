/*
 * Tests settings and about screens. One test opens the language page from the settings list and
 * picks a language other than the current one. It checks that the change applies, that the page
 * closes, and that the recreated settings shows the new language's name. Another test picks the
 * current language and checks that nothing changes except that the page closes. A third checks the
 * about screen's name and version text.
 */
package com.melsanor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;
import static start.Screens.tap;
import static start.Screens.textView;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.library.util.LanguageUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.resource.LanguageResources;

/** The profile's language settings and about screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /** Job: the settings' Language row opens the language page; another language picked there applies. */
    @Test
    public void pickingAnotherLanguageAppliesItAndCloses() {
        // The controller is kept because settings is recreated when the language changes.
        // settingsScreen.get() later returns the new instance.
        ActivityController<SettingsActivity> settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = settingsScreen.get();
        // The list is laid out first so its rows exist; the row is then tapped by its label in the
        // current language.
        tap(layOut(settings.findViewById(R.id.recyclerView)), LanguageResources.getString(R.string.Language));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageSettingsActivity.class.getName(), intent.getComponent().getClassName());
        LanguageSettingsActivity activity = Robolectric.buildActivity(LanguageSettingsActivity.class, intent).setup().get();
        // The page must offer exactly the languages available for this build's version type, in
        // the same order.
        List<LanguageUtil.Language> languages = LanguageUtil.getLanguageForVersionType(VersionTypeHelper.getVersionType());
        ListView list = activity.findViewById(R.id.lv_language);
        assertEquals(languages.size(), list.getCount());
        int current = languages.indexOf(LanguageUtil.getLanguage());
        assertEquals(current, list.getCheckedItemPosition());

        // Picks the first entry unless it is current, in which case it picks the second. With
        // current 2 this gives 0, and with current 0 it gives 1. This needs at least two
        // languages.
        int other = current == 0 ? 1 : 0;
        list.performItemClick(list, other, other);
        // Runs the work posted on the main thread, including the change of language and the
        // recreation of settings, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(languages.get(other), LanguageUtil.getLanguage());
        assertTrue(activity.isFinishing());
        // Settings, recreated in the new language, names it on its Language row
        String name = languages.get(other).getName();
        assertNotNull("the Language row reads " + name, textView(layOut(settingsScreen.get().findViewById(R.id.recyclerView)), name));
    }

    @Test
    public void pickingTheCurrentLanguageOnlyCloses() {
        // Saved before the page opens, so a change made by the pick itself would show.
        LanguageUtil.Language before = LanguageUtil.getLanguage();
        LanguageSettingsActivity activity = Robolectric.buildActivity(LanguageSettingsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_language);
        // The checked row is the current language, so clicking it re-picks the same one.
        int current = list.getCheckedItemPosition();
        list.performItemClick(list, current, current);
        assertEquals(before, LanguageUtil.getLanguage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String name = ((TextView) activity.findViewById(R.id.tv_about_name)).getText().toString();
        String version = ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString();
        assertEquals("Melsanor", name);
        assertEquals("Version 1.0", version);
    }
}
