/*
 * Builds a share strip inside a parent ViewGroup and handles taps on it. show() creates the views
 * once: a divider and a horizontal scrolling row with subclass items from createShareItems, a save
 * item for image shares, and an always-present copy-link item. hide() removes them again. Each
 * item's tag is "share_item_" plus its label. onClick strips that prefix and either saves the
 * share image, copies the share URL, or hands the label to onShareItemSelected. shareData is
 * replaced on each show, while cachedBitmap is owned by the panel and recycled on every show and
 * hide.
 */
package ui.share;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.ImageUtil2;

import java.util.ArrayList;

import org.json.JSONObject;

import app.resource.LanguageResources;
import app.share3.ShareCopyUrlAction;
import app.share3.ShareSaveBitmapAction;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.callbacks.ValueCallback2;
import callback.Callback2;

public abstract class ShareBasePanel implements View.OnClickListener, Callback2<String> {
    protected final Activity activity;
    private final ViewGroup parentGroup;
    protected final int contentWidth;
    protected final int columnCount;
    protected JSONObject shareData;
    private LinearLayout shareContainer;
    private Bitmap cachedBitmap;

    public ShareBasePanel(Activity activity, ViewGroup parentGroup) {
        this.activity = activity;
        this.parentGroup = parentGroup;
        // The 14dp subtracted equals the 7dp start and end padding of the item row. Example: at
        // density 3 on a 1080px screen, 1080 - 42 = 1038px.
        contentWidth = ScreenUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 14.0F);
        int iconMinSize = DensityUtil.dp2px(activity, 68.0F);
        // Number of 68dp cells that fit across the content width. Continuing the example, 1038 /
        // 204 = 5 columns.
        columnCount = contentWidth / iconMinSize;
    }


    public void show(JSONObject shareData) {
        if (shareData == null) {
            return;
        }
        // Recycled first so a bitmap fetched for earlier shareData is never reused for a new URL.
        recycleBitmap();
        this.shareData = shareData;
        // The views, including the image-only save item, are built from the shareData of the first
        // show after construction or hide. Later calls only swap shareData.
        if (shareContainer == null) {
            // 1 ; 把分享面板添加到 parentGroup 中，只初始化一次，分享数据每次 show 都会更新
            shareContainer = new LinearLayout(activity);
            shareContainer.setOrientation(LinearLayout.VERTICAL);
            shareContainer.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            parentGroup.addView(shareContainer);

            // 1.1 ; 添加分割线
            View line = new View(activity);
            line.setBackgroundColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.line));
            line.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 1));
            shareContainer.addView(line);

            // 1.2 ; 添加 HorizontalScrollView
            HorizontalScrollView scrollView = new HorizontalScrollView(activity);
            scrollView.setHorizontalScrollBarEnabled(true);
            scrollView.setBackgroundColor(Color.WHITE);
            int scrollViewHeight = DensityUtil.dp2px(activity, 104.0F);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, scrollViewHeight));
            shareContainer.addView(scrollView);

            // 1.3 ; 添加 LinearLayout
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int hPadding = DensityUtil.dp2px(activity, 7.0F);
            layout.setPaddingRelative(hPadding, 0, hPadding, 0);
            layout.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
            scrollView.addView(layout);

            // 2 ; 添加分享项目（真实分享平台）
            ArrayList<ShareItem> shareItems = createShareItems();
            // 2.1 ; 添加保存到相册功能（仅限图片）
            if (isImageShare()) {
                int iconRes = R.drawable.ic_bottom_share_download;
                String label = LanguageResources.getString(R.string.share_save);
                shareItems.add(new ShareItem(iconRes, label));
            }
            // 2.2 ; 添加复制链接功能
            int iconRes = R.drawable.ic_bottom_share_copy_link;
            String label = LanguageResources.getString(R.string.share_copy_url);
            shareItems.add(new ShareItem(iconRes, label));

            // 3 ; 计算分享项目的宽度，如果当前分享平台数量超过一行，让每个分享平台按内容自适应宽度，否则水平均分 contentWidth
            int shareItemCount = shareItems.size();
            // The item count is at least one because copy-link is always added, so the division is
            // safe. Example: 3 items in 5 columns gives each item 1038 / 3 = 346px; 7 items switch
            // to WRAP_CONTENT and the row scrolls.
            boolean isAverage = columnCount >= shareItemCount;
            int width = isAverage ? contentWidth / shareItemCount : WRAP_CONTENT;
            for (ShareItem shareItem : shareItems) {
                addShareItem(isAverage, width, layout, shareItem.iconRes, shareItem.label);
            }
        }
    }

    public void hide() {
        recycleBitmap();
        if (shareContainer != null) {
            // The container is nulled so that the next show() rebuilds the views against its own
            // shareData.
            parentGroup.removeView(shareContainer);
            shareContainer = null;
        }
    }

    @NonNull
    protected abstract ArrayList<ShareItem> createShareItems();

    protected boolean isImageShare() {
        // Only obj_type "image" enables the save item and the image branch of copy-link.
        return shareData != null && "image".equals(shareData.optString("obj_type"));
    }

    protected void addShareItem(boolean isAverage, int width, LinearLayout parent, int iconRes, String label) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundResource(ActivityUtil.getSelectableBackgroundId(activity));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params;
        // Evenly spread items fill the row height with 9dp side padding. Content-sized items get
        // 9dp on every side instead.
        if (isAverage) {
            params = new LinearLayout.LayoutParams(width, MATCH_PARENT);
            int hPadding = DensityUtil.dp2px(activity, 9.0F);
            layout.setPaddingRelative(hPadding, 0, hPadding, 0);
        } else {
            params = new LinearLayout.LayoutParams(width, WRAP_CONTENT);
            int padding = DensityUtil.dp2px(activity, 9.0F);
            layout.setPaddingRelative(padding, padding, padding, padding);
        }
        layout.setLayoutParams(params);
        layout.setOnClickListener(this);
        // onClick relies on this prefix to recover the label, so the label doubles as the click
        // key.
        layout.setTag("share_item_" + label);
        parent.addView(layout);

        // 添加图片
        ImageView iv = new ImageView(activity);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageResource(iconRes);
        int ivSize = DensityUtil.dp2px(activity, 50.0F);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ivSize, ivSize);
        ivParams.topMargin = DensityUtil.dp2px(activity, 2.0F);
        iv.setLayoutParams(ivParams);
        layout.addView(iv);

        // 添加标题
        TextView tv = new TextView(activity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        tv.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text1));
        tv.setText(label);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tvParams.topMargin = DensityUtil.dp2px(activity, 8.0F);
        tv.setLayoutParams(tvParams);
        layout.addView(tv);
    }

    @Override
    public void onClick(View v) {
        String tag = v.getTag().toString();
        // Removes the 11 characters of "share_item_", leaving the label. Because of this, subclass
        // labels must differ from the save and copy-link labels, or those built-in actions take
        // the tap.
        tag = tag.substring(11);
        if (LanguageResources.getString(R.string.share_save).equals(tag)) {
            loadBitmap(bitmap -> ShareSaveBitmapAction.saveBitmap(activity, bitmap, this));
        } else if (LanguageResources.getString(R.string.share_copy_url).equals(tag)) {
            // Image shares copy the raw shareUrl. Other shares go through getShareUrl, which
            // subclasses may override.
            String copyUrl = isImageShare() ? getShareUrlSafe() : getShareUrl();
            ShareCopyUrlAction.copyUrl(activity, copyUrl);
        } else {
            onShareItemSelected(tag);
        }
    }

    protected abstract void onShareItemSelected(String tag);

    private String getShareUrlSafe() {
        String shareUrl = shareData != null ? shareData.optString("shareUrl") : null;
        return shareUrl == null ? "" : shareUrl;
    }

    /**
     * Gives "" when there is no shareData. optString from org.json also gives "" for a missing
     * key.
     */
    protected String getShareUrl() {
        String shareUrl = shareData != null ? shareData.optString("shareUrl") : null;
        return shareUrl == null ? "" : shareUrl;
    }

    /**
     * Reuses the cached bitmap unless it has been recycled; otherwise it loads from the share URL.
     * A null load result is dropped without calling back. The bitmap handed out stays owned by the
     * panel and is recycled on the next show or hide.
     */
    protected void loadBitmap(ValueCallback2<Bitmap> callback) {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            if (callback != null) {
                callback.callback(cachedBitmap);
            }
        } else {
            ImageUtil2.loadBitmapFromUrl(getShareUrlSafe(), new ImageUtil2.ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        cachedBitmap = bitmap;
                        if (callback != null) {
                            callback.callback(cachedBitmap);
                        }
                    }
                }
            });
        }
    }

    protected void recycleBitmap() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        // Cleared unconditionally so that loadBitmap reloads after any recycle.
        cachedBitmap = null;
    }

    @Override
    public void callback(String t) {
        ToastUtil.showText(t);
    }

    /**
     * Pairs a drawable with the label that is both displayed and used as the click key.
     */
    static class ShareItem {

        int iconRes;
        String label;

        public ShareItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }
}
