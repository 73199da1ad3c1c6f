/*
 * A share sheet with a fixed layout of six items, each labelled from LanguageResources and tagged
 * with share code 5, 10, 1, 2, 6 or 7. createContentView runs from the ShareDialog constructor,
 * builds the view and keeps the class item. bindVisibleItems later toggles only that item, and a
 * tap on any item goes through ShareDialog.onClick with its tag.
 */
package app.share2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;

import app.resource.LanguageResources;

import java.util.List;

public class BitmapShareDialog extends ShareDialog {

    /**
     * This field is assigned inside createContentView while the superclass constructor runs. It
     * has no initializer; adding one such as = null would run after super() returns and wipe the
     * reference.
     */
    private View clazzItem;

    public BitmapShareDialog(Context context) {
        super(context);
    }

    @Override
    public void bindVisibleItems(List<Integer> list) {
        // A null or empty list leaves the class item's visibility unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }

        boolean showClazz = list.contains(10);

        // INVISIBLE keeps the item's space, so the other items do not shift when the list lacks
        // 10.
        clazzItem.setVisibility(showClazz ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected View createContentView(ViewGroup root) {
        // scrollView is used only to supply layout params. ShareDialog's constructor adds the
        // returned view to it.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_share_bitmap, scrollView, false);
        ((TextView) contentView.findViewById(R.id.share_save_tv)).setText(LanguageResources.getString(R.string.share_save));
        ((TextView) contentView.findViewById(R.id.share_clazz_tv)).setText(LanguageResources.getString(R.string.share_clazz));
        ((TextView) contentView.findViewById(R.id.share_friend_tv)).setText(LanguageResources.getString(R.string.share_friend));
        ((TextView) contentView.findViewById(R.id.share_circle_tv)).setText(LanguageResources.getString(R.string.share_circle));
        ((TextView) contentView.findViewById(R.id.qq_friend_tv)).setText(LanguageResources.getString(R.string.qq_friend));
        ((TextView) contentView.findViewById(R.id.qq_zone_tv)).setText(LanguageResources.getString(R.string.qq_zone));

        View saveItem = contentView.findViewById(R.id.l_save);
        saveItem.setTag(5);
        saveItem.setOnClickListener(this);

        clazzItem = contentView.findViewById(R.id.l_clazz);
        clazzItem.setTag(10);
        clazzItem.setOnClickListener(this);

        View wxFriendItem = contentView.findViewById(R.id.l_wx_friend);
        wxFriendItem.setTag(1);
        wxFriendItem.setOnClickListener(this);

        View wxCircleItem = contentView.findViewById(R.id.l_wx_circle);
        wxCircleItem.setTag(2);
        wxCircleItem.setOnClickListener(this);

        View qqFriendItem = contentView.findViewById(R.id.l_qq_friend);
        qqFriendItem.setTag(6);
        qqFriendItem.setOnClickListener(this);

        View qqZoneItem = contentView.findViewById(R.id.l_qq_zone);
        qqZoneItem.setTag(7);
        qqZoneItem.setOnClickListener(this);

        return contentView;
    }
}
