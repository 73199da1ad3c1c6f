package clazz.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.CourseNavigator;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URL;

import stubs.server.Backend;
import stubs.server.StubServer;

/** Course classes: create a class with its join rules, then edit it. */
@RunWith(RobolectricTestRunner.class)
public class ClazzEditActivityTest {
    private static final int MENU_SAVE = 1;
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_account)).setText(Backend.SEED_ACCOUNT);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(Backend.SEED_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        idle(20);
        // the sign-in opened the main screen; only what the class pages start is looked at below
        while (shadowOf(login.getApplication()).getNextStartedActivity() != null) {
            idle(1);
        }
        while (shadowOf(login).getNextStartedActivity() != null) {
            idle(1);
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyNameIsRefusedWithoutACall() throws Exception {
        CourseNavigator.startClazzEdit(host);
        ClazzEditActivity page = open();
        page.onOptionsItemSelected(new RoboMenuItem(MENU_SAVE));
        idle(10);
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
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(1);
            next = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("clazz.manage.ClazzInviteActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("after_create", false));
        assertTrue(page.isFinishing());
        JsonObject stored = server.post("api/v1/class/get", "class_id", next.getStringExtra("clazz_id"))
                .getAsJsonObject("data");
        assertEquals("Morning class", stored.get("name").getAsString());
        assertEquals("0", stored.getAsJsonObject("setup").get("auto_check").getAsString());
    }

    private ClazzEditActivity open() throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ClazzEditActivity.class.getName(), intent.getComponent().getClassName());
        ClazzEditActivity page = Robolectric.buildActivity(ClazzEditActivity.class, intent).setup().get();
        idle(2);
        return page;
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
