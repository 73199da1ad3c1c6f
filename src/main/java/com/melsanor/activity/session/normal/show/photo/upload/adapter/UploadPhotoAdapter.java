/*
 * Shows the photos of an upload cart as a list, each row with a sized preview, an editable title,
 * an edit button that crops the photo and a delete button. Cropping takes two steps: cropPhoto (or
 * CropStartTask for remote images) records pendingPosition and opens the crop screen, and the
 * result must come back through updatePhotoPath, which rewrites that item and clears its cached
 * sizes so bind measures it again. Deleting either drops unsent items at once or asks for
 * confirmation and calls PhotoRepository, with DeleteCallback removing the row. The PhotoListener
 * hears of list changes, updates and deletions.
 */
package com.melsanor.activity.session.normal.show.photo.upload.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.base.BaseActivity;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.activity.session.normal.show.photo.util.ImageSizeLoader;
import com.melsanor.bean.ParticipateStudentBean;
import com.melsanor.business.common.crop.CropImageActivity;
import com.melsanor.business.common.model.ImageBannerParam;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;

import db.PhotoRepository;

import java.io.File;
import java.util.List;

public class UploadPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 图片所在列表/
     */
    private List<ElementPhotoCartBean> photoList;

    /**
     * Package-private so DownloadCropTask and CropStartTask can use the activity to download, post
     * to its handler and start the crop screen.
     */
    BaseActivity activity;
    /**
     * inflater/
     */
    private final LayoutInflater inflater;

    private int screenWidth;
    private int itemPadding;
    /**
     * Compared with each item's teacher_id to decide whether that row shows the delete button.
     */
    private String currentTeacherId;

    /**
     * Keeps the caller's list itself rather than a copy, so removeItem also shrinks the caller's
     * list. Screen width, padding and teacher id are read only here.
     */
    public UploadPhotoAdapter(BaseActivity activity, List<ElementPhotoCartBean> list) {
        this.activity = activity;
        this.photoList = list;
        this.inflater = LayoutInflater.from(activity);
        this.screenWidth = ScreenUtil.getScreenWidth();
        this.itemPadding = DensityUtil.dpToPx(activity, 16f);
        this.currentTeacherId = TeacherConfig.getTeacherId();
    }

    public interface PhotoListener {
        void onListChanged(List<ElementPhotoCartBean> list);

        void onPhotoUpdated(ElementPhotoInfoBean photo);

        void onPhotoDeleted(ElementPhotoInfoBean photo);

        String getSessionId();

        void showProgressBar();

        void hideProgressBar();
    }

    /**
     * Null until setListener is called; updatePhotoPath, removeItem and the delete confirmation
     * check for null before using it.
     */
    PhotoListener listener;

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the item being cropped, set just before the crop screen opens and read by
     * updatePhotoPath. It starts at 0 and keeps its last value after use.
     */
    int pendingPosition;

    /**
     * Repeat calls are dropped by ClickThrottle with a 1000 ms window keyed on this class, and a
     * photo with an empty image URL is ignored. A URL starting with "http" (https too) goes
     * through DownloadCropTask on a new thread; anything else is taken as a local file path and
     * cropped at once.
     */
    public void cropPhoto(ElementPhotoInfoBean photo, int position) {
        if (!ClickThrottle.allowOnceWithin(UploadPhotoAdapter.class, 1000)) {
            return;
        }
        String path = photo.getImageUrl();
        if (!TextUtils.isEmpty(path)) {
            // The banner parameters give the width and height ratio for the crop window in both
            // branches.
            ImageBannerParam bean = TeacherConfig.getImageBannerParam(activity);
            if (path.startsWith("http")) {
                // remote images are downloaded off the main thread before cropping
                Thread thread = new Thread(new DownloadCropTask(this, path, position, bean));
                thread.start();
            } else {
                // Set synchronously here, whereas the remote branch sets it only once the download
                // finishes, in CropStartTask.
                pendingPosition = position;
                CropImage.activity(Uri.fromFile(new File(path))).setAutoZoomEnabled(true).setCropShape(CropImageView.CropShape.RECTANGLE).setAspectRatio(bean.getW(), bean.getH()).setFixAspectRatio(false).setGuidelines(CropImageView.Guidelines.ON_TOUCH).start(activity, CropImageActivity.class);
            }
        }
    }

    /**
     * Holds one row's views and binds an ElementPhotoInfoBean to the preview, caching the computed
     * preview size on the bean.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public EditText titleEdit;
        public View deleteView;
        public View editView;
        public View lineView;
        public TextWatcher titleWatcher;
        /**
         * The photo currently shown; the async size callback in bind compares against it so a
         * recycled holder does not draw a photo it no longer shows.
         */
        private ElementPhotoInfoBean boundPhoto;

        /**
         * Screen width less 32 dp; for example 1080 px at 3x density gives 1080 - 96 = 984 px.
         */
        public int imageWidth;

        public ItemHolder(@NonNull View itemView, int screenWidth) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_url);
            titleEdit = itemView.findViewById(R.id.et_detail);
            titleEdit.setHint(LanguageResources.getString(R.string.photo_upload_edit_hint));
            deleteView = itemView.findViewById(R.id.v_delete);
            editView = itemView.findViewById(R.id.v_edit);
            lineView = itemView.findViewById(R.id.v_line_vertical);
            TextView deleteTextView = itemView.findViewById(R.id.photo_delete_tv);
            deleteTextView.setText(LanguageResources.getString(R.string.photo_delete));
            TextView editTextView = itemView.findViewById(R.id.photo_edit_tv);
            editTextView.setText(LanguageResources.getString(R.string.photo_edit));
            context = itemView.getContext();

            imageWidth = screenWidth - DensityUtil.dpToPx(context, 32f);
        }

        /**
         * Sets the preview's layout height from the photo and caches the result on the photo in
         * imgHeight and imageWidth, so later binds reuse it. A non-zero imgHeight counts as
         * already computed. Layout params are only replaced when the height differs, which avoids
         * needless relayouts.
         */
        private void adjustHeight(ElementPhotoInfoBean photo, View view, int imageWidth) {
            if (photo == null || view == null) {
                return;
            }
            if (photo.imgHeight != 0) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (lp.height != photo.imgHeight) {
                    lp.height = photo.imgHeight;
                    view.setLayoutParams(lp);
                }
            } else {
                // height follows the image ratio, capped at 16:9 of the width
                int targetWidth = imageWidth;
                // With imageWidth 1000 and an 800x1200 image, targetHeight is 1200*1000/800 =
                // 1500, under the cap of 1777, so the preview is 1000x1500.
                int targetHeight = (int) (NumberUtil.parseInt(photo.image_height) * imageWidth * 1f / NumberUtil.parseInt(photo.image_width));
                int max = (int) (16 * 1f * imageWidth / 9);
                if (targetHeight > max) {
                    // Over the cap, the width shrinks by the same factor: a 500x2000 image gives
                    // 4000, capped to 1777, and a width of 1777*1000/4000 = 444.
                    targetWidth = (int) (max * targetWidth * 1f / targetHeight);
                    targetHeight = max;
                }
                // Zero results, such as from a zero image_height, fall back to the full width and
                // to the 16:9 cap height respectively.
                if (targetWidth == 0) {
                    targetWidth = imageWidth;
                }
                if (targetHeight == 0) {
                    targetHeight = (int) (1f * imageWidth * 16 / 9);
                }
                photo.imgHeight = targetHeight;
                photo.imageWidth = targetWidth;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (lp.height != targetHeight) {
                    lp.height = targetHeight;
                    view.setLayoutParams(lp);
                }
            }
        }

        /**
         * Requests the image at the size adjustHeight stored, caching both the original and the
         * resized data on disk (DiskCacheStrategy.ALL).
         */
        private void loadImage(String url, ImageView imageView, int imageWidth, int imgHeight) {
            SourceServiceFactory.create().load(
                    new ImageRequestBuilder()
                            .context(context).url(url)
                            .width(imageWidth).height(imgHeight)
                            .cacheStrategy(DiskCacheStrategy.ALL).into(imageView)
            );
        }

        private Context context;

        /**
         * A null photo only clears boundPhoto, so pending size callbacks for the earlier photo are
         * ignored. When the stored width or height parses to 0, the real size is fetched with
         * ImageSizeLoader first; otherwise sizing and loading happen at once.
         */
        public void bind(ElementPhotoInfoBean photo) {
            boundPhoto = photo;
            if (photo == null) {
                return;
            }
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (NumberUtil.parseInt(photo.image_width) == 0 || NumberUtil.parseInt(photo.image_height) == 0) {
                ImageSizeLoader.loadImageSize(context, photo.getRotateImageUrl(), new ImageSizeLoader.SizeCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        // Sizes are saved on the photo even if the holder has moved on, so a later
                        // bind of the same photo skips the lookup.
                        photo.image_width = String.valueOf(width);
                        photo.image_height = String.valueOf(height);
                        if (boundPhoto != photo) {
                            return;
                        }
                        adjustHeight(photo, photoView, imageWidth);
                        loadImage(photo.getRotateImageUrl(), photoView, photo.imageWidth, photo.imgHeight);
                    }
                });
            } else {
                adjustHeight(photo, photoView, imageWidth);
                loadImage(photo.getRotateImageUrl(), photoView, photo.imageWidth, photo.imgHeight);
            }
        }
    }

    /**
     * Receives the cropped file path; an empty path or a pendingPosition beyond the list is
     * ignored. Zeroing both the string sizes and the cached pixel sizes makes the next bind fetch
     * the new file's dimensions and recompute the height, since the crop ratio is not fixed.
     */
    public void updatePhotoPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (photoList != null && !photoList.isEmpty() && pendingPosition < photoList.size()) {
            ElementPhotoInfoBean photo = photoList.get(pendingPosition).photoInfoBean;
            photo.path = path;
            photo.image_height = "0";
            photo.image_width = "0";
            photo.imgHeight = 0;
            photo.imageWidth = 0;
            if (listener != null) {
                listener.onPhotoUpdated(photo);
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.adapter_photo_upload_item, parent, false), screenWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // The first row gets 16 dp top padding and the last row 16 dp bottom padding; a single row
        // (count 1) gets both. The else branch clears padding that a recycled holder kept from an
        // edge position.
        if (position == 0) {
            holder.itemView.setPaddingRelative(0, itemPadding, 0, position == getItemCount() - 1 ? itemPadding : 0);
        } else if (position == getItemCount() - 1) {
            holder.itemView.setPaddingRelative(0, 0, 0, itemPadding);
        } else {
            holder.itemView.setPaddingRelative(0, 0, 0, 0);
        }
        ElementPhotoCartBean item = photoList.get(position);
        final ElementPhotoInfoBean photoInfo = item.photoInfoBean;
        final ParticipateStudentBean bean = item.participateStudentBean;

        holder.bind(photoInfo);
        if (holder.titleWatcher != null) {
            holder.titleEdit.removeTextChangedListener(holder.titleWatcher);
        }
        holder.titleEdit.setText(photoInfo.photoTitle);
        // The cursor moves to the end of a non-empty title only in the first row.
        if (!TextUtils.isEmpty(photoInfo.photoTitle) && position == 0) {
            EditTextUtil.setSelectionEnd(holder.titleEdit);
        }
        // The watcher from the previous binding is removed before the title is set, so a recycled
        // holder only writes to the bean it currently shows.
        holder.titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                //do noting now
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
                //do noting now
            }

            @Override
            public void afterTextChanged(Editable editable) {
                photoInfo.photoTitle = editable.toString();
            }
        };
        holder.titleEdit.addTextChangedListener(holder.titleWatcher);
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because removeItem uses notifyItemRemoved,
                // which shifts later rows without rebinding them; NO_POSITION means the row is
                // being removed.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    cropPhoto(photoInfo, currentPosition);
                }
            }
        });

        // Delete and its divider are hidden when the photo's student entry names a different,
        // non-empty teacher id. The click listener is cleared too, so a recycled holder keeps no
        // handler from an earlier row.
        if (bean != null && !TextUtils.isEmpty(bean.teacher_id) && !bean.teacher_id.equals(currentTeacherId)) {
            holder.deleteView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.deleteView.setOnClickListener(null);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePhoto(item);
                }
            });
        }
    }

    public List<ElementPhotoCartBean> getData() {
        return photoList;
    }

    /**
     * Finds the item with indexOf (equals), removes it from the shared list and reports the new
     * list. A null item, an empty list or an item not in the list changes nothing.
     */
    final void removeItem(ElementPhotoCartBean photoCartBean) {
        if (photoList == null || photoList.isEmpty() || photoCartBean == null) {
            return;
        }
        int index = photoList.indexOf(photoCartBean);
        if (index > -1) {
            photoList.remove(index);
            // 数据变更采用局部刷新
            notifyItemRemoved(index);
            if (null != listener) {
                listener.onListChanged(getData());
            }
        }
    }

    public void deletePhoto(ElementPhotoCartBean bean) {
        // Photos with an empty id are only removed locally, with no dialog or server call; all
        // others need confirmation.
        if (bean != null && bean.photoInfoBean != null && TextUtils.isEmpty(bean.photoInfoBean.id)) {
            removeItem(bean);
            return;
        }
        // Inside the dialog listener, this would refer to the listener, so the adapter is kept in
        // t for DeleteCallback.
        UploadPhotoAdapter t = this;
        DialogHelper.showButtonDialogWithView(activity
                , LanguageResources.getString(R.string.Sure_you_want_to_delete)
                , LanguageResources.getString(R.string.umu_hint_msg_delete)
                , LanguageResources.getString(com.library.base.R.string.Cancel)
                , LanguageResources.getString(com.library.base.R.string.OK)
                , null, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener there is no session id, so the confirmation does
                        // nothing.
                        if (listener == null) {
                            return;
                        }
                        listener.showProgressBar();

                        // Sends the "del" action for this photo id in the listener's session;
                        // DeleteCallback removes the row on success and hides the progress bar in
                        // end.
                        PhotoRepository.requestPhotoAction(listener.getSessionId(), bean.photoInfoBean.id, "del", new DeleteCallback(t, bean));
                    }
                }, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return photoList != null ? photoList.size() : 0;
    }
}
