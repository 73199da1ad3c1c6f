/*
 * Checks the account list as CourseNavigator.openAccountSwitch opens it from a bare host activity.
 * A rule chain first empties the stored teacher table and only then signs in, so the signed-in
 * account is the only one stored. With that one account, the list must hold two items with the
 * signed-in name in the first, and the options menu must show nothing. Tapping "Add account" must
 * start LoginActivity.
 */
package com.melsanor.activity.home.profile.accountmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.dao.DaoManager;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import start.Screens;

/** The accounts of this device, opened as the profile tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {
    /**
     * Not a rule itself, only the inner link of the chain below, so sign-in runs after the table
     * is emptied.
     */
    private final SignIn.Session signedIn = new SignIn.Session();
    /** A device with no saved account (the app's database outlives a test's Application), signed in. */
    @Rule
    public final RuleChain freshDevice = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            // Clearing the table before sign-in stops accounts stored by earlier tests from adding
            // rows to the list.
            DaoManager.INSTANCE.getDaoSession().getTeacherDao().deleteAll();
        }
    }).around(signedIn);

    @Test
    public void listsTheSignedInAccountAndAddingOneOpensSignIn() throws Exception {
        // A bare Activity is enough as host, since the navigator only needs something to start the
        // screen from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openAccountSwitch(host);
        Intent intent = SignIn.awaitStarted(host);
        AccountManageActivity screen = Robolectric.buildActivity(AccountManageActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_account_manage);
        // Lets the list's adapter fill before the items are counted.
        SignIn.idle();
        // One stored account yields two items; the test reads the account's name from the first
        // child.
        assertEquals(2, list.getAdapter().getItemCount());
        NameLayout name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Test Teacher", name.getName());
        RoboMenu menu = new RoboMenu(screen);
        // The menu is built by hand into a RoboMenu so that its visible items can be checked.
        screen.onCreateOptionsMenu(menu);
        assertFalse("manage mode needs two accounts", menu.hasVisibleItems());

        Screens.tap(list, "Add account");
        Intent next = SignIn.awaitStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
