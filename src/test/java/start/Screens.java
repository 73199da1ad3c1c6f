package start;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;

import static org.robolectric.Shadows.shadowOf;

/** Looks up what a screen shows, for tests: the TextViews under a view and their texts. */
public final class Screens {
    private Screens() {
    }

    /** The first TextView under view whose text is exactly text, or null. */
    public static TextView textView(View view, String text) {
        return first(view, shown -> text.contentEquals(shown));
    }

    /** The first TextView under view whose text contains text, or null. */
    public static TextView textViewContaining(View view, String text) {
        return first(view, shown -> shown.toString().contains(text));
    }

    /** The shown dialog that shows text (another, such as the sign-in's rate prompt, may show beside it), or null. */
    public static Dialog dialogShowing(String text) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> textView(dialog.getWindow().getDecorView(), text) != null).findFirst().orElse(null);
    }

    /** Lays view out at a phone's width on a tall screen, so lists bind their rows; returns it. */
    public static <V extends View> V layOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    /** Lays the screen out and tells whether it shows a text containing text (not while view is null: not there yet). */
    public static boolean shows(View view, String text) {
        return view != null && textViewContaining(layOut(view), text) != null;
    }

    /**
     * Taps the text that a screen shows, as a finger does: the touch goes to the text's view or,
     * where that takes no clicks, to the nearest parent that does; where none does, the screen
     * hands the touch down to what lies under the text (a view that the text is drawn over), as
     * the window does. Fails where no view shows the text.
     */
    public static void tap(View screen, String text) {
        View shown = textView(screen, text);
        if (shown == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        View view = shown;
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            touch(screen, shown);
        }
    }

    /** Taps the item of the menu that the list row holding inRow opens from its ⋯ (iv_more), as a course page's rows do. */
    public static void rowMenu(Activity screen, View inRow, String item) throws InterruptedException {
        View row = inRow;
        while (row.findViewById(R.id.iv_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_more).performClick();
        SignIn.waitFor(() -> shadowOf(screen.getApplication()).getLatestPopupWindow() != null);
        tap(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    /** A finger's tap on the middle of view, handed down from screen (laid out), which holds it. */
    public static void touch(View screen, View view) {
        int[] at = placeOf(screen, view);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Where view's top left corner lies in screen (laid out), which holds it: x and y. */
    public static int[] placeOf(View screen, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        screen.getLocationInWindow(origin);
        return new int[] {at[0] - origin[0], at[1] - origin[1]};
    }

    /** Lays the screen's window (with its toolbar) out and taps the text it shows, as tap(View, String); returns the screen. */
    public static <A extends Activity> A tap(A screen, String text) {
        tap(layOut(screen.getWindow().getDecorView()), text);
        return screen;
    }

    /** Adds the text of each shown TextView under view to texts, in the order of the tree. */
    public static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static TextView first(View view, Predicate<CharSequence> matches) {
        if (view instanceof TextView && matches.test(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = first(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
