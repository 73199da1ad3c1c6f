package style;

import android.content.Context;

import androidx.annotation.ColorRes;

import com.melsanor.R;

/**
 * Shared look of the outlined option tags.
 */
public class StyleValues {

    /** The ripple colour (a colour resource) of an outlined tag. */
    @ColorRes
    public static int getStrokeWidth(Context context) {
        return R.color.Grey3;
    }
}
