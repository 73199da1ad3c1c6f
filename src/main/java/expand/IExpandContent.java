package expand;

import android.view.View;

/**
 * Told when the floating content panel is expanded or closed, with the view that was tapped.
 */
public interface IExpandContent {

    void onExpand(View view);

    void onClose(View view);
}
