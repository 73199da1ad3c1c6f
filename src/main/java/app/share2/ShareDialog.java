/*
 * Base for bottom-sheet share dialogs that report which share target was tapped. The constructor
 * builds a white NestedScrollView, asks the subclass for its content through createContentView,
 * and puts it in an IBottomSheetDialog set to open expanded. Subclasses tag each tappable view
 * with an Integer share code. onClick dismisses the dialog and hands that code to the
 * ShareItemListener, and getIconRes and getLabel map codes 1 to 10 to a drawable and a localized
 * text.
 */
package app.share2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.melsanor.R;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;

import app.resource.LanguageResources;

import java.util.List;

public abstract class ShareDialog implements View.OnClickListener {

    protected int type;
    protected final Context context;

    protected final IBottomSheetDialog dialog;
    protected final NestedScrollView scrollView;
    protected final View contentView;

    protected ShareItemListener listener;

    public ShareDialog(Context context) {
        // context and scrollView must be set before createContentView, because subclasses inflate
        // with them. That overridable call runs before any subclass field initializer.
        this.context = context;
        dialog = new IBottomSheetDialog(context);
        dialog.setExpandOnStart(true);

        scrollView = new NestedScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);

        contentView = createContentView(scrollView);
        // The content matches the scroll view's width and wraps its own height, so a tall grid
        // scrolls.
        scrollView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(scrollView);
    }

    protected abstract View createContentView(ViewGroup root);

    public abstract void bindVisibleItems(List<Integer> list);

    protected int getIconRes(int type) {
        switch (type) {
            case 1:
                return R.drawable.ic_share_wx_friend;
            case 2:
                return R.drawable.ic_share_wx_circle;
            case 3:
                return R.drawable.ic_share_link;
            case 4:
                return R.drawable.ic_share_qrcode;
            case 5:
                return R.drawable.ic_share_save;
            case 6:
                return R.drawable.ic_share_qq_friend;
            case 7:
                return R.drawable.ic_share_qq_zone;
            case 8:
                return R.drawable.ic_share_codeword_url;
            case 9:
                return R.drawable.ic_share_access_code;
            case 10:
                return R.drawable.ic_share_clazz;
            default:
                // Unknown codes give 0 here and an empty string from getLabel, so neither lookup
                // throws for them.
                return 0;
        }
    }

    protected String getLabel(int type) {
        switch (type) {
            case 1:
                return LanguageResources.getString(R.string.share_friend);
            case 2:
                return LanguageResources.getString(R.string.share_circle);
            case 3:
                return LanguageResources.getString(R.string.share_copy_url);
            case 4:
                return LanguageResources.getString(R.string.qr_code);
            case 5:
                return LanguageResources.getString(R.string.share_save);
            case 6:
                return LanguageResources.getString(R.string.qq_friend);
            case 7:
                return LanguageResources.getString(R.string.qq_zone);
            case 8:
                return LanguageResources.getString(R.string.share_codeword_url);
            case 9:
                return LanguageResources.getString(R.string.access_code);
            case 10:
                return LanguageResources.getString(com.library.base.R.string.clazz);
            default:
                return "";
        }
    }

    public void setListener(ShareItemListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before the listener runs. The tag is unboxed to int, so the clicked
        // view must carry an Integer tag; a view with no tag throws NullPointerException here.
        dialog.dismiss();
        if (listener != null) {
            listener.onItemClick((int) v.getTag());
        }
    }

    public interface ShareItemListener {
        void onItemClick(int type);
    }
}
