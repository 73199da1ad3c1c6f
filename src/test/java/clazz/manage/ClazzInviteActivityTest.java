/*
 * Creates a class through the api/v1/class/save call and opens the invite page for it from a host
 * activity. A search for part of an account name is fired through the keyboard's search action.
 * The test waits for the list to fill, checks it holds only the matching account, checks that row
 * and presses the invite item. It then waits for the page to finish.
 */
package clazz.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.util.CourseNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Class invite: a searched account is found and invited into the class. */
@RunWith(RobolectricTestRunner.class)
public class ClazzInviteActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Before
    public void setUp() {
        // Runs before each test so the search has an account besides the signed-in one to find.
        signedIn.server.backend().addAccount("learner@example.com", "secret2");
    }

    @Test
    public void searchedAccountIsInvited() throws Exception {
        String clazzId = signedIn.server.post("api/v1/class/save", "class_data", "{\"name\":\"Spring cohort\"}")
                .getAsJsonObject("data").get("class_id").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.startClazzMemberAdd(host, clazzId, false);
        ClazzInviteActivity page = Robolectric.buildActivity(ClazzInviteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText search = page.findViewById(R.id.et_clazz_invite_search);
        search.setText("learner");
        // onEditorAction with IME_ACTION_SEARCH starts the search as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = page.findViewById(R.id.lv_clazz_invite);
        SignIn.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("learner@example.com", list.getAdapter().getItem(0));

        list.setItemChecked(0, true);
        // Menu item 1 is the invite action; the page finishing is the only sign the test checks
        // that the invite went through.
        page.onOptionsItemSelected(new RoboMenuItem(1));
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }
}
