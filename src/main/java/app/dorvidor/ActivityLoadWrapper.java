/*
 * Swaps an Activity's content view for a LoadLayout. The first child of the android.R.id.content
 * container is detached and given to a SuccessCallback as the layout's success state, and the
 * LoadLayout takes its place at index 0.
 */
package app.dorvidor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melsanor.business.widget.load.callback.Callback;
import com.melsanor.business.widget.load.callback.SuccessCallback;
import com.melsanor.business.widget.load.core.LoadLayout;

public class ActivityLoadWrapper implements LoadWrapper {

    @Override
    public boolean equals(Object o) {
        // Checks only the argument's type, not this wrapper, so it is true for any Activity.
        return o instanceof Activity;
    }

    @Override
    public LoadLayout wrapWithLoadLayout(Object target, Callback.OnReloadListener listener) {
        Activity activity = (Activity) target;
        ViewGroup parentView = activity.findViewById(android.R.id.content);
        View oldContent = parentView.getChildAt(0);
        parentView.removeView(oldContent);

        // Params come from the detached view, so the LoadLayout keeps the old content's sizing.
        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        LoadLayout loadLayout = new LoadLayout(activity, listener);
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, activity, listener));
        parentView.addView(loadLayout, 0, params);
        return loadLayout;
    }
}
