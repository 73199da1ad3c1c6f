/*
 * Checks single Flutter container screens opened through ActivityRouter: their URL and params,
 * which channel requests they claim, back handling, and the dialog and permission answers they
 * send to Dart. Requests go either straight to handleRequest, built by call and recorded by
 * Answer, or through AppStart.callFromDart with a channel name, where the returned list fills in
 * later as the user acts. Each callFromDart test opens a route first, so a shown container is
 * there to take the call.
 */
package com.melsanor.flutter.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.homepage.HomePageSearchActivity;
import com.melsanor.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.permission.PermissionRequester;
import channel.FlutterResponse;
import io.flutter.plugin.common.MethodCall;
import route.ActivityRouter;
import start.AppStart;

/**
 * Each test builds its own screens; there is no shared setup or teardown.
 */
@RunWith(RobolectricTestRunner.class)
public class UmuFlutterActivityTest {

    /** Records what a screen answered to one Flutter channel call. */
    private static final class Answer implements FlutterResponse {
        /**
         * Every reply is appended in order, so a test can check both what was answered and that
         * only one answer came.
         */
        final List<Object> answers = new ArrayList<>();

        @Override
        public void success(Object data) {
            answers.add(data);
        }

        /**
         * A reply without data is recorded as "ok" and a failure as "failure", so all three kinds
         * share one list and are told apart by value.
         */
        @Override
        public void success() {
            answers.add("ok");
        }

        @Override
        public void failure() {
            answers.add("failure");
        }
    }

    /**
     * Builds a request as the containers read it: the given method name, an empty data map and the
     * fixed uniqueId u1.
     */
    private static RequestData call(String method) {
        Map<String, Object> args = new HashMap<>();
        args.put("data", new HashMap<String, Object>());
        args.put("uniqueId", "u1");
        return new RequestData(new MethodCall(method, args));
    }

    /** Opens a Flutter route the way the app does (ActivityRouter) and starts the container it asked for. */
    private static <T extends Activity> T openRoute(Class<T> container, String url, Map<String, ?> params) {
        // The application is the starting context, so the started Intent is read from the
        // application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        ActivityRouter.open(app, container, url, params, 0, null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Checks the router picked the expected container before building it, so a wrong route
        // fails here with both class names.
        assertEquals(container.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so it is shown when the
        // test calls it.
        return Robolectric.buildActivity(container, started).setup().get();
    }

    @Test
    public void aRouteOpensTheFlutterContainerWithItsUrlAndParams() {
        UmuFlutterActivity page = openRoute(UmuFlutterActivity.class, "course/learningData", Collections.singletonMap("groupId", "42"));
        assertEquals("course/learningData", page.getUrl());
        assertEquals("42", page.getUrlParams().get("groupId"));
        // An unknown method returns false, meaning the page does not claim it.
        assertFalse(page.handleRequest(call("noSuchMethod"), new Answer()));
    }

    @Test
    public void onceFlutterWatchesBackTheSystemBackNoLongerClosesThePage() {
        UmuFlutterActivity page = openRoute(UmuFlutterActivity.class, "course/learningData", null);
        assertTrue(page.handleRequest(call("monitorAndroidBack"), new Answer()));
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void searchPageAnswersTheStoredPlaceholderAndFailsWhenThereIsNone() {
        HomePageSearchActivity page = openRoute(HomePageSearchActivity.class, "homepage/search", null);
        // The placeholder is stored after the page is built, so the answer is read from
        // preferences at call time.
        AppPreferences.getInstance().put("homepageSearchPlaceholder", "Search sales courses");
        Answer answer = new Answer();
        assertTrue(page.handleRequest(call("getSearchPlaceholder"), answer));
        assertEquals("Search sales courses", ((Map<?, ?>) answer.answers.get(0)).get("placeholder"));

        // An empty stored value counts as none: the request is still claimed but answered with
        // failure alone.
        AppPreferences.getInstance().put("homepageSearchPlaceholder", "");
        Answer none = new Answer();
        assertTrue(page.handleRequest(call("getSearchPlaceholder"), none));
        assertEquals(Collections.singletonList("failure"), none.answers);
    }

    @Test
    public void aShownPagesDialogCallShowsTheDialogAndAnswersItsButton() {
        openRoute(UmuFlutterActivity.class, "course/learningData", null);
        Map<String, Object> args = new HashMap<>();
        args.put("title", "Leave recording?");
        args.put("positiveText", "Leave");
        args.put("negativeText", "Stay");
        // The returned list is live: it stays empty while the dialog is shown and gains the
        // button's answer on click.
        List<Object> answers = AppStart.callFromDart("lib_ui", "showDialog", args);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave recording?", dialog.getTitleView().getText().toString());
        assertEquals("Stay", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        assertTrue(answers.isEmpty());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button answers 1, once.
        assertEquals(Collections.singletonList(1), answers);
    }

    /** Job/fault: a cancelable lib_ui dialog closed by the back key answers 0 once, as its negative button does. */
    @Test
    public void aCancelableDialogClosedByBackAnswersZeroOnceAsItsNegativeButtonDoes() {
        openRoute(UmuFlutterActivity.class, "course/learningData", null);
        Map<String, Object> args = new HashMap<>();
        args.put("title", "Leave recording?");
        args.put("positiveText", "Leave");
        args.put("negativeText", "Stay");
        // cancelable is passed as the int 1.
        args.put("cancelable", 1);
        List<Object> backed = AppStart.callFromDart("lib_ui", "showDialog", args);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // the back key, as the dialog's window hands it on
        dialog.onBackPressed();
        // Idling the main looper runs the queued dismissal and its answer before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // A single 0 means back answered once, not once for the cancel and again for the
        // dismissal.
        assertEquals(Collections.singletonList(0), backed);

        // A second dialog with the same args checks that the negative button gives the same single
        // 0.
        List<Object> stayed = AppStart.callFromDart("lib_ui", "showDialog", args);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(0), stayed);
    }

    /** Job: a shown page's checkRecordAudioPermission asks Android's permission dialog and answers what the user answered. */
    @Test
    public void aShownPagesRecordAudioCheckAnswersTheUsersAnswer() {
        UmuFlutterActivity page = openRoute(UmuFlutterActivity.class, "course/learningData", null);
        // The call goes to the umu_permission channel with no arguments.
        List<Object> answers = AppStart.callFromDart("umu_permission", "checkRecordAudioPermission", null);

        // The page starts PermissionRequester's RequestActivity; building it makes it issue the
        // Android permission request.
        Activity asking = Robolectric.buildActivity(PermissionRequester.RequestActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));
        assertTrue("no answer before the user's", answers.isEmpty());
        // the user taps Allow
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting in the shadow first and then delivering the result mirrors a user's Allow; the
        // answer true arrives only after this result.
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(true), answers);
        // The request screen finishes itself once it has answered.
        assertTrue(asking.isFinishing());
    }
}
