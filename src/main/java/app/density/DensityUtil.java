/*
 * Converts dp and sp to pixels from display metrics, taken from the context's resources or, for a
 * null context, the system resources. Every int dp method except three funnels into dpToPx and its
 * half-away-from-zero rounding. dpToPxInt truncates, dpToPxRounded uses Math.round, and
 * dpToPixelSize truncates but keeps nonzero values at least one pixel.
 */
package app.density;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtil {

	private static DisplayMetrics metrics(Context context) {
		// System metrics ignore any app-level resource configuration, so null-context results can
		// differ from those given a context.
		return context != null ? context.getResources().getDisplayMetrics()
				: Resources.getSystem().getDisplayMetrics();
	}

	private static int round(float px) {
		// Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3, where Math.round(-2.5f) gives
		// -2.
		return (int) (px + (px >= 0 ? 0.5F : -0.5F));
	}

	public static float getDensity(Context context) {
		return metrics(context).density;
	}

	public static float dpToPxFloat(Context context, float dp) {
		return dp * metrics(context).density;
	}

	public static float dpToPxFloat(float dp) {
		return dpToPxFloat(null, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return round(dpToPxFloat(context, dp));
	}

	public static int dpToPx(Context context, int dp) {
		return dpToPx(context, (float) dp);
	}

	public static int dpToPx(float dp) {
		return dpToPx(null, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, int dp) {
		return dpToPx(context, (float) dp);
	}

	public static int dp2px(float dp) {
		return dpToPx(null, dp);
	}

	public static int dp2pxWithoutContext(float dp) {
		return dpToPx(null, dp);
	}

	public static int dp(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp(float dp) {
		return dpToPx(null, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(float dp) {
		return dpToPx(null, dp);
	}

	public static int toPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dpToPxInt(Context context, float dp) {
		// Truncates instead of rounding: at density 2.625, 1 dp is 2.625 px and gives 2, where
		// dpToPx gives 3.
		return (int) dpToPxFloat(context, dp);
	}

	public static int dpToPxInt(float dp) {
		return dpToPxInt(null, dp);
	}

	public static int dpToPxRounded(Context context, float dp) {
		return Math.round(dpToPxFloat(context, dp));
	}

	public static int dpToPixelSize(Context context, float dp) {
		float px = dpToPxFloat(context, dp);
		int size = (int) px;
		// A nonzero value never becomes 0: 0.3 px gives 1 and -0.3 px gives -1, while 0 stays 0.
		return size != 0 ? size : (px > 0 ? 1 : px < 0 ? -1 : 0);
	}

	public static int dpToPixels(float dp) {
		return dpToPx(null, dp);
	}

	public static int sp2px(Context context, float sp) {
		// scaledDensity includes the user's font scale, so sp results grow with the system font
		// size setting.
		return round(sp * metrics(context).scaledDensity);
	}

	public static int spToPx(Context context, float sp) {
		return sp2px(context, sp);
	}
}
