package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterViewContainer;
import com.library.util.UrlUtils;
import com.melsanor.activity.login.SplashActivity;
import com.melsanor.flutter.channel.model.RequestData;

import app.bridge2.ConfigProvider;
import app.router3.ChannelDispatcher;
import channel.FlutterResponse;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import locator.ServiceLocator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import io.flutter.plugin.common.MethodChannel;
import stubs.server.StubServer;

/**
 * The start command (README): runs the launcher with the app's own Application under Robolectric,
 * against the backend stand-in (stubs/server), then the steps of -Dsteps, separated by ';':
 * open:ACTIVITY_CLASS (with extras: open:ACTIVITY_CLASS?KEY=VALUE&KEY=VALUE), type:ID_NAME=TEXT (a layout: its first field), click:ID_NAME, back (a closed screen shows the one under it, and hands it its result), flag:PATH=STATE (the Flutter side's
 * updateFeatureFlagState, e.g. flag:element/homework=1), scroll:ID_NAME (a list, to its end; scroll:ID_NAME=ROW to that row),
 * tap:TEXT (the view showing TEXT, on the screen, its dialog or its popup), menu:TITLE (the toolbar's or options menu's item),
 * media:PATH (a file of this machine in the device's media store, as a phone's gallery holds it: an image; media:PATH=MS a
 * video MS ms long; MediaStoreProvider), ls:DIR (the files in DIR of the app's files folder).
 * Before each step a second passes on the app's clock, as between a user's taps. After each step it follows the activity the app started, prints what the screen shows and writes
 * target/start.png. Run only when named: mvn test -Dtest=AppStart -Dsteps=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private Activity current;
    /** The screens under the current one, the latest first: a screen that closes shows the one under it again. */
    private final Deque<Activity> under = new ArrayDeque<>();
    /** The request code each screen the app started was started for (-1: not for a result). */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** Each screen's controller, whose instance is the new one once the screen recreates itself (Activity.recreate). */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The permission request each screen had answered last (Android's permission dialog). */
    private final Map<Activity, PermissionsRequest> answered = new HashMap<>();
    /** The dart: calls that had no answer yet when their step ended. */
    private final Map<String, List<Object>> unanswered = new HashMap<>();
    /** The events that came on the event channels Dart listens to (events:), not printed yet. */
    private final List<Object> events = new ArrayList<>();

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.pointAppAtMe();
            // the device's media store (its gallery), which the media: step fills
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            settle();
            runSteps();
        } finally {
            server.stop();
        }
    }

    private void runSteps() throws Exception {
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            aSecondPasses();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (step.equals("back") && dialog != null && dialog.isShowing()) {
                // a shown dialog's window has the focus: the back key ends in its onBackPressed
                dialog.onBackPressed();
            } else if (step.equals("back")) {
                // the back key as the device sends it: the screen's onKeyDown first, onBackPressed on release
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("open:")) {
                String[] target = step.substring(5).split("\\?", 2);
                Intent intent = new Intent(current, Class.forName(target[0]));
                // extras after '?', key=value&key=value (a notification's, on the launcher)
                for (String extra : target.length > 1 ? target[1].split("&") : new String[0]) {
                    String[] pair = extra.split("=", 2);
                    intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
                }
                show(intent, -1);
            } else if (step.startsWith("type:")) {
                String[] pair = step.substring(5).split("=", 2);
                // a view that is no text field (a layout that makes its field in code): its first field
                View field = find(pair[0]);
                ((TextView) (field instanceof TextView ? field : firstField(field))).setText(pair.length > 1 ? pair[1] : "");
            } else if (step.startsWith("click:")) {
                find(step.substring(6)).performClick();
            } else if (step.startsWith("tap:")) {
                tap(step.substring(4));
            } else if (step.startsWith("menu:")) {
                menu(step.substring(5));
            } else if (step.startsWith("scroll:")) {
                // to its last row, or to the row given (scroll:ID_NAME=ROW), laid out at once so its rows can be tapped
                String[] target = step.substring(7).split("=", 2);
                View list = find(target[0]);
                if (list instanceof AdapterView) {
                    // a ListView (the language page's)
                    ((AdapterView<?>) list).setSelection(target.length > 1 ? Integer.parseInt(target[1]) : ((AdapterView<?>) list).getCount() - 1);
                } else {
                    ((RecyclerView) list).scrollToPosition(target.length > 1 ? Integer.parseInt(target[1]) : ((RecyclerView) list).getAdapter().getItemCount() - 1);
                }
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            } else if (step.startsWith("flag:")) {
                String[] pair = step.substring(5).split("=", 2);
                flag(current, pair[0], pair.length > 1 ? pair[1] : "1");
            } else if (step.startsWith("dart:")) {
                // dart:METHOD, or dart:METHOD=JSON with the JSON object as the call's data; dart:CHANNEL:METHOD=JSON
                // calls a plugin's channel with the JSON object as the call's arguments; "$PATH" in the JSON is the shown
                // Flutter page's argument at PATH (keys joined by '.'), as the Dart page takes it from its arguments
                String[] call = step.substring(5).split("=", 2);
                Map<String, Object> json = call.length > 1 ? map(new JSONObject(pageArguments(call[1]))) : null;
                int channel = call[0].lastIndexOf(':');
                List<Object> answers = channel < 0 ? callFromDart(call[0], json == null ? new HashMap<>() : json)
                        : callFromDart(call[0].substring(0, channel), call[0].substring(channel + 1), json);
                settle();
                System.out.println("dart " + step.substring(5) + " answered: " + answers);
                if (answers.isEmpty()) {
                    // answered later (a dialog's button): printed after the step that brings the answer
                    unanswered.put(call[0], answers);
                }
            } else if (step.startsWith("events:")) {
                // Dart listens on an event channel (receiveBroadcastStream), as a page does that shows what a plugin sends
                String channel = step.substring(7);
                FlutterBoost.instance().getEngine().getDartExecutor().listenFromDart(channel, new EventChannel.EventSink() {
                    public void success(Object event) {
                        events.add(event);
                    }

                    public void error(String code, String message, Object details) {
                        events.add(channel + ": " + code + " " + message);
                    }

                    public void endOfStream() {
                        events.add(channel + ": end");
                    }
                });
            } else if (step.startsWith("push:")) {
                // a route that Dart pushes (FlutterBoost's BoostNavigator.push), its arguments as a query
                String route = step.substring(5);
                FlutterBoost.instance().getPlugin().pushNativeRoute(UrlUtils.extractBaseUrl(route),
                        new HashMap<>(UrlUtils.extractQueryParams(route)), 0);
            } else if (step.startsWith("media:")) {
                // a file of this machine in the device's gallery: media:PATH (an image), media:PATH=MS (a video MS ms long)
                String[] file = step.substring(6).split("=", 2);
                System.out.println("media: " + MediaStoreProvider.put(current, new File(file[0]), file.length > 1 ? Long.valueOf(file[1]) : null));
            } else if (step.startsWith("ls:")) {
                // the files in a folder of the app's files folder (ls:Music/record), as a file browser on the phone lists them
                try (Stream<Path> files = Files.list(current.getFilesDir().toPath().resolve(step.substring(3)))) {
                    files.sorted().forEach(file -> System.out.println("ls: " + file + " " + file.toFile().length() + " bytes"));
                }
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
            unanswered.forEach((call, answers) -> {
                if (!answers.isEmpty()) {
                    System.out.println("dart " + call + " answered: " + answers);
                }
            });
            unanswered.values().removeIf(answers -> !answers.isEmpty());
            // a run of one kind of event (a player's time updates) by its last
            for (int i = 0; i < events.size(); i++) {
                if (i == events.size() - 1 || !kind(events.get(i)).equals(kind(events.get(i + 1)))) {
                    System.out.println("event: " + events.get(i));
                }
            }
            events.clear();
        }
        print();
    }

    /**
     * Starts the manifest's content providers (FirebaseInitProvider: the default FirebaseApp), as
     * the system does when it starts the app, before the Application's onCreate
     * (StartApplication); Robolectric leaves them to the test.
     */
    public static void startProviders(Context app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /**
     * The Flutter side's part in turning a feature flag on or off: its updateFeatureFlagState call,
     * as the method channel hands it on, to the bridge handler (FeatureFlagModule) that claims it.
     */
    public static void flag(Context context, String path, String state) {
        ChannelDispatcher dispatcher = new ChannelDispatcher();
        dispatcher.setContext(context);
        for (ConfigProvider provider : ServiceLocator.getAll(ConfigProvider.class)) {
            dispatcher.registerHandler(provider.getConfig());
        }
        Map<String, Object> data = new HashMap<>();
        data.put("path", path);
        data.put("params", new HashMap<String, Object>());
        data.put("newState", state);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("data", data);
        arguments.put("uniqueId", "start");
        boolean handled = dispatcher.dispatch(new RequestData(new MethodCall("updateFeatureFlagState", arguments)), new FlutterResponse() {
            @Override
            public void success(Object answer) {
                System.out.println("flag " + path + "=" + state + ": answered " + answer);
            }

            @Override
            public void success() {
                success(null);
            }

            @Override
            public void failure() {
                System.out.println("flag " + path + "=" + state + ": failed");
            }
        });
        if (!handled) {
            throw new IllegalStateException("no handler for updateFeatureFlagState");
        }
    }

    /**
     * A call from the Flutter side on the app's method channel, as Dart makes it; the answers the app
     * sends back (a result, an error's code or "notImplemented") are added to the list as they come.
     */
    public static List<Object> callFromDart(String method) {
        return callFromDart(method, new HashMap<>());
    }

    /** The same call with data as its data map. */
    public static List<Object> callFromDart(String method, Map<String, Object> data) {
        Map<String, Object> args = new HashMap<>();
        args.put("uniqueId", "start");
        args.put("data", data);
        return callFromDart("umu.flutter.module/method.channel", method, args);
    }

    /** A call from the Flutter side on the named channel (a plugin's), with its arguments as Dart's invokeMethod hands them. */
    public static List<Object> callFromDart(String channel, String method, Object arguments) {
        List<Object> answers = new ArrayList<>();
        FlutterBoost.instance().getEngine().getDartExecutor().callFromDart(channel, method, arguments,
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

    /** What kind of event a channel sent: its "event" name (a plugin's map), or itself. */
    private static Object kind(Object event) {
        return event instanceof Map && ((Map<?, ?>) event).containsKey("event") ? ((Map<?, ?>) event).get("event") : event;
    }

    /** The JSON with each "$PATH" put as the shown Flutter page's argument at PATH (e.g. $audio.url), a string. */
    private String pageArguments(String json) {
        Matcher path = Pattern.compile("\"\\$([\\w.]+)\"").matcher(json);
        StringBuilder out = new StringBuilder();
        while (path.find()) {
            FlutterViewContainer page = flutterPage(current);
            if (page == null) {
                throw new IllegalArgumentException("no Flutter page on " + current.getClass().getName());
            }
            Object value = page.getUrlParams();
            for (String key : path.group(1).split("\\.")) {
                value = ((Map<?, ?>) value).get(key);
            }
            path.appendReplacement(out, Matcher.quoteReplacement(JSONObject.quote(String.valueOf(value))));
        }
        return path.appendTail(out).toString();
    }

    /** The Flutter page a screen shows: the screen itself or its shown fragment (a FlutterBoost container); null while it shows none. */
    public static FlutterViewContainer flutterPage(Activity screen) {
        if (screen instanceof FlutterViewContainer) {
            return (FlutterViewContainer) screen;
        }
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FlutterViewContainer && fragment.isResumed()) {
                return (FlutterViewContainer) fragment;
            }
        }
        return null;
    }

    /** A JSON value as the method channel hands it over: objects as maps, arrays as lists, numbers as Integer, Long or Double. */
    private static Map<String, Object> map(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(json.get(key)));
        }
        return map;
    }

    private static Object value(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            return map((JSONObject) json);
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(value(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /** The roots a user sees, topmost first: the screen's popup, its dialog, the screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(current.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        for (View root : windows()) {
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on " + current.getClass().getName());
    }

    private static View firstField(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = child instanceof android.widget.EditText ? child : firstField(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the view showing the text (a list's row through its list), as a finger on it would; where neither it nor a parent takes clicks, touches it.
     * Over a screen that asks for permissions, Android's permission dialog takes "Allow" and "Don't allow".
     */
    private void tap(String text) {
        PermissionsRequest asked = asked();
        if (asked != null && (text.equals("Allow") || text.equals("Don't allow"))) {
            answer(asked, text.equals("Allow"));
            return;
        }
        for (View root : windows()) {
            View view = withText(root, text);
            for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (at.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) at.getParent();
                    int position = list.getPositionForView(at);
                    list.performItemClick(at, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (at.isClickable()) {
                    at.performClick();
                    return;
                }
            }
            if (view != null) {
                // nothing above it takes clicks: the window hands the touch to what lies under it
                Screens.touch(root, view);
                return;
            }
        }
        throw new IllegalArgumentException("nothing shows \"" + text + "\" on " + current.getClass().getName());
    }

    /** What a view without text is named by (an emoji of the chat's panel, by its tag), its direction marks left out; or null. */
    private static String described(View view) {
        CharSequence description = view instanceof TextView ? null : view.getContentDescription();
        return description == null ? null : description.toString().replaceAll("\\p{Cf}", "");
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                || text.equals(described(view))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the item titled so from a toolbar's menu, else from the screen's options menu. */
    private void menu(String title) {
        for (Toolbar toolbar : toolbars(current.getWindow().getDecorView(), new ArrayList<>())) {
            MenuItem item = titled(toolbar.getMenu(), title);
            if (item != null) {
                ((MenuBuilder) toolbar.getMenu()).performItemAction(item, 0);
                return;
            }
        }
        MenuBuilder options = new MenuBuilder(current);
        current.onCreateOptionsMenu(options);
        current.onPrepareOptionsMenu(options);
        MenuItem item = titled(options, title);
        if (item == null) {
            throw new IllegalArgumentException("no menu item " + title + " on " + current.getClass().getName());
        }
        current.onOptionsItemSelected(item);
    }

    private static MenuItem titled(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getTitle() != null && title.equals(item.getTitle().toString().trim())) {
                return item;
            }
        }
        return null;
    }

    private static List<Toolbar> toolbars(View view, List<Toolbar> found) {
        if (view instanceof Toolbar) {
            found.add((Toolbar) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            toolbars(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private void show(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // started for a result, the screen knows the one that started it (getCallingActivity), as Android tells it
        if (requestCode >= 0) {
            shadowOf(controller.get()).setCallingActivity(current.getComponentName());
        }
        under.push(current);
        current = controller.setup().get();
        controllers.put(current, controller);
        requestCodes.put(current, requestCode);
    }

    /**
     * A second passes on the app's clock, as between a user's taps: the click throttle's windows end
     * and delayed posts run (the clock stands still otherwise). It is a second for the app's own
     * threads as well, as on a phone: a recording thread whose recording stopped in it ends its
     * read and ends, and the app's other loopers do the work they hold (the encoder's stop message).
     */
    public static void aSecondPasses() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowMicrophone.awaitStoppedReaders();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper == Looper.getMainLooper()) {
                continue;
            }
            // done once a post after that work runs, or the looper's thread ends (it quit)
            CountDownLatch done = new CountDownLatch(1);
            long until = System.currentTimeMillis() + 5000;
            boolean posted = new Handler(looper).post(done::countDown);
            while (posted && done.getCount() > 0 && looper.getThread().isAlive() && System.currentTimeMillis() < until) {
                done.await(1, TimeUnit.MILLISECONDS);
            }
        }
    }

    /** Runs the main looper and background work, following each activity the app starts. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // a screen that recreated itself (as after a language pick) shows its new instance
            Activity recreated = controllers.containsKey(current) ? controllers.get(current).get() : current;
            if (recreated != current) {
                controllers.put(recreated, controllers.remove(current));
                requestCodes.put(recreated, requestCodes.remove(current));
                current = recreated;
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current.getApplication()).getNextStartedActivity();
            }
            // the same start as the one taken above, with the request code it was started for
            int requestCode = next == null ? -1 : shadowOf(current).getNextStartedActivityForResult().requestCode;
            if (next != null && next.getComponent() != null) {
                show(next, requestCode);
                i = 0;
            }
            while (current.isFinishing() && !under.isEmpty()) {
                Activity closed = current;
                current = under.pop();
                handBack(closed);
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The permissions the screen asked for that Android's dialog, over it, has not answered yet; or null. */
    private PermissionsRequest asked() {
        PermissionsRequest last = shadowOf(current).getLastRequestedPermission();
        return last == null || last == answered.get(current) ? null : last;
    }

    /** Android's permission dialog answered: the permissions granted (Allow) or not, and the answer handed to the screen. */
    private void answer(PermissionsRequest asked, boolean allow) {
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        answered.put(current, asked);
        current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Hands a closed screen's result to the one under it, as Android does when that one started it for a result. */
    private void handBack(Activity closed) {
        Integer requestCode = requestCodes.remove(closed);
        if (requestCode != null && requestCode >= 0) {
            shadowOf(current).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        }
    }

    private void print() throws Exception {
        View root = current.getWindow().getDecorView();
        System.out.println("screen: " + current.getClass().getName());
        dump(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        PopupWindow popup = shadowOf(current.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("popup:");
            dump(popup.getContentView(), "  ");
        }
        PermissionsRequest asked = asked();
        if (asked != null) {
            System.out.println("permission dialog (Android's): " + String.join(", ", asked.requestedPermissions) + " \"Allow\" \"Don't allow\"");
        }
        ShadowVibrator vibrator = shadowOf(current.getSystemService(Vibrator.class));
        if (vibrator.isVibrating()) {
            System.out.println("vibrator (the device's): on, " + vibrator.getMilliseconds() + " ms, pattern "
                    + Arrays.toString(vibrator.getPattern()) + " repeat " + vibrator.getRepeat());
        }
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // a dialog's and a popup's windows over the screen, where their window's place puts them
        if (dialog != null && dialog.isShowing()) {
            canvas.drawColor(0x80000000);
            drawWindow(dialog.getWindow().getDecorView(), canvas);
        }
        if (popup != null && popup.isShowing()) {
            drawWindow(popup.getContentView().getRootView(), canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/start.png (" + width + "x" + height + ")");
    }

    /** A window's views drawn at its place: its gravity's side of the screen, moved by its x and y. */
    private static void drawWindow(View window, Canvas canvas) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Rect place = new Rect();
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), params.x, params.y, place);
        canvas.save();
        canvas.translate(place.left, place.top);
        window.draw(canvas);
        canvas.restore();
    }

    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = "";
        if (view.getId() != View.NO_ID) {
            try {
                name = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
            } catch (RuntimeException ignored) {
                // ids made at run time have no name
            }
        }
        StringBuilder line = new StringBuilder(indent).append(name).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        String described = described(view);
        if (described != null) {
            line.append(" described \"").append(described).append('"');
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        if (!name.isEmpty() || view instanceof TextView || described != null) {
            System.out.println(line);
        }
        for (int i = 0; view instanceof Toolbar && i < ((Toolbar) view).getMenu().size(); i++) {
            MenuItem item = ((Toolbar) view).getMenu().getItem(i);
            if (item.isVisible()) {
                System.out.println(indent + "  menu \"" + item.getTitle() + "\"");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
