/*
 * Shows a popup of actions for one photo card and routes the chosen action. A MenuClickListener
 * bound to a photo creates the shared menu on first use and stores that photo in mPhotoBean. It
 * then moves each item into the visible or hidden category according to mode, ownership and pinned
 * state, and shows the menu right-aligned to the clicked view. onItemClick matches the clicked
 * title against localized strings. Explain and edit are handled directly, while pin, unpin, delete
 * and block go to PhotoRepository through an adapter that forwards progress and results to the
 * PhotoCartHost. Because mPhotoBean is a single field, an action applies to the photo whose
 * listener last opened the menu.
 */
package session.photo.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.bean.ParticipateStudentBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;

import db.PhotoRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片卡片操作弹窗
 */
public class PhotoCartPopup implements PopupItemMenu.OnItemClickListener {
    /**
     * Supplies what the popup cannot do itself: opening the explain view, showing progress,
     * applying photo updates, and the session and teacher ids used for navigation and ownership
     * checks.
     */
    public interface PhotoCartHost {
        void openTinyExplain(List<String> list);

        void hideProgressBar();

        void showProgressBar();

        void updatePhoto(String actionType, ElementPhotoCartBean photoBean);

        String getSessionId();

        String getTeacherId();
    }

    /**
     * These two strings are the only categories assigned to items, and the menu is set to
     * mainCategory before every show.
     */
    private final String mainCategory = "popupCategoryMain";
    private final String hideCategory = "popupCategoryHide";
    private ElementPhotoCartBean mPhotoBean;
    private Activity mActivity;
    /**
     * A mode of 1 hides the explain and block items; any other value shows them.
     */
    private int mMode;
    private PopupItemMenu mMenu;
    private PhotoCartHost mListener;

    public PhotoCartPopup(Activity activity, int mode, PhotoCartHost listener) {
        this.mActivity = activity;
        this.mMode = mode;
        this.mListener = listener;
    }

    private void initMenu() {
        // Builds all six items once. Their labels come from LanguageResources, and onItemClick
        // compares against those same strings, so a label change here must match there. Top and
        // cancel-top share one icon.
        mMenu = new PopupItemMenu(mActivity, true);
        mMenu.addIconItem(R.drawable.ic_photo_tiny, LanguageResources.getString(R.string.tiny_explain))
                .setCategory(mainCategory)
                .setId(com.melsanor.foundation.framework.R.id.tiny_explain);
        mMenu.addIconItem(R.drawable.ic_photo_edit, LanguageResources.getString(R.string.Edit))
                .setCategory(mainCategory)
                .setId(com.melsanor.R.id.edit);
        mMenu.addIconItem(R.drawable.ic_photo_top, LanguageResources.getString(R.string.top))
                .setCategory(mainCategory)
                .setId(com.melsanor.foundation.framework.R.id.top);
        mMenu.addIconItem(R.drawable.ic_photo_top, LanguageResources.getString(R.string.top_cancel))
                .setCategory(mainCategory)
                .setId(com.melsanor.foundation.framework.R.id.top_cancel);
        mMenu.addIconItem(R.drawable.ic_photo_del, LanguageResources.getString(R.string.del))
                .setCategory(mainCategory)
                .setId(com.melsanor.foundation.framework.R.id.del);
        mMenu.addIconItem(R.drawable.ic_block, LanguageResources.getString(R.string.Block))
                .setCategory(mainCategory)
                .setId(com.melsanor.foundation.framework.R.id.block);
        mMenu.setItemClickListener(this);
    }

