/*
 * Shows a pager over one element's photos with an author, caption, like and comment panel, and
 * keeps it in step with other screens through EventBus. Carts arrive through LegacyDataCache in
 * onIntentEvent, and each page change runs onPageSelected, which picks currentCart, may fetch the
 * next page from the server, and rebinds the panel. Menu actions, like clicks and incoming
 * PhotoSelectionData, PhotoCartHolder and PhotoCartRef events all change photoCarts or
 * currentCart, then rebuild imageUrls or rebind the views. photoCarts and imageUrls stay
 * index-aligned, so every structural change to the carts is followed by rebuilding the URL list
 * and reselecting the page.
 */
package com.melsanor.activity.session.normal.show.photo.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.LegacyDataCache;

import app.photo.PhotoCartHolder;
import app.photo.PhotoCartRef;
import app.photo.PhotoSelectionData;

import app.resource.LanguageResources;

import app.cooperation.CooperationPermissions;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.common.photo.browse.PhotoBrowseBaseActivity;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.activity.session.normal.show.photo.bean.PhotoCommentItemBean;
import com.melsanor.activity.session.normal.show.photo.util.PhotoDataBindHelper;
import com.melsanor.bean.ParticipateStudentBean;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.api.body.photo.ApiElementPhotoListGet;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.CollapseTextView;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.ActivityNavigator;

import db.PhotoRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager over an element's photos with an author, caption, like and comment panel, kept in sync
 * with other screens through PhotoSelectionData, PhotoCartHolder and PhotoCartRef events.
 * photoCarts and imageUrls are parallel lists: position i in the pager is cart i, so every change
 * to the carts has to be followed by rebuilding the URLs.
 */
public class PhotoBrowseWithDetailsActivity extends PhotoBrowseBaseActivity implements PopupItemMenu.OnItemClickListener {

    /**
     * 元素id
     */
    String elementId;
    /**
     * 老师id
     */
    String teacherId;
    /**
     * 是否有管理权限
     */
    boolean canManage;
    /**
     * 右上角更多
     */
    private ImageView moreButton;
    /**
     * Top bar with back, title and more button; hidden together with bottomLayout in full-screen
     * mode.
     */
    private View toolbarLayout;
    /**
     * Shows the "current/total" page indicator once a page is selected, replacing the initial
     * Photos label.
     */
    private TextView titleText;
    private View bottomLayout;
    /**
     * Caption of the current photo, capped at two lines; hidden when the photo has no title.
     */
    private CollapseTextView contentText;
    /**
     * commentCountText shows the plural-formatted comment total and opens the comment view for the
     * current cart.
     */
    private TextView nickText, commentCountText;
    private AvatarCircleImageView avatarView;
    /**
     * Shows the like icon and count, and carries the like/unlike click listener rebuilt on every
     * bind.
     */
    private TextView likeText;
    private TextView downloadText;
    private TextView commentText;

    /**
     * 会话
     */
    SessionData session;
    /**
     * 课堂
     */
    GroupData group;

    /**
     * Carts backing the pager, in the same order as imageUrls; taken from LegacyDataCache or
     * restored from saved state, grown by paging and update events, shrunk by delete events.
     */
    ArrayList<ElementPhotoCartBean> photoCarts;

    /**
     * Number of photos requested per page when loading more.
     */
    private final int pageSize = 15;
    /**
     * Cleared once a page request returns an empty list, which stops all further paging for this
     * screen.
     */
    private boolean hasMore = true;
    /**
     * Guards against overlapping page requests; set before the request is sent and cleared in the
     * callback's end().
     */
    private boolean isLoadingMore;
    /**
     * Next server page to request, separate from the pager position currentPage; starts at the
     * intent's current_page (default 2) and grows by one per non-empty reply.
     */
    private int currentPage2;
    private String sortType;

    /**
     * 右上角popup菜单
     */
    private PopupItemMenu popupMenu;

    /**
     * Cart of the page on screen, or null when the position has no cart; every detail view, menu
     * action and like/comment event works on this cart.
     */
    private ElementPhotoCartBean currentCart;

    /**
     * 是否隐藏底部、顶部layout
     */
    private boolean isFullScreen;

    /**
     * popup菜单隐藏的分类标签
     */
    private final String categoryHideTag = "popupCategoryHide";
    /**
     * popup菜单显示的分类标签
     */
    private final String categoryMainTag = "popupCategoryMain";

