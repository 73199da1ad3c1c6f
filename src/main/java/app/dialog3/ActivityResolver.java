/*
 * Static helpers for views and windows: finding the hosting Activity behind a Context, measuring a
 * view's natural height, building blank RecyclerView rows, and switching window dimming and system
 * bars. The three window helpers take an Activity, which a caller can get through resolve, and
 * return without effect on null. No method keeps state between calls.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

public class ActivityResolver {

	/** Unwraps ContextWrappers down to the Activity; null when there is none. */
	public static Activity resolve(Context context) {
		while (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			// A plain Context that is not a wrapper has no base to step into, so the walk stops
			// here.
			if (!(context instanceof ContextWrapper)) {
				return null;
			}
			Context base = ((ContextWrapper) context).getBaseContext();
			// A wrapper whose base is itself would loop forever, so that case also ends the walk
			// with null.
			if (base == context) {
				return null;
			}
			context = base;
		}
		return null;
	}

	/**
	 * Same result as resolve; the four aliases below all delegate to it unchanged.
	 */
	public static Activity resolveActivity(Context context) {
		return resolve(context);
	}

	public static Activity findActivity(Context context) {
		return resolve(context);
	}

	public static Activity getActivity(Context context) {
		return resolve(context);
	}

	public static Activity asActivity(Context context) {
		return resolve(context);
	}

	/** Measures the view unconstrained and returns its wanted height. */
	public static int measureHeight(View view) {
		// UNSPECIFIED with size 0 sets no limit on either axis, so the height is whatever the view
		// asks for from its content and padding.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	/** A blank full-width row of the given height. */
	public static RecyclerView.ViewHolder createViewHolder(Context context, int height) {
		View view = new View(context);
		// RecyclerView.LayoutParams rather than plain ViewGroup params, so the row carries the
		// params type RecyclerView uses for its children.
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		// The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	public static RecyclerView.ViewHolder createPlaceholderHolder(Context context, int height) {
		return createViewHolder(context, height);
	}

	/** Dims (alpha below 1) or restores the window behind a popup. */
	public static void setBackgroundAlpha(Activity activity, float alpha) {
		if (activity == null) {
			return;
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		// Only exactly 1f restores the window and drops the dim flag; any other value, above 1
		// included, keeps FLAG_DIM_BEHIND on.
		if (alpha == 1f) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		// Changes to the attributes object take effect only once it is written back here.
		activity.getWindow().setAttributes(lp);
	}

	/** Immersive full screen: status and navigation bars hidden until swiped in. */
	public static void hideBottomUIMenu(Activity activity) {
		if (activity == null) {
			return;
		}
		// The LAYOUT_* flags lay content out as if the bars were gone, so the content does not
		// shift when the bars slide in and out.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/** Full screen with the navigation bar left showing. */
	public static void justNotHideBottomUIMenu(Activity activity) {
		if (activity == null) {
			return;
		}
		// The whole flag set is replaced, not added to, so after hideBottomUIMenu this brings the
		// navigation bar back and keeps only the status bar hidden.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