    @Override
    public void onItemClick(PopupItem item, String title) {
        // Without a host, or without a photo that carries photo info, clicks are ignored.
        if (mListener == null) {
            return;
        }
        if (mPhotoBean == null || mPhotoBean.photoInfoBean == null) {
            return;
        }

        // Dispatch goes by title text, not item id, and each branch returns, so only one action
        // runs.
        if (LanguageResources.getString(R.string.tiny_explain).equals(title)) {
            List<String> list = new ArrayList<>();
            list.add(mPhotoBean.photoInfoBean.getRotateImageUrl());
            mListener.openTinyExplain(list);
            return;
        }

        if (LanguageResources.getString(R.string.Edit).equals(title)) {
            List<ElementPhotoCartBean> list = new ArrayList<>();
            list.add(mPhotoBean);
            ActivityNavigator.openPhotoUpload(mActivity, mListener.getSessionId(), list);
            return;
        }
        if (LanguageResources.getString(R.string.top_cancel).equals(title)
                || LanguageResources.getString(R.string.del).equals(title)
                || LanguageResources.getString(R.string.top).equals(title)
                || LanguageResources.getString(R.string.Block).equals(title)) {
            // The adapter reads mPhotoBean whenever PhotoRepository calls getPhoto, not when it is
            // created, and offers the session id as the element id.
            PhotoRepository.PhotoActionView actionView = new PhotoRepository.PhotoActionView() {
                @Override
                public ElementPhotoCartBean getPhoto() {
                    return mPhotoBean;
                }

                @Override
                public void onActionDone(String actionType, ElementPhotoCartBean photoBean) {
                    mListener.updatePhoto(actionType, photoBean);
                }

                @Override
                public String getElementId() {
                    return mListener.getSessionId();
                }

                @Override
                public Activity getActivity() {
                    return mActivity;
                }

                @Override
                public void hideProgressBar() {
                    mListener.hideProgressBar();
                }

                @Override
                public void showProgressBar() {
                    mListener.showProgressBar();
                }
            };

            // Maps titles to action keys: for example, the top_cancel label becomes "un_top" and
            // the Block label becomes "shield". The enclosing check tests the same four strings,
            // so one branch matches.
            String actionType = null;
            if (LanguageResources.getString(R.string.top_cancel).equals(title)) {
                actionType = "un_top";
            } else if (LanguageResources.getString(R.string.del).equals(title)) {
                actionType = "del";
            } else if (LanguageResources.getString(R.string.top).equals(title)) {
                actionType = "top";
            } else if (LanguageResources.getString(R.string.Block).equals(title)) {
                actionType = "shield";
            }
            PhotoRepository.handlePhotoAction(actionType, actionView);
        }
    }

    /**
     * 弹窗点击监听
     */
    public final class MenuClickListener implements View.OnClickListener {
        private final ElementPhotoCartBean photoBean;

        public MenuClickListener(ElementPhotoCartBean photoBean) {
            this.photoBean = photoBean;
        }

        @Override
        public void onClick(View v) {
            // The menu is created on the first click and reused by later clicks, including those
            // from other listeners of this popup.
            if (mMenu == null) {
                initMenu();
            }
            mPhotoBean = photoBean;

            PopupItem itemTiny = mMenu.findItem(com.melsanor.foundation.framework.R.id.tiny_explain);
            PopupItem itemEdit = mMenu.findItem(com.melsanor.R.id.edit);
            PopupItem itemTop = mMenu.findItem(com.melsanor.foundation.framework.R.id.top);
            PopupItem itemCancelTop = mMenu.findItem(com.melsanor.foundation.framework.R.id.top_cancel);
            PopupItem itemBlock = mMenu.findItem(com.melsanor.foundation.framework.R.id.block);
            PopupItem itemDelete = mMenu.findItem(com.melsanor.foundation.framework.R.id.del);

            // In mode 1 explain and block are hidden. Edit is never moved to the hidden category,
            // so it keeps the main category that initMenu gave it.
            if (mMode == 1) {
                itemTiny.setCategory(hideCategory);
                itemBlock.setCategory(hideCategory);
            } else {
                itemTiny.setCategory(mainCategory);
                itemEdit.setCategory(mainCategory);
                itemBlock.setCategory(mainCategory);
            }
            // Delete appears only when the host's teacher id is non-empty and equals the
            // participant's teacher_id; a missing photo or participant hides it.
            if (photoBean != null && photoBean.participateStudentBean != null) {
                ParticipateStudentBean participateBean = photoBean.participateStudentBean;
                if (!TextUtils.isEmpty(mListener.getTeacherId()) && mListener.getTeacherId().equals(participateBean.teacher_id)) {
                    itemDelete.setCategory(mainCategory);
                } else {
                    itemDelete.setCategory(hideCategory);
                }
            } else {
                itemDelete.setCategory(hideCategory);
            }
            // A photo whose isTop is "1" shows cancel-top instead of top; any other value,
            // including null, shows top.
            if (photoBean != null && photoBean.photoInfoBean != null && "1".equals(photoBean.photoInfoBean.isTop)) {
                itemTop.setCategory(hideCategory);
                itemCancelTop.setCategory(mainCategory);
            } else {
                itemTop.setCategory(mainCategory);
                itemCancelTop.setCategory(hideCategory);
            }

            mMenu.setCategory(mainCategory);

            // Example: a view at x=500 that is 100 wide, with a menu 300 wide, puts the menu at
            // x=300, so its right edge lines up with the view's. The y offset lifts it by the
            // public padding above the view's top.
            int[] arr = new int[2];
            v.getLocationOnScreen(arr);

            View contentView = mMenu.getContentView();
            // measure(0, 0) passes unspecified size specs, so the content reports its natural
            // width before the menu has ever been shown.
            contentView.measure(0, 0);
            int width = contentView.getMeasuredWidth();

            mMenu.showAtLocation(v, 0, arr[0] + v.getMeasuredWidth() - width, arr[1] - TeacherConfig.getPublicPadding(mActivity));
        }

    }


}