    /**
     * 发布删除事件
     */
    private void postDeleteEvent(ElementPhotoInfoBean currentPhoto) {
        // Index 2 is the delete case handled by onEventMainThread(PhotoSelectionData), which this
        // activity also receives and uses to drop the cart from the pager.
        PhotoSelectionData data = new PhotoSelectionData();
        data.index = 2;
        data.currentPhoto = currentPhoto;
        EventBus.getDefault().post(data);
    }

    /**
     * 为右上角初始化popup
     */
    private void createPopupMenu() {
        // Built lazily on the first tap of the more button; which items show is decided per tap in
        // onClick by their category.
        this.popupMenu = new PopupItemMenu(activity, true);

        popupMenu.addIconItem(R.drawable.ic_photo_edit, LanguageResources.getString(R.string.Edit))
                .setCategory(categoryMainTag).setId(R.id.edit);

        popupMenu.addIconItem(R.drawable.ic_photo_top, LanguageResources.getString(R.string.top))
                .setCategory(categoryMainTag).setId(com.melsanor.foundation.framework.R.id.top);

        popupMenu.addIconItem(R.drawable.ic_photo_top, LanguageResources.getString(R.string.top_cancel))
                .setCategory(categoryMainTag).setId(com.melsanor.foundation.framework.R.id.top_cancel);

        popupMenu.addIconItem(R.drawable.ic_photo_del, LanguageResources.getString(R.string.del))
                .setCategory(categoryMainTag).setId(com.melsanor.foundation.framework.R.id.del);

        popupMenu.addIconItem(R.drawable.ic_block, LanguageResources.getString(R.string.Block))
                .setCategory(categoryMainTag).setId(com.melsanor.foundation.framework.R.id.block);

        // Clicks arrive in onItemClick with this activity as the listener.
        popupMenu.setItemClickListener(this);
    }

    /**
     * 通知更新单个图片
     */
    private void postSingleUpdate(@Nullable ElementPhotoInfoBean data) {
        // A null photo posts nothing.
        if(data != null) {
            List<ElementPhotoInfoBean> photos = new ArrayList<>();
            photos.add(data);
            postUpdate(photos);
        }
    }

    /**
     * 通知更新图片
     */
    private void postUpdate(List<ElementPhotoInfoBean> data) {
        PhotoSelectionData photoSelectionData = new PhotoSelectionData();
        // Index 1 is the update case: onEventMainThread(PhotoSelectionData) refreshes url, title
        // and path of matching carts, or appends carts it does not yet hold.
        photoSelectionData.index = 1;
        photoSelectionData.photoList = data;
        EventBus.getDefault().post(photoSelectionData);
    }

