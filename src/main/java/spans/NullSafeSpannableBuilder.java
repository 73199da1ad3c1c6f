/*
 * A SpannableStringBuilder that treats null text as empty, both when it is constructed and on
 * append.
 */
package spans;

import android.text.SpannableStringBuilder;

public class NullSafeSpannableBuilder extends SpannableStringBuilder {

    public NullSafeSpannableBuilder(CharSequence text) {
        super(text == null ? "" : text);
    }

    public NullSafeSpannableBuilder() { }

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        // Returning this keeps chained appends working when a null is passed.
        if (text == null) {
            return this;
        }
        return super.append(text);
    }
}
