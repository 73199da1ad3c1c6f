/*
 * Drives a signed-in MainActivity under Robolectric and checks what Dart-side channel calls answer
 * and which native screens routes and links start. The SignIn.Session rule supplies the signed-in
 * state and the Intent that builds MainActivity before each test. callFromDart sends one named
 * method and returns the list of answers it got, so tests read the first entry as a map holding
 * data or errorCode. Started screens are read from the Robolectric shadow's next started Intent
 * or, for routes that start later, through SignIn.awaitStarted.
 */
package com.melsanor.flutter.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppStart.callFromDart;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.melsanor.account.reset.PasswordResetActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.enroll.invalid.EnrollInvalidActivity;
import com.melsanor.biz.group.detail.GroupDetailStudentSkinActivity;
import com.melsanor.flutter.activity.feedback.ImgtxtFeedbackEditActivity;
import com.melsanor.main.MainActivity;
import com.melsanor.util.ActivityNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.router2.RouteInterceptor;
import app.source.auth.AuthCookieManager;
import clazz.manage.ClazzEditActivity;
import locator.ServiceLocator;
import route.ActivityRouter;

/** Calls from the Flutter side (as the Flutter stand-in makes them) and the routes they and links open. */
@RunWith(RobolectricTestRunner.class)
public class FlutterCallsTest {
    /**
     * Signs in for each test; its main field is the Intent used to build MainActivity.
     */
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    /**
     * Rebuilt before every test, so each test starts from a fresh, fully set-up main screen.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class, signedIn.main).setup().get();
    }

    /** Job: Dart's getCurrentUser answers the signed-in user. */
    @Test
    public void flutterAsksForTheSignedInUser() {
        // Each list element is one answer; the first is expected to be a map whose data entry
        // holds the user.
        List<Object> answers = callFromDart("getCurrentUser");
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) answers.get(0)).get("data");
        // The whole data map is the failure message, so a mismatch shows what came back.
        assertTrue(String.valueOf(data), String.valueOf(data.get("user")).contains("Test Teacher"));
    }

    /** Job/fault: a Dart call no handler claims gets one answer, the error (errorCode -1); a claimed one is answered once too. */
    @Test
    public void anUnclaimedDartCallGetsTheErrorOnceAndAClaimedOneItsAnswerOnce() {
        List<Object> unclaimed = callFromDart("noSuchMethod");
        assertEquals(String.valueOf(unclaimed), 1, unclaimed.size());
        // errorCode is compared with the Integer -1, so an answer carrying it as a Long or String
        // would not match.
        assertEquals(-1, ((Map<?, ?>) unclaimed.get(0)).get("errorCode"));
        // A claimed method must not also produce the unclaimed error, so exactly one answer is
        // expected.
        assertEquals(1, callFromDart("getCurrentUser").size());
    }

    /** Job: a Flutter page's clazzCreate opens the class editor over that page. */
    @Test
    public void aFlutterPageOpensTheClassEditor() {
        // Opening the route from main queues the container's Intent; building it makes that page
        // the one current when clazzCreate arrives.
        ActivityRouter.open(main, "course/learningData", null);
        UmuFlutterActivity page = Robolectric.buildActivity(UmuFlutterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        callFromDart("clazzCreate");
        // The editor is started from the Flutter page, not from main, so it is read from the
        // page's shadow.
        assertEquals(ClazzEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job: sign-in fetches the signed CDN cookie (v1/resource/auth), which the Flutter side gets in its env's authConfig. */
    @Test
    public void signInHandsFlutterTheCdnCookie() throws Exception {
        // The cookie arrives asynchronously after sign-in; waiting until the header is non-empty
        // keeps getEnv from racing it.
        SignIn.waitFor(() -> !AuthCookieManager.getInstance().getCookieHeader().isEmpty());
        Map<?, ?> env = (Map<?, ?>) ((Map<?, ?>) callFromDart("getEnv").get(0)).get("data");
        // authConfig comes as a JSON string inside the env map, so it is parsed before
        // cdnAuthCookie is read.
        String cookie = new JSONObject((String) env.get("authConfig")).getString("cdnAuthCookie");
        assertTrue(cookie, cookie.contains("CloudFront-Signature=") && cookie.contains("CloudFront-Policy="));
    }

    /**
     * Pushes from the Dart plugin reach native routing, which starts screens later, so each one is
     * waited for with awaitStarted instead of read from the shadow.
     */
    @Test
    public void routesDartPushesOpenTheirPages() throws Exception {
        FlutterBoost.instance().getPlugin().pushNativeRoute("umu://course/detail/student",
                new HashMap<>(Collections.singletonMap("groupId", "42")), 0);
        Intent skin = SignIn.awaitStarted(main);
        assertEquals(GroupDetailStudentSkinActivity.class.getName(), skin.getComponent().getClassName());

        // the enroll-invalid list without a course expiry time
        FlutterBoost.instance().getPlugin().pushNativeRoute("umu://umu/app/enroll-invalid-list",
                new HashMap<>(Collections.singletonMap("INTENT_USER_QUOTA", 5)), 0);
        Intent invalid = SignIn.awaitStarted(main);
        assertEquals(EnrollInvalidActivity.class.getName(), invalid.getComponent().getClassName());
        // With no expiry passed, the extra must be present and 0; the default -1 would show it was
        // left out.
        assertEquals(0L, invalid.getLongExtra("INTENT_COURSE_EXPIRE_TIME", -1));
    }

    /**
     * A password-reset URL given to the route interceptor must start the reset screen with the
     * query's code.
     */
    @Test
    public void aPasswordResetLinkOpensThePageWithItsCode() throws Exception {
        ServiceLocator.get(RouteInterceptor.class).canHandle(main, "umu://umu/account/password-reset?code=101");
        Intent reset = SignIn.awaitStarted(main);
        assertEquals(PasswordResetActivity.class.getName(), reset.getComponent().getClassName());
        // The code is the text 101 in the URL but must arrive as an int extra; getIntExtra gives
        // the default 0 if it is missing or of another type.
        assertEquals(101, reset.getIntExtra("code", 0));
    }

    /**
     * openElementComment starts its screen at once, so the shadow's next Intent is read directly.
     */
    @Test
    public void anImageTextCommentLinkOpensTheFeedbackPage() {
        ActivityNavigator.openElementComment(main, "g1", "e1", null);
        Intent next = shadowOf(main).getNextStartedActivity();
        // A missing start fails here plainly rather than as a NullPointerException on the next
        // line.
        assertNotNull(next);
        assertEquals(ImgtxtFeedbackEditActivity.class.getName(), next.getComponent().getClassName());
    }
}
