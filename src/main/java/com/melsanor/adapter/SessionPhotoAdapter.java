/*
 * Binds a session's photos as cards in a RecyclerView, with allow and block buttons per tab, a
 * more menu for rotate, rename and reply, and drag handles. The more button stores the tapped
 * photo in selectedPhoto, which the menu handler and later onCropResult read. Rotation downloads
 * the image and opens the cropper with request code 231; onCropResult uploads the crop and sends
 * an edit, as rename does. A successful edit posts a PhotoEditEvent that onEventMainThread applies
 * to the matching row. Allow and block remove the row and post a PhotoResultHolder.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.GroupHolder;

import app.source.auth.SourceServiceFactory;

import app.image3.ImageRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.image3.ImageUrlHelper;

import event.PhotoEditEvent;
import app.holder.PhotoResultHolder;

import app.net.JsonResponseCallback;
import app.net.NetworkCallback;

import app.callbacks.Converter;
import app.callbacks.ValueCallback2;

import app.cooperation.CooperationPermissions;

import app.upload.callback.ProgressUploadListener;

import app.resource.LanguageResources;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.business.common.crop.CropImageActivity;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.business.widget.recycle.ItemMoveSwipeListener;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupData;
import com.melsanor.model.PhotoResult;
import com.melsanor.model.PhotoUrl;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ImageUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the popup menu's click listener and as the move and swipe target, so menu actions and
 * drag reordering both work on this adapter's dataList.
 */
public class SessionPhotoAdapter extends BaseRecyclerViewAdapter<PhotoResult> implements PopupItemMenu.OnItemClickListener, ItemMoveSwipeListener{

    /**
     * Passed on in reply navigation and in the PhotoResultHolder event; the publish request itself
     * uses each photo's own session_id.
     */
    private final String  sessionId;
    /**
     * Fixed for the adapter's life; besides picking visible buttons, tabs 1 and 3 also add the
     * reply item to the more menu.
     */
    private final int     tabIndex;       //0-all,1-show,2-block
    /**
     * Read once at construction and shown for photos that have no student, in place of the
     * student's avatar and name.
     */
    private       String  userAvatar;
    private       String  teacherName;

    /**
     * Built lazily on the first more-button tap and reused for every row after that.
     */
    private       PopupItemMenu popupWindow;
    /**
     * Set by the more button before the popup shows; the menu handlers and onCropResult act on
     * this photo.
     */
    private       PhotoResult   selectedPhoto;
    // 是否可拖动
    private boolean dragMode;

    // RecyclerView的拖动实现
    private ItemTouchHelper itemTouchHelper;
    /**
     * When set, row changes and removals are reported to this adapter instead, shifted by
     * headerOffset.
     */
    private RecyclerView.Adapter parentAdapter;
    // 在父适配器中的位置偏移
    private int headerOffset;

    /**
     * Given to the permission dispatch at the end of every bind, which may hide buttons.
     */
    private final GroupData groupData;

    /**
     * Reads the teacher's avatar and name once; a null Teacher gives an empty name rather than a
     * crash.
     */
    public SessionPhotoAdapter(BaseActivity activity, RecyclerView recyclerView, String sessionId, int tabIndex, GroupData groupData) {
        super(activity, recyclerView);
        layoutInflater      = LayoutInflater.from(activity);
        this.sessionId      = sessionId;
        this.tabIndex       = tabIndex;

        userAvatar          = TeacherConfig.getPhotoUrl();
        Teacher teacher     = Teacher.newInstance();
        teacherName         = teacher == null ? "" : teacher.teacherName;
        this.groupData      = groupData;
        // Registers for EventBus so PhotoEditEvents posted by this or any other component reach
        // onEventMainThread.
        registerEventBus();
    }

