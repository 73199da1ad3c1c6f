/*
 * A share panel with no platform items. The base class still adds the save item for image shares
 * and the copy-link item, and other tags are ignored.
 */
package ui.share;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class EmptySharePanel extends ShareBasePanel {

    public EmptySharePanel(Activity activity, ViewGroup parentGroup) {
        super(activity, parentGroup);
    }

    @NonNull
    @Override
    protected ArrayList<ShareItem> createShareItems() {
        return new ArrayList<>();
    }

    @Override
    protected void onShareItemSelected(String tag) {

    }
}
