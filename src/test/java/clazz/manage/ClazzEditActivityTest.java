/*
 * Drives the class edit page from a plain host activity through CourseNavigator and presses its
 * save item directly. One test leaves the name empty and checks that the page neither finishes nor
 * starts anything. The other names the class, turns auto-check on and saves. It then reads the
 * stored class back from the server and opens the class detail page to check the shown name and
 * checkboxes. open() must follow a navigator call, since it takes the host's next started intent.
 */
package clazz.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.CourseNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Course classes: create a class with its join rules; its page shows them. */
@RunWith(RobolectricTestRunner.class)
public class ClazzEditActivityTest {
    /**
     * Item id the page's menu handling treats as save; the tests build a RoboMenuItem with it
     * instead of inflating the menu.
     */
    private static final int MENU_SAVE = 1;
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void emptyNameIsRefusedWithoutACall() throws Exception {
        CourseNavigator.startClazzEdit(host);
        ClazzEditActivity page = open();
        page.onOptionsItemSelected(new RoboMenuItem(MENU_SAVE));
        // Ten idle rounds give any request the save might start time to complete before the page's
        // state is checked.
        for (int i = 0; i < 10; i++) {
            SignIn.idle();
        }
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void savingANamedClassStoresItAndGoesOnToItsMembers() throws Exception {
        CourseNavigator.startClazzEdit(host);
        ClazzEditActivity page = open();
        ((EditText) page.findViewById(R.id.et_clazz_name)).setText("Morning class");
        ((Switch) page.findViewById(R.id.switch_clazz_auto_check)).setChecked(true);
        page.onOptionsItemSelected(new RoboMenuItem(MENU_SAVE));
        // awaitStarted waits for the page's next started activity, which after a successful save
        // is the invite screen with after_create set.
        Intent next = SignIn.awaitStarted(page);
        assertEquals("clazz.manage.ClazzInviteActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("after_create", false));
        assertTrue(page.isFinishing());
        JsonObject stored = signedIn.server.post("api/v1/class/get", "class_id", next.getStringExtra("clazz_id"))
                .getAsJsonObject("data");
        assertEquals("Morning class", stored.get("name").getAsString());
        assertEquals("0", stored.getAsJsonObject("setup").get("auto_check").getAsString());

        // the class page shows the join rules as saved: auto-check on, leaving allowed
        ActivityNavigator.openClassDetail(host, next.getStringExtra("clazz_id"), true);
        // The detail page is built from the intent that openClassDetail records on the host, found
        // through awaitStarted.
        ClazzDetailActivity detail = Robolectric.buildActivity(ClazzDetailActivity.class, SignIn.awaitStarted(host)).setup().get();
        TextView name = detail.findViewById(R.id.tv_clazz_name);
        // The name arrives after setup, so the test waits for it before reading the checkboxes.
        SignIn.waitFor(() -> "Morning class".contentEquals(name.getText()));
        assertEquals("Morning class", name.getText().toString());
        assertTrue(((CheckBox) detail.findViewById(R.id.cb_clazz_auto_check)).isChecked());
        assertFalse(((CheckBox) detail.findViewById(R.id.cb_clazz_forbid_exit)).isChecked());
    }

    /**
     * Asserts the navigator targeted ClazzEditActivity, builds the page from that intent and idles
     * once so its setup work settles before the test acts.
     */
    private ClazzEditActivity open() throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ClazzEditActivity.class.getName(), intent.getComponent().getClassName());
        ClazzEditActivity page = Robolectric.buildActivity(ClazzEditActivity.class, intent).setup().get();
        SignIn.idle();
        return page;
    }

}
