package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.function.Predicate;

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
