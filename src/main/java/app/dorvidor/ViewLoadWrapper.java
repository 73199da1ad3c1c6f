/*
 * Replaces a View with a LoadLayout at the same position in its parent. The original layout params
 * are kept, and the view becomes the SuccessCallback's success content.
 */
package app.dorvidor;

import android.view.View;
import android.view.ViewGroup;

import com.melsanor.business.widget.load.callback.Callback;
import com.melsanor.business.widget.load.callback.SuccessCallback;
import com.melsanor.business.widget.load.core.LoadLayout;

public class ViewLoadWrapper implements LoadWrapper {

    @Override
    public boolean equals(Object o) {
        return o instanceof View;
    }

    @Override
    public LoadLayout wrapWithLoadLayout(Object target, Callback.OnReloadListener listener) {
        View oldContent = (View) target;
        ViewGroup parentView = (ViewGroup) oldContent.getParent();

        // Index stays 0 when there is no parent or the view isn't found among its children. For
        // example, a view that is its parent's third child gets index 2, so the LoadLayout goes
        // back into that slot.
        int index = 0;
        int count = parentView == null ? 0 : parentView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (parentView.getChildAt(i) == oldContent) {
                index = i;
                break;
            }
        }

        if (parentView != null) {
            parentView.removeView(oldContent);
        }

        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        LoadLayout loadLayout = new LoadLayout(oldContent.getContext(), listener);
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, oldContent.getContext(), listener));

        // A view without a parent yields a LoadLayout that is returned but attached nowhere.
        if (parentView != null) {
            parentView.addView(loadLayout, index, params);
        }

        return loadLayout;
    }
}