    /**
     * 刷新某一项
     */
    private void refreshItem(int position) {
        // With a parent adapter and headerOffset 2, data position 3 is reported as row 5 of the
        // parent.
        if (parentAdapter == null) {
            notifyItemChanged(position);
        } else {
            parentAdapter.notifyItemChanged(headerOffset + position);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindPhotoHolder((PhotoViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent);
    }

    @Override
    public void onItemClick(PopupItem item, String text) {
        // Menu items are matched by their displayed text, so these labels must equal those added
        // in createPopupMenu.
        if (LanguageResources.getString(R.string.Rename_Photo).equals(text)) {
            ActivityNavigator.startPickerSimple(activity, LanguageResources.getString(R.string.Rename), null,
                    LanguageResources.getString(com.library.base.R.string.OK), LanguageResources.getString(com.library.base.R.string.Cancel), LanguageResources.getString(R.string.Rename), selectedPhoto.photo_title, new Converter<String, Boolean>() {
                        @Override
                        public Boolean callback(final String value) {
                            // A photo without an id has no server record, so the new title is
                            // stored locally and only the row is redrawn.
                            if (TextUtils.isEmpty(selectedPhoto.id)) {
                                selectedPhoto.photo_title = value;
                                refreshItem(dataList.indexOf(selectedPhoto));
                            } else {
                                // For a saved photo the title changes only after the server
                                // accepts it, through the posted PhotoEditEvent rather than a
                                // direct update here.
                                HttpRequestData.editSessionPhoto(selectedPhoto.id, null, value, new JsonResponseCallback() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onEnd() {
                                        activity.hideProgressBar();
                                    }

                                    @Override
                                    public void sendSuccess(boolean success, String message, String data) {
                                        EventBus.getDefault()
                                                .post(new PhotoEditEvent(selectedPhoto.id, null, value));
                                    }

                                    @Override
                                    public void sendFailure(boolean success, String message, String extra, String method) {
                                    }
                                });
                            }
                            return true;
                        }
                    });
        } else if (LanguageResources.getString(R.string.tiny_explain).equals(text)) {
            // Nothing happens if the photo gives no reply image or the activity is not a
            // GroupHolder.
            String imagePath = selectedPhoto.getTinyExplainPhoto(activity);
            if (imagePath != null) {
                List<String> images = new ArrayList<>();
                images.add(imagePath);
                if (activity instanceof GroupHolder) {
                    String title = selectedPhoto.photo_title;
                    String groupId = ((GroupHolder) activity).getGroupId();
                    // With no title the plain reply label is used; otherwise the title is
                    // formatted into the label.
                    ActivityNavigator.createTinyReply(activity, groupId, title == null ? LanguageResources.getString(R.string.tiny_explain) : LanguageResources.getFormattedString(R.string.tiny_explain_with_title_simple, title), null, images, selectedPhoto.student_id, null, selectedPhoto.id, sessionId);
                }
            }
        } else if(LanguageResources.getString(R.string.rotate_photo).equals(text)){
            // The image to rotate is the sized thumb if there is one, else the source URL, else
            // the local path when the photo has no URL.
            PhotoUrl photoUrl           = selectedPhoto.getPhotoUrl();
            String   url                = null;
            if (photoUrl != null) {
                if (!TextUtils.isEmpty(photoUrl.thumb)) {
                    url = ImageUrlHelper.appendSizedWidth(photoUrl.thumb, false);
                } else {
                    url = photoUrl.source;
                }
            }else{
                url = selectedPhoto.path;
            }
            // The current time in milliseconds names the cache file, so each rotation downloads to
            // a new file.
            final String path   = AppFileUtil.getCacheFolderPath(activity, Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".jpg";
            ImageUtil2.downloadImage(XApplication.getInstance(), url, path, true, new callbacks.ValueCallback<String>() {
                @Override
                public void callback(String downloadedPath) {
                    // The crop overlay is hidden so the user mainly rotates; request code 231 is
                    // what onCropResult checks.
                    CropImage.activity(downloadedPath)
                            .setAutoZoomEnabled(true)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                            .setShowCropOverlay(false)
                            .requestCode(231)
                            .start(activity, CropImageActivity.class);
                }
            });
        }

    }

    /**
     * Adapter positions run one ahead of dataList indexes here, so moving row 3 to row 1 swaps
     * data entries 2 and 0; swapping at each move step keeps the list in dragged order.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 更换data数据
        Collections.swap(dataList, fromPosition - 1, toPosition - 1);
        // 更换UI顺序
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Removes the entry at the given position and notifies this adapter directly, not the parent.
     */
    @Override
    public void onItemSwiped(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    // 更新提问标题和图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoEditEvent event) {
        // Events without a photo id are ignored.
        if(event != null && !TextUtils.isEmpty(event.photoId)){
            if (dataList != null) {
                // The probe holds only the id, so the row is found only if PhotoResult equality is
                // decided by id.
                int position = dataList.indexOf(new PhotoResult(event.photoId));
                if (position != -1) {
                    String title = event.title;
                    String path  = event.path;
                    // An event with both title and path empty changes nothing and triggers no
                    // redraw.
                    if(!(TextUtils.isEmpty(title) && TextUtils.isEmpty(path))){
                        PhotoResult result = dataList.get(position);
                        if (!TextUtils.isEmpty(title) ) {
                            result.photo_title = title;
                        }
                        if(!TextUtils.isEmpty(path)){
                            // bindPhotoHolder falls back to result.path only when the photo URL
                            // has neither thumb nor source, so the URL is cleared before the new
                            // local path is set.
                            result.clearPhotoUrl();
                            result.path = path;
                        }
                        refreshItem(position);
                    }
                }
            }
        }
    }

    /**
     * One layout holds both the normal card and the drag row; bindPhotoHolder shows one of them
     * depending on dragMode.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView    photoImage;
        public TextView     titleText;
        public TextView     likeCount;
        public NameLayout   nameLayout;        //昵称
        public AvatarLayout avatarLayout;      //头像
        public TextView     passButton;        //放行
        public TextView     shieldButton;      //屏蔽
        public ImageView    moreButton;
        public View         cardLayout;
        public View         dragLayout;
        public ImageView    dragIcon;
        public TextView     dragTitle;
        public ImageView     dragHandle;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage      = (ImageView) itemView.findViewById(R.id.iv_photo);
            moreButton      = (ImageView) itemView.findViewById(R.id.iv_more);
            titleText       = (TextView) itemView.findViewById(R.id.tv_title);
            cardLayout      = itemView.findViewById(R.id.ll_card);
            dragLayout      = itemView.findViewById(R.id.ll_drag);
            dragIcon        = (ImageView)itemView.findViewById(R.id.drag_icon);
            dragTitle       = (TextView)itemView.findViewById(R.id.drag_title);
            dragHandle      = (ImageView)itemView.findViewById(R.id.iv_drag);

            shieldButton    = (TextView) itemView.findViewById(R.id.tv_shield);
            // Button labels are set once per holder; tab 2 later overwrites the pass button's text
            // during binding.
            shieldButton.setText(LanguageResources.getString(R.string.Block));
            passButton      = (TextView) itemView.findViewById(R.id.tv_pass);
            passButton.setText(LanguageResources.getString(R.string.Allow));
            likeCount       = (TextView) itemView.findViewById(R.id.tv_like);
            nameLayout      = (NameLayout) itemView.findViewById(R.id.tv_nick);
            avatarLayout    = (AvatarLayout) itemView.findViewById(R.id.iv_avatar);
        }
    }

    public void bindPhotoHolder(PhotoViewHolder holder, int position) {
        // Positions past the end of dataList bind nothing, leaving the holder's old content.
        if (dataList == null || dataList.size() <= position) {
            return;
        }
        PhotoResult result = dataList.get(position);
        // The like count is formatted with a flag saying whether the app language is Chinese.
        holder.likeCount.setText(NumberUtil.formatNumber(result.likenumber, LanguageUtil.isLanguageChina()));
        // Image source priority is thumb, then source URL, then local path; the same image goes to
        // both the card and the drag row.
        PhotoUrl photoUrl = result.getPhotoUrl();
        if (photoUrl != null && !TextUtils.isEmpty(photoUrl.thumb)) {
            SourceServiceFactory.create().loadInto(
                    new ImageRequestBuilder().context(activity).load(photoUrl.thumb).transform(new CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.photoImage)
            );
            SourceServiceFactory.create().loadInto(
                    new ImageRequestBuilder().context(activity).load(photoUrl.thumb).transform(new CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.dragIcon)
            );
        }else if (photoUrl != null && !TextUtils.isEmpty(photoUrl.source)) {
            SourceServiceFactory.create().loadInto(new ImageRequestBuilder().context(activity).load(photoUrl.source).transform(new CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.photoImage));
            SourceServiceFactory.create().loadInto(new ImageRequestBuilder().context(activity).load(photoUrl.source).transform(new CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.dragIcon));
        } else {
            SourceServiceFactory.create().loadInto(new ImageRequestBuilder().context(activity).load(result.path).transform(new CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.photoImage));
            SourceServiceFactory.create().loadInto(new ImageRequestBuilder().context(activity).load(result.path).transform(new CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.dragIcon));
        }

        String student_id = result.student_id;
        // A null student id or "0" marks a photo from the teacher, shown with the teacher's own
        // avatar, name and level settings.
        if (student_id == null || student_id.equals("0")) {
            holder.avatarLayout.setAvatarAndLevel(userAvatar, TeacherConfig.getUserLevel(), TeacherConfig.isUserLevelShown());
            holder.nameLayout.setName(teacherName);
            holder.nameLayout.setLevelIf(TeacherConfig.getUserMedalScore(), TeacherConfig.isUserLevelShown());
        } else {
            // The student id string is parsed to a number for the avatar call.
            holder.avatarLayout.setAvatarWithLevel(result.getAvatar(), NumberUtil.parseInt(result.student_id), result.getLevel(), result.isShowAchievement());
            holder.nameLayout.setName(result.nickname);
            holder.nameLayout.setLevelIf(result.getMedalRId(),result.isShowAchievement());
        }
        // These listeners are created on every bind because each captures this row's PhotoResult.
        holder.moreButton.setOnClickListener(new MoreMenuClickListener(result));
        holder.titleText.setText(result.photo_title);
        holder.dragTitle.setText(result.photo_title);
        // The preview gets the whole list and this photo's place in it at the tap, so the browser
        // can page through all photos.
        holder.photoImage.setOnClickListener(new PreviewClickListener(dataList, result));
        // dragMode switches the whole row between the drag layout and the card layout.
        if (dragMode) {
            holder.dragLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
        } else {
            holder.dragLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
        }
        // Tab 3 shows the same buttons as tab 1; any other index leaves visibility as the previous
        // bind set it.
        switch (tabIndex) {
            case 0:
                holder.passButton.setVisibility(View.VISIBLE);
                holder.shieldButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.passButton.setVisibility(View.GONE);
                holder.shieldButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.passButton.setVisibility(View.VISIBLE);
                holder.shieldButton.setVisibility(View.GONE);
                // Tab 2 reuses the pass button as Unblock; a recycled holder keeps this
                // text and color if later bound for another tab.
                holder.passButton.setText(LanguageResources.getString(R.string.Unblock));
                holder.passButton.setTextColor(activity.getResources().getColor(R.color.q_talk));
                break;
            case 3:
                holder.passButton.setVisibility(View.GONE);
                holder.shieldButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Listeners are attached only to visible buttons; each button's visibility comes from the
        // tabIndex switch above.
        if (holder.shieldButton.getVisibility() == View.VISIBLE) {
            holder.shieldButton.setOnClickListener(new ShieldClickListener(result));
        }
        if (holder.passButton.getVisibility() == View.VISIBLE) {
            holder.passButton.setOnClickListener(new PassClickListener(result));
        }

        // Runs last so the permission outcome overrides the visibility set above; the third case
        // hides only the more button, the fourth also hides allow and block, and the first two
        // change nothing.
        CooperationPermissions.dispatchByGroupData(groupData,
                () -> {},
                () -> {},
                () -> holder.moreButton.setVisibility(View.GONE),
                () -> {
                    holder.moreButton.setVisibility(View.GONE);
                    holder.passButton.setVisibility(View.GONE);
                    holder.shieldButton.setVisibility(View.GONE);
                });
    }

    /**
     * PhotoViewHolder创建视图
     */
    public RecyclerView.ViewHolder createPhotoViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_photo, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(view);
        // Drag listeners are attached once per holder, since they capture the holder rather than a
        // photo and stay valid across rebinds.
        holder.dragHandle.setOnTouchListener(new PhotoDragTouchListener(holder));
        holder.dragLayout.setOnLongClickListener(new PhotoDragLongClickListener(holder));
        return holder;
    }

    /**
     * 预览点击事件
     */
    private class PreviewClickListener implements View.OnClickListener {

        private PhotoResult         photo;
        private List<PhotoResult>   photos;

        public PreviewClickListener(List<PhotoResult> photos, PhotoResult photo) {
            this.photos     = photos;
            this.photo      = photo;
        }

        @Override
        public void onClick(View v) {
            // The index is found at tap time; it is -1 if the photo has since left the list.
            ActivityNavigator.openSessionPhotoBrowse(activity, photos, photos.indexOf(photo) );
        }
    }

    /**
     * 屏蔽按钮点击事件
     */
    private class ShieldClickListener implements View.OnClickListener {

        private PhotoResult photoResult;

        public ShieldClickListener(PhotoResult photoResult) {
            this.photoResult = photoResult;
        }

        @Override
        public void onClick(View v) {
            // Block sends mode "3" to publishPhoto.
            publishPhoto(photoResult, String.valueOf(3));
        }
    }

    /**
     * 放行按钮点击事件
     */
    private class PassClickListener implements View.OnClickListener {

        private PhotoResult photoResult;

        public PassClickListener(PhotoResult photoResult) {
            this.photoResult = photoResult;
        }

        @Override
        public void onClick(View v) {
            // Allow, or Unblock on tab 2, sends mode "1" to publishPhoto.
            publishPhoto(photoResult, String.valueOf(1));
        }
    }

    /**
     * 更多按钮
     */
    private final class MoreMenuClickListener implements View.OnClickListener {

        private final PhotoResult photoResult;

        public MoreMenuClickListener(PhotoResult photoResult) {
            this.photoResult = photoResult;
        }

        @Override
        public void onClick(View v) {
            // Creates the shared popup on first use; its items depend only on tabIndex.
            if (popupWindow == null) {
                createPopupMenu();
            }
            // Must be set before the popup shows, since the menu handler reads selectedPhoto
            // rather than this listener's photo.
            selectedPhoto = photoResult;
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            View contentView = popupWindow.getContentView();
            // Measuring with zero specs (unspecified) gives the popup's width before it is shown.
            contentView.measure(0, 0);
            // Aligns the popup's right edge with the button's: a button at x 900 and 60 wide with
            // a 300-wide popup gives x 660; y is lifted by the public padding.
            popupWindow.showAtLocation(v, 0, location[0] + v.getMeasuredWidth() - contentView.getMeasuredWidth(), location[1] -  TeacherConfig.getPublicPadding(activity));
        }
    }

    /**
     * 生成弹出窗
     */
    private void createPopupMenu() {
        // Rotate and rename are always present; the reply item follows only for some tabs.
        popupWindow = new PopupItemMenu(activity, true);
        popupWindow.addIconItem(R.drawable.icon_session_more_editor, LanguageResources.getString(R.string.rotate_photo));
        popupWindow.addIconItem(R.drawable.icon_rename, LanguageResources.getString(R.string.Rename_Photo));
        // The reply item is only offered for tabs 1 and 3.
        if(tabIndex == 3 || tabIndex == 1){
            popupWindow.addIconItem(R.drawable.icon_popup_tiny_reply, LanguageResources.getString(R.string.tiny_explain));
        }
        // Clicks come back to onItemClick, which matches items by their text.
        popupWindow.setItemClickListener(this);
    }
    /**
     * 发布和屏蔽照片
     */
    public void publishPhoto(final PhotoResult photoResult, final String mode) {
        // The request uses the photo's own session_id and the given mode string.
        HttpRequestData.httpPhotoPublish(activity, photoResult.session_id, photoResult.id, mode, new NetworkCallback<String>() {

            @Override
            public void onStart() {
                activity.showProgressBar();
            }

            @Override
            public void onFinish() {
                activity.hideProgressBar();
            }

            @Override
            public void onSuccess(boolean success, String response) {
                // The index is looked up when the response arrives; if the photo is gone from the
                // list by then, nothing is removed and no event is posted.
                int position = dataList.indexOf(photoResult);
                if (position != -1) {
                    dataList.remove(photoResult);
                    notifyItemRemovedAt(position);
                    List<PhotoResult> photoResults = new ArrayList<>();
                    photoResults.add(photoResult);
                    EventBus.getDefault()
                            .post(new PhotoResultHolder(sessionId, "1".equals(mode) ? 2 : 1, photoResults));
                }
            }

            @Override
            public void onFailure(String message, String type) {

            }
        });
    }

    /**
     * Same offset rule as refreshItem, for removals.
     */
    private void notifyItemRemovedAt(int position) {
        if (parentAdapter == null) {
            notifyItemRemoved(position);
        } else {
            parentAdapter.notifyItemRemoved(headerOffset + position);
        }
    }

    ///////////////////////////photo方向调整////////////////////////////

    public void onCropResult(int requestCode, int resultCode, Intent data) {
        // Only results from the rotate crop, started with code 231, are handled.
        if (requestCode == 231) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (result != null) {
                if (resultCode == Activity.RESULT_OK) {
                    final Uri uri = result.getUri();
                    if (uri != null) {
                        final String path = uri.getPath();
                        if (path != null) {
                            // The edit applies to the photo selected when the crop comes back, not
                            // to a card whose menu is opened during the upload.
                            final PhotoResult photoResult = selectedPhoto;
                            // Allows up to 3 upload attempts before the failure toast.
                            uploadPhotoFile(activity, path, 3, new ValueCallback2() {
                                @Override
                                public void callback(Object uploadResult) {
                                    // The instanceof check also rejects a null result, so a failed
                                    // or odd upload sends no edit.
                                    if (uploadResult != null && uploadResult instanceof UploadObj) {
                                        if (photoResult != null) {
                                            HttpRequestData.editSessionPhoto(photoResult.id, ((UploadObj)uploadResult).getRequestUploadObj().getResourcePath(), null, new JsonResponseCallback() {

                                                @Override
                                                public void onStart() {
                                                    activity.showProgressBar();
                                                }

                                                @Override
                                                public void onEnd() {
                                                    activity.hideProgressBar();
                                                }

                                                @Override
                                                public void sendSuccess(boolean success, String message, String data) {
                                                    // The event carries the local crop path, so the row
                                                    // shows the rotated file without downloading it
                                                    // again.
                                                    EventBus.getDefault()
                                                            .post(new PhotoEditEvent(photoResult.id, path, null));
                                                }

                                                @Override
                                                public void sendFailure(boolean success, String message, String extra, String method) {
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            }
        }
    }

    //上传文件
    public void uploadPhotoFile(BaseActivity activity, final String fileUrl, final int retryCount, final ValueCallback2 callback) {
        // An empty path returns at once and the callback is never called.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }

        // A missing file likewise ends without calling the callback.
        if (new File(fileUrl).exists()) {
            final FileTypeUploadObj uploadObj = new FileTypeUploadObj(1, fileUrl, TeacherConfig.getTeacherId());
            uploadObj.uploadListener = new ProgressUploadListener(activity) {
                @Override
                public void onSuccess(UploadObj uploadObject, String filePath, String resourcePath, ResourceObj resourceObj) {
                }

                @Override
                public void showErrorToast(String message) {
                    // With retryCount 3, the first failure retries with 2, the second with 1, and
                    // the third shows the failure toast: three attempts in all.
                    if (retryCount > 1) {
                        uploadPhotoFile(activity, fileUrl, retryCount - 1, callback);
                    } else {
                        ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Upload_failed));
                    }
                }

                @Override
                public void onUploadComplete(String resourceId) {
                    // The caller's callback is invoked from onUploadComplete, not from onSuccess,
                    // and receives the upload object.
                    if (callback != null) {
                        // Hands the caller the whole upload object; onCropResult reads its
                        // resource path from it.
                        callback.callback(uploadObj);
                    }
                }
            };
            // The listener must be set on the object before upload starts so every event reaches
            // it.
            SourceServiceFactory.create().upload(uploadObj);
        }
    }

    private class PhotoDragTouchListener implements View.OnTouchListener {

        public RecyclerView.ViewHolder holder;

        public PhotoDragTouchListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press on the handle starts dragging at once, without a long press; returning true
            // consumes every touch on the handle.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder);
            }
            return true;
        }
    }

    private class PhotoDragLongClickListener implements View.OnLongClickListener {

        public RecyclerView.ViewHolder holder;

        public PhotoDragLongClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press anywhere on the drag row also starts dragging the holder.
            itemTouchHelper.startDrag(holder);
            return true;
        }
    }
}
