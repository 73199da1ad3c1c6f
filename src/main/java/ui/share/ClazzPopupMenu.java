/*
 * Shows an anchored action menu for one class, identified by clazzId, and carries out the chosen
 * action. On the first show() it fetches the class with ApiClazzGet, reads its pin state into
 * isTop, and only then builds the visible item set. Later shows skip the fetch and reuse isTop.
 * Clicks are matched by their localized title: some open other screens, share goes through the
 * fragment, pin/unpin calls ApiClazzTop, and delete calls ApiClazzDelete after a confirm dialog.
 * setClazzId must be called before show(), because every request and navigation reads clazzId.
 */
package ui.share;

import android.view.View;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.web.fragment.UmuWebWithActionBarFragment;
import com.melsanor.bean.Clazz;
import com.melsanor.http.api.body.clazz.ApiClazzDelete;
import com.melsanor.http.api.body.clazz.ApiClazzGet;
import com.melsanor.http.api.body.clazz.ApiClazzTop;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import app.dialog3.DialogHelper;

import app.callbacks.ValueCallback2;

public class ClazzPopupMenu implements PopupItemMenu.OnItemClickListener {

    /**
     * Category given to items that should be visible; refreshPopupItems sets the menu itself to
     * this category before showing it.
     */
    private final String mainTag = "popupCategoryMain";
    /**
     * Category used to park whichever of the pin/unpin items does not match isTop.
     */
    private final String hideTag = "popupCategoryHide";

    private final View anchorView;
    final BaseActivity activity;
    final UmuWebWithActionBarFragment fragment;
    private PopupItemMenu popupMenu;
    String clazzId;
    private Clazz clazz;
    /**
     * Pin state of the class. It is set from the fetched is_top and flipped only after a
     * successful toggleTop request.
     */
    private boolean isTop;
    /**
     * Set on a successful fetch, so each instance calls ApiClazzGet at most once across successful
     * shows.
     */
    private boolean clazzLoaded;

