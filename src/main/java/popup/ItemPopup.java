/*
 * Wraps the library popup menu so callers fill it from plain text and id pairs, mark one entry
 * checked by id, set the click listener through addItem and show it against an anchor view.
 */
package popup;

import android.content.Context;
import android.view.View;

import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;

import java.util.List;

/**
 * A text-item popup built from (text, id) entries; a clicked item reports its entry id through
 * getId().
 */
public class ItemPopup extends PopupItemMenu {

    public static class PopupEntry {
        public final String text;
        public final int id;

        public PopupEntry(String text, int id) {
            this.text = text;
            this.id = id;
        }
    }

    public ItemPopup(Context context) {
        super(context);
    }

    public void setItems(List<PopupEntry> entries) {
        // Clearing first makes each call replace the whole list rather than add to it.
        clearItems();
        for (PopupEntry entry : entries) {
            addTextItem(entry.text).setId(entry.id);
        }
    }

    public void markChecked(int id) {
        // An id with no matching item is ignored, and other items keep their checked state.
        PopupItem item = findItem(id);
        if (item != null) {
            item.setChecked(true);
        }
    }

    public void addItem(OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    public void showAtAnchor2(View anchor) {
        showAnchored(anchor);
    }

    public void showAtViewStart(View anchor) {
        showAtAnchor(anchor);
    }
}
