/*
 * Supplies screen, window and orientation measurements. A static block fills the cached real
 * screen size, its short and long sides, the density values and the status bar height from the
 * XApplication context through init. The size getters rerun init while their cached value is still
 * 0, so a failed first pass is retried. Methods that take a Context or Activity read live metrics
 * instead of the cache. The orientation helpers combine the configuration, the requested
 * orientation and the window's aspect ratio.
 */
package app.density;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.R;

import com.library.base.XApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtil {
	private static int screenWidth, screenHeight, screenMaxSide, screenMinSide;

	private static float density, xdpi, ydpi;

	private static int densityDpi, statusBarHeight;

	/**
	 * 判断是否存在NavigationBar
	 */
	public static boolean hasNavigationBar(Context context) {
		Resources res = context.getResources();
		int getInternalResId = res.getIdentifier("config_showNavigationBar",
				"bool", "android");
		boolean haveNav = false;
		if (getInternalResId > 0) {
			haveNav = res.getBoolean(getInternalResId);
		}
		// SystemProperties is a hidden class reached by reflection. "1" means hardware keys and no
		// bar, "0" forces a bar, and any other value or failure keeps the resource answer; a
		// missing resource gives false.
		try {
			Class build = Class.forName("android.os.SystemProperties");
			Method method = build.getMethod("get", String.class);
			String get = (String) method.invoke(build, "qemu.hw.mainkeys");
			if ("1".equals(get)) {
				haveNav = false;
			} else if ("0".equals(get)) {
				haveNav = true;
			}
		} catch (Exception e) {
		}
		return haveNav;
	}

	public static int getActionBarHeight(Context context) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		// Uses the theme's actionBarSize when it resolves. Otherwise it uses 48dp when orientation
		// is 2 (landscape) and 56dp in other cases, converted to pixels by DensityUtil.
		return theme.resolveAttribute(R.attr.actionBarSize, typedValue, true) ? TypedValue
				.complexToDimensionPixelSize(typedValue.data, context.getResources()
						.getDisplayMetrics()) : DensityUtil
				.dpToPx(context,
						context.getResources().getConfiguration().orientation == 2 ? 48.0F
								: 56.0F);
	}

	static {
		// Runs once when the class loads. If the context is null, init leaves every cached field
		// at 0, and the size getters try again.
		init(XApplication.getInstance().getApplicationContext());
	}

	/**
	 * 竖屏时返回屏幕长边，否则返回短边
	 */
	public static int getOrientedScreenHeight(Activity activity) {
		if (isPortrait(activity)) {
			return getScreenMaxSide();
		}
		return getScreenMinSide();
	}

	public static int getShortSide() {
		return getScreenMinSide();
	}

	public static float getDensity() {
		return density;
	}

	public static int getScreenHeight() {
		// A value of 0 means init has not succeeded yet, so the real size is read again.
		if (screenHeight == 0) {
			init(XApplication.getInstance().getApplicationContext());
		}
		return screenHeight;
	}

	public static int getDisplayRotation(Activity activity) {
		// Maps the display rotation to ActivityInfo values. A 90° rotation gives landscape (0),
		// 180° gives reverse portrait (9), 270° gives reverse landscape (8), and 0° gives portrait
		// (1).
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case 1:
			return 0;
		case 2:
			return 9;
		case 3:
			return 8;
		default:
			return 1;
		}
	}

	public static int getScreenWidth() {
		if (screenWidth == 0) {
			init(XApplication.getInstance().getApplicationContext());
		}
		return screenWidth;
	}

	@Deprecated
	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		// Looks up the framework's navigation_bar_height dimension by name and returns 0 when the
		// id does not exist.
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		int height = 0;
		if (resourceId > 0) {
			height = resources.getDimensionPixelSize(resourceId);
		}
		return height;
	}

	public static int getCurrentOrientation(Activity activity) {
		if (activity != null) {
			int actualOrientation = activity.getResources()
					.getConfiguration().orientation;
			int requested = activity.getRequestedOrientation();
			// Only an explicit landscape or portrait request maps to a Configuration value. Any
			// other request, such as sensor or unspecified, becomes ORIENTATION_UNDEFINED.
			int requestedOrientation = requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE
					: requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT
					: Configuration.ORIENTATION_UNDEFINED;

			// When the two disagree, a definite request wins: requested landscape with actual
			// portrait returns landscape. With no definite request the window metrics decide, so a
			// 1080x2340 window gives portrait.
			if (actualOrientation != requestedOrientation) {
				if (isValidOrientation(requestedOrientation)) {
					return requestedOrientation;
				} else {
					DisplayMetrics metrics = activity.getResources()
							.getDisplayMetrics();
					return metrics.heightPixels > metrics.widthPixels ? Configuration.ORIENTATION_PORTRAIT
							: Configuration.ORIENTATION_LANDSCAPE;
				}
			} else {
				// If both are undefined, or the activity is null, the result falls through to the
				// portrait default.
				if (isValidOrientation(actualOrientation)) {
					return actualOrientation;
				}
			}
		}
		return Configuration.ORIENTATION_PORTRAIT;
	}

	public static int getScreenMaxSide() {
		if (screenMaxSide == 0) {
			init(XApplication.getInstance().getApplicationContext());
		}
		return screenMaxSide;
	}

	public static int getScreenMinSide() {
		if (screenMinSide == 0) {
			init(XApplication.getInstance().getApplicationContext());
		}
		return screenMinSide;
	}

	public static Point getRealScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// getRealSize includes system decorations such as the navigation bar, unlike the window
		// metrics used by the Context-based getters.
		display.getRealSize(size);
		return size;
	}

	@Deprecated
	public static int getStatusBarHeight(Context context) {
		// The result is cached in the shared static field. The internal dimension id is read by
		// reflection only while that field is 0.
		if (statusBarHeight == 0) {
			try {
				Class<?> clazz = Class.forName("com.android.internal.R$dimen");
				Object object = clazz.newInstance();
				Field field = clazz.getField("status_bar_height");
				int height = (Integer) field.get(object);
				statusBarHeight = context.getResources()
						.getDimensionPixelSize(height);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Falls back to 25dp when reflection failed or the resource gave 0.
		if (statusBarHeight == 0) {
			statusBarHeight = DensityUtil.dpToPx(25.0F);
		}
		return statusBarHeight;
	}

	public static int getFullScreenHeight(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Real metrics cover the whole display, including the navigation bar area. Without a bar,
		// the window metrics are enough.
		if (hasNavigationBar(activity)) {
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
		} else {
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}

		return displayMetrics.heightPixels;
	}

	public static int getWindowWidth(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	private static void init(Context context) {
		// A null context leaves every field at 0, which makes the lazy getters call init again on
		// their next use.
		if (context == null) {
			return;
		}
		Point size = getRealScreenSize(context);

		DisplayMetrics displayMetrics = context.getApplicationContext()
				.getResources().getDisplayMetrics();
		screenWidth = size.x;
		screenHeight = size.y;
		// The short and long sides do not depend on rotation: a 1080x2340 display gives 1080 and
		// 2340 in either orientation.
		screenMinSide = screenWidth > screenHeight ? screenHeight : screenWidth;
		screenMaxSide = screenWidth < screenHeight ? screenHeight : screenWidth;
		density = displayMetrics.density;
		xdpi = displayMetrics.xdpi;
		ydpi = displayMetrics.ydpi;
		densityDpi = displayMetrics.densityDpi;
		// Returns the cached value if it is nonzero, so only the first successful resolution does
		// the reflection lookup.
		statusBarHeight = getStatusBarHeight(context);

		Log.d("ScreenUtil", "screenWidth=" + screenWidth + " screenHeight="
				+ screenHeight + " density=" + density);
	}

	public static boolean isValidOrientation(int orientation) {
		return orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static boolean isPortrait(Activity activity) {
		return ScreenUtil.getCurrentOrientation(activity) == Configuration.ORIENTATION_PORTRAIT;
	}

	/** Width of the current window's display area, in the current orientation. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDisplayWidth(Activity activity) {
		return getWindowWidth(activity);
	}

	public static Point getScreenSize(Context context) {
		return getRealScreenSize(context);
	}

	public static float getScale() {
		return getDensity();
	}

	public static int getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** Width of the phone design the layouts are drawn for (375dp). */
	public static float getDesignWidth() {
		return DensityUtil.dpToPxFloat(375f);
	}

	/** The ActivityInfo orientation that matches the display's current rotation. */
	public static int getScreenOrientation(Activity activity) {
		return getDisplayRotation(activity);
	}

	public static boolean isLandscape(Activity activity) {
		return !isPortrait(activity);
	}

	/** Smallest width of at least 600dp. */
	public static boolean isPad(Context context) {
		// A null context returns false instead of throwing.
		return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isTablet(Context context) {
		return isPad(context);
	}

	/** Smallest width under 360dp. */
	public static boolean isSmallScreen(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp < 360;
	}

	/** The window is currently wider than it is high. */
	public static boolean isLongScreen(Context context) {
		return getScreenWidth(context) > getScreenHeight(context);
	}

	/** Devices without a navigation bar have none to hide. */
	public static boolean shouldShowBottomUIMenu(Activity activity) {
		return !hasNavigationBar(activity);
	}

}