    @Override
    public void onItemClick(PopupItem v, String id) {
        // Every action works on the cart currently shown, so nothing happens when no cart or photo
        // info is selected.
        if (currentCart == null || currentCart.photoInfoBean == null) {
            return;
        }

        // Edit opens the upload screen with a one-item list holding just the current cart.
        if (LanguageResources.getString(R.string.Edit).equals(id)) {
            List<ElementPhotoCartBean> cartList = new ArrayList<>();
            cartList.add(currentCart);
            ActivityNavigator.openPhotoUpload(activity, elementId, cartList);
            return;
        }

        if (LanguageResources.getString(R.string.top_cancel).equals(id)
                || LanguageResources.getString(R.string.del).equals(id)
                || LanguageResources.getString(R.string.top).equals(id)
                || LanguageResources.getString(R.string.Block).equals(id)) {
            // Adapter that lets PhotoRepository read the element, the current cart and the
            // activity, drive the progress bar, and report the finished action back here.
            PhotoRepository.PhotoActionView photoActionView = new PhotoRepository.PhotoActionView() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public String getElementId() {
                    return elementId;
                }

                @Override
                public ElementPhotoCartBean getPhoto() {
                    return currentCart;
                }

                @Override
                public void showProgressBar() {
                    PhotoBrowseWithDetailsActivity.this.showProgressBar();
                }

                @Override
                public void hideProgressBar() {
                    PhotoBrowseWithDetailsActivity.this.hideProgressBar();
                }

                @Override
                public void onActionDone(String action, ElementPhotoCartBean bean) {
                    switch (action) {
                        // Deleting and blocking both remove the photo from the pager through the
                        // delete event.
                        case "del":
                        case "shield":
                            postDeleteEvent(bean.photoInfoBean);
                            break;
                        case "top":
                            // The flag is set on the returned bean before posting, so the update
                            // event and the next menu build see the new top state.
                            bean.photoInfoBean.isTop = "1";
                            postSingleUpdate(bean.photoInfoBean);
                            break;
                        case "un_top":
                            bean.photoInfoBean.isTop = "0";
                            postSingleUpdate(bean.photoInfoBean);
                            break;
                    }
                }
            };
            // Maps the clicked menu label to the action string that onActionDone switches on:
            // top_cancel to "un_top", del to "del", top to "top", Block to "shield".
            PhotoRepository.handlePhotoAction(
                    LanguageResources.getString(R.string.top_cancel).equals(id) ? "un_top" :
                            LanguageResources.getString(R.string.del).equals(id) ? "del" :
                                    LanguageResources.getString(R.string.top).equals(id) ? "top" :
                                            LanguageResources.getString(R.string.Block).equals(id) ? "shield" : null, photoActionView);
        }

    }

    /**
     * 加载更多照片
     *
     * @param position 当前位置
     */
    private void loadMorePhotos(int position) {
        // Skips while a request is in flight or after the server has returned an empty page.
        if (isLoadingMore || !hasMore) {
            return;
        }
        // Fires only when the pager lands on the second-to-last page: with 15 URLs, position 13
        // sends the request and positions 0 to 12 and 14 do not.
        if (imageUrls != null && imageUrls.size() - 2 == position) {
            isLoadingMore = true;
            ApiElementPhotoListGet request = new ApiElementPhotoListGet();
            request.elementId = elementId;
            request.sortType = sortType;
            request.page = currentPage2;
            request.size = pageSize;

            ApiAgent.request(request.buildApiObj(), new ApiCallback() {

                @Override
                protected void start() {
                }

                @Override
                public void success(String url, String json, ApiObj apiObj) {
                    // An empty or missing list marks the end of the data; currentPage2 is left
                    // unchanged.
                    if (request.list == null || request.list.isEmpty()) {
                        hasMore = false;
                        return;
                    }
                    // The page counter advances only on a non-empty reply, so a failed request
                    // retries the same page the next time the trigger position is reached.
                    currentPage2++;
                    List<ElementPhotoCartBean> list = new ArrayList<>();
                    for (ElementPhotoCartBean bean : request.list) {
                        // Drops carts already held, as judged by ElementPhotoCartBean.equals, so
                        // overlap between pages does not add duplicate pager items; when
                        // photoCarts is null nothing is kept.
                        if (photoCarts != null && !photoCarts.contains(bean)) {
                            list.add(bean);
                        }
                    }

                    // 更新当前列表
                    if (photoCarts != null) {
                        photoCarts.addAll(list);
                    }
                    // URLs are appended in the same order as the carts just added, keeping both
                    // lists index-aligned.
                    appendImageUrls(imageUrls, list);
                    adapter.notifyDataSetChanged();
                    PhotoSelectionData photoSelectionData = new PhotoSelectionData();
                    // Index 3 hands the new carts and the updated page counter to other
                    // subscribers so they can append the same page.
                    photoSelectionData.index = 3;
                    photoSelectionData.cartList = list;
                    photoSelectionData.count = currentPage2;
                    EventBus.getDefault().post(photoSelectionData);
                }

                @Override
                public void failure(final String url, final String errorCode, final String errorMessage) {
                }

                @Override
                public void end() {
                    isLoadingMore = false;
                }
            });
        }
    }

    /**
     * Requires currentCart and its photo info to be non-null, which bindCartData checks before
     * calling it.
     */
    private void bindLikeView() {
        int likeNum = 0;
        boolean liked = false;
        if (currentCart.likeBean != null) {
            // A like value of "1" means the current user has liked the photo; any other value or a
            // missing likeBean counts as not liked with a count of zero.
            liked = "1".equals(currentCart.likeBean.like);
            likeNum = NumberUtil.parseInt(currentCart.likeBean.like_num);
        }

        Drawable likeIcon = getResources().getDrawable(liked ? R.drawable.ic_upvote_photo_detail_yes : R.drawable.ic_upvote_photo_detail_no);
        // Bounds must be set before setCompoundDrawablesRelative, which uses the drawable's
        // existing bounds.
        likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
        likeText.setCompoundDrawablesRelative(likeIcon, null, null, null);
        // A count of zero shows the reward_up label instead of the number, so 0 likes reads as the
        // label and 3 likes reads as "3".
        String likeText1 = likeNum > 0 ? String.valueOf(likeNum) : LanguageResources.getString(R.string.reward_up);
        likeText.setText(likeText1);

        likeText.setOnClickListener(new PhotoRepository.PhotoLikeClickListener(elementId, currentCart.photoInfoBean.id, currentCart,
                new PhotoRepository.PhotoLikeClickListener.PhotoLikeView() {
                    @Override
                    public void showProgressBar() {
                        PhotoBrowseWithDetailsActivity.this.showProgressBar();
                    }

                    @Override
                    public void hideProgressBar() {
                        PhotoBrowseWithDetailsActivity.this.hideProgressBar();
                    }

                    @Override
                    public void onLikeChanged(ElementPhotoCartBean cartBean) {
                        // The cart returned by the like request replaces currentCart before the
                        // like list is refreshed.
                        currentCart = cartBean;
                        PhotoDataBindHelper.updateLikeList(currentCart);

                        PhotoCartRef ref = new PhotoCartRef();
                        ref.cartBean = cartBean;
                        // This activity is registered too, so it receives its own PhotoCartRef;
                        // because the cart equals currentCart, that handler copies likeBean and
                        // calls bindLikeView, which is how the icon and count refresh after a
                        // click.
                        EventBus.getDefault().post(ref);
                    }
                }));
    }

    /**
     * 更新页面指示器 (1/10)
     */
    private void updatePageIndicator(int totalCount, int currentPosition) {
        if (titleText != null) {
            // Shows a one-based position, so position 0 of 12 photos reads "1/12".
            titleText.setText((currentPosition + 1) + "/" + totalCount);
        }
    }

    /**
     * 同步当前图片卡片数据至对应View上
     */
    private void bindCartData() {
        if (currentCart == null) {
            return;
        }

        // Both comment listeners get the current cart and differ only in the mode number passed to
        // PhotoClickListener; they are rebuilt on each bind so they never point at a stale cart.
        commentCountText.setOnClickListener(new PhotoDataBindHelper.PhotoClickListener(activity,
                1, group, session, currentCart));

        commentText.setOnClickListener(new PhotoDataBindHelper.PhotoClickListener(activity,
                2, group, session, currentCart));

        ParticipateStudentBean studentBean = currentCart.participateStudentBean;
        if (studentBean != null) {
            nickText.setText(studentBean.getName(activity));
            avatarView.setAvatar(studentBean.getAvatar(activity));
        } else {
            // Clears author fields when the cart has no participant, so the previous page's name
            // and avatar do not remain.
            nickText.setText("");
            avatarView.setAvatar("");
        }

        ElementPhotoInfoBean photoInfoBean = currentCart.photoInfoBean;
        if (photoInfoBean != null && !TextUtils.isEmpty(photoInfoBean.photoTitle)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(currentCart.photoInfoBean.photoTitle);
        } else {
            contentText.setText("");
            contentText.setVisibility(View.GONE);
        }

        // 喜欢
        bindLikeView();

        //评论
        PhotoCommentItemBean photoCommentItemBean = currentCart.photoCommentItemBean;
        // With no comment data yet, comments are fetched and bindCartData runs again on success
        // using whatever currentCart is at that point; until then the count text keeps its
        // previous value.
        if (photoCommentItemBean == null) {
            PhotoRepository.loadComments(elementId, currentCart.photoInfoBean.id, currentCart,
                    new DataCallback<ElementPhotoCartBean>() {
                        @Override
                        public void success(ElementPhotoCartBean data) {
                            bindCartData();
                        }

                        @Override
                        public void failure(String error, String errorMessage) {
                        }

                        @Override
                        public void end() {
                        }
                    });
        } else {
            // The comment total selects the plural form and is also the formatted argument.
            commentCountText.setText(LanguageResources.getPluralFormatted(R.plurals.photo_speak_count2,
                    photoCommentItemBean.commentTotal, String.valueOf(photoCommentItemBean.commentTotal)));
        }

    }

    /**
     * @param isFullScreen 是否全屏
     */
    private void setFullScreen(boolean isFullScreen) {
        // Stored so a single tap can toggle back the other way.
        this.isFullScreen = isFullScreen;

        if (toolbarLayout != null) {
            toolbarLayout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }

        if (bottomLayout != null) {
            bottomLayout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }

        Window window = getWindow();
        if (isFullScreen) {
            // System bars are hidden and shown together with the top and bottom panels.
            WindowInsetsUtil.hideSystemBars(window);
        } else {
            WindowInsetsUtil.showSystemBars(window);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarLayout = findViewById(R.id.ll_toolbar);
        titleText = findViewById(R.id.tv_title);
        moreButton = findViewById(R.id.iv_more);

        // Of the four permission branches only the fourth acts, hiding the more button; the other
        // three leave it visible.
        CooperationPermissions.dispatchByGroupData(group,
                () -> {
                },
                () -> {
                },
                () -> {
                },
                () -> moreButton.setVisibility(View.GONE));

        titleText.setText(LanguageResources.getString(R.string.Photos));

        contentText = findViewById(R.id.tv_content);
        bottomLayout = findViewById(R.id.ll_bottom);
        // Caption is limited to two lines and cannot be expanded by the user.
        contentText.setCollapseLine(2);
        contentText.setCollapsible(false);

        nickText = findViewById(R.id.tv_nick);
        avatarView = findViewById(R.id.iv_avatar);
        // Zero border width draws the avatar without a ring.
        avatarView.setBorderWidth(0);

        commentCountText = findViewById(R.id.tv_comment_number);

        downloadText = findViewById(R.id.tv_download);
        downloadText.setText(LanguageResources.getString(R.string.download));
        likeText = findViewById(R.id.tv_like);

        commentText = findViewById(R.id.tv_comment);
        commentText.setText(LanguageResources.getString(R.string.comment_2));
    }

    @Override
    protected void initData() {
        super.initData();
        // Binds the starting page once, because the pager's own selection callback is not relied
        // on for the initial position.
        onPageSelected(currentPage);
        if(adapter != null) {
            // Long press is turned off for pages in this screen.
            adapter.setLongPressEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All clicks go through onClick, which dispatches on the view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        moreButton.setOnClickListener(this);
        downloadText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_more) {
            // The more menu opens only when a cart is selected, because its items depend on that
            // cart's state.
            if (currentCart != null) {
                if (popupMenu == null) {
                    createPopupMenu();
                }
                PopupItem itemEdit = popupMenu.findItem(R.id.edit);
                PopupItem itemTop = popupMenu.findItem(com.melsanor.foundation.framework.R.id.top);
                PopupItem itemTopCancel = popupMenu.findItem(com.melsanor.foundation.framework.R.id.top_cancel);
                PopupItem itemBlock = popupMenu.findItem(com.melsanor.foundation.framework.R.id.block);
                PopupItem itemDel = popupMenu.findItem(com.melsanor.foundation.framework.R.id.del);

                // 设置初始菜单项
                itemEdit.setCategory(categoryMainTag);
                itemBlock.setCategory(categoryMainTag);

                // Delete is offered only when canManage, which onPageSelected sets when the
                // photo's participant belongs to the signed-in teacher.
                if (canManage) {
                    itemDel.setCategory(categoryMainTag);
                } else {
                    itemDel.setCategory(categoryHideTag);
                }

                // Exactly one of top and cancel-top is shown: a photo with isTop "1" offers
                // cancel, any other value offers top.
                if ("1".equals(currentCart.photoInfoBean.isTop)) {
                    itemTop.setCategory(categoryHideTag);
                    itemTopCancel.setCategory(categoryMainTag);
                } else {
                    itemTop.setCategory(categoryMainTag);
                    itemTopCancel.setCategory(categoryHideTag);
                }

                // Applied after the defaults so the group's permission level overrides them: the
                // third branch hides only edit, the fourth hides every item.
                CooperationPermissions.dispatchByGroupData(group,
                        () -> {
                        },
                        () -> {
                        },
                        () -> {
                            itemEdit.setCategory(categoryHideTag);
                        },
                        () -> {
                            itemEdit.setCategory(categoryHideTag);
                            itemTop.setCategory(categoryHideTag);
                            itemTopCancel.setCategory(categoryHideTag);
                            itemBlock.setCategory(categoryHideTag);
                            itemDel.setCategory(categoryHideTag);
                        });

                // Only items tagged with the main category are shown; items tagged categoryHideTag
                // stay out of this menu.
                popupMenu.setCategory(categoryMainTag);
                popupMenu.showAnchored(moreButton);
            }
        } else if (viewId == R.id.tv_download) {
            downloadImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After process recreation, fields come back from the bundle written in
        // onSaveInstanceState under the same keys.
        if (savedInstanceState != null) {
            elementId = savedInstanceState.getString("KEY_ELEMENT_ID");
            teacherId = savedInstanceState.getString("KEY_TEACHER_ID");
            canManage = savedInstanceState.getBoolean("KEY_IS_MORE");
            photoCarts = savedInstanceState.getParcelableArrayList("KEY_PHOTOS");
            group = (GroupData) savedInstanceState.getSerializable("KEY_GROUP");
            session = (SessionData) savedInstanceState.getSerializable("KEY_SESSION");
        }
        Window window = getWindow();
        WindowInsetsUtil.disableNavigationBarContrast(window);
        WindowInsetsUtil.makeStatusBarsDark(window);
        // Registered before any page binds, so events posted by this screen's own actions and by
        // other screens arrive here; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_photo_browse_details);

        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
        // These calls receive toolbarLayout and bottomLayout, which only initView assigns.
        WindowInsetsUtil.setPaddingListenerWithConsume(toolbarLayout,
                false, true, false, false, true, false);
        WindowInsetsUtil.setPaddingListenerWithConsume(bottomLayout,
                false, false, false, true, true, false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        // On a configuration change, group, session and carts are put back under the same
        // large_data_id that onIntentEvent reads with takeGroup, takeSession and takeObject, so
        // the recreated activity can read them again.
        if (isChangingConfigurations()) {
            final int largeDataId = getIntent().getIntExtra("large_data_id", 0);
            LegacyDataCache.getInstance().putGroup(largeDataId, group);
            LegacyDataCache.getInstance().putSession(largeDataId, session);
            LegacyDataCache.getInstance().putObject(largeDataId, photoCarts);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoSelectionData data) {
        // Index 1 merges updated photos and index 2 removes a deleted one; other indexes, such as
        // the 3 this screen posts after paging, fall through with no effect.
        switch (data.index) {
            case 1:
                // 更新
                if (data.photoList == null || photoCarts == null) {
                    return;
                }

                for (ElementPhotoInfoBean curBean : data.photoList) {
                    // A probe cart holding only the photo info is used for indexOf, so matching
                    // rests on how ElementPhotoCartBean defines equals.
                    ElementPhotoCartBean target = new ElementPhotoCartBean();
                    target.photoInfoBean = curBean;
                    int index = photoCarts.indexOf(target);
                    if (index == -1) {
                        // Photos not yet in the pager are appended as new carts that hold only
                        // photo info.
                        ElementPhotoCartBean newCart = new ElementPhotoCartBean();
                        newCart.photoInfoBean = curBean;
                        photoCarts.add(newCart);
                    } else {
                        // For known photos only url, title and path are copied; other fields of
                        // the existing cart stay as they were.
                        photoCarts.get(index).photoInfoBean.photoUrl = curBean.photoUrl;
                        photoCarts.get(index).photoInfoBean.photoTitle = curBean.photoTitle;
                        photoCarts.get(index).photoInfoBean.path = curBean.path;
                    }
                }

                if (imageUrls != null) {
                    // 更新数据列表
                    imageUrls.clear();
                    appendImageUrls(imageUrls, photoCarts);


                    // 确保当前位置有效
                    if (currentPage >= imageUrls.size()) {
                        // Clamps the page to the last item: with 5 URLs and currentPage 5 it
                        // becomes 4; with no URLs it becomes 0.
                        currentPage = Math.max(imageUrls.size() - 1, 0);
                    }

                    // 更新 Adapter
                    adapter.setItems(imageUrls);
                    // Reselecting the page rebinds the panel and page indicator for the possibly
                    // moved position.
                    onPageSelected(currentPage);
                }

                break;
            case 2:
                // 删除
                if (data.currentPhoto == null || adapter == null || photoCarts == null) {
                    return;
                }

                // 找到要删除的照片
                ElementPhotoCartBean cart = new ElementPhotoCartBean();
                cart.photoInfoBean = data.currentPhoto;
                // The deleted photo is found by the same probe-cart lookup as in the update case;
                // an unknown photo changes nothing.
                int index = photoCarts.indexOf(cart);
                if (index != -1) {
                    photoCarts.remove(index);

                    // Removing the last cart closes the screen, since there is no page left to
                    // show.
                    if (photoCarts.size() < 1) {
                        finish();
                        return;
                    }

                    if (imageUrls != null) {
                        // 更新数据列表
                        imageUrls.clear();
                        appendImageUrls(imageUrls, photoCarts);

                        // 确保当前位置有效
                        if (currentPage >= imageUrls.size()) {
                            // Deleting the final page moves back one: 4 URLs left with currentPage
                            // 4 gives 3.
                            currentPage = Math.max(imageUrls.size() - 1, 0);
                        }

                        // 更新 Adapter
                        adapter.setItems(imageUrls);
                        onPageSelected(currentPage);
                    }
                }
                break;
        }
    }

    /**
     * 追加图片URL列表
     *
     * @param imageUrls 图片URL列表
     * @param newCarts  新的图片列表
     */
    public void appendImageUrls(ArrayList<String> imageUrls, List<ElementPhotoCartBean> newCarts) {
        // A null list on either side adds nothing.
        if (newCarts == null || imageUrls == null) {
            return;
        }

        // 直接遍历并追加
        for (ElementPhotoCartBean bean : newCarts) {
            // Each cart contributes exactly one URL, taken from getRotateImageUrl, so index i of
            // imageUrls is cart i.
            imageUrls.add(bean.getRotateImageUrl());
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);

        elementId = intent.getStringExtra("element_id");
        // Defaults to 2 when the caller gives no page, making the first paging request ask for
        // page 2.
        currentPage2 = intent.getIntExtra("current_page", 2);
        sortType = intent.getStringExtra("sort_type");

        // Group, session and carts come from LegacyDataCache under this id, defaulting to 0 when
        // the extra is missing.
        final int largeDataId = intent.getIntExtra("large_data_id", 0);
        group = LegacyDataCache.getInstance().takeGroup(largeDataId);
        session = LegacyDataCache.getInstance().takeSession(largeDataId);
        photoCarts = (ArrayList<ElementPhotoCartBean>) LegacyDataCache.getInstance().takeObject(largeDataId);

        teacherId = TeacherConfig.getTeacherId();

        // URLs are rebuilt from the received carts so pager position and cart index line up from
        // the start.
        imageUrls = new ArrayList<>();
        appendImageUrls(imageUrls, photoCarts);
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);

        // Checked on every page change; it sends a request only when this position is
        // second-to-last.
        loadMorePhotos(position);

        // 更新时取消隐藏
        setFullScreen(false);
        // Positions past photoCarts have no cart;
        // those pages show no details.
        currentCart = position >= photoCarts.size() ? null : photoCarts.get(position);

        if (currentCart == null) {
            // Without a cart there is nothing to manage, so delete stays hidden.
            canManage = false;
        } else {
            ParticipateStudentBean studentBean = currentCart.participateStudentBean;

            // canManage needs a participant, a known teacher id, and that id equal to the
            // participant's teacher_id.
            canManage = studentBean != null
                    && !TextUtils.isEmpty(teacherId)
                    && teacherId.equals(studentBean.teacher_id);
        }
        // 更新页面指示器
        updatePageIndicator(imageUrls.size(), position);
        bindCartData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_ELEMENT_ID", elementId);
        outState.putString("KEY_TEACHER_ID", teacherId);
        // The bundle key for canManage differs from the field name; onCreate reads the same key
        // back.
        outState.putBoolean("KEY_IS_MORE", canManage);
        outState.putParcelableArrayList("KEY_PHOTOS", photoCarts);
        outState.putSerializable("KEY_GROUP", group);
        outState.putSerializable("KEY_SESSION", session);
    }

    @Override
    public void onViewPagerSingleTap(View v) {
        super.onViewPagerSingleTap(v);
        // A single tap on a photo toggles full-screen mode.
        setFullScreen(!isFullScreen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoCartHolder data) {
        // Only events for the cart on screen are applied, matched by equals, so updates for other
        // photos are ignored here.
        if (data.cartBean == null || !data.cartBean.equals(currentCart)) {
            return;
        }

        // Only comment data is copied onto the current cart before the whole panel is rebound.
        currentCart.photoCommentItemBean = data.cartBean.photoCommentItemBean;
        bindCartData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoCartRef data) {
        // Also receives the PhotoCartRef this screen posts after its own like click.
        if (data.cartBean == null || !data.cartBean.equals(currentCart)) {
            return;
        }

        // Copies only the like data, and only the like view is rebound.
        currentCart.likeBean = data.cartBean.likeBean;
        bindLikeView();
    }
}
