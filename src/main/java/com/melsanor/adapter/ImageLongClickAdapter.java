/*
 * Backs a long-press menu for one image URL. Construction starts a cached download of the image
 * with the URL's cookie and hands the resulting path to ImageDownloadCallback, which sets
 * imagePath only if a QR code is found. The list shows one entry (save) until imagePath is set,
 * then a second (scan QR code). Each row's label is also its tag, and onClick compares that tag
 * with the same localized strings to pick the action.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.ImageUtil2;

import app.resource.LanguageResources;
import scan.DeepLinkHandler;
import progress.ProgressBarHost;
import web.cookie.CookieProvider;

import java.util.HashMap;

/**
 * @Description: 保存图片到本地 & 识别图片二维码
 */
public class ImageLongClickAdapter extends RecyclerView.Adapter<ImageLongClickAdapter.ImageLongClickViewHolder> implements View.OnClickListener {

    private final String url;
    private final Activity activity;
    private Dialog dialog;

    public ImageLongClickAdapter(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
        // 加载图片
        HashMap<String, String> head = new HashMap<>();
        head.put("Cookie", CookieProvider.getInstance().getCookie(url));
        // The callback may later set imagePath and call notifyDataSetChanged, growing the menu
        // from one row to two.
        ImageUtil2.loadImageCached(activity, url, head, new ImageDownloadCallback(this, activity));
    }

    @NonNull
    @Override
    public ImageLongClickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_long_click, parent, false);
        inflate.setOnClickListener(this);
        return new ImageLongClickViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageLongClickViewHolder holder, int position) {
        String content;
        // Position 0 is always the save entry; position 1 exists only once imagePath is non-empty,
        // per getItemCount.
        if (position == 0) {
            content = LanguageResources.getString(R.string.image_long_click_item_save);
        } else {
            content = LanguageResources.getString(R.string.image_long_click_item_identify_qr_code);
        }
        // The tag repeats the label so onClick can tell rows apart by string equality; both
        // lookups must give the same text for a click to match either branch.
        View itemView = holder.itemView;
        ((TextView) itemView).setTag(content);
        ((TextView) itemView).setText(content);
    }

    @Override
    public int getItemCount() {
        // One row until a QR code has been decoded, then two.
        return TextUtils.isEmpty(imagePath) ? 1 : 2;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Holds the decoded QR text, set on the UI thread by ImageDownloadCallback; while it is empty
     * the scan entry is not listed.
     */
    String imagePath;

    @Override
    public void onClick(View v) {
        // The dialog is closed on every click, even when the tag turns out to be missing.
        if (dialog != null) {
            dialog.dismiss();
        }

        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        String location = (String) tag;
        if (LanguageResources.getString(R.string.image_long_click_item_save).equals(location)) {
            HashMap<String, String> head = new HashMap<>();
            head.put("Cookie", CookieProvider.getInstance().getCookie(url));
            // 保存图片
            ActivityUtil.requestAlbumAccess(activity, true, () -> {
                if (activity instanceof ProgressBarHost) {
                    ((ProgressBarHost)activity).showProgressBar();
                }
                ImageUtil2.loadImageCached(activity, url, head, result -> {
                    if (activity instanceof ProgressBarHost) {
                        ((ProgressBarHost)activity).hideProgressBar();
                    }
                    if (!TextUtils.isEmpty((String) result)) {
                        ToastUtil.showText(LanguageResources.getString(R.string.save_photo_successful));
                    } else {
                        ToastUtil.showText(LanguageResources.getString(R.string.share_save_failure));
                    }
                });
            });
        } else if (LanguageResources.getString(R.string.image_long_click_item_identify_qr_code).equals(location)) {
            // 识别图片二维码
            if (activity instanceof BaseActivity) {
                ((BaseActivity)activity).showProgressBar();
            }
            // The decoded QR text, not a file path, is passed here; the progress bar shown for
            // BaseActivity hosts is hidden in the callback whatever the result.
            DeepLinkHandler.handle(activity, imagePath, result -> {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity)activity).hideProgressBar();
                }
            });
        }
    }

    /**
     * Plain holder; the inflated item view is used directly as the TextView that onBindViewHolder
     * fills.
     */
    public static final class ImageLongClickViewHolder extends RecyclerView.ViewHolder {

        public ImageLongClickViewHolder(View itemView) {
            super(itemView);
        }
    }
}
