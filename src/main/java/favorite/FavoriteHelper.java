/*
 * Queries and changes the server-side favorite state of objects of one type; the type and the
 * hosting Activity are fixed per instance. checkFavoriteList and checkFavorite send a batch query
 * with comma-joined ids and pass the resulting map to a FavoriteMapCallback. setFavorite sends an
 * add or cancel request and shows a progress bar while it runs when the host is a BaseActivity. It
 * reports the resulting state through a FavoriteSetCallback. After a successful change, a flag in
 * the shared FavoriteConfigStore decides whether a toast or a one-time guide dialog is shown.
 */
package favorite;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.config.FavoriteConfig;
import com.melsanor.http.api.body.favorite.ApiFavoriteSet;
import com.melsanor.http.api.body.favorite.ApiIsFavoriteBatch;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.RichTextBuilder;

import java.util.HashMap;
import java.util.List;

import preferences.FavoriteConfigStore;

/**
 * 处理收藏操作的辅助类
 */
public class FavoriteHelper {
    /**
     * Joins ids for the batch query; its length is also used to cut the trailing separator.
     */
    String separator = ",";
    /**
     * Host for the progress bar and the guide dialog; may be null, in which case no dialog is
     * shown.
     */
    Activity activity;
    /**
     * Object type sent with every request made by this instance.
     */
    int favoriteObjType;

    /**
     * 构造器
     * @param activity 页面上下文对象
     * @param favoriteObjType 被收藏对象的类型
     */
    public FavoriteHelper(Activity activity,  int favoriteObjType) {
        this.activity = activity;
        this.favoriteObjType = favoriteObjType;
    }

