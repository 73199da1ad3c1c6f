/*
 * Binds the same two-session list twice onto an ExpandView and checks that the view still has a
 * single child, so a second bind replaces the rows and does not add to them.
 */
package com.melsanor.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melsanor.model.ItemSessionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A session grid shows each bound list once. */
@RunWith(RobolectricTestRunner.class)
public class ExpandViewTest {

    @Test
    public void bindingTheSessionsAgainReplacesTheRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandView view = new ExpandView(activity);
        view.bindSessions(Arrays.asList(new ItemSessionBean("Audio", 7), new ItemSessionBean("Video", 11)), null);
        // If each bind added its rows, the view would end with two children; the expected count is
        // 1.
        view.bindSessions(Arrays.asList(new ItemSessionBean("Audio", 7), new ItemSessionBean("Video", 11)), null);
        assertEquals(1, view.getChildCount());
    }
}
