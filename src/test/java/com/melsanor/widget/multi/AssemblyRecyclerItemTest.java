package com.melsanor.widget.multi;

import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list item made by a factory holds the view it was made with. */
@RunWith(RobolectricTestRunner.class)
public class AssemblyRecyclerItemTest {

    @Test
    public void anItemHoldsItsView() {
        View view = new View(RuntimeEnvironment.getApplication());
        AssemblyRecyclerItem<String> item = new AssemblyRecyclerItem<String>(view) {
            @Override
            protected void onBindData(int position, String date) {
            }
        };
        assertSame(view, item.getItemView());
    }
}
