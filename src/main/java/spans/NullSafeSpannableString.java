/*
 * A SpannableString that treats a null source as an empty string.
 */
package spans;

import android.text.SpannableString;

public class NullSafeSpannableString extends SpannableString {
    public NullSafeSpannableString(CharSequence source) {
        super(source == null ? "" : source);
    }
}
