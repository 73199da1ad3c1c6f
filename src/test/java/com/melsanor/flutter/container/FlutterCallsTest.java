package com.melsanor.flutter.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.melsanor.account.reset.PasswordResetActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.enroll.invalid.EnrollInvalidActivity;
import com.melsanor.biz.group.detail.GroupDetailStudentSkinActivity;
import com.melsanor.flutter.activity.feedback.ImgtxtFeedbackEditActivity;
import com.melsanor.main.MainActivity;
import com.melsanor.util.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.router2.RouteInterceptor;
import app.source.auth.AuthCookieManager;
import clazz.manage.ClazzEditActivity;
import io.flutter.plugin.common.MethodChannel;
import locator.ServiceLocator;
import route.ActivityRouter;
import stubs.server.Backend;
import stubs.server.StubServer;

/** Calls from the Flutter side (as the Flutter stand-in makes them) and the routes they and links open. */
@RunWith(RobolectricTestRunner.class)
public class FlutterCallsTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        Intent next = SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Dart's invokeMethod on the app's method channel; the answers the app sent back. */
    private static List<Object> callFromDart(String method) {
        Map<String, Object> args = new HashMap<>();
        args.put("uniqueId", "u1");
        args.put("data", new HashMap<String, Object>());
        List<Object> answers = new ArrayList<>();
        FlutterBoost.instance().getEngine().getDartExecutor().callFromDart("umu.flutter.module/method.channel", method, args,
                new MethodChannel.Result() {
                    public void success(Object result) {
                        answers.add(result);
                    }

                    public void error(String code, String message, Object details) {
                        answers.add(code);
                    }

                    public void notImplemented() {
                        answers.add("notImplemented");
                    }
                });
        return answers;
    }

    @Test
    public void flutterAsksForTheSignedInUserAndAFlutterPageOpensTheClassEditor() throws Exception {
        List<Object> answers = callFromDart("getCurrentUser");
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) answers.get(0)).get("data");
        assertTrue(String.valueOf(data), String.valueOf(data.get("user")).contains("Test Teacher"));

        ActivityRouter.open(main, "course/learningData", null);
        UmuFlutterActivity page = Robolectric.buildActivity(UmuFlutterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        callFromDart("clazzCreate");
        assertEquals(ClazzEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job: sign-in fetches the signed CDN cookie (v1/resource/auth), which the Flutter side gets in its env's authConfig. */
    @Test
    public void signInHandsFlutterTheCdnCookie() throws Exception {
        SignIn.waitFor(() -> !AuthCookieManager.getInstance().getCookieHeader().isEmpty());
        Map<?, ?> env = (Map<?, ?>) ((Map<?, ?>) callFromDart("getEnv").get(0)).get("data");
        String cookie = new JSONObject((String) env.get("authConfig")).getString("cdnAuthCookie");
        assertTrue(cookie, cookie.contains("CloudFront-Signature=") && cookie.contains("CloudFront-Policy="));
    }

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
        assertEquals(0L, invalid.getLongExtra("INTENT_COURSE_EXPIRE_TIME", -1));
    }

    @Test
    public void aPasswordResetLinkOpensThePageWithItsCode() throws Exception {
        ServiceLocator.get(RouteInterceptor.class).canHandle(main, "umu://umu/account/password-reset?code=101");
        Intent reset = SignIn.awaitStarted(main);
        assertEquals(PasswordResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(101, reset.getIntExtra("code", 0));
    }

    @Test
    public void anImageTextCommentLinkOpensTheFeedbackPage() {
        ActivityNavigator.openElementComment(main, "g1", "e1", null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ImgtxtFeedbackEditActivity.class.getName(), next.getComponent().getClassName());
    }
}
