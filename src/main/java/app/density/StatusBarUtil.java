/*
 * Detects a display notch and estimates its height in pixels. On API 28 and later, both public
 * notch methods read the DisplayCutout from the decor view's root insets. Earlier releases fall
 * back to four probes using a system feature, a system property or hidden classes loaded by
 * reflection, and each probe treats failure as no notch. getNotchHeight calls hasNotch first, then
 * uses the height source of the first probe that matches, with 36dp as the shared default.
 */
package app.density;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

public class StatusBarUtil {

	public static boolean hasNotch(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// getRootWindowInsets is null until the decor view is attached. Called that early,
			// this reports no notch, and getNotchHeight then returns 0.
			WindowInsets windowInsets = activity.getWindow().getDecorView()
					.getRootWindowInsets();
			if (windowInsets != null) {
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout != null) {
					List<Rect> rects = displayCutout.getBoundingRects();
					if (rects != null && rects.size() > 0) {
						return true;
					}
				}
			}
		} else {
			// The probes run in the same order that getNotchHeight uses to choose a height source.
			return hasVivoNotch(activity) || hasOppoNotch(activity)
					|| hasHuaweiNotch(activity) || hasXiaomiNotch(activity);
		}
		return false;
	}

	private static int getDefaultNotchHeight(Context context) {
		return DensityUtil.dpToPx(context, 36.0F);
	}

	private static int[] getHuaweiNotchSize(Context context) {
		// {0, 0} stays as the result when the class or method is absent, so a failed lookup gives
		// a height of 0.
		int[] ret = new int[] { 0, 0 };
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl
					.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			ret = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static int getNotchHeight(Activity activity) {
		if (!hasNotch(activity)) {
			return 0;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowInsets windowInsets = activity.getWindow().getDecorView()
					.getRootWindowInsets();
			if (windowInsets != null) {
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout != null) {
					// safeInsetTop is the space content must keep clear at the top. A cutout only
					// on another edge gives 0 here, so the 36dp default is used instead.
					return displayCutout.getSafeInsetTop() > 0 ? displayCutout
							.getSafeInsetTop() : getDefaultNotchHeight(activity);
				}
			}

			return getDefaultNotchHeight(activity);
		} else if (hasVivoNotch(activity)) {
			return getVivoNotchSize(activity)[1];
		} else if (hasOppoNotch(activity)) {
			return getOppoNotchSize(activity)[1];
		} else if (hasHuaweiNotch(activity)) {
			return getHuaweiNotchSize(activity)[1];
		} else if (hasXiaomiNotch(activity)) {
			return getResourceNotchHeight(activity);
		} else {
			return getDefaultNotchHeight(activity);
		}
	}

	private static int[] getOppoNotchSize(Context context) {
		// A fixed pair of pixel values rather than a measured size. getNotchHeight uses index 1 as
		// the height.
		return new int[] { 324, 80 };
	}

	private static int getResourceNotchHeight(Context context) {
		int height = 0;
		Resources resources = context.getResources();
		// Looks up a framework dimension named notch_height and falls back to 36dp when the id is
		// missing.
		int resourceId = resources.getIdentifier("notch_height", "dimen", "android");
		if (resourceId > 0) {
			height = context.getResources().getDimensionPixelSize(resourceId);
		} else {
			height = getDefaultNotchHeight(context);
		}

		return height;
	}

	private static int[] getVivoNotchSize(Context context) {
		return new int[] {
				DensityUtil.dpToPx(context, 100.0F),
				DensityUtil.dpToPx(context, 27.0F) };
	}

	private static boolean hasHuaweiNotch(Context context) {
		boolean hasNotch = false;

		try {
			ClassLoader classLoader = context.getClassLoader();
			Class utilClass = classLoader
					.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method method = utilClass.getMethod("hasNotchInScreen");
			hasNotch = (Boolean) method.invoke(utilClass);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hasNotch;
	}

	private static boolean hasOppoNotch(Context context) {
		return context.getPackageManager().hasSystemFeature(
				"com.oppo.feature.screen.heteromorphism");
	}

	private static boolean hasVivoNotch(Context context) {
		boolean hasNotch = false;

		try {
			ClassLoader classLoader = context.getClassLoader();
			// Any failure to load or call the feature class counts as no notch.
			Class featureClass = classLoader.loadClass("com.util.FtFeature");
			Method method = featureClass.getMethod("isFeatureSupport", Integer.TYPE);
			hasNotch = (Boolean) method.invoke(featureClass, 32);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hasNotch;
	}

	private static boolean hasXiaomiNotch(Context context) {
		int notch = 0;
		// The property is read only when isXiaomi matches Build.MANUFACTURER. A value of 1 means a
		// notch; any other value or a reflection failure means none.
		if (isXiaomi()) {
			try {
				ClassLoader classLoader = context.getClassLoader();
				Class propertiesClass = classLoader.loadClass("android.os.SystemProperties");
				Method method = propertiesClass.getMethod("getInt", String.class,
						Integer.TYPE);
				notch = (Integer) method.invoke(propertiesClass, "ro.miui.notch",
						new Integer(0));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return notch == 1;
		} else {
			return false;
		}
	}

	public static boolean isXiaomi() {
		return "Xiaomi".equals(android.os.Build.MANUFACTURER);
	}

	/** False while the window is full screen (FLAG_FULLSCREEN). */
	public static boolean isStatusBarVisible(Activity activity) {
		return (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
	}

	public static int getStatusBarHeight(Activity activity) {
		// Delegates to the cached ScreenUtil value, which falls back to 25dp.
		return ScreenUtil.getStatusBarHeight(activity);
	}
}
