package util;

import android.content.res.Resources;

public class DpConverter {

    /**
     * dp to pixels with the device's display density.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
