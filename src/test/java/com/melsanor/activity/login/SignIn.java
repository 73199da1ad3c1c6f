package com.melsanor.activity.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.http.api.body.comment.ApiCommentSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubs.server.Backend;
import stubs.server.StubServer;

/** Signs in through the sign-in screen as a user does, for tests of screens behind it. */
public final class SignIn {
    private SignIn() {
    }

    /** Types the account and password into a new sign-in screen and presses the button. */
    public static LoginActivity submit(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_login_account)).setText(account);
        ((TextView) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** The next activity that the screen (or the app, for navigators using its context) started, or null. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * Runs the main looper (where server answers arrive) until done holds, for at most 10 s; done
     * still holds once what was queued has run (a page that reloads a list may empty it again).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.getAsBoolean()) {
                    return;
                }
            }
            idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    /** Sends the call as the signed-in account and waits until the server answers it with success. */
    public static void send(ApiBody body) throws InterruptedException {
        AtomicBoolean sent = new AtomicBoolean();
        ApiAgent.request(body.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String msg, ApiObj apiObj) {
                sent.set(true);
            }

            @Override
            public void failure(String code, String msg, String apiName) {
            }
        });
        waitFor(sent::get);
        assertTrue(sent.get());
    }

    /**
     * A test's stand-in server, pointed at by the app and signed in with the seed account (main: the
     * screen the sign-in started); fails where the sign-in starts none; stopped after the test.
     */
    public static final class Session extends ExternalResource {
        public StubServer server;
        public Intent main;

        @Override
        protected void before() throws Throwable {
            server = StubServer.start();
            server.pointAppAtMe();
            main = awaitStarted(submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
            if (main == null) {
                server.stop();
                throw new AssertionError("the seed account's sign-in started no screen");
            }
        }

        /** A new learner signs in and rates the session (comment/save with stars); then the seed account signs in again. */
        public void learnerRates(String sessionId) throws InterruptedException {
            server.backend().addAccount("learner@example.com", "secret2");
            assertNotNull(awaitStarted(submit("learner@example.com", "secret2")));
            ApiCommentSave rating = new ApiCommentSave();
            rating.parent_id = sessionId;
            rating.comment = "Clear and short";
            rating.extend = "{\"star\":5}";
            send(rating);
            assertNotNull(awaitStarted(submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD)));
        }

        @Override
        protected void after() {
            server.stop();
        }
    }
}