    public ClazzPopupMenu(BaseActivity activity, UmuWebWithActionBarFragment fragment, View anchorView) {
        this.activity = activity;
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    /**
     * Called lazily from show(), once per instance. Only the pin and unpin items get ids, because
     * they are the only ones refreshPopupItems has to look up and re-categorize.
     */
    private void initPopup() {
        popupMenu = new PopupItemMenu(activity, true);
        popupMenu.setItemClickListener(this);
        popupMenu.addFontItem(UmuIconFont.Edit, LanguageResources.getString(R.string.Edit)).setCategory(mainTag);
        popupMenu.addFontItem(UmuIconFont.Share, LanguageResources.getString(R.string.share)).setCategory(mainTag);
        popupMenu.addFontItem(UmuIconFont.Collaborate, LanguageResources.getString(R.string.cooperate)).setCategory(mainTag);
        popupMenu.addFontItem(UmuIconFont.Create, LanguageResources.getString(R.string.add_member)).setCategory(mainTag);
        popupMenu.addFontItem(UmuIconFont.Pin, LanguageResources.getString(R.string.top)).setId(R.id.pop_top);
        popupMenu.addFontItem(UmuIconFont.Unpin, LanguageResources.getString(R.string.top_cancel)).setId(R.id.pop_top_cancel);
        popupMenu.addFontItem(UmuIconFont.Delete, LanguageResources.getString(R.string.del)).setCategory(mainTag);
    }

    /**
     * Does nothing until initPopup has run. Example: with isTop true, the unpin item takes mainTag
     * and the pin item takes hideTag, and the menu then shows the mainTag items at anchorView.
     */
    private void refreshPopupItems() {
        if (popupMenu == null) {
            return;
        }
        PopupItem topItem = popupMenu.findItem(R.id.pop_top);
        PopupItem topCancelItem = popupMenu.findItem(R.id.pop_top_cancel);
        if (isTop) {
            topItem.setCategory(hideTag);
            topCancelItem.setCategory(mainTag);
        } else {
            topItem.setCategory(mainTag);
            topCancelItem.setCategory(hideTag);
        }
        popupMenu.setCategory(mainTag);
        popupMenu.showAnchored(anchorView);
    }

    /**
     * The single ApiClazzGet body is wrapped in a one-element list for requestList. On success the
     * callback receives get.clazz read from that body; on failure it receives null. The progress
     * bar is shown in start and hidden in end.
     */
    private void loadClazz(ValueCallback2<Clazz> callback) {
        List<ApiObj> list = new ArrayList<>();
        ApiClazzGet get = new ApiClazzGet();
        get.clazz_id = clazzId;
        list.add(get.buildApiObj());
        ApiAgent.requestList(list, new ApiCallback() {
            @Override
            protected void start() {
                if (activity != null) {
                    activity.showProgressBar();
                }
            }

            @Override
            public void success(String path, String msg, ApiObj apiObj) {
                // Once the activity is finishing, neither state nor callback is touched.
                if (!activity.isFinishing()) {
                    // This flag is set before the callback looks at the class. If get.clazz is
                    // null, show() displays nothing now, and the next show() goes straight to
                    // refreshPopupItems with isTop still false.
                    clazzLoaded = true;
                    if (callback != null) {
                        callback.callback(get.clazz);
                    }
                }
            }

            @Override
            public void failure(String path, String code, String msg) {
                if (!activity.isFinishing()) {
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            }

            @Override
            public void end() {
                if (activity != null) {
                    activity.hideProgressBar();
                }
            }
        });
    }

    public void show() {
        if (popupMenu == null) {
            initPopup();
        }
        if (!clazzLoaded) {
            loadClazz(new ValueCallback2<Clazz>() {
                @Override
                public void callback(Clazz clazz) {
                    if (clazz != null) {
                        ClazzPopupMenu.this.clazz = clazz;
                        // Only the exact string "1" counts as pinned. Calling equals on the
                        // literal keeps a null is_top from throwing and gives false.
                        isTop = "1".equals(clazz.is_top);
                        refreshPopupItems();
                    }
                }
            });
        } else {
            refreshPopupItems();
        }
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    @Override
    public void onItemClick(PopupItem item, String title) {
        if (LanguageResources.getString(R.string.Edit).equals(title)) {
            ActivityNavigator.startClazzEditById(activity, clazzId);
        } else if (LanguageResources.getString(R.string.share).equals(title)) {
            // 分享
            fragment.shareWeb();
        } else if (LanguageResources.getString(R.string.cooperate).equals(title)) {
            // 协作
            ActivityNavigator.openClassCooperation(activity, clazzId);
        } else if (LanguageResources.getString(R.string.add_member).equals(title)) {
            // 添加成员
            ActivityNavigator.startClazzMemberAdd(activity, clazzId, false);
        } else if (LanguageResources.getString(R.string.top).equals(title) ||
                LanguageResources.getString(R.string.top_cancel).equals(title)) {
            // 置顶&取消
            toggleTop();
        } else if (LanguageResources.getString(R.string.del).equals(title)) {
            // 删除
            showDeleteConfirm();
        }
    }


    /**
     * 切换置顶状态
     */
    private void toggleTop() {
        ApiClazzTop body = new ApiClazzTop();
        body.clazz_id = clazzId;
        // The target state is captured before the request, so success applies exactly the value
        // that was sent. On failure isTop stays as it was.
        final boolean newTop = !isTop;
        body.top = newTop;
        ApiObj apiObj = body.buildApiObj();
        ApiAgent.request(apiObj, new ApiCallback() {
            @Override
            protected void start() {
                activity.showProgressBar();
            }

            @Override
            public void success(String path, String msg, ApiObj apiObj) {
                if (activity.isFinishing()) {
                    return;
                }
                // The menu is not redrawn here. The next show() calls refreshPopupItems, which
                // then swaps the pin and unpin items.
                isTop = newTop;
                String content = isTop ? LanguageResources.getString(R.string.dialog_content_clazz_top)
                        : LanguageResources.getString(R.string.dialog_content_clazz_top_cancel);
                // The message confirms the new state, with an empty dialog title.
                DialogHelper.showMessageDialog(activity, "", content, LanguageResources.getString(R.string.iknow));
            }

            @Override
            public void failure(String path, String code, String msg) {
            }

            @Override
            public void end() {
                activity.hideProgressBar();
            }
        });
    }

    /**
     * 显示删除确认弹窗
     */
    private void showDeleteConfirm() {
        String title = "";
        String content = LanguageResources.getString(R.string.dialog_content_clazz_delete);
        String cancel = LanguageResources.getString(com.library.base.R.string.Cancel);
        String confirm = LanguageResources.getString(com.library.base.R.string.OK);
        // The click listener given to the dialog builds and sends the delete request. Nothing is
        // sent until the user answers the dialog.
        DialogHelper.showSimpleDialog(activity, title, content,
                cancel, confirm, null, (dialog, which) -> {
                    ApiClazzDelete body = new ApiClazzDelete();
                    body.clazz_id = clazzId;
                    ApiAgent.request(body.buildApiObj(), new ApiCallback() {
                        @Override
                        protected void start() {
                            activity.showProgressBar();
                        }

                        @Override
                        public void success(String path, String msg, ApiObj apiObj) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            // After a successful delete, the fragment is asked to refresh its page
                            // for this class id.
                            fragment.refreshMoreUrlPage(clazzId);
                        }

                        @Override
                        public void failure(String path, String code, String msg) {
                        }

                        @Override
                        public void end() {
                            activity.hideProgressBar();
                        }
                    });
                });
    }
}