    /**
     * 检测 收藏项目
     */
    public void checkFavoriteList(List idList, ObjectIdProvider model, FavoriteMapCallback callback) {
        // A null list answers null at once without any request; with a null callback nothing
        // happens at all.
        if (idList == null) {
            if (callback != null) {
                callback.onFavoriteMap(null);
                return;
            }
        } else {
            StringBuilder sb = new StringBuilder();
            // Without a model no ids are appended, so the request is skipped and the callback gets
            // null below.
            if (model != null) {
                for (Object o : idList) {
                    sb.append(model.toId(o));
                    sb.append(separator);
                }
            }
            if (!"".equals(sb.toString())) {
                final ApiIsFavoriteBatch request = new ApiIsFavoriteBatch();
                // Each id is followed by a separator, so ids "12" and "34" build "12,34," and this
                // substring drops the last separator to send "12,34".
                request.favoriteObjIds = sb.substring(0, (sb.length() - separator.length()));
                request.favoriteObjType = favoriteObjType;
                ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void end() {

                    }

                    @Override
                    public void success(String requestId, String url, ApiObj requestParams) {
                        // The result is read from the request object's favoriteMap field, not from
                        // the callback arguments.
                        HashMap<String, String> favoriteMap = request.favoriteMap;
                        if (callback != null) {
                            callback.onFavoriteMap(favoriteMap);
                        }
                    }

                    @Override
                    public void failure(String url, String message, String errorCode) {
                        // A failure reports a null map, the same as the no-id paths above.
                        if (callback != null) {
                            callback.onFavoriteMap(null);
                        }
                    }
                });

            } else {
                if (callback != null) {
                    callback.onFavoriteMap(null);
                }
            }
        }
    }
    /**
     * Queries one id string, or an already comma-joined list, passed as is. An empty string
     * returns without calling the callback, and a failed request also leaves it uncalled, so
     * callers should not rely on a reply in those cases.
     */
    public void checkFavorite(String idStr,  FavoriteMapCallback callback) {
        if (TextUtils.isEmpty(idStr)) return;
        final ApiIsFavoriteBatch request = new ApiIsFavoriteBatch();
        request.favoriteObjIds = idStr;
        request.favoriteObjType = favoriteObjType;
        ApiAgent.request(request.buildApiObj(),
                new ApiCallback() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void end() {

                    }

                    @Override
                    public void success(String requestId, String url, ApiObj requestParams) {
                        HashMap<String, String> favoriteMap = request.favoriteMap;
                        if (callback != null) {
                            callback.onFavoriteMap(favoriteMap);
                        }
                    }

                    @Override
                    public void failure(String url, String message, String errorCode) {
                    }
                });
    }


    /**
     * 设置（新增/取消）收藏
     * isAddFavorite  是否是收藏 收藏
     */
    public void setFavorite(String objIdStr,  boolean isAddFavorite, FavoriteSetCallback callback) {
        // An empty id reports the unchanged state, !isAddFavorite, so the caller can restore its
        // toggle without any request being sent.
        if (TextUtils.isEmpty(objIdStr)) {
            if (callback != null) {
                //操作失败
                callback.onFavoriteSet(!isAddFavorite);
            }
            return;
        }

        final ApiFavoriteSet request = new ApiFavoriteSet();
        request.isAddFavorite = isAddFavorite;
        // objIdStr must be a decimal int; otherwise Integer.parseInt throws NumberFormatException
        // before any request is sent.
        request.favoriteObjId = Integer.parseInt(objIdStr);
        request.favoriteObjType = favoriteObjType;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {
                // Progress UI is shown only when the host is a BaseActivity; end() hides it under
                // the same check.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void end() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }

            @Override
            public void success(String requestId, String url, ApiObj requestParams) {
                // The caller learns the new state before the toast or dialog is shown.
                if (callback != null) {
                    callback.onFavoriteSet(isAddFavorite);
                }
                FavoriteConfig config = FavoriteConfigStore.getInstance().getConfig();
                // isHaveFavorite is "1" once the guide has been shown or a favorite has been
                // cancelled. Until then, the first successful add shows the guide dialog instead
                // of a toast and sets the flag.
                if (isAddFavorite) {
                    // 收藏
                    if ("1".equals(config.isHaveFavorite)) {
                        ToastUtil.showText(LanguageResources.getString(R.string.have_added_favorite));
                    } else {
                        showAddFavoriteGuide();
                        config.isHaveFavorite = "1";
                        FavoriteConfigStore.getInstance().saveConfig(config);
                    }
                } else {
                    // 取消收藏
                    ToastUtil.showText(LanguageResources.getString(R.string.have_canceled_favorite));
                    // Cancelling also sets the flag, so a later add only shows a toast and never
                    // the guide.
                    if (!"1".equals(config.isHaveFavorite)) {
                        config.isHaveFavorite = "1";
                        FavoriteConfigStore.getInstance().saveConfig(config);
                    }
                }
            }

            @Override
            public void failure(String url, String message, String errorCode) {
                //操作失败
                if (callback != null) {
                    // On failure the callback gets the state from before the attempt, e.g. false
                    // when an add failed.
                    callback.onFavoriteSet(!isAddFavorite);
                }
            }
        });

    }

    /**
     * 显示收藏成功弹窗
     */
    private void showAddFavoriteGuide() {
        // Skips the dialog when there is no activity or the activity is finishing, since a dialog
        // needs a live window.
        if (activity == null || activity.isFinishing()) return;
        View popView = LayoutInflater.from(activity).inflate(R.layout.popwindow_dialog_add_favorite_guide, null);
        TextView haveAddTo =  popView.findViewById(R.id.have_add_to_favorite);
        haveAddTo.setText(LanguageResources.getString(R.string.have_add_to_favorite));
        ImageView ivClose = popView.findViewById(R.id.iv_close);
        TextView tvOk = popView.findViewById(R.id.btn_ok);
        tvOk.setText(LanguageResources.getString(com.library.base.R.string.OK));
        TextView tvDesc = popView.findViewById(R.id.tv_desc);
        // This plain text is at once replaced by the styled version from showFavoriteLabel.
        tvDesc.setText(LanguageResources.getString(R.string.view_favorite));
        showFavoriteLabel(tvDesc);

        // The dialog wraps popView; the close icon and the OK button below both just dismiss it.
        final Dialog dialog = DialogHelper.createTextViewDialog(activity, null, null, null, null, null, null, null, null,popView);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 设置收藏标签
     */
    private void showFavoriteLabel(TextView tv) {
        // Builds spanned text from the same string in the given color, with tags parsed by
        // RichTextBuilder; parseTags runs before buildSpannedText.
        String viewLab = LanguageResources.getString(R.string.view_favorite);
        RichTextBuilder helper = new RichTextBuilder(viewLab, "#FF737375");
        helper.parseTags();
        tv.setText(helper.buildSpannedText());
    }

    /**
     * 收藏设置结果回调
     */
    public interface FavoriteSetCallback {
        /**
         * Receives the state to show: the requested one on success, the opposite one on failure or
         * on an empty id.
         */
        void onFavoriteSet(boolean isFavorite);
    }

    /**
     * 收藏状态查询结果回调
     */
    public interface FavoriteMapCallback {
        /**
         * Receives the server map on success, or null when nothing was queried or a list query
         * failed.
         */
        void onFavoriteMap(HashMap<String, String> favoriteMap);
    }

    /**
     * Turns each list element into the id string sent in the batch query.
     */
    public interface ObjectIdProvider {
        String toId(Object o);
    }

}
